/*
 * Gives typed access to the views of the fragment_faq layout: its LinearLayout root and one
 * RecyclerView. inflate builds the view tree and hands it to bind. bind finds the list by id and
 * either returns a filled binding or throws an exception naming the missing id.
 */
package nl.mivivan.bnpparibas_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.mivivan.bnpparibas_cards.creation.R;

public final class FaqBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView faqGroupList;

  private FaqBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView faqGroupList) {
    this.rootView = rootView;
    this.faqGroupList = faqGroupList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaqBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than parent, while
    // still using parent to create layout params. Attaching is then done by hand below, so bind
    // always receives the layout root.
    View root = inflater.inflate(R.layout.fragment_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaqBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.recyclerViewFaqGroup;
      RecyclerView faqGroupList = ViewBindings.findChildViewById(rootView, id);
      if (faqGroupList == null) {
        break missingId;
      }

      return new FaqBinding((LinearLayout) rootView, faqGroupList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
