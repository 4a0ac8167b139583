/*
 * Wraps the fragment_faq_question layout, exposing its LinearLayout root and one RecyclerView as
 * fields. inflate builds the tree from the layout and delegates to bind. bind resolves the list by
 * id and either returns the binding or throws with that id's resource name.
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

public final class FaqQuestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView faqList;

  private FaqQuestionBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView faqList) {
    this.rootView = rootView;
    this.faqList = faqList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaqQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_faq_question, parent, false);
    // When attachToParent is true, parent is used directly, so a parent must be supplied in that
    // case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaqQuestionBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.recyclerViewFaq;
      RecyclerView faqList = ViewBindings.findChildViewById(rootView, id);
      // A null result sends control out of the labelled block to the throw below. There id still
      // holds recyclerViewFaq, so the message ends with that resource name.
      if (faqList == null) {
        break missingId;
      }

      return new FaqQuestionBinding((LinearLayout) rootView, faqList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
