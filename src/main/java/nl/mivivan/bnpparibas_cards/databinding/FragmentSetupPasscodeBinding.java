/*
 * Binds the passcode setup screen: a ScrollView root with a continue button, a hint bubble, an
 * included passcode radio layout and a subtitle. inflate passes the new view tree to bind, which
 * checks each child by id and wraps the included layout in a PasscodeRadioLayoutBinding. It then
 * hands everything to the private constructor.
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

public final class FragmentSetupPasscodeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final HintBubble hintBubble;

  /**
   * A nested binding wrapping the included passcode layout rather than a plain view.
   */
  @NonNull
  public final PasscodeRadioLayoutBinding passcodeLayout;

  /**
   * The root itself under another name; bind assigns both rootView and this field from the same
   * cast.
   */
  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final TextView subtitle;

  private FragmentSetupPasscodeBinding(@NonNull ScrollView rootView, @NonNull Button continueButton,
      @NonNull HintBubble hintBubble, @NonNull PasscodeRadioLayoutBinding passcodeLayout,
      @NonNull ScrollView scrollContainer, @NonNull TextView subtitle) {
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
  public static FragmentSetupPasscodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; the explicit addView below needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_setup_passcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetupPasscodeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.buttonSetupPasscodeContinue;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      // The cast comes after the continue button lookup, so a missing button is reported even when
      // the root is not a ScrollView.
      ScrollView scrollContainer = (ScrollView) rootView;

      id = R.id.includeLayoutPasscodeSetup;
      View includeLayoutPasscodeSetup = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutPasscodeSetup == null) {
        break missingId;
      }
      // Wrapping happens only after the included view is found, so a missing include is reported
      // under its own id.
      PasscodeRadioLayoutBinding passcodeLayout = PasscodeRadioLayoutBinding.bind(includeLayoutPasscodeSetup);

      id = R.id.layoutHintBubble;
      // Shares the layoutHintBubble id with the logout and passcode confirmation bindings.
      HintBubble hintBubble = ViewBindings.findChildViewById(rootView, id);
      if (hintBubble == null) {
        break missingId;
      }

      id = R.id.textViewSetupPasscodeSubtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      return new FragmentSetupPasscodeBinding((ScrollView) rootView, continueButton, hintBubble,
          passcodeLayout, scrollContainer, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
