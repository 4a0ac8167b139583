/*
 * Binds an already inflated layout whose root is a ConstraintLayout to 38 typed child references:
 * 13 ConstraintLayouts and 25 MaterialTextViews. Bullet-numbered children come in groups sharing a
 * number N from 1 to 12: a container clInformationBulletN plus mtvInformationBulletN and
 * mtvInformationBulletNText, beside mtvInformation and clReadMoreExpanded. Only bind creates an
 * instance, and there is no inflate method, so the caller supplies the view. bind looks up every
 * id in one fixed order and either passes all results to the private constructor or throws for the
 * first missing one.
 */
package nl.mivivan.bnpparibas_cards.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import nl.mivivan.bnpparibas_cards.creation.R;

/**
 * Holds no state besides final view references set once in the constructor, so an instance stays
 * tied to the view tree it was bound to.
 */
public final class MoneyTransferInformationBinding implements ViewBinding {
  /**
   * Kept private; callers reach the root through getRoot, which returns it typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The twelve clInformationBullet fields are declared in string order of their names, so 10, 11
   * and 12 sit between 1 and 2; the constructor and bind follow the same order.
   */
  @NonNull
  public final ConstraintLayout clInformationBullet1;

  @NonNull
  public final ConstraintLayout clInformationBullet10;

  @NonNull
  public final ConstraintLayout clInformationBullet11;

  @NonNull
  public final ConstraintLayout clInformationBullet12;

  @NonNull
  public final ConstraintLayout clInformationBullet2;

  @NonNull
  public final ConstraintLayout clInformationBullet3;

  @NonNull
  public final ConstraintLayout clInformationBullet4;

  @NonNull
  public final ConstraintLayout clInformationBullet5;

  @NonNull
  public final ConstraintLayout clInformationBullet6;

  @NonNull
  public final ConstraintLayout clInformationBullet7;

  @NonNull
  public final ConstraintLayout clInformationBullet8;

  @NonNull
  public final ConstraintLayout clInformationBullet9;

  /**
   * The only ConstraintLayout child without a bullet number; like every other field, it must exist
   * in the layout for bind to succeed.
   */
  @NonNull
  public final ConstraintLayout clReadMoreExpanded;

  /**
   * The lone MaterialTextView without a bullet number; it is looked up right after
   * clReadMoreExpanded and before any bullet text view.
   */
  @NonNull
  public final MaterialTextView mtvInformation;

  /**
   * Each bullet number N has two text fields from here on, mtvInformationBulletN and
   * mtvInformationBulletNText. In string order mtvInformationBullet10 and
   * mtvInformationBullet10Text come before mtvInformationBullet12Text, which in turn precedes
   * mtvInformationBullet1Text.
   */
  @NonNull
  public final MaterialTextView mtvInformationBullet1;

  @NonNull
  public final MaterialTextView mtvInformationBullet10;

  @NonNull
  public final MaterialTextView mtvInformationBullet10Text;

  @NonNull
  public final MaterialTextView mtvInformationBullet11;

  @NonNull
  public final MaterialTextView mtvInformationBullet11Text;

  @NonNull
  public final MaterialTextView mtvInformationBullet12;

  @NonNull
  public final MaterialTextView mtvInformationBullet12Text;

  /**
   * mtvInformationBullet1Text lands here, after mtvInformationBullet12Text, because in string
   * order 'T' sorts after the digit '2'; it is not grouped with mtvInformationBullet1.
   */
  @NonNull
  public final MaterialTextView mtvInformationBullet1Text;

  @NonNull
  public final MaterialTextView mtvInformationBullet2;

  @NonNull
  public final MaterialTextView mtvInformationBullet2Text;

  @NonNull
  public final MaterialTextView mtvInformationBullet3;

  @NonNull
  public final MaterialTextView mtvInformationBullet3Text;

  @NonNull
  public final MaterialTextView mtvInformationBullet4;

  @NonNull
  public final MaterialTextView mtvInformationBullet4Text;

  @NonNull
  public final MaterialTextView mtvInformationBullet5;

  @NonNull
  public final MaterialTextView mtvInformationBullet5Text;

  @NonNull
  public final MaterialTextView mtvInformationBullet6;

  @NonNull
  public final MaterialTextView mtvInformationBullet6Text;

  @NonNull
  public final MaterialTextView mtvInformationBullet7;

  @NonNull
  public final MaterialTextView mtvInformationBullet7Text;

  @NonNull
  public final MaterialTextView mtvInformationBullet8;

  @NonNull
  public final MaterialTextView mtvInformationBullet8Text;

  @NonNull
  public final MaterialTextView mtvInformationBullet9;

  @NonNull
  public final MaterialTextView mtvInformationBullet9Text;

  /**
   * All 38 view parameters share just two types, so the compiler cannot catch two swapped
   * ConstraintLayout or MaterialTextView arguments; the call in bind must list them in exactly
   * this order.
   */
  private MoneyTransferInformationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clInformationBullet1, @NonNull ConstraintLayout clInformationBullet10,
      @NonNull ConstraintLayout clInformationBullet11, @NonNull ConstraintLayout clInformationBullet12,
      @NonNull ConstraintLayout clInformationBullet2, @NonNull ConstraintLayout clInformationBullet3,
      @NonNull ConstraintLayout clInformationBullet4, @NonNull ConstraintLayout clInformationBullet5,
      @NonNull ConstraintLayout clInformationBullet6, @NonNull ConstraintLayout clInformationBullet7,
      @NonNull ConstraintLayout clInformationBullet8, @NonNull ConstraintLayout clInformationBullet9,
      @NonNull ConstraintLayout clReadMoreExpanded, @NonNull MaterialTextView mtvInformation,
      @NonNull MaterialTextView mtvInformationBullet1, @NonNull MaterialTextView mtvInformationBullet10,
      @NonNull MaterialTextView mtvInformationBullet10Text,
      @NonNull MaterialTextView mtvInformationBullet11,
      @NonNull MaterialTextView mtvInformationBullet11Text,
      @NonNull MaterialTextView mtvInformationBullet12,
      @NonNull MaterialTextView mtvInformationBullet12Text,
      @NonNull MaterialTextView mtvInformationBullet1Text,
      @NonNull MaterialTextView mtvInformationBullet2, @NonNull MaterialTextView mtvInformationBullet2Text,
      @NonNull MaterialTextView mtvInformationBullet3, @NonNull MaterialTextView mtvInformationBullet3Text,
      @NonNull MaterialTextView mtvInformationBullet4, @NonNull MaterialTextView mtvInformationBullet4Text,
      @NonNull MaterialTextView mtvInformationBullet5, @NonNull MaterialTextView mtvInformationBullet5Text,
      @NonNull MaterialTextView mtvInformationBullet6, @NonNull MaterialTextView mtvInformationBullet6Text,
      @NonNull MaterialTextView mtvInformationBullet7, @NonNull MaterialTextView mtvInformationBullet7Text,
      @NonNull MaterialTextView mtvInformationBullet8, @NonNull MaterialTextView mtvInformationBullet8Text,
      @NonNull MaterialTextView mtvInformationBullet9,
      @NonNull MaterialTextView mtvInformationBullet9Text) {
    // Each field is a blank final, so adding a field needs a parameter and an assignment here, a
    // lookup in bind and an argument in its constructor call, or the class will not compile.
    this.rootView = rootView;
    this.clInformationBullet1 = clInformationBullet1;
    this.clInformationBullet10 = clInformationBullet10;
    this.clInformationBullet11 = clInformationBullet11;
    this.clInformationBullet12 = clInformationBullet12;
    this.clInformationBullet2 = clInformationBullet2;
    this.clInformationBullet3 = clInformationBullet3;
    this.clInformationBullet4 = clInformationBullet4;
    this.clInformationBullet5 = clInformationBullet5;
    this.clInformationBullet6 = clInformationBullet6;
    this.clInformationBullet7 = clInformationBullet7;
    this.clInformationBullet8 = clInformationBullet8;
    this.clInformationBullet9 = clInformationBullet9;
    this.clReadMoreExpanded = clReadMoreExpanded;
    this.mtvInformation = mtvInformation;
    this.mtvInformationBullet1 = mtvInformationBullet1;
    this.mtvInformationBullet10 = mtvInformationBullet10;
    this.mtvInformationBullet10Text = mtvInformationBullet10Text;
    this.mtvInformationBullet11 = mtvInformationBullet11;
    this.mtvInformationBullet11Text = mtvInformationBullet11Text;
    this.mtvInformationBullet12 = mtvInformationBullet12;
    this.mtvInformationBullet12Text = mtvInformationBullet12Text;
    this.mtvInformationBullet1Text = mtvInformationBullet1Text;
    this.mtvInformationBullet2 = mtvInformationBullet2;
    this.mtvInformationBullet2Text = mtvInformationBullet2Text;
    this.mtvInformationBullet3 = mtvInformationBullet3;
    this.mtvInformationBullet3Text = mtvInformationBullet3Text;
    this.mtvInformationBullet4 = mtvInformationBullet4;
    this.mtvInformationBullet4Text = mtvInformationBullet4Text;
    this.mtvInformationBullet5 = mtvInformationBullet5;
    this.mtvInformationBullet5Text = mtvInformationBullet5Text;
    this.mtvInformationBullet6 = mtvInformationBullet6;
    this.mtvInformationBullet6Text = mtvInformationBullet6Text;
    this.mtvInformationBullet7 = mtvInformationBullet7;
    this.mtvInformationBullet7Text = mtvInformationBullet7Text;
    this.mtvInformationBullet8 = mtvInformationBullet8;
    this.mtvInformationBullet8Text = mtvInformationBullet8Text;
    this.mtvInformationBullet9 = mtvInformationBullet9;
    this.mtvInformationBullet9Text = mtvInformationBullet9Text;
  }

  /**
   * Returns the same ConstraintLayout that bind received, cast to its concrete type.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a ConstraintLayout that already contains all 38 ids; this method cannot
   * inflate, so a layout mismatch shows up as an exception here and not later.
   */
  @NonNull
  public static MoneyTransferInformationBinding bind(@NonNull View rootView) {
    // Looks up every child view in turn; the first one missing is reported by its resource name.
    int id;
    // The labeled block acts as a single failure exit: every null check jumps to its end, while
    // success returns from inside it.
    missingId: {
      // Each lookup first stores its id in id so that, if the result is null, the code after the
      // block can name exactly that id.
      id = R.id.clInformationBullet1;
      ConstraintLayout clInformationBullet1 = ViewBindings.findChildViewById(rootView, id);
      if (clInformationBullet1 == null) {
        // break skips every later lookup and the return, so only the first missing view is
        // reported; if several are absent, adding one back and binding again reports the next.
        break missingId;
      }

      // Because checks follow string order, a layout missing both clInformationBullet10 and
      // clInformationBullet2 fails here, naming clInformationBullet10.
      id = R.id.clInformationBullet10;
      ConstraintLayout clInformationBullet10 = ViewBindings.findChildViewById(rootView, id);
      if (clInformationBullet10 == null) {
        break missingId;
      }

      id = R.id.clInformationBullet11;
      ConstraintLayout clInformationBullet11 = ViewBindings.findChildViewById(rootView, id);
      if (clInformationBullet11 == null) {
        break missingId;
      }

      id = R.id.clInformationBullet12;
      ConstraintLayout clInformationBullet12 = ViewBindings.findChildViewById(rootView, id);
      if (clInformationBullet12 == null) {
        break missingId;
      }

      // clInformationBullet2 through clInformationBullet9 are checked in numeric order after the
      // three two-digit containers.
      id = R.id.clInformationBullet2;
      ConstraintLayout clInformationBullet2 = ViewBindings.findChildViewById(rootView, id);
      if (clInformationBullet2 == null) {
        break missingId;
      }

      id = R.id.clInformationBullet3;
      ConstraintLayout clInformationBullet3 = ViewBindings.findChildViewById(rootView, id);
      if (clInformationBullet3 == null) {
        break missingId;
      }

      id = R.id.clInformationBullet4;
      ConstraintLayout clInformationBullet4 = ViewBindings.findChildViewById(rootView, id);
      if (clInformationBullet4 == null) {
        break missingId;
      }

      id = R.id.clInformationBullet5;
      ConstraintLayout clInformationBullet5 = ViewBindings.findChildViewById(rootView, id);
      if (clInformationBullet5 == null) {
        break missingId;
      }

      id = R.id.clInformationBullet6;
      ConstraintLayout clInformationBullet6 = ViewBindings.findChildViewById(rootView, id);
      if (clInformationBullet6 == null) {
        break missingId;
      }

      id = R.id.clInformationBullet7;
      ConstraintLayout clInformationBullet7 = ViewBindings.findChildViewById(rootView, id);
      if (clInformationBullet7 == null) {
        break missingId;
      }

      id = R.id.clInformationBullet8;
      ConstraintLayout clInformationBullet8 = ViewBindings.findChildViewById(rootView, id);
      if (clInformationBullet8 == null) {
        break missingId;
      }

      id = R.id.clInformationBullet9;
      ConstraintLayout clInformationBullet9 = ViewBindings.findChildViewById(rootView, id);
      if (clInformationBullet9 == null) {
        break missingId;
      }

      id = R.id.clReadMoreExpanded;
      // findChildViewById is generic, so assigning to a ConstraintLayout local inserts a cast: a
      // view with this id but another class throws ClassCastException and does not take the
      // missing-view path.
      ConstraintLayout clReadMoreExpanded = ViewBindings.findChildViewById(rootView, id);
      if (clReadMoreExpanded == null) {
        break missingId;
      }

      // Switches to MaterialTextView lookups; all 25 remaining lookups use that type.
      id = R.id.mtvInformation;
      MaterialTextView mtvInformation = ViewBindings.findChildViewById(rootView, id);
      if (mtvInformation == null) {
        break missingId;
      }

      id = R.id.mtvInformationBullet1;
      MaterialTextView mtvInformationBullet1 = ViewBindings.findChildViewById(rootView, id);
      if (mtvInformationBullet1 == null) {
        break missingId;
      }

      id = R.id.mtvInformationBullet10;
      MaterialTextView mtvInformationBullet10 = ViewBindings.findChildViewById(rootView, id);
      if (mtvInformationBullet10 == null) {
        break missingId;
      }

      id = R.id.mtvInformationBullet10Text;
      MaterialTextView mtvInformationBullet10Text = ViewBindings.findChildViewById(rootView, id);
      if (mtvInformationBullet10Text == null) {
        break missingId;
      }

      id = R.id.mtvInformationBullet11;
      MaterialTextView mtvInformationBullet11 = ViewBindings.findChildViewById(rootView, id);
      if (mtvInformationBullet11 == null) {
        break missingId;
      }

      id = R.id.mtvInformationBullet11Text;
      MaterialTextView mtvInformationBullet11Text = ViewBindings.findChildViewById(rootView, id);
      if (mtvInformationBullet11Text == null) {
        break missingId;
      }

      id = R.id.mtvInformationBullet12;
      MaterialTextView mtvInformationBullet12 = ViewBindings.findChildViewById(rootView, id);
      if (mtvInformationBullet12 == null) {
        break missingId;
      }

      id = R.id.mtvInformationBullet12Text;
      MaterialTextView mtvInformationBullet12Text = ViewBindings.findChildViewById(rootView, id);
      if (mtvInformationBullet12Text == null) {
        break missingId;
      }

      // Reached only after every text view numbered 10 to 12; a layout lacking both
      // mtvInformationBullet12Text and mtvInformationBullet1Text reports
      // mtvInformationBullet12Text.
      id = R.id.mtvInformationBullet1Text;
      MaterialTextView mtvInformationBullet1Text = ViewBindings.findChildViewById(rootView, id);
      if (mtvInformationBullet1Text == null) {
        break missingId;
      }

      // Bullets 2 to 9 follow in plain numeric order, each label lookup directly followed by its
      // Text lookup.
      id = R.id.mtvInformationBullet2;
      MaterialTextView mtvInformationBullet2 = ViewBindings.findChildViewById(rootView, id);
      if (mtvInformationBullet2 == null) {
        break missingId;
      }

      id = R.id.mtvInformationBullet2Text;
      MaterialTextView mtvInformationBullet2Text = ViewBindings.findChildViewById(rootView, id);
      if (mtvInformationBullet2Text == null) {
        break missingId;
      }

      id = R.id.mtvInformationBullet3;
      MaterialTextView mtvInformationBullet3 = ViewBindings.findChildViewById(rootView, id);
      if (mtvInformationBullet3 == null) {
        break missingId;
      }

      id = R.id.mtvInformationBullet3Text;
      MaterialTextView mtvInformationBullet3Text = ViewBindings.findChildViewById(rootView, id);
      if (mtvInformationBullet3Text == null) {
        break missingId;
      }

      id = R.id.mtvInformationBullet4;
      MaterialTextView mtvInformationBullet4 = ViewBindings.findChildViewById(rootView, id);
      if (mtvInformationBullet4 == null) {
        break missingId;
      }

      id = R.id.mtvInformationBullet4Text;
      MaterialTextView mtvInformationBullet4Text = ViewBindings.findChildViewById(rootView, id);
      if (mtvInformationBullet4Text == null) {
        break missingId;
      }

      id = R.id.mtvInformationBullet5;
      MaterialTextView mtvInformationBullet5 = ViewBindings.findChildViewById(rootView, id);
      if (mtvInformationBullet5 == null) {
        break missingId;
      }

      id = R.id.mtvInformationBullet5Text;
      MaterialTextView mtvInformationBullet5Text = ViewBindings.findChildViewById(rootView, id);
      if (mtvInformationBullet5Text == null) {
        break missingId;
      }

      id = R.id.mtvInformationBullet6;
      MaterialTextView mtvInformationBullet6 = ViewBindings.findChildViewById(rootView, id);
      if (mtvInformationBullet6 == null) {
        break missingId;
      }

      id = R.id.mtvInformationBullet6Text;
      MaterialTextView mtvInformationBullet6Text = ViewBindings.findChildViewById(rootView, id);
      if (mtvInformationBullet6Text == null) {
        break missingId;
      }

      id = R.id.mtvInformationBullet7;
      MaterialTextView mtvInformationBullet7 = ViewBindings.findChildViewById(rootView, id);
      if (mtvInformationBullet7 == null) {
        break missingId;
      }

      id = R.id.mtvInformationBullet7Text;
      MaterialTextView mtvInformationBullet7Text = ViewBindings.findChildViewById(rootView, id);
      if (mtvInformationBullet7Text == null) {
        break missingId;
      }

      id = R.id.mtvInformationBullet8;
      MaterialTextView mtvInformationBullet8 = ViewBindings.findChildViewById(rootView, id);
      if (mtvInformationBullet8 == null) {
        break missingId;
      }

      id = R.id.mtvInformationBullet8Text;
      MaterialTextView mtvInformationBullet8Text = ViewBindings.findChildViewById(rootView, id);
      if (mtvInformationBullet8Text == null) {
        break missingId;
      }

      id = R.id.mtvInformationBullet9;
      MaterialTextView mtvInformationBullet9 = ViewBindings.findChildViewById(rootView, id);
      if (mtvInformationBullet9 == null) {
        break missingId;
      }

      // Last of the 38 lookups; reaching the return below means none of them returned null.
      id = R.id.mtvInformationBullet9Text;
      MaterialTextView mtvInformationBullet9Text = ViewBindings.findChildViewById(rootView, id);
      if (mtvInformationBullet9Text == null) {
        break missingId;
      }

      // The cast of rootView runs only after all lookups succeed, so a root of another type with
      // every child present still fails, with ClassCastException and not the missing-view
      // exception.
      return new MoneyTransferInformationBinding((ConstraintLayout) rootView, clInformationBullet1,
          clInformationBullet10, clInformationBullet11, clInformationBullet12,
          clInformationBullet2, clInformationBullet3, clInformationBullet4, clInformationBullet5,
          clInformationBullet6, clInformationBullet7, clInformationBullet8, clInformationBullet9,
          clReadMoreExpanded, mtvInformation, mtvInformationBullet1, mtvInformationBullet10,
          mtvInformationBullet10Text, mtvInformationBullet11, mtvInformationBullet11Text,
          mtvInformationBullet12, mtvInformationBullet12Text, mtvInformationBullet1Text,
          mtvInformationBullet2, mtvInformationBullet2Text, mtvInformationBullet3,
          mtvInformationBullet3Text, mtvInformationBullet4, mtvInformationBullet4Text,
          mtvInformationBullet5, mtvInformationBullet5Text, mtvInformationBullet6,
          mtvInformationBullet6Text, mtvInformationBullet7, mtvInformationBullet7Text,
          mtvInformationBullet8, mtvInformationBullet8Text, mtvInformationBullet9,
          mtvInformationBullet9Text);
    }
    // The local String can share the label's name because Java keeps statement labels in a
    // namespace separate from variables.
    String missingId = rootView.getResources().getResourceName(id);
    // The message uses getResourceName's "package:type/entry" form, so a missing mtvInformation
    // gives a message ending in ":id/mtvInformation".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
