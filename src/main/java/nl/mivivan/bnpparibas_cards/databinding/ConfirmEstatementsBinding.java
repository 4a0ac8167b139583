/*
 * Binds the e-statements confirmation screen, whose root is a scroll view containing a continue
 * button and two texts. inflate builds the layout and passes its root to bind, which checks the
 * three child views in order and fails on the first missing one. The root is exposed twice, once
 * through getRoot and once as the public scrollView field.
 */
package nl.mivivan.bnpparibas_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.mivivan.bnpparibas_cards.creation.R;

public final class ConfirmEstatementsBinding implements ViewBinding {

  /**
   * The root of the xml file.
   */
  @NonNull
  private final ScrollView root;

  /**
   * Continue button, looked up first in bind, so its id is the one reported if it and other views
   * are missing.
   */
  @NonNull
  public final Button continueButton;

  /**
   * The root view as a ScrollView.
   */
  @NonNull
  public final ScrollView scrollView;

  /**
   * Explanation text.
   */
  @NonNull
  public final TextView explanationText;

  /**
   * Information for the subtitle.
   */
  @NonNull
  public final TextView subtitleText;

  private ConfirmEstatementsBinding(@NonNull ScrollView rootView, @NonNull Button continueButton,
      @NonNull ScrollView scrollView, @NonNull TextView explanationText,
      @NonNull TextView subtitleText) {
    this.root = rootView;
    this.continueButton = continueButton;
    this.scrollView = scrollView;
    this.explanationText = explanationText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static ConfirmEstatementsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the check below so bind always receives the layout's own root, not
    // parent; attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_confirm_estatements, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmEstatementsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it below.
    int id;
    missingId: {
      id = R.id.bConfirmEstatementsContinue;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      // The root itself is taken as the scroll view rather than searched for, because the child
      // lookup only looks below the root. The cast fails with ClassCastException for any other
      // root type.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.tvConfirmEstatementsExplanation;
      TextView explanationText = ViewBindings.findChildViewById(rootView, id);
      if (explanationText == null) {
        break missingId;
      }

      id = R.id.tvConfirmEstatementsSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new ConfirmEstatementsBinding((ScrollView) rootView, continueButton, scrollView,
          explanationText, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
