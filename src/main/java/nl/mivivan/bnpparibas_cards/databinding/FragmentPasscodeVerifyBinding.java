/*
 * Binds a ScrollView screen holding a ConstraintLayout, a FrameLayout, two TextViews and an
 * included layout. The included layout is wrapped in its own PasscodeRadioLayoutBinding rather
 * than exposed as a plain View. Only the three-argument inflate exists, so callers always pass a
 * parent (or null) and the attach flag. bind checks the children in a fixed order and throws,
 * naming the first missing id.
 */
package nl.mivivan.bnpparibas_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.mivivan.bnpparibas_cards.creation.R;

public final class FragmentPasscodeVerifyBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout clIncludePasscode;

  /**
   * Nested binding for the included layout. Its children are reached through this field, not
   * through this class.
   */
  @NonNull
  public final PasscodeRadioLayoutBinding includeLayoutPasscodeConfirm;

  @NonNull
  public final FrameLayout keyboardContainerVerify;

  @NonNull
  public final TextView tvForgotPasscode;

  @NonNull
  public final TextView tvVerifyPasscodeConfirmationSubtitle;

  private FragmentPasscodeVerifyBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout clIncludePasscode,
      @NonNull PasscodeRadioLayoutBinding includeLayoutPasscodeConfirm,
      @NonNull FrameLayout keyboardContainerVerify, @NonNull TextView tvForgotPasscode,
      @NonNull TextView tvVerifyPasscodeConfirmationSubtitle) {
    this.rootView = rootView;
    this.clIncludePasscode = clIncludePasscode;
    this.includeLayoutPasscodeConfirm = includeLayoutPasscodeConfirm;
    this.keyboardContainerVerify = keyboardContainerVerify;
    this.tvForgotPasscode = tvForgotPasscode;
    this.tvVerifyPasscodeConfirmationSubtitle = tvVerifyPasscodeConfirmationSubtitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPasscodeVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent shape the root's layout parameters while
    // the returned view stays the inflated root. addView below then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_passcode_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPasscodeVerifyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.clIncludePasscode;
      ConstraintLayout clIncludePasscode = ViewBindings.findChildViewById(rootView, id);
      if (clIncludePasscode == null) {
        break missingId;
      }

      id = R.id.includeLayoutPasscodeConfirm;
      View includeLayoutPasscodeConfirm = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutPasscodeConfirm == null) {
        break missingId;
      }
      // The included view is bound right after its own null check and before the later lookups.
      // Any exception thrown inside the nested bind therefore ends this bind before
      // keyboard_container_verify is checked.
      PasscodeRadioLayoutBinding binding_includeLayoutPasscodeConfirm = PasscodeRadioLayoutBinding.bind(includeLayoutPasscodeConfirm);

      // The resource id is keyboard_container_verify while the field is keyboardContainerVerify,
      // so an error message for this view shows the underscored name.
      id = R.id.keyboard_container_verify;
      FrameLayout keyboardContainerVerify = ViewBindings.findChildViewById(rootView, id);
      if (keyboardContainerVerify == null) {
        break missingId;
      }

      id = R.id.tvForgotPasscode;
      TextView tvForgotPasscode = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPasscode == null) {
        break missingId;
      }

      id = R.id.tvVerifyPasscodeConfirmationSubtitle;
      TextView tvVerifyPasscodeConfirmationSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifyPasscodeConfirmationSubtitle == null) {
        break missingId;
      }

      return new FragmentPasscodeVerifyBinding((ScrollView) rootView, clIncludePasscode,
          binding_includeLayoutPasscodeConfirm, keyboardContainerVerify, tvForgotPasscode,
          tvVerifyPasscodeConfirmationSubtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
