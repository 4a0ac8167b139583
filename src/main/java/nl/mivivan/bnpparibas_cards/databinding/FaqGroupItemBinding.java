/*
 * Holds typed references into the layout_faq_group_item layout: a RelativeLayout root and one
 * TextView. inflate creates the tree and passes it to bind, or a caller that already holds a view
 * calls bind directly. Both paths end in one id lookup that yields the binding or throws an
 * exception naming the missing view.
 */
package nl.mivivan.bnpparibas_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.mivivan.bnpparibas_cards.creation.R;

public final class FaqGroupItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView faqGroupText;

  private FaqGroupItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView faqGroupText) {
    this.rootView = rootView;
    this.faqGroupText = faqGroupText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaqGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_faq_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaqGroupItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.textViewFaqGroup;
      TextView faqGroupText = ViewBindings.findChildViewById(rootView, id);
      if (faqGroupText == null) {
        break missingId;
      }

      // The cast requires the bound view itself to be a RelativeLayout. Any other root type fails
      // here with ClassCastException, after the child lookup has already passed.
      return new FaqGroupItemBinding((RelativeLayout) rootView, faqGroupText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
