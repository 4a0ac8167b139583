/*
 * Binds fragment_my_creation to an object holding its ConstraintLayout root, a button, a title bar
 * and an explanation text. inflate inflates detached, adds the root to parent if asked, then calls
 * bind. bind finds each of the three ids under the root in order and throws a NullPointerException
 * naming the first one missing.
 */
package nl.mivivan.bnpparibas_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.mivivan.bnpparibas_cards.creation.R;

public final class MyCreationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button findOutMoreButton;

  @NonNull
  public final LinearLayout titleBarLayout;

  @NonNull
  public final TextView explanationText;

  private MyCreationBinding(@NonNull ConstraintLayout rootView, @NonNull Button findOutMoreButton,
      @NonNull LinearLayout titleBarLayout, @NonNull TextView explanationText) {
    this.rootView = rootView;
    this.findOutMoreButton = findOutMoreButton;
    this.titleBarLayout = titleBarLayout;
    this.explanationText = explanationText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * attachToParent true requires a non-null parent, since the root is added with parent.addView
   * after inflation; the binding is built after that add, so a failure in bind leaves the view
   * attached.
   */
  @NonNull
  public static MyCreationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_my_creation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyCreationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each break skips the rest of the block with id still holding the failed lookup, so the
    // message after the block names that view.
    missingId: {
      id = R.id.btMyCreationFindOutMore;
      Button findOutMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (findOutMoreButton == null) {
        break missingId;
      }

      id = R.id.llTitleBarMyCreation;
      LinearLayout titleBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleBarLayout == null) {
        break missingId;
      }

      id = R.id.tvMyCreationExplanation;
      TextView explanationText = ViewBindings.findChildViewById(rootView, id);
      if (explanationText == null) {
        break missingId;
      }

      // The cast happens after all three lookups succeed; a root that is not a ConstraintLayout
      // throws ClassCastException here instead of the missing-view message.
      return new MyCreationBinding((ConstraintLayout) rootView, findOutMoreButton, titleBarLayout,
          explanationText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
