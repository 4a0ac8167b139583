/*
 * Binds layout_settings_header_item, whose LinearLayout root doubles as the header layout, to a
 * photo image and two text views. inflate inflates detached, attaches if asked and calls bind.
 * bind checks three child ids in order and throws a NullPointerException naming the first missing
 * one.
 */
package nl.mivivan.bnpparibas_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.mivivan.bnpparibas_cards.creation.R;

public final class SettingsHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the view with id iv_LoginUserPhoto; dateOfBirthText and userNameText hold
   * tvLoginDateOfBirth and tvLoginUserName.
   */
  @NonNull
  public final ImageView userPhotoImage;

  /**
   * Same object as the root returned by getRoot, not a separate child view.
   */
  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final TextView dateOfBirthText;

  @NonNull
  public final TextView userNameText;

  private SettingsHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView userPhotoImage,
      @NonNull LinearLayout headerLayout, @NonNull TextView dateOfBirthText,
      @NonNull TextView userNameText) {
    this.rootView = rootView;
    this.userPhotoImage = userPhotoImage;
    this.headerLayout = headerLayout;
    this.dateOfBirthText = dateOfBirthText;
    this.userNameText = userNameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_settings_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_LoginUserPhoto;
      ImageView userPhotoImage = ViewBindings.findChildViewById(rootView, id);
      if (userPhotoImage == null) {
        break missingId;
      }

      // The header is the root itself, so it is taken by a cast instead of a lookup and id is not
      // updated. A root that is not a LinearLayout throws ClassCastException at this line, before
      // the two text lookups run.
      LinearLayout headerLayout = (LinearLayout) rootView;

      id = R.id.tvLoginDateOfBirth;
      TextView dateOfBirthText = ViewBindings.findChildViewById(rootView, id);
      if (dateOfBirthText == null) {
        break missingId;
      }

      id = R.id.tvLoginUserName;
      TextView userNameText = ViewBindings.findChildViewById(rootView, id);
      if (userNameText == null) {
        break missingId;
      }

      return new SettingsHeaderBinding((LinearLayout) rootView, userPhotoImage, headerLayout,
          dateOfBirthText, userNameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
