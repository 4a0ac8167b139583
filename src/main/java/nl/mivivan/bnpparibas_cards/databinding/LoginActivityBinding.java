/*
 * Binds the login activity layout, a LinearLayout root holding one login flow container. Both
 * inflate methods end in bind, which checks for the container by id and exposes the root twice,
 * through getRoot() and through the root field.
 */
package nl.mivivan.bnpparibas_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.mivivan.bnpparibas_cards.creation.R;

public final class LoginActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout loginFlowContainer;

  /**
   * The root view again under a public name; it is the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout root;

  private LoginActivityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout loginFlowContainer, @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.loginFlowContainer = loginFlowContainer;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor sized by a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginActivityBinding bind(@NonNull View rootView) {
    // If the container is missing, the break skips the casts and the message names
    // layoutLoginFlowContainer.
    int id;
    missingId: {
      id = R.id.layoutLoginFlowContainer;
      LinearLayout loginFlowContainer = ViewBindings.findChildViewById(rootView, id);
      if (loginFlowContainer == null) {
        break missingId;
      }

      // Reached only after the container is found, so a root that is not a LinearLayout throws
      // ClassCastException instead of the missing-view error.
      LinearLayout root = (LinearLayout) rootView;

      return new LoginActivityBinding((LinearLayout) rootView, loginFlowContainer, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
