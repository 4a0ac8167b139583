/*
 * Binds the PIN reminder screen: a scroll view root with an included passcode layout, a hint
 * bubble, two buttons and two texts. inflate builds the view tree and passes its root to bind.
 * bind checks the include first and wraps it in its own binding, then checks the other five views
 * in order. A binding is created only when all six lookups succeed, so each view field holds a
 * view that was found.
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

public final class PinReminderBinding implements ViewBinding {

  /**
   * The root of the xml.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Included passcode layout.
   */
  @NonNull
  public final PasscodeRadioLayoutBinding passcodeLayout;

  /**
   * Hint bubble.
   */
  @NonNull
  public final HintBubble hintBubble;

  /**
   * PIN reminder button.
   */
  @NonNull
  public final Button reminderButton;

  /**
   * PIN reminder confirmed button.
   */
  @NonNull
  public final Button reminderConfirmedButton;

  /**
   * PIN reminder text.
   */
  @NonNull
  public final TextView reminderText;

  /**
   * Forgot passcode text.
   */
  @NonNull
  public final TextView forgotPasscodeText;

  private PinReminderBinding(@NonNull ScrollView rootView,
      @NonNull PasscodeRadioLayoutBinding passcodeLayout, @NonNull HintBubble hintBubble,
      @NonNull Button reminderButton, @NonNull Button reminderConfirmedButton,
      @NonNull TextView reminderText, @NonNull TextView forgotPasscodeText) {
    this.rootView = rootView;
    this.passcodeLayout = passcodeLayout;
    this.hintBubble = hintBubble;
    this.reminderButton = reminderButton;
    this.reminderConfirmedButton = reminderConfirmedButton;
    this.reminderText = reminderText;
    this.forgotPasscodeText = forgotPasscodeText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PinReminderBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout parameters and stays unattached until
    // the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately so bind always sees the layout's own root instead of parent;
    // attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_pin_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinReminderBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it below.
    int id;
    missingId: {
      id = R.id.includeLayoutPasscode;
      View includeLayoutPasscode = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutPasscode == null) {
        break missingId;
      }
      // The nested binding is made right after the include is found, before the hint bubble and
      // other views are checked, so any failure it raises comes before theirs.
      PasscodeRadioLayoutBinding passcodeLayout = PasscodeRadioLayoutBinding.bind(includeLayoutPasscode);

      id = R.id.layoutHintBubble;
      HintBubble hintBubble = ViewBindings.findChildViewById(rootView, id);
      if (hintBubble == null) {
        break missingId;
      }

      id = R.id.pinReminderButton;
      Button reminderButton = ViewBindings.findChildViewById(rootView, id);
      if (reminderButton == null) {
        break missingId;
      }

      id = R.id.pinReminderConfirmedButton;
      Button reminderConfirmedButton = ViewBindings.findChildViewById(rootView, id);
      if (reminderConfirmedButton == null) {
        break missingId;
      }

      id = R.id.pinReminderText;
      TextView reminderText = ViewBindings.findChildViewById(rootView, id);
      if (reminderText == null) {
        break missingId;
      }

      id = R.id.tv__forgotPasscode;
      TextView forgotPasscodeText = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasscodeText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind is given a view other than a ScrollView.
      return new PinReminderBinding((ScrollView) rootView, passcodeLayout, hintBubble,
          reminderButton, reminderConfirmedButton, reminderText, forgotPasscodeText);
    }
    // For example, if the reminder button and the forgot-passcode text are both missing, the
    // message names the reminder button id, the earlier of the two checks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
