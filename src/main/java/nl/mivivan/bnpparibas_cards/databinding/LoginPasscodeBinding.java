/*
 * Wraps a passcode login layout, giving typed access to a container, the text field for the
 * passcode and five radio buttons. Only bind is offered, so the caller must already hold an
 * inflated root of this layout. bind checks each required child in turn and either returns a
 * filled binding or throws, naming the first missing id.
 */
package nl.mivivan.bnpparibas_cards.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.mivivan.bnpparibas_cards.creation.R;

public final class LoginPasscodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same object as rootView, because bind fills both from the one root view.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final LinearLayout layoutRadioButtons;

  @NonNull
  public final EditText passcodeEditText;

  @NonNull
  public final RadioButton rbLoginPasscode1;

  @NonNull
  public final RadioButton rbLoginPasscode2;

  @NonNull
  public final RadioButton rbLoginPasscode3;

  @NonNull
  public final RadioButton rbLoginPasscode4;

  @NonNull
  public final RadioButton rbLoginPasscode5;

  private LoginPasscodeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout relativeLayout, @NonNull LinearLayout layoutRadioButtons,
      @NonNull EditText passcodeEditText, @NonNull RadioButton rbLoginPasscode1,
      @NonNull RadioButton rbLoginPasscode2, @NonNull RadioButton rbLoginPasscode3,
      @NonNull RadioButton rbLoginPasscode4, @NonNull RadioButton rbLoginPasscode5) {
    this.rootView = rootView;
    this.relativeLayout = relativeLayout;
    this.layoutRadioButtons = layoutRadioButtons;
    this.passcodeEditText = passcodeEditText;
    this.rbLoginPasscode1 = rbLoginPasscode1;
    this.rbLoginPasscode2 = rbLoginPasscode2;
    this.rbLoginPasscode3 = rbLoginPasscode3;
    this.rbLoginPasscode4 = rbLoginPasscode4;
    this.rbLoginPasscode5 = rbLoginPasscode5;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginPasscodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a RelativeLayout fails at once
      // with ClassCastException, before any child is checked.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      id = R.id.layoutRadioButtons;
      // findChildViewById is generic, so this assignment casts the found view to LinearLayout; a
      // view with this id but another class throws ClassCastException here and does not break out.
      LinearLayout layoutRadioButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutRadioButtons == null) {
        break missingId;
      }

      id = R.id.passcode_edittext;
      EditText passcodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (passcodeEditText == null) {
        break missingId;
      }

      // The radio buttons are checked in order 1 to 5. If rb_LoginPasscode_3, 4 and 5 are all
      // absent, id holds R.id.rb_LoginPasscode_3 at the break, so the message names only that
      // entry.
      id = R.id.rb_LoginPasscode_1;
      RadioButton rbLoginPasscode1 = ViewBindings.findChildViewById(rootView, id);
      if (rbLoginPasscode1 == null) {
        break missingId;
      }

      id = R.id.rb_LoginPasscode_2;
      RadioButton rbLoginPasscode2 = ViewBindings.findChildViewById(rootView, id);
      if (rbLoginPasscode2 == null) {
        break missingId;
      }

      id = R.id.rb_LoginPasscode_3;
      RadioButton rbLoginPasscode3 = ViewBindings.findChildViewById(rootView, id);
      if (rbLoginPasscode3 == null) {
        break missingId;
      }

      id = R.id.rb_LoginPasscode_4;
      RadioButton rbLoginPasscode4 = ViewBindings.findChildViewById(rootView, id);
      if (rbLoginPasscode4 == null) {
        break missingId;
      }

      id = R.id.rb_LoginPasscode_5;
      RadioButton rbLoginPasscode5 = ViewBindings.findChildViewById(rootView, id);
      if (rbLoginPasscode5 == null) {
        break missingId;
      }

      // relativeLayout and the first argument are the same root object, cast twice; every child
      // passed here has already been checked for null.
      return new LoginPasscodeBinding((RelativeLayout) rootView, relativeLayout,
          layoutRadioButtons, passcodeEditText, rbLoginPasscode1, rbLoginPasscode2, rbLoginPasscode3,
          rbLoginPasscode4, rbLoginPasscode5);
    }
    // Only a break reaches this point; getResourceName expands the saved id into its
    // package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
