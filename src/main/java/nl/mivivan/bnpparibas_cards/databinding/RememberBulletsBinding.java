/*
 * Gives typed, non-null access to the 33 child views of a layout whose root is a ConstraintLayout:
 * eleven ConstraintLayout containers and twenty-two MaterialTextViews. Only bind creates
 * instances. It takes a root view the caller already holds, looks up each child by id one after
 * another, and builds the binding once all 33 are present. If any lookup fails, bind stops there
 * and throws a NullPointerException naming that id, so callers never receive a partly filled
 * binding.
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
 * Declares no inflate method, so callers must already hold the layout's root view and pass it to
 * bind.
 */
public final class RememberBulletsBinding implements ViewBinding {
  /**
   * Filled by casting the view handed to bind. It is not looked up by id, so it is the only field
   * not covered by the missing-id check.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A child container found by id and distinct from rootView. bind checks it first, so a root with
   * none of the expected children reports this id.
   */
  @NonNull
  public final ConstraintLayout clReadMoreExpanded;

  /**
   * The ten bullet containers are declared and checked in the order 1, 10, 2 through 9, a text
   * sort of their names, so field order does not match bullet number.
   */
  @NonNull
  public final ConstraintLayout clRememberBullet1;

  @NonNull
  public final ConstraintLayout clRememberBullet10;

  @NonNull
  public final ConstraintLayout clRememberBullet2;

  @NonNull
  public final ConstraintLayout clRememberBullet3;

  @NonNull
  public final ConstraintLayout clRememberBullet4;

  @NonNull
  public final ConstraintLayout clRememberBullet5;

  @NonNull
  public final ConstraintLayout clRememberBullet6;

  @NonNull
  public final ConstraintLayout clRememberBullet7;

  @NonNull
  public final ConstraintLayout clRememberBullet8;

  @NonNull
  public final ConstraintLayout clRememberBullet9;

  /**
   * The two text views without a bullet number are checked right after the ten containers and
   * before any numbered text view.
   */
  @NonNull
  public final MaterialTextView mtvNotPermitted;

  @NonNull
  public final MaterialTextView mtvRemember;

  /**
   * Each bullet number has a plain text view and one with a Text suffix. In text order the pair
   * for 10 sits between mtvRememberBullet1 and mtvRememberBullet1Text, so the pairs for 1 and 10
   * interleave.
   */
  @NonNull
  public final MaterialTextView mtvRememberBullet1;

  @NonNull
  public final MaterialTextView mtvRememberBullet10;

  @NonNull
  public final MaterialTextView mtvRememberBullet10Text;

  @NonNull
  public final MaterialTextView mtvRememberBullet1Text;

  @NonNull
  public final MaterialTextView mtvRememberBullet2;

  @NonNull
  public final MaterialTextView mtvRememberBullet2Text;

  @NonNull
  public final MaterialTextView mtvRememberBullet3;

  @NonNull
  public final MaterialTextView mtvRememberBullet3Text;

  @NonNull
  public final MaterialTextView mtvRememberBullet4;

  @NonNull
  public final MaterialTextView mtvRememberBullet4Text;

  @NonNull
  public final MaterialTextView mtvRememberBullet5;

  @NonNull
  public final MaterialTextView mtvRememberBullet5Text;

  @NonNull
  public final MaterialTextView mtvRememberBullet6;

  @NonNull
  public final MaterialTextView mtvRememberBullet6Text;

  @NonNull
  public final MaterialTextView mtvRememberBullet7;

  @NonNull
  public final MaterialTextView mtvRememberBullet7Text;

  @NonNull
  public final MaterialTextView mtvRememberBullet8;

  @NonNull
  public final MaterialTextView mtvRememberBullet8Text;

  @NonNull
  public final MaterialTextView mtvRememberBullet9;

  @NonNull
  public final MaterialTextView mtvRememberBullet9Text;

  /**
   * Takes the root plus 33 children. Many neighbouring parameters share a type, so the compiler
   * will not catch two swapped arguments, and bind's call must keep this exact order.
   */
  private RememberBulletsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clReadMoreExpanded, @NonNull ConstraintLayout clRememberBullet1,
      @NonNull ConstraintLayout clRememberBullet10,
      @NonNull ConstraintLayout clRememberBullet2,
      @NonNull ConstraintLayout clRememberBullet3,
      @NonNull ConstraintLayout clRememberBullet4,
      @NonNull ConstraintLayout clRememberBullet5,
      @NonNull ConstraintLayout clRememberBullet6,
      @NonNull ConstraintLayout clRememberBullet7,
      @NonNull ConstraintLayout clRememberBullet8,
      @NonNull ConstraintLayout clRememberBullet9, @NonNull MaterialTextView mtvNotPermitted,
      @NonNull MaterialTextView mtvRemember, @NonNull MaterialTextView mtvRememberBullet1,
      @NonNull MaterialTextView mtvRememberBullet10,
      @NonNull MaterialTextView mtvRememberBullet10Text,
      @NonNull MaterialTextView mtvRememberBullet1Text,
      @NonNull MaterialTextView mtvRememberBullet2,
      @NonNull MaterialTextView mtvRememberBullet2Text,
      @NonNull MaterialTextView mtvRememberBullet3,
      @NonNull MaterialTextView mtvRememberBullet3Text,
      @NonNull MaterialTextView mtvRememberBullet4,
      @NonNull MaterialTextView mtvRememberBullet4Text,
      @NonNull MaterialTextView mtvRememberBullet5,
      @NonNull MaterialTextView mtvRememberBullet5Text,
      @NonNull MaterialTextView mtvRememberBullet6,
      @NonNull MaterialTextView mtvRememberBullet6Text,
      @NonNull MaterialTextView mtvRememberBullet7,
      @NonNull MaterialTextView mtvRememberBullet7Text,
      @NonNull MaterialTextView mtvRememberBullet8,
      @NonNull MaterialTextView mtvRememberBullet8Text,
      @NonNull MaterialTextView mtvRememberBullet9,
      @NonNull MaterialTextView mtvRememberBullet9Text) {
    // Each field is final and assigned once here, so a binding always refers to the views found by
    // the bind call that created it.
    this.rootView = rootView;
    this.clReadMoreExpanded = clReadMoreExpanded;
    this.clRememberBullet1 = clRememberBullet1;
    this.clRememberBullet10 = clRememberBullet10;
    this.clRememberBullet2 = clRememberBullet2;
    this.clRememberBullet3 = clRememberBullet3;
    this.clRememberBullet4 = clRememberBullet4;
    this.clRememberBullet5 = clRememberBullet5;
    this.clRememberBullet6 = clRememberBullet6;
    this.clRememberBullet7 = clRememberBullet7;
    this.clRememberBullet8 = clRememberBullet8;
    this.clRememberBullet9 = clRememberBullet9;
    this.mtvNotPermitted = mtvNotPermitted;
    this.mtvRemember = mtvRemember;
    this.mtvRememberBullet1 = mtvRememberBullet1;
    this.mtvRememberBullet10 = mtvRememberBullet10;
    this.mtvRememberBullet10Text = mtvRememberBullet10Text;
    this.mtvRememberBullet1Text = mtvRememberBullet1Text;
    this.mtvRememberBullet2 = mtvRememberBullet2;
    this.mtvRememberBullet2Text = mtvRememberBullet2Text;
    this.mtvRememberBullet3 = mtvRememberBullet3;
    this.mtvRememberBullet3Text = mtvRememberBullet3Text;
    this.mtvRememberBullet4 = mtvRememberBullet4;
    this.mtvRememberBullet4Text = mtvRememberBullet4Text;
    this.mtvRememberBullet5 = mtvRememberBullet5;
    this.mtvRememberBullet5Text = mtvRememberBullet5Text;
    this.mtvRememberBullet6 = mtvRememberBullet6;
    this.mtvRememberBullet6Text = mtvRememberBullet6Text;
    this.mtvRememberBullet7 = mtvRememberBullet7;
    this.mtvRememberBullet7Text = mtvRememberBullet7Text;
    this.mtvRememberBullet8 = mtvRememberBullet8;
    this.mtvRememberBullet8Text = mtvRememberBullet8Text;
    this.mtvRememberBullet9 = mtvRememberBullet9;
    this.mtvRememberBullet9Text = mtvRememberBullet9Text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The only creator of instances. rootView must already hold all 33 ids below it, since lookups
   * search beneath rootView; the root itself is cast only after they all pass.
   */
  @NonNull
  public static RememberBulletsBinding bind(@NonNull View rootView) {
    // Assigned before every lookup, so after a break it identifies exactly the view that was not
    // found.
    int id;
    // Every failed check breaks out of this labelled block. A full pass returns from inside the
    // block, so the lines after it run only on failure.
    missingId: {
      id = R.id.clReadMoreExpanded;
      // findChildViewById's generic result is cast to ConstraintLayout here. A child with this id
      // but another view class throws ClassCastException rather than breaking out.
      ConstraintLayout clReadMoreExpanded = ViewBindings.findChildViewById(rootView, id);
      if (clReadMoreExpanded == null) {
        break missingId;
      }

      // Container lookups do not depend on the text views. A container can be found here while its
      // own text views are missing, and binding then fails later at those text views.
      id = R.id.clRememberBullet1;
      ConstraintLayout clRememberBullet1 = ViewBindings.findChildViewById(rootView, id);
      if (clRememberBullet1 == null) {
        break missingId;
      }

      // Bullet 10 is checked right after bullet 1. With both clRememberBullet10 and
      // clRememberBullet2 absent, the error names clRememberBullet10.
      id = R.id.clRememberBullet10;
      ConstraintLayout clRememberBullet10 = ViewBindings.findChildViewById(rootView, id);
      if (clRememberBullet10 == null) {
        break missingId;
      }

      id = R.id.clRememberBullet2;
      ConstraintLayout clRememberBullet2 = ViewBindings.findChildViewById(rootView, id);
      if (clRememberBullet2 == null) {
        break missingId;
      }

      id = R.id.clRememberBullet3;
      ConstraintLayout clRememberBullet3 = ViewBindings.findChildViewById(rootView, id);
      if (clRememberBullet3 == null) {
        break missingId;
      }

      id = R.id.clRememberBullet4;
      ConstraintLayout clRememberBullet4 = ViewBindings.findChildViewById(rootView, id);
      if (clRememberBullet4 == null) {
        break missingId;
      }

      id = R.id.clRememberBullet5;
      ConstraintLayout clRememberBullet5 = ViewBindings.findChildViewById(rootView, id);
      if (clRememberBullet5 == null) {
        break missingId;
      }

      id = R.id.clRememberBullet6;
      ConstraintLayout clRememberBullet6 = ViewBindings.findChildViewById(rootView, id);
      if (clRememberBullet6 == null) {
        break missingId;
      }

      id = R.id.clRememberBullet7;
      ConstraintLayout clRememberBullet7 = ViewBindings.findChildViewById(rootView, id);
      if (clRememberBullet7 == null) {
        break missingId;
      }

      id = R.id.clRememberBullet8;
      ConstraintLayout clRememberBullet8 = ViewBindings.findChildViewById(rootView, id);
      if (clRememberBullet8 == null) {
        break missingId;
      }

      // Last container check; after it, eleven of the 33 lookups have passed.
      id = R.id.clRememberBullet9;
      ConstraintLayout clRememberBullet9 = ViewBindings.findChildViewById(rootView, id);
      if (clRememberBullet9 == null) {
        break missingId;
      }

      id = R.id.mtvNotPermitted;
      // The variable's type makes the cast, so a plain TextView under this id, not being a
      // MaterialTextView, throws ClassCastException.
      MaterialTextView mtvNotPermitted = ViewBindings.findChildViewById(rootView, id);
      if (mtvNotPermitted == null) {
        break missingId;
      }

      // Thirteenth check. Any missing numbered text view is reported only after both standalone
      // views are found.
      id = R.id.mtvRemember;
      MaterialTextView mtvRemember = ViewBindings.findChildViewById(rootView, id);
      if (mtvRemember == null) {
        break missingId;
      }

      // First numbered text view. The twenty numbered views follow the same 1, 10, 2 to 9 order as
      // the containers. Each plain view comes just before its Text partner, except bullet 1, whose
      // Text view follows the pair for 10.
      id = R.id.mtvRememberBullet1;
      MaterialTextView mtvRememberBullet1 = ViewBindings.findChildViewById(rootView, id);
      if (mtvRememberBullet1 == null) {
        break missingId;
      }

      id = R.id.mtvRememberBullet10;
      MaterialTextView mtvRememberBullet10 = ViewBindings.findChildViewById(rootView, id);
      if (mtvRememberBullet10 == null) {
        break missingId;
      }

      // mtvRememberBullet10Text is checked before mtvRememberBullet1Text, following the same name
      // order as the fields.
      id = R.id.mtvRememberBullet10Text;
      MaterialTextView mtvRememberBullet10Text = ViewBindings.findChildViewById(rootView, id);
      if (mtvRememberBullet10Text == null) {
        break missingId;
      }

      id = R.id.mtvRememberBullet1Text;
      MaterialTextView mtvRememberBullet1Text = ViewBindings.findChildViewById(rootView, id);
      if (mtvRememberBullet1Text == null) {
        break missingId;
      }

      id = R.id.mtvRememberBullet2;
      MaterialTextView mtvRememberBullet2 = ViewBindings.findChildViewById(rootView, id);
      if (mtvRememberBullet2 == null) {
        break missingId;
      }

      id = R.id.mtvRememberBullet2Text;
      MaterialTextView mtvRememberBullet2Text = ViewBindings.findChildViewById(rootView, id);
      if (mtvRememberBullet2Text == null) {
        break missingId;
      }

      id = R.id.mtvRememberBullet3;
      MaterialTextView mtvRememberBullet3 = ViewBindings.findChildViewById(rootView, id);
      if (mtvRememberBullet3 == null) {
        break missingId;
      }

      id = R.id.mtvRememberBullet3Text;
      MaterialTextView mtvRememberBullet3Text = ViewBindings.findChildViewById(rootView, id);
      if (mtvRememberBullet3Text == null) {
        break missingId;
      }

      id = R.id.mtvRememberBullet4;
      MaterialTextView mtvRememberBullet4 = ViewBindings.findChildViewById(rootView, id);
      if (mtvRememberBullet4 == null) {
        break missingId;
      }

      id = R.id.mtvRememberBullet4Text;
      MaterialTextView mtvRememberBullet4Text = ViewBindings.findChildViewById(rootView, id);
      if (mtvRememberBullet4Text == null) {
        break missingId;
      }

      id = R.id.mtvRememberBullet5;
      MaterialTextView mtvRememberBullet5 = ViewBindings.findChildViewById(rootView, id);
      if (mtvRememberBullet5 == null) {
        break missingId;
      }

      id = R.id.mtvRememberBullet5Text;
      MaterialTextView mtvRememberBullet5Text = ViewBindings.findChildViewById(rootView, id);
      if (mtvRememberBullet5Text == null) {
        break missingId;
      }

      id = R.id.mtvRememberBullet6;
      MaterialTextView mtvRememberBullet6 = ViewBindings.findChildViewById(rootView, id);
      if (mtvRememberBullet6 == null) {
        break missingId;
      }

      id = R.id.mtvRememberBullet6Text;
      MaterialTextView mtvRememberBullet6Text = ViewBindings.findChildViewById(rootView, id);
      if (mtvRememberBullet6Text == null) {
        break missingId;
      }

      id = R.id.mtvRememberBullet7;
      MaterialTextView mtvRememberBullet7 = ViewBindings.findChildViewById(rootView, id);
      if (mtvRememberBullet7 == null) {
        break missingId;
      }

      id = R.id.mtvRememberBullet7Text;
      MaterialTextView mtvRememberBullet7Text = ViewBindings.findChildViewById(rootView, id);
      if (mtvRememberBullet7Text == null) {
        break missingId;
      }

      id = R.id.mtvRememberBullet8;
      MaterialTextView mtvRememberBullet8 = ViewBindings.findChildViewById(rootView, id);
      if (mtvRememberBullet8 == null) {
        break missingId;
      }

      id = R.id.mtvRememberBullet8Text;
      MaterialTextView mtvRememberBullet8Text = ViewBindings.findChildViewById(rootView, id);
      if (mtvRememberBullet8Text == null) {
        break missingId;
      }

      id = R.id.mtvRememberBullet9;
      MaterialTextView mtvRememberBullet9 = ViewBindings.findChildViewById(rootView, id);
      if (mtvRememberBullet9 == null) {
        break missingId;
      }

      // Thirty-third and last lookup; passing it is the only route to the constructor call below.
      id = R.id.mtvRememberBullet9Text;
      MaterialTextView mtvRememberBullet9Text = ViewBindings.findChildViewById(rootView, id);
      if (mtvRememberBullet9Text == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup. A root of another type whose children are
      // all present throws ClassCastException, while a missing child throws NullPointerException
      // first.
      return new RememberBulletsBinding((ConstraintLayout) rootView, clReadMoreExpanded,
          clRememberBullet1, clRememberBullet10, clRememberBullet2, clRememberBullet3,
          clRememberBullet4, clRememberBullet5, clRememberBullet6, clRememberBullet7,
          clRememberBullet8, clRememberBullet9, mtvNotPermitted, mtvRemember, mtvRememberBullet1,
          mtvRememberBullet10, mtvRememberBullet10Text, mtvRememberBullet1Text, mtvRememberBullet2,
          mtvRememberBullet2Text, mtvRememberBullet3, mtvRememberBullet3Text, mtvRememberBullet4,
          mtvRememberBullet4Text, mtvRememberBullet5, mtvRememberBullet5Text, mtvRememberBullet6,
          mtvRememberBullet6Text, mtvRememberBullet7, mtvRememberBullet7Text, mtvRememberBullet8,
          mtvRememberBullet8Text, mtvRememberBullet9, mtvRememberBullet9Text);
    }
    // Example: if only mtvRememberBullet9Text is absent, the 32 earlier checks pass and id holds
    // its id. The message then ends in id/mtvRememberBullet9Text, in the form package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is caught here, so the exception reaches whoever called bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
