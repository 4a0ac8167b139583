/*
 * Binds the change-passcode screen: a scroll view root holding two buttons, an included passcode
 * layout, two passcode entry areas, a hint bubble and two texts. inflate builds the view tree from
 * the layout and passes its root to bind, which looks up each view in a fixed order and stops at
 * the first one it cannot find. A binding is created only when every lookup succeeds, so each view
 * field of a returned object holds a view that was found.
 */
package nl.mivivan.bnpparibas_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.mivivan.bnpparibas_cards.creation.R;
import nl.mivivan.bnpparibas_cards.util.HintBubble;

public final class ChangePasscodeBinding implements ViewBinding {

  /**
   * The root of the layout.
   */
  @NonNull
  private final ScrollView root;

  /**
   * Continue button.
   */
  @NonNull
  public final Button continueButton;

  /**
   * Button for the successful passcode change.
   */
  @NonNull
  public final Button successfulButton;

  /**
   * Included passcode layout.
   */
  @NonNull
  public final PasscodeRadioLayoutBinding passcodeLayout;

  /**
   * Current passcode enter area for passcode.
   */
  @NonNull
  public final LinearLayout currentPasscodeLayout;

  /**
   * New passcode enter area for passcode.
   */
  @NonNull
  public final LinearLayout newPasscodeLayout;

  /**
   * Hint bubble.
   */
  @NonNull
  public final HintBubble hintBubble;

  /**
   * Change passcode text.
   */
  @NonNull
  public final TextView changePasscodeText;

  /**
   * New passcode text.
   */
  @NonNull
  public final TextView newPasscodeText;

  private ChangePasscodeBinding(@NonNull ScrollView rootView, @NonNull Button continueButton,
      @NonNull Button successfulButton, @NonNull PasscodeRadioLayoutBinding passcodeLayout,
      @NonNull LinearLayout currentPasscodeLayout, @NonNull LinearLayout newPasscodeLayout,
      @NonNull HintBubble hintBubble, @NonNull TextView changePasscodeText,
      @NonNull TextView newPasscodeText) {
    this.root = rootView;
    this.continueButton = continueButton;
    this.successfulButton = successfulButton;
    this.passcodeLayout = passcodeLayout;
    this.currentPasscodeLayout = currentPasscodeLayout;
    this.newPasscodeLayout = newPasscodeLayout;
    this.hintBubble = hintBubble;
    this.changePasscodeText = changePasscodeText;
    this.newPasscodeText = newPasscodeText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  /**
   * Shortcut for inflating without a parent, so the root gets no layout parameters from a
   * container and is left unattached.
   */
  @NonNull
  public static ChangePasscodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangePasscodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflating so bind runs on the layout's own root rather than
    // on parent, which the inflater returns when asked to attach. Attaching needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_change_passcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangePasscodeBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it below.
    int id;
    missingId: {
      id = R.id.buttonChangePasscodeContinue;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.buttonChangePasscodeSuccessful;
      Button successfulButton = ViewBindings.findChildViewById(rootView, id);
      if (successfulButton == null) {
        break missingId;
      }

      // The included layout is found as a plain View and only then given its own binding, so a
      // missing include is reported under this id before the nested binding is attempted.
      id = R.id.includeLayoutPasscodeChange;
      View includeLayoutPasscodeChange = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutPasscodeChange == null) {
        break missingId;
      }
      PasscodeRadioLayoutBinding passcodeLayout = PasscodeRadioLayoutBinding.bind(includeLayoutPasscodeChange);

      id = R.id.layoutChangePasscodeCurrent;
      LinearLayout currentPasscodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (currentPasscodeLayout == null) {
        break missingId;
      }

      id = R.id.layoutChangePasscodeNew;
      LinearLayout newPasscodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (newPasscodeLayout == null) {
        break missingId;
      }

      id = R.id.layoutHintBubble;
      HintBubble hintBubble = ViewBindings.findChildViewById(rootView, id);
      if (hintBubble == null) {
        break missingId;
      }

      id = R.id.textViewChangePasscode;
      TextView changePasscodeText = ViewBindings.findChildViewById(rootView, id);
      if (changePasscodeText == null) {
        break missingId;
      }

      id = R.id.textViewNewPasscode;
      TextView newPasscodeText = ViewBindings.findChildViewById(rootView, id);
      if (newPasscodeText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind is given a view that is not a ScrollView,
      // even when all child ids were found.
      return new ChangePasscodeBinding((ScrollView) rootView, continueButton, successfulButton,
          passcodeLayout, currentPasscodeLayout, newPasscodeLayout, hintBubble, changePasscodeText,
          newPasscodeText);
    }
    // id still holds the last lookup tried. For example, if both the successful button and the
    // hint bubble are missing, the message names only the successful-button id, because its check
    // comes first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
