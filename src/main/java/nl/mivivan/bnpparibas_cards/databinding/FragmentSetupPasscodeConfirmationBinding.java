/*
 * Binds the passcode confirmation screen, which has the same shape as the setup screen: a
 * ScrollView root, continue button, hint bubble, included passcode radio layout and subtitle. bind
 * finds each child by its confirmation-specific id, stops at the first one missing and throws with
 * its name. Otherwise it wraps the include and calls the private constructor.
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
import nl.mivivan.bnpparibas_cards.util.HintBubble;

public final class FragmentSetupPasscodeConfirmationBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final HintBubble hintBubble;

  @NonNull
  public final PasscodeRadioLayoutBinding passcodeLayout;

  /**
   * Same object as rootView, taken from the cast in bind.
   */
  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final TextView subtitle;

  /**
   * Parameters map one-to-one to the fields; rootView and scrollContainer receive the same view.
   */
  private FragmentSetupPasscodeConfirmationBinding(@NonNull ScrollView rootView,
      @NonNull Button continueButton, @NonNull HintBubble hintBubble,
      @NonNull PasscodeRadioLayoutBinding passcodeLayout, @NonNull ScrollView scrollContainer,
      @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.hintBubble = hintBubble;
    this.passcodeLayout = passcodeLayout;
    this.scrollContainer = scrollContainer;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetupPasscodeConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; the next step adds the root to parent itself, which then must
    // not be null.
    View root = inflater.inflate(R.layout.fragment_setup_passcode_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetupPasscodeConfirmationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // The ids here are specific to the confirmation layout, apart from layoutHintBubble, which
      // the setup screen binding also uses.
      id = R.id.buttonSetupPasscodeConfirmationContinue;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      ScrollView scrollContainer = (ScrollView) rootView;

      id = R.id.includeLayoutPasscodeConfirm;
      View includeLayoutPasscodeConfirm = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutPasscodeConfirm == null) {
        break missingId;
      }
      // Binds the include with the same PasscodeRadioLayoutBinding type the setup screen uses, so
      // both screens expose the same passcode fields.
      PasscodeRadioLayoutBinding passcodeLayout = PasscodeRadioLayoutBinding.bind(includeLayoutPasscodeConfirm);

      id = R.id.layoutHintBubble;
      HintBubble hintBubble = ViewBindings.findChildViewById(rootView, id);
      if (hintBubble == null) {
        break missingId;
      }

      id = R.id.textViewSetupPasscodeConfirmationSubtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      return new FragmentSetupPasscodeConfirmationBinding((ScrollView) rootView, continueButton,
          hintBubble, passcodeLayout, scrollContainer, subtitle);
    }
    // Converts the id held when the block was left into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
