/*
 * Gives typed access to a layout with a ConstraintLayout root holding a LinearLayout, two
 * ImageViews, a RelativeLayout and two TextViews. inflate builds
 * R.layout.layout_personal_details_address and hands the root to bind. bind looks up the six
 * children by ID in a fixed order and calls the private constructor only when all are found. The
 * first ID that cannot be found is reported in a NullPointerException, and no instance is created.
 */
package nl.mivivan.bnpparibas_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.mivivan.bnpparibas_cards.creation.R;

// Generated from layout_personal_details_address.xml. Binding classes replace
// manual findViewById calls and provide type-safe view access for this layout.
public final class LayoutPersonalDetailsAddressBinding implements ViewBinding {
  /**
   * bind casts the passed view to ConstraintLayout for this field, so a root of another type fails
   * with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field types (LinearLayout, ImageView, RelativeLayout, TextView) are the types the lookups
   * in bind are cast to. If the layout changes a widget type, the matching field must change too.
   */
  @NonNull
  public final LinearLayout blockedOverlayLayout;

  @NonNull
  public final ImageView ivPersonalDetailsContinueIcon;

  @NonNull
  public final ImageView ivPersonalDetailsItemIcon;

  @NonNull
  public final RelativeLayout layoutAddress;

  @NonNull
  public final TextView tvPersonalDetailsAddressHouse;

  @NonNull
  public final TextView tvPersonalDetailsAddressTitle;

  /**
   * The constructor is private and reached only through bind, after every view has been found.
   */
  private LayoutPersonalDetailsAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout blockedOverlayLayout,
      @NonNull ImageView ivPersonalDetailsContinueIcon,
      @NonNull ImageView ivPersonalDetailsItemIcon, @NonNull RelativeLayout layoutAddress,
      @NonNull TextView tvPersonalDetailsAddressHouse,
      @NonNull TextView tvPersonalDetailsAddressTitle) {
    this.rootView = rootView;
    this.blockedOverlayLayout = blockedOverlayLayout;
    this.ivPersonalDetailsContinueIcon = ivPersonalDetailsContinueIcon;
    this.ivPersonalDetailsItemIcon = ivPersonalDetailsItemIcon;
    this.layoutAddress = layoutAddress;
    this.tvPersonalDetailsAddressHouse = tvPersonalDetailsAddressHouse;
    this.tvPersonalDetailsAddressTitle = tvPersonalDetailsAddressTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPersonalDetailsAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so the root is returned, and it is added to parent only when
    // attachToParent is true. parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_personal_details_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The inflated root goes through the same lookups and checks as a direct bind call.
    return bind(root);
  }

  @NonNull
  public static LayoutPersonalDetailsAddressBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing ID is reported.
    int id;
    // Each failed lookup breaks out of this labeled block, and id keeps the ID that failed for the
    // message.
    missingId: {
      // For example, if layoutAddress is absent, the first three lookups succeed and id stays at
      // R.id.layoutAddress, so that entry is named. When several views are missing, this order
      // decides which one is reported.
      id = R.id.blockedOverlayLayout;
      LinearLayout blockedOverlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (blockedOverlayLayout == null) {
        break missingId;
      }

      id = R.id.ivPersonalDetailsContinueIcon;
      ImageView ivPersonalDetailsContinueIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPersonalDetailsContinueIcon == null) {
        break missingId;
      }

      id = R.id.ivPersonalDetailsItemIcon;
      ImageView ivPersonalDetailsItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPersonalDetailsItemIcon == null) {
        break missingId;
      }

      id = R.id.layoutAddress;
      RelativeLayout layoutAddress = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddress == null) {
        break missingId;
      }

      id = R.id.tvPersonalDetailsAddressHouse;
      TextView tvPersonalDetailsAddressHouse = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonalDetailsAddressHouse == null) {
        break missingId;
      }

      id = R.id.tvPersonalDetailsAddressTitle;
      TextView tvPersonalDetailsAddressTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonalDetailsAddressTitle == null) {
        break missingId;
      }

      // This line is reached only when all six views were found.
      return new LayoutPersonalDetailsAddressBinding((ConstraintLayout) rootView,
          blockedOverlayLayout, ivPersonalDetailsContinueIcon, ivPersonalDetailsItemIcon,
          layoutAddress, tvPersonalDetailsAddressHouse, tvPersonalDetailsAddressTitle);
    }
    // Converts the failing numeric ID into its package:type/entry resource name and throws, so the
    // caller never gets a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
