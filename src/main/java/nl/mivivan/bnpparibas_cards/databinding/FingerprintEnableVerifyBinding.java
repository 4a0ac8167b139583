/*
 * Binds the views of the fingerprint-enable-verify fragment layout to typed final fields. The
 * inflate overloads build the layout and pass its root to bind, or a caller can pass an inflated
 * root straight to bind. bind resolves each required child in a fixed order and binds the included
 * passcode layout through its own binding class. It builds the object only after every view is
 * found, and otherwise throws, naming the first id it could not find.
 */
package nl.mivivan.bnpparibas_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.mivivan.bnpparibas_cards.creation.R;

public final class FingerprintEnableVerifyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button fingerprintEnableVerifyButton;

  @NonNull
  public final TextView fingerprintEnableVerifyText;

  @NonNull
  public final Button fingerprintEnabledButton;

  /**
   * Holds the binding of the included layout rather than the include's root view, so inner views
   * are reached through that binding's own fields.
   */
  @NonNull
  public final PasscodeRadioLayoutBinding includeLayoutPasscodeFingerprint;

  @NonNull
  public final TextView tvForgotPasscode;

  private FingerprintEnableVerifyBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button fingerprintEnableVerifyButton,
      @NonNull TextView fingerprintEnableVerifyText, @NonNull Button fingerprintEnabledButton,
      @NonNull PasscodeRadioLayoutBinding includeLayoutPasscodeFingerprint,
      @NonNull TextView tvForgotPasscode) {
    this.rootView = rootView;
    this.fingerprintEnableVerifyButton = fingerprintEnableVerifyButton;
    this.fingerprintEnableVerifyText = fingerprintEnableVerifyText;
    this.fingerprintEnabledButton = fingerprintEnabledButton;
    this.includeLayoutPasscodeFingerprint = includeLayoutPasscodeFingerprint;
    this.tvForgotPasscode = tvForgotPasscode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FingerprintEnableVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout params from, so the root's
    // layout_* attributes from the XML are not applied; use the three-argument overload when a
    // parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FingerprintEnableVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params, and attach is
    // always false here; attaching is done by hand below, so attachToParent true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_fingerprint_enable_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FingerprintEnableVerifyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fingerprintEnableVerifyButton;
      Button fingerprintEnableVerifyButton = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintEnableVerifyButton == null) {
        break missingId;
      }

      id = R.id.fingerprintEnableVerifyText;
      TextView fingerprintEnableVerifyText = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintEnableVerifyText == null) {
        break missingId;
      }

      id = R.id.fingerprintEnabledButton;
      Button fingerprintEnabledButton = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintEnabledButton == null) {
        break missingId;
      }

      id = R.id.includeLayoutPasscodeFingerprint;
      // The include root is fetched as a plain View and then bound, so its own required children
      // are checked by PasscodeRadioLayoutBinding.bind, which may throw its own missing-view
      // error naming an inner id.
      View includeLayoutPasscodeFingerprint = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutPasscodeFingerprint == null) {
        break missingId;
      }
      PasscodeRadioLayoutBinding binding_includeLayoutPasscodeFingerprint = PasscodeRadioLayoutBinding.bind(includeLayoutPasscodeFingerprint);

      // This lookup runs after the include has been bound, so a failure inside the included layout
      // is reported before a missing text view here would be.
      id = R.id.tv__forgotPasscode;
      TextView tvForgotPasscode = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPasscode == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type fails here with
      // ClassCastException instead of the missing-view error.
      return new FingerprintEnableVerifyBinding((ConstraintLayout) rootView,
          fingerprintEnableVerifyButton, fingerprintEnableVerifyText, fingerprintEnabledButton,
          binding_includeLayoutPasscodeFingerprint, tvForgotPasscode);
    }
    // Reached only through a break, with id still holding the failed lookup's id; getResourceName
    // expands it into the full package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
