/*
 * Binds one personal-details item layout: a ConstraintLayout root containing an item container,
 * icon, name, continue icon and a blocked overlay. Only the three-argument inflate is offered, so
 * callers supply a parent and say whether to attach. bind then resolves all five children by id
 * before the private constructor stores them.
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

public final class LayoutPersonalDetailsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A LinearLayout overlay stored alongside the item views; this class only holds the reference
   * and never changes its visibility.
   */
  @NonNull
  public final LinearLayout blockedOverlay;

  @NonNull
  public final ImageView continueIcon;

  @NonNull
  public final ImageView itemIcon;

  /**
   * A RelativeLayout child found by id under the root, separate from the root itself.
   */
  @NonNull
  public final RelativeLayout itemLayout;

  @NonNull
  public final TextView itemName;

  private LayoutPersonalDetailsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout blockedOverlay, @NonNull ImageView continueIcon,
      @NonNull ImageView itemIcon, @NonNull RelativeLayout itemLayout,
      @NonNull TextView itemName) {
    this.rootView = rootView;
    this.blockedOverlay = blockedOverlay;
    this.continueIcon = continueIcon;
    this.itemIcon = itemIcon;
    this.itemLayout = itemLayout;
    this.itemName = itemName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPersonalDetailsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater apply the parent's layout params; attaching is left to the
    // explicit addView below.
    View root = inflater.inflate(R.layout.layout_personal_details_item, parent, false);
    if (attachToParent) {
      // The root is added to parent before bind runs, so if bind throws, the view stays attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPersonalDetailsItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.blockedOverlayLayout;
      LinearLayout blockedOverlay = ViewBindings.findChildViewById(rootView, id);
      if (blockedOverlay == null) {
        break missingId;
      }

      // If both icons are absent, the message names ivPersonalDetailsContinueIcon, because it is
      // checked first.
      id = R.id.ivPersonalDetailsContinueIcon;
      ImageView continueIcon = ViewBindings.findChildViewById(rootView, id);
      if (continueIcon == null) {
        break missingId;
      }

      id = R.id.ivPersonalDetailsItemIcon;
      ImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.layoutItem;
      RelativeLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.tvPersonalDetailsItemName;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all five lookups succeed, so a wrongly typed
      // root fails here with ClassCastException.
      return new LayoutPersonalDetailsItemBinding((ConstraintLayout) rootView, blockedOverlay,
          continueIcon, itemIcon, itemLayout, itemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
