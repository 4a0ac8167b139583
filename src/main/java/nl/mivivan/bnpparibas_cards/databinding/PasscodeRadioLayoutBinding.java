/*
 * Gives typed access to a RelativeLayout holding a LinearLayout, an EditText and six RadioButtons.
 * Only bind is offered, so callers pass in a view that already exists rather than inflating one
 * here. bind uses the root itself as layoutPasscode, looks up the other eight views by ID in a
 * fixed order, and builds the instance only when all are present. Otherwise it throws a
 * NullPointerException naming the first missing ID.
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

// Binding for the passcode layout with its radio buttons. Binding classes replace
// manual findViewById calls and provide type-safe view access for this layout.
public final class PasscodeRadioLayoutBinding implements ViewBinding {
  /**
   * This is the same object as layoutPasscode, because bind passes the passed view into both
   * slots.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * No lookup fills this field. It is the root view cast to RelativeLayout.
   */
  @NonNull
  public final RelativeLayout layoutPasscode;

  @NonNull
  public final LinearLayout layoutRadioButtons;

  @NonNull
  public final EditText passcodeEdittext;

  /**
   * rbLoginPasscode1 to rbLoginPasscode6 map onto IDs rb_LoginPasscode_1 to rb_LoginPasscode_6.
   * The resource names keep their underscores, so a rename must follow the layout's spelling.
   */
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

  @NonNull
  public final RadioButton rbLoginPasscode6;

  /**
   * The constructor is private and called only from bind, with every lookup already checked for
   * null.
   */
  private PasscodeRadioLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layoutPasscode, @NonNull LinearLayout layoutRadioButtons,
      @NonNull EditText passcodeEdittext, @NonNull RadioButton rbLoginPasscode1,
      @NonNull RadioButton rbLoginPasscode2, @NonNull RadioButton rbLoginPasscode3,
      @NonNull RadioButton rbLoginPasscode4, @NonNull RadioButton rbLoginPasscode5,
      @NonNull RadioButton rbLoginPasscode6) {
    this.rootView = rootView;
    this.layoutPasscode = layoutPasscode;
    this.layoutRadioButtons = layoutRadioButtons;
    this.passcodeEdittext = passcodeEdittext;
    this.rbLoginPasscode1 = rbLoginPasscode1;
    this.rbLoginPasscode2 = rbLoginPasscode2;
    this.rbLoginPasscode3 = rbLoginPasscode3;
    this.rbLoginPasscode4 = rbLoginPasscode4;
    this.rbLoginPasscode5 = rbLoginPasscode5;
    this.rbLoginPasscode6 = rbLoginPasscode6;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must itself be a RelativeLayout, since it is cast before any lookup runs.
   */
  @NonNull
  public static PasscodeRadioLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing ID is reported.
    int id;
    // Each failed lookup breaks out of this labeled block. id is assigned before every possible
    // break, so it names the failing view.
    missingId: {
      // The root is cast and used directly instead of being looked up, because findChildViewById
      // searches only below the root. A root of another type fails here with ClassCastException
      // before any ID is checked.
      RelativeLayout layoutPasscode = (RelativeLayout) rootView;

      id = R.id.layoutRadioButtons;
      LinearLayout layoutRadioButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutRadioButtons == null) {
        break missingId;
      }

      // For example, if passcode_edittext is absent, only layoutRadioButtons has been found and id
      // stays at R.id.passcode_edittext, which the exception names.
      id = R.id.passcode_edittext;
      EditText passcodeEdittext = ViewBindings.findChildViewById(rootView, id);
      if (passcodeEdittext == null) {
        break missingId;
      }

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

      // rb_LoginPasscode_6 is the last required lookup. Reaching the return means all eight
      // children exist.
      id = R.id.rb_LoginPasscode_6;
      RadioButton rbLoginPasscode6 = ViewBindings.findChildViewById(rootView, id);
      if (rbLoginPasscode6 == null) {
        break missingId;
      }

      // rootView is cast again for the root slot, so one object fills both the root and
      // layoutPasscode.
      return new PasscodeRadioLayoutBinding((RelativeLayout) rootView, layoutPasscode,
          layoutRadioButtons, passcodeEdittext, rbLoginPasscode1, rbLoginPasscode2, rbLoginPasscode3,
          rbLoginPasscode4, rbLoginPasscode5, rbLoginPasscode6);
    }
    // Converts the failing numeric ID into its package:type/entry resource name and throws, so no
    // partial binding is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
