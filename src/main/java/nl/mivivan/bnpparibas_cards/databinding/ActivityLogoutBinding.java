/*
 * Wraps the logout screen layout, a ConstraintLayout root with a bold text, a hint bubble, a login
 * button and an image, in typed fields. Callers either inflate the layout through one of the two
 * inflate methods or hand an existing view to bind. Both paths end in bind, which resolves every
 * child by id and builds the object through the private constructor. Once built, the fields keep
 * pointing at the same views, and nothing is looked up again.
 */
package nl.mivivan.bnpparibas_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.mivivan.bnpparibas_cards.creation.R;
import nl.mivivan.bnpparibas_cards.util.HintBubble;

public final class ActivityLogoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView boldText;

  @NonNull
  public final HintBubble hintBubble;

  @NonNull
  public final Button loginButton;

  /**
   * Holds the same object as rootView under a second public name; bind sets both from one cast.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView logoutImage;

  private ActivityLogoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView boldText,
      @NonNull HintBubble hintBubble, @NonNull Button loginButton,
      @NonNull ConstraintLayout rootLayout, @NonNull ImageView logoutImage) {
    this.rootView = rootView;
    this.boldText = boldText;
    this.hintBubble = hintBubble;
    this.loginButton = loginButton;
    this.rootLayout = rootLayout;
    this.logoutImage = logoutImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params; attaching is done
    // separately below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_logout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.boldText;
      TextView boldText = ViewBindings.findChildViewById(rootView, id);
      if (boldText == null) {
        break missingId;
      }

      id = R.id.layoutHintBubble;
      HintBubble hintBubble = ViewBindings.findChildViewById(rootView, id);
      if (hintBubble == null) {
        break missingId;
      }

      id = R.id.loginButton;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException, after the first
      // three children have already been found.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.logoutImage;
      ImageView logoutImage = ViewBindings.findChildViewById(rootView, id);
      if (logoutImage == null) {
        break missingId;
      }

      return new ActivityLogoutBinding((ConstraintLayout) rootView, boldText, hintBubble,
          loginButton, rootLayout, logoutImage);
    }
    // Turns the numeric id of the first missing child into its resource name, so the message names
    // the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
