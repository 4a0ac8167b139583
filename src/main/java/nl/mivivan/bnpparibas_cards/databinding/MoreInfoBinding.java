/*
 * Gives typed access to the views of a more-info layout. These are nine bullet containers, an
 * edit-only and an expanded container, a read-more container with an image view and a text view, a
 * header, a first text line, and title and text views for some of the bullets. bind is the only
 * entry point, so the root must already be inflated. It checks thirty required children in a fixed
 * order and builds the binding only when all of them are found. Callers then work on the views
 * directly through the public final fields, while rootView stays private and is exposed through
 * getRoot.
 */
package nl.mivivan.bnpparibas_cards.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import nl.mivivan.bnpparibas_cards.creation.R;

public final class MoreInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * All nine bullet containers are required, but the text views below differ per bullet: bullet 1
   * has none, bullets 6 and 8 have only a Text view, and bullets 2 to 5, 7 and 9 have both.
   */
  @NonNull
  public final ConstraintLayout clMoreInfoBullet1;

  @NonNull
  public final ConstraintLayout clMoreInfoBullet2;

  @NonNull
  public final ConstraintLayout clMoreInfoBullet3;

  @NonNull
  public final ConstraintLayout clMoreInfoBullet4;

  @NonNull
  public final ConstraintLayout clMoreInfoBullet5;

  @NonNull
  public final ConstraintLayout clMoreInfoBullet6;

  @NonNull
  public final ConstraintLayout clMoreInfoBullet7;

  @NonNull
  public final ConstraintLayout clMoreInfoBullet8;

  @NonNull
  public final ConstraintLayout clMoreInfoBullet9;

  @NonNull
  public final ConstraintLayout clMoreInfoEditOnly;

  @NonNull
  public final ConstraintLayout clMoreInfoExpanded;

  @NonNull
  public final ConstraintLayout clReadMore;

  @NonNull
  public final ImageView ivReadMore;

  /**
   * Each mtvMoreInfoBulletN and its mtvMoreInfoBulletNText have separate ids, and each is looked
   * up and null-checked on its own.
   */
  @NonNull
  public final MaterialTextView mtvMoreInfoBullet2;

  @NonNull
  public final MaterialTextView mtvMoreInfoBullet2Text;

  @NonNull
  public final MaterialTextView mtvMoreInfoBullet3;

  @NonNull
  public final MaterialTextView mtvMoreInfoBullet3Text;

  @NonNull
  public final MaterialTextView mtvMoreInfoBullet4;

  @NonNull
  public final MaterialTextView mtvMoreInfoBullet4Text;

  @NonNull
  public final MaterialTextView mtvMoreInfoBullet5;

  @NonNull
  public final MaterialTextView mtvMoreInfoBullet5Text;

  @NonNull
  public final MaterialTextView mtvMoreInfoBullet6Text;

  @NonNull
  public final MaterialTextView mtvMoreInfoBullet7;

  @NonNull
  public final MaterialTextView mtvMoreInfoBullet7Text;

  @NonNull
  public final MaterialTextView mtvMoreInfoBullet8Text;

  @NonNull
  public final MaterialTextView mtvMoreInfoBullet9;

  @NonNull
  public final MaterialTextView mtvMoreInfoBullet9Text;

  @NonNull
  public final MaterialTextView mtvMoreInfoHeader;

  @NonNull
  public final MaterialTextView mtvMoreInfoText1;

  @NonNull
  public final MaterialTextView mtvReadMore;

  /**
   * The parameters are positional and most share a type, so swapping two arguments in bind still
   * compiles but stores one view under another's field name; keep the call in bind in the same
   * order as this list.
   */
  private MoreInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMoreInfoBullet1, @NonNull ConstraintLayout clMoreInfoBullet2,
      @NonNull ConstraintLayout clMoreInfoBullet3, @NonNull ConstraintLayout clMoreInfoBullet4,
      @NonNull ConstraintLayout clMoreInfoBullet5, @NonNull ConstraintLayout clMoreInfoBullet6,
      @NonNull ConstraintLayout clMoreInfoBullet7, @NonNull ConstraintLayout clMoreInfoBullet8,
      @NonNull ConstraintLayout clMoreInfoBullet9, @NonNull ConstraintLayout clMoreInfoEditOnly,
      @NonNull ConstraintLayout clMoreInfoExpanded, @NonNull ConstraintLayout clReadMore,
      @NonNull ImageView ivReadMore, @NonNull MaterialTextView mtvMoreInfoBullet2,
      @NonNull MaterialTextView mtvMoreInfoBullet2Text,
      @NonNull MaterialTextView mtvMoreInfoBullet3,
      @NonNull MaterialTextView mtvMoreInfoBullet3Text,
      @NonNull MaterialTextView mtvMoreInfoBullet4,
      @NonNull MaterialTextView mtvMoreInfoBullet4Text,
      @NonNull MaterialTextView mtvMoreInfoBullet5,
      @NonNull MaterialTextView mtvMoreInfoBullet5Text,
      @NonNull MaterialTextView mtvMoreInfoBullet6Text,
      @NonNull MaterialTextView mtvMoreInfoBullet7,
      @NonNull MaterialTextView mtvMoreInfoBullet7Text,
      @NonNull MaterialTextView mtvMoreInfoBullet8Text,
      @NonNull MaterialTextView mtvMoreInfoBullet9,
      @NonNull MaterialTextView mtvMoreInfoBullet9Text, @NonNull MaterialTextView mtvMoreInfoHeader,
      @NonNull MaterialTextView mtvMoreInfoText1, @NonNull MaterialTextView mtvReadMore) {
    this.rootView = rootView;
    this.clMoreInfoBullet1 = clMoreInfoBullet1;
    this.clMoreInfoBullet2 = clMoreInfoBullet2;
    this.clMoreInfoBullet3 = clMoreInfoBullet3;
    this.clMoreInfoBullet4 = clMoreInfoBullet4;
    this.clMoreInfoBullet5 = clMoreInfoBullet5;
    this.clMoreInfoBullet6 = clMoreInfoBullet6;
    this.clMoreInfoBullet7 = clMoreInfoBullet7;
    this.clMoreInfoBullet8 = clMoreInfoBullet8;
    this.clMoreInfoBullet9 = clMoreInfoBullet9;
    this.clMoreInfoEditOnly = clMoreInfoEditOnly;
    this.clMoreInfoExpanded = clMoreInfoExpanded;
    this.clReadMore = clReadMore;
    this.ivReadMore = ivReadMore;
    this.mtvMoreInfoBullet2 = mtvMoreInfoBullet2;
    this.mtvMoreInfoBullet2Text = mtvMoreInfoBullet2Text;
    this.mtvMoreInfoBullet3 = mtvMoreInfoBullet3;
    this.mtvMoreInfoBullet3Text = mtvMoreInfoBullet3Text;
    this.mtvMoreInfoBullet4 = mtvMoreInfoBullet4;
    this.mtvMoreInfoBullet4Text = mtvMoreInfoBullet4Text;
    this.mtvMoreInfoBullet5 = mtvMoreInfoBullet5;
    this.mtvMoreInfoBullet5Text = mtvMoreInfoBullet5Text;
    this.mtvMoreInfoBullet6Text = mtvMoreInfoBullet6Text;
    this.mtvMoreInfoBullet7 = mtvMoreInfoBullet7;
    this.mtvMoreInfoBullet7Text = mtvMoreInfoBullet7Text;
    this.mtvMoreInfoBullet8Text = mtvMoreInfoBullet8Text;
    this.mtvMoreInfoBullet9 = mtvMoreInfoBullet9;
    this.mtvMoreInfoBullet9Text = mtvMoreInfoBullet9Text;
    this.mtvMoreInfoHeader = mtvMoreInfoHeader;
    this.mtvMoreInfoText1 = mtvMoreInfoText1;
    this.mtvReadMore = mtvReadMore;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to ConstraintLayout, so callers get the
   * root without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreInfoBinding bind(@NonNull View rootView) {
    // Overwritten before each lookup, so at any break it still holds the id that was just not
    // found.
    int id;
    // A labelled block: break missingId skips the return and falls through to the throw after the
    // block, giving one exit path for every missing view.
    missingId: {
      id = R.id.clMoreInfoBullet1;
      // A null result means the id was not found among the root's children and leads to a break;
      // because the call is generic, the assignment also casts, so a view of another class under
      // this id throws ClassCastException here.
      ConstraintLayout clMoreInfoBullet1 = ViewBindings.findChildViewById(rootView, id);
      if (clMoreInfoBullet1 == null) {
        break missingId;
      }

      id = R.id.clMoreInfoBullet2;
      ConstraintLayout clMoreInfoBullet2 = ViewBindings.findChildViewById(rootView, id);
      if (clMoreInfoBullet2 == null) {
        break missingId;
      }

      id = R.id.clMoreInfoBullet3;
      ConstraintLayout clMoreInfoBullet3 = ViewBindings.findChildViewById(rootView, id);
      if (clMoreInfoBullet3 == null) {
        break missingId;
      }

      id = R.id.clMoreInfoBullet4;
      ConstraintLayout clMoreInfoBullet4 = ViewBindings.findChildViewById(rootView, id);
      if (clMoreInfoBullet4 == null) {
        break missingId;
      }

      id = R.id.clMoreInfoBullet5;
      ConstraintLayout clMoreInfoBullet5 = ViewBindings.findChildViewById(rootView, id);
      if (clMoreInfoBullet5 == null) {
        break missingId;
      }

      id = R.id.clMoreInfoBullet6;
      ConstraintLayout clMoreInfoBullet6 = ViewBindings.findChildViewById(rootView, id);
      if (clMoreInfoBullet6 == null) {
        break missingId;
      }

      id = R.id.clMoreInfoBullet7;
      ConstraintLayout clMoreInfoBullet7 = ViewBindings.findChildViewById(rootView, id);
      if (clMoreInfoBullet7 == null) {
        break missingId;
      }

      id = R.id.clMoreInfoBullet8;
      ConstraintLayout clMoreInfoBullet8 = ViewBindings.findChildViewById(rootView, id);
      if (clMoreInfoBullet8 == null) {
        break missingId;
      }

      id = R.id.clMoreInfoBullet9;
      ConstraintLayout clMoreInfoBullet9 = ViewBindings.findChildViewById(rootView, id);
      if (clMoreInfoBullet9 == null) {
        break missingId;
      }

      // These containers are checked only after all nine bullet containers, so if
      // clMoreInfoBullet5 and clReadMore are both absent, the error names clMoreInfoBullet5.
      id = R.id.clMoreInfoEditOnly;
      ConstraintLayout clMoreInfoEditOnly = ViewBindings.findChildViewById(rootView, id);
      if (clMoreInfoEditOnly == null) {
        break missingId;
      }

      id = R.id.clMoreInfoExpanded;
      ConstraintLayout clMoreInfoExpanded = ViewBindings.findChildViewById(rootView, id);
      if (clMoreInfoExpanded == null) {
        break missingId;
      }

      id = R.id.clReadMore;
      ConstraintLayout clReadMore = ViewBindings.findChildViewById(rootView, id);
      if (clReadMore == null) {
        break missingId;
      }

      // This is the only ImageView in the binding, and the assignment accepts any subclass of
      // ImageView under this id.
      id = R.id.ivReadMore;
      ImageView ivReadMore = ViewBindings.findChildViewById(rootView, id);
      if (ivReadMore == null) {
        break missingId;
      }

      // Bullet views are checked in ascending bullet order, title before text. If
      // mtvMoreInfoBullet4 and mtvMoreInfoBullet3Text are both absent, the message names
      // mtvMoreInfoBullet3Text.
      id = R.id.mtvMoreInfoBullet2;
      MaterialTextView mtvMoreInfoBullet2 = ViewBindings.findChildViewById(rootView, id);
      if (mtvMoreInfoBullet2 == null) {
        break missingId;
      }

      id = R.id.mtvMoreInfoBullet2Text;
      MaterialTextView mtvMoreInfoBullet2Text = ViewBindings.findChildViewById(rootView, id);
      if (mtvMoreInfoBullet2Text == null) {
        break missingId;
      }

      id = R.id.mtvMoreInfoBullet3;
      MaterialTextView mtvMoreInfoBullet3 = ViewBindings.findChildViewById(rootView, id);
      if (mtvMoreInfoBullet3 == null) {
        break missingId;
      }

      id = R.id.mtvMoreInfoBullet3Text;
      MaterialTextView mtvMoreInfoBullet3Text = ViewBindings.findChildViewById(rootView, id);
      if (mtvMoreInfoBullet3Text == null) {
        break missingId;
      }

      id = R.id.mtvMoreInfoBullet4;
      MaterialTextView mtvMoreInfoBullet4 = ViewBindings.findChildViewById(rootView, id);
      if (mtvMoreInfoBullet4 == null) {
        break missingId;
      }

      id = R.id.mtvMoreInfoBullet4Text;
      MaterialTextView mtvMoreInfoBullet4Text = ViewBindings.findChildViewById(rootView, id);
      if (mtvMoreInfoBullet4Text == null) {
        break missingId;
      }

      id = R.id.mtvMoreInfoBullet5;
      MaterialTextView mtvMoreInfoBullet5 = ViewBindings.findChildViewById(rootView, id);
      if (mtvMoreInfoBullet5 == null) {
        break missingId;
      }

      id = R.id.mtvMoreInfoBullet5Text;
      MaterialTextView mtvMoreInfoBullet5Text = ViewBindings.findChildViewById(rootView, id);
      if (mtvMoreInfoBullet5Text == null) {
        break missingId;
      }

      // For bullets 6 and 8, only the Text view is required here besides the container.
      id = R.id.mtvMoreInfoBullet6Text;
      MaterialTextView mtvMoreInfoBullet6Text = ViewBindings.findChildViewById(rootView, id);
      if (mtvMoreInfoBullet6Text == null) {
        break missingId;
      }

      id = R.id.mtvMoreInfoBullet7;
      MaterialTextView mtvMoreInfoBullet7 = ViewBindings.findChildViewById(rootView, id);
      if (mtvMoreInfoBullet7 == null) {
        break missingId;
      }

      id = R.id.mtvMoreInfoBullet7Text;
      MaterialTextView mtvMoreInfoBullet7Text = ViewBindings.findChildViewById(rootView, id);
      if (mtvMoreInfoBullet7Text == null) {
        break missingId;
      }

      id = R.id.mtvMoreInfoBullet8Text;
      MaterialTextView mtvMoreInfoBullet8Text = ViewBindings.findChildViewById(rootView, id);
      if (mtvMoreInfoBullet8Text == null) {
        break missingId;
      }

      id = R.id.mtvMoreInfoBullet9;
      MaterialTextView mtvMoreInfoBullet9 = ViewBindings.findChildViewById(rootView, id);
      if (mtvMoreInfoBullet9 == null) {
        break missingId;
      }

      id = R.id.mtvMoreInfoBullet9Text;
      MaterialTextView mtvMoreInfoBullet9Text = ViewBindings.findChildViewById(rootView, id);
      if (mtvMoreInfoBullet9Text == null) {
        break missingId;
      }

      // The header, the first text line and the read-more text view come last, so they are
      // reported only after every bullet view has been found.
      id = R.id.mtvMoreInfoHeader;
      MaterialTextView mtvMoreInfoHeader = ViewBindings.findChildViewById(rootView, id);
      if (mtvMoreInfoHeader == null) {
        break missingId;
      }

      id = R.id.mtvMoreInfoText1;
      MaterialTextView mtvMoreInfoText1 = ViewBindings.findChildViewById(rootView, id);
      if (mtvMoreInfoText1 == null) {
        break missingId;
      }

      id = R.id.mtvReadMore;
      MaterialTextView mtvReadMore = ViewBindings.findChildViewById(rootView, id);
      if (mtvReadMore == null) {
        break missingId;
      }

      // The root is never looked up. This cast is its only check, so a root that is not a
      // ConstraintLayout throws ClassCastException, and only after all thirty children were found.
      return new MoreInfoBinding((ConstraintLayout) rootView, clMoreInfoBullet1, clMoreInfoBullet2,
          clMoreInfoBullet3, clMoreInfoBullet4, clMoreInfoBullet5, clMoreInfoBullet6,
          clMoreInfoBullet7, clMoreInfoBullet8, clMoreInfoBullet9, clMoreInfoEditOnly,
          clMoreInfoExpanded, clReadMore, ivReadMore, mtvMoreInfoBullet2, mtvMoreInfoBullet2Text,
          mtvMoreInfoBullet3, mtvMoreInfoBullet3Text, mtvMoreInfoBullet4, mtvMoreInfoBullet4Text,
          mtvMoreInfoBullet5, mtvMoreInfoBullet5Text, mtvMoreInfoBullet6Text, mtvMoreInfoBullet7,
          mtvMoreInfoBullet7Text, mtvMoreInfoBullet8Text, mtvMoreInfoBullet9, mtvMoreInfoBullet9Text,
          mtvMoreInfoHeader, mtvMoreInfoText1, mtvReadMore);
    }
    // Reached only through a break. For example, if mtvReadMore is the one view absent, id holds
    // R.id.mtvReadMore and the message ends in id/mtvReadMore.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing here retries or falls back, so one absent view fails the whole bind and the caller
    // gets no partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
