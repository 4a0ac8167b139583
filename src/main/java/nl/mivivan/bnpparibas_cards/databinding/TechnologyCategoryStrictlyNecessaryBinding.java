/*
 * Wraps an already inflated row for one technology category: a LinearLayout root holding an icon,
 * a title text and three RelativeLayout sections. bind is the only way to build an instance. It
 * looks up five children by id in a fixed order and either returns a binding holding all of them
 * or throws an exception naming the first one it could not find.
 */
package nl.mivivan.bnpparibas_cards.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.mivivan.bnpparibas_cards.creation.R;

public final class TechnologyCategoryStrictlyNecessaryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final RelativeLayout descriptionLayout;
    @NonNull
    public final RelativeLayout itemsLayout;
    @NonNull
    public final RelativeLayout titleLayout;
    @NonNull
    public final TextView titleText;

    /**
     * Private, and bind calls it only after all five lookups have succeeded, so none of the stored
     * references is null.
     */
    private TechnologyCategoryStrictlyNecessaryBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconImage, @NonNull RelativeLayout descriptionLayout, @NonNull RelativeLayout itemsLayout, @NonNull RelativeLayout titleLayout, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.descriptionLayout = descriptionLayout;
        this.itemsLayout = itemsLayout;
        this.titleLayout = titleLayout;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * The root passed in must be a LinearLayout. Otherwise the final cast throws
     * ClassCastException, but only after all five children have been found. Each lookup runs only
     * if the one before it succeeded.
     */
    @NonNull
    public static TechnologyCategoryStrictlyNecessaryBinding bind(@NonNull View rootView) {
        int id = R.id.ivTechnologyCategoryStrictlyNecessaryIcon;
        ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (iconImage != null) {
            id = R.id.layoutTechnologyCategoryStrictlyNecessaryDescription;
            RelativeLayout descriptionLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (descriptionLayout != null) {
                id = R.id.layoutTechnologyCategoryStrictlyNecessaryItems;
                RelativeLayout itemsLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                if (itemsLayout != null) {
                    id = R.id.layoutTechnologyCategoryStrictlyNecessaryTitle;
                    RelativeLayout titleLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                    if (titleLayout != null) {
                        id = R.id.tvTechnologyCategoryStrictlyNecessaryTitle;
                        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (titleText != null) {
                            return new TechnologyCategoryStrictlyNecessaryBinding((LinearLayout) rootView, iconImage, descriptionLayout, itemsLayout, titleLayout, titleText);
                        }
                    }
                }
            }
        }
        // Example: if the items layout is missing, id was last set to
        // R.id.layoutTechnologyCategoryStrictlyNecessaryItems, so the message names that resource,
        // and the title layout and title text are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
