/*
 * Gives typed access to a layout whose LinearLayout root holds ten Buttons under IDs btn_kb_0 to
 * btn_kb_9 and two ImageButtons under btn_kb_back and btn_kb_fingerprint. inflate builds
 * R.layout.fragment_fingerprint_keyboard and hands the root to bind. bind looks up every child by
 * ID and calls the private constructor only after all twelve are found, so a constructed instance
 * has no null fields. If any lookup fails, bind throws a NullPointerException naming the first
 * missing ID, and no instance is made.
 */
package nl.mivivan.bnpparibas_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.mivivan.bnpparibas_cards.creation.R;

// Generated from fragment_fingerprint_keyboard.xml. Binding classes replace
// manual findViewById calls and provide type-safe view access for this layout.
public final class FragmentFingerprintKeyboardBinding implements ViewBinding {
  /**
   * bind casts the passed view to LinearLayout for this field, so a layout whose root is another
   * widget type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The fields btnKb0 to btnKb9 map one to one onto IDs btn_kb_0 to btn_kb_9. They are final and
   * set once in the constructor, so the binding keeps the same view objects for its whole life.
   */
  @NonNull
  public final Button btnKb0;

  @NonNull
  public final Button btnKb1;

  @NonNull
  public final Button btnKb2;

  @NonNull
  public final Button btnKb3;

  @NonNull
  public final Button btnKb4;

  @NonNull
  public final Button btnKb5;

  @NonNull
  public final Button btnKb6;

  @NonNull
  public final Button btnKb7;

  @NonNull
  public final Button btnKb8;

  @NonNull
  public final Button btnKb9;

  /**
   * These two are ImageButtons, not Buttons. The generic lookup result is cast on assignment, so
   * if the layout changes the widget type, this field type must change with it or bind throws
   * ClassCastException.
   */
  @NonNull
  public final ImageButton btnKbBack;

  @NonNull
  public final ImageButton btnKbFingerprint;

  /**
   * The constructor is private, so bind is the only way to build an instance, and bind passes only
   * views it has already checked for null.
   */
  private FragmentFingerprintKeyboardBinding(@NonNull LinearLayout rootView, @NonNull Button btnKb0,
      @NonNull Button btnKb1, @NonNull Button btnKb2, @NonNull Button btnKb3,
      @NonNull Button btnKb4, @NonNull Button btnKb5, @NonNull Button btnKb6, @NonNull Button btnKb7,
      @NonNull Button btnKb8, @NonNull Button btnKb9, @NonNull ImageButton btnKbBack,
      @NonNull ImageButton btnKbFingerprint) {
    this.rootView = rootView;
    this.btnKb0 = btnKb0;
    this.btnKb1 = btnKb1;
    this.btnKb2 = btnKb2;
    this.btnKb3 = btnKb3;
    this.btnKb4 = btnKb4;
    this.btnKb5 = btnKb5;
    this.btnKb6 = btnKb6;
    this.btnKb7 = btnKb7;
    this.btnKb8 = btnKb8;
    this.btnKb9 = btnKb9;
    this.btnKbBack = btnKbBack;
    this.btnKbFingerprint = btnKbFingerprint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFingerprintKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is passed false and the view is added by hand afterwards, so the returned value
    // is the inflated root rather than the parent. A non-null parent still supplies layout params.
    // parent may be null only when attachToParent is false, because addView is called on it
    // otherwise.
    View root = inflater.inflate(R.layout.fragment_fingerprint_keyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The freshly inflated root goes through the same checks as a direct bind call.
    return bind(root);
  }

  @NonNull
  public static FragmentFingerprintKeyboardBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing ID is reported.
    int id;
    // Each failed lookup breaks out of this labeled block to the lines after it, with id still
    // holding the ID that failed. The only path that skips those lines is the return inside the
    // block.
    missingId: {
      // For example, if btn_kb_5 is absent, btn_kb_0 to btn_kb_4 are found and id is left at
      // R.id.btn_kb_5, so the exception names that entry. When several views are missing, this
      // order decides which one is reported.
      id = R.id.btn_kb_0;
      Button btnKb0 = ViewBindings.findChildViewById(rootView, id);
      if (btnKb0 == null) {
        break missingId;
      }

      id = R.id.btn_kb_1;
      Button btnKb1 = ViewBindings.findChildViewById(rootView, id);
      if (btnKb1 == null) {
        break missingId;
      }

      id = R.id.btn_kb_2;
      Button btnKb2 = ViewBindings.findChildViewById(rootView, id);
      if (btnKb2 == null) {
        break missingId;
      }

      id = R.id.btn_kb_3;
      Button btnKb3 = ViewBindings.findChildViewById(rootView, id);
      if (btnKb3 == null) {
        break missingId;
      }

      id = R.id.btn_kb_4;
      Button btnKb4 = ViewBindings.findChildViewById(rootView, id);
      if (btnKb4 == null) {
        break missingId;
      }

      id = R.id.btn_kb_5;
      Button btnKb5 = ViewBindings.findChildViewById(rootView, id);
      if (btnKb5 == null) {
        break missingId;
      }

      id = R.id.btn_kb_6;
      Button btnKb6 = ViewBindings.findChildViewById(rootView, id);
      if (btnKb6 == null) {
        break missingId;
      }

      id = R.id.btn_kb_7;
      Button btnKb7 = ViewBindings.findChildViewById(rootView, id);
      if (btnKb7 == null) {
        break missingId;
      }

      id = R.id.btn_kb_8;
      Button btnKb8 = ViewBindings.findChildViewById(rootView, id);
      if (btnKb8 == null) {
        break missingId;
      }

      id = R.id.btn_kb_9;
      Button btnKb9 = ViewBindings.findChildViewById(rootView, id);
      if (btnKb9 == null) {
        break missingId;
      }

      id = R.id.btn_kb_back;
      ImageButton btnKbBack = ViewBindings.findChildViewById(rootView, id);
      if (btnKbBack == null) {
        break missingId;
      }

      id = R.id.btn_kb_fingerprint;
      ImageButton btnKbFingerprint = ViewBindings.findChildViewById(rootView, id);
      if (btnKbFingerprint == null) {
        break missingId;
      }

      // This line is reached only when all twelve lookups have succeeded.
      return new FragmentFingerprintKeyboardBinding((LinearLayout) rootView, btnKb0, btnKb1, btnKb2,
          btnKb3, btnKb4, btnKb5, btnKb6, btnKb7, btnKb8, btnKb9, btnKbBack, btnKbFingerprint);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // The caller gets an exception and no partial binding. The message text is the fixed prefix
    // plus the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
