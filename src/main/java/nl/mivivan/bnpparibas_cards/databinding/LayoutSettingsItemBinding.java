/*
 * Binds one settings item from layout_settings_item: nine child views, an overlay LinearLayout,
 * two icons, two RelativeLayout sections and four text views, found under a ConstraintLayout root.
 * inflate takes an optional parent so the item receives that parent's layout params, adds it only
 * on request, and always finishes through bind. bind checks each id in turn and returns a binding
 * only when all nine are present, so every field of an instance is non-null.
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

public final class LayoutSettingsItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Every field, this overlay included, is required: bind has no optional lookups, so removing
     * any of these ids from the layout makes bind throw.
     */
    @NonNull
    public final LinearLayout blockedOverlayLayout;

    @NonNull
    public final ImageView imageViewSettingsContinueIcon;

    @NonNull
    public final ImageView imageViewSettingsItemIcon;

    /**
     * The two RelativeLayout fields share a type and the constructor takes them positionally, so
     * bind's call must keep layoutSettingsItem before layoutSettingsItemGroupTitle.
     */
    @NonNull
    public final RelativeLayout layoutSettingsItem;

    @NonNull
    public final RelativeLayout layoutSettingsItemGroupTitle;

    /**
     * Four TextView fields follow in a row; as with the layouts, reordering the constructor
     * arguments would still compile but bind the wrong view.
     */
    @NonNull
    public final TextView textViewSettingsItemAppVersion;

    @NonNull
    public final TextView textViewSettingsItemGroupTitle;

    @NonNull
    public final TextView textViewSettingsItemName;

    @NonNull
    public final TextView textViewSettingsItemSubtitle;

    private LayoutSettingsItemBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout blockedOverlayLayout, @NonNull ImageView imageViewSettingsContinueIcon, @NonNull ImageView imageViewSettingsItemIcon, @NonNull RelativeLayout layoutSettingsItem, @NonNull RelativeLayout layoutSettingsItemGroupTitle, @NonNull TextView textViewSettingsItemAppVersion, @NonNull TextView textViewSettingsItemGroupTitle, @NonNull TextView textViewSettingsItemName, @NonNull TextView textViewSettingsItemSubtitle) {
        this.rootView = rootView;
        this.blockedOverlayLayout = blockedOverlayLayout;
        this.imageViewSettingsContinueIcon = imageViewSettingsContinueIcon;
        this.imageViewSettingsItemIcon = imageViewSettingsItemIcon;
        this.layoutSettingsItem = layoutSettingsItem;
        this.layoutSettingsItemGroupTitle = layoutSettingsItemGroupTitle;
        this.textViewSettingsItemAppVersion = textViewSettingsItemAppVersion;
        this.textViewSettingsItemGroupTitle = textViewSettingsItemGroupTitle;
        this.textViewSettingsItemName = textViewSettingsItemName;
        this.textViewSettingsItemSubtitle = textViewSettingsItemSubtitle;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutSettingsItemBinding bind(@NonNull View rootView) {
        // Nine nested checks with id tracking the current lookup; for example, a null
        // textViewSettingsItemName leaves id at that value, skips the subtitle lookup, and the
        // throw reports that name.
        int id = R.id.blockedOverlayLayout;
        LinearLayout blockedOverlayLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (blockedOverlayLayout != null) {
            id = R.id.imageViewSettingsContinueIcon;
            ImageView imageViewSettingsContinueIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageViewSettingsContinueIcon != null) {
                id = R.id.imageViewSettingsItemIcon;
                ImageView imageViewSettingsItemIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (imageViewSettingsItemIcon != null) {
                    id = R.id.layoutSettingsItem;
                    RelativeLayout layoutSettingsItem = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                    if (layoutSettingsItem != null) {
                        id = R.id.layoutSettingsItemGroupTitle;
                        RelativeLayout layoutSettingsItemGroupTitle = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                        if (layoutSettingsItemGroupTitle != null) {
                            id = R.id.textViewSettingsItemAppVersion;
                            TextView textViewSettingsItemAppVersion = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (textViewSettingsItemAppVersion != null) {
                                id = R.id.textViewSettingsItemGroupTitle;
                                TextView textViewSettingsItemGroupTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (textViewSettingsItemGroupTitle != null) {
                                    id = R.id.textViewSettingsItemName;
                                    TextView textViewSettingsItemName = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (textViewSettingsItemName != null) {
                                        id = R.id.textViewSettingsItemSubtitle;
                                        TextView textViewSettingsItemSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (textViewSettingsItemSubtitle != null) {
                                            // All nine were found; rootView is cast to
                                            // ConstraintLayout, so a root of another class fails
                                            // here with ClassCastException.
                                            return new LayoutSettingsItemBinding((ConstraintLayout) rootView, blockedOverlayLayout, imageViewSettingsContinueIcon, imageViewSettingsItemIcon, layoutSettingsItem, layoutSettingsItemGroupTitle, textViewSettingsItemAppVersion, textViewSettingsItemGroupTitle, textViewSettingsItemName, textViewSettingsItemSubtitle);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The only exit besides the return; it converts the failing id to its resource name for
        // the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static LayoutSettingsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent false and a non-null parent, the returned root carries params sized
        // for that parent but is not added to it.
        View root = inflater.inflate(R.layout.layout_settings_item, parent, false);
        // Attaching requires a non-null parent; the root is added as the last child of parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
