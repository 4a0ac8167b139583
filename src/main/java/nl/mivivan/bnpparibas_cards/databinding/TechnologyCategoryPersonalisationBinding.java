/*
 * Binds a LinearLayout-rooted view to fields for its icon, its title text and three RelativeLayout
 * sections that share the personalisation ids. There is no inflate method, so bind must be given a
 * tree that already exists. The five lookups run in a fixed order, and the first miss ends the
 * chain with an exception naming that id, so an instance exists only when every view was found.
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

public final class TechnologyCategoryPersonalisationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivTechnologyCategoryPersonalisationIcon;

    @NonNull
    public final RelativeLayout layoutTechnologyCategoryPersonalisationDescription;

    @NonNull
    public final RelativeLayout layoutTechnologyCategoryPersonalisationItems;

    @NonNull
    public final RelativeLayout layoutTechnologyCategoryPersonalisationTitle;

    @NonNull
    public final TextView tvTechnologyCategoryPersonalisationTitle;

    /**
     * Private, so instances come only from bind, which has already checked each argument against
     * null.
     */
    private TechnologyCategoryPersonalisationBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTechnologyCategoryPersonalisationIcon, @NonNull RelativeLayout layoutTechnologyCategoryPersonalisationDescription, @NonNull RelativeLayout layoutTechnologyCategoryPersonalisationItems, @NonNull RelativeLayout layoutTechnologyCategoryPersonalisationTitle, @NonNull TextView tvTechnologyCategoryPersonalisationTitle) {
        this.rootView = rootView;
        this.ivTechnologyCategoryPersonalisationIcon = ivTechnologyCategoryPersonalisationIcon;
        this.layoutTechnologyCategoryPersonalisationDescription = layoutTechnologyCategoryPersonalisationDescription;
        this.layoutTechnologyCategoryPersonalisationItems = layoutTechnologyCategoryPersonalisationItems;
        this.layoutTechnologyCategoryPersonalisationTitle = layoutTechnologyCategoryPersonalisationTitle;
        this.tvTechnologyCategoryPersonalisationTitle = tvTechnologyCategoryPersonalisationTitle;
    }

    /**
     * Returns the root given to bind, already narrowed to LinearLayout there.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Nested checks run the lookups one by one, and id is updated just before each search, so the
     * failure path below knows which id failed. For example, if the three layouts and the icon are
     * found but the title text view is not, id equals
     * R.id.tvTechnologyCategoryPersonalisationTitle and the message names it.
     */
    @NonNull
    public static TechnologyCategoryPersonalisationBinding bind(@NonNull View rootView) {
        int id = R.id.ivTechnologyCategoryPersonalisationIcon;
        // Searches only the descendants of rootView and returns null on no match. The generic
        // result is cast to ImageView on assignment, so a different view type under this id throws
        // ClassCastException.
        ImageView ivTechnologyCategoryPersonalisationIcon = ViewBindings.findChildViewById(rootView, id);
        if (ivTechnologyCategoryPersonalisationIcon != null) {
            id = R.id.layoutTechnologyCategoryPersonalisationDescription;
            RelativeLayout layoutTechnologyCategoryPersonalisationDescription = ViewBindings.findChildViewById(rootView, id);
            if (layoutTechnologyCategoryPersonalisationDescription != null) {
                id = R.id.layoutTechnologyCategoryPersonalisationItems;
                RelativeLayout layoutTechnologyCategoryPersonalisationItems = ViewBindings.findChildViewById(rootView, id);
                if (layoutTechnologyCategoryPersonalisationItems != null) {
                    id = R.id.layoutTechnologyCategoryPersonalisationTitle;
                    RelativeLayout layoutTechnologyCategoryPersonalisationTitle = ViewBindings.findChildViewById(rootView, id);
                    if (layoutTechnologyCategoryPersonalisationTitle != null) {
                        id = R.id.tvTechnologyCategoryPersonalisationTitle;
                        TextView tvTechnologyCategoryPersonalisationTitle = ViewBindings.findChildViewById(rootView, id);
                        if (tvTechnologyCategoryPersonalisationTitle != null) {
                            // Reached only when all five lookups succeeded; the cast throws
                            // ClassCastException if the root is not a LinearLayout.
                            return new TechnologyCategoryPersonalisationBinding((LinearLayout) rootView, ivTechnologyCategoryPersonalisationIcon, layoutTechnologyCategoryPersonalisationDescription, layoutTechnologyCategoryPersonalisationItems, layoutTechnologyCategoryPersonalisationTitle, tvTechnologyCategoryPersonalisationTitle);
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup; getResourceName maps the int id to its
        // package:type/name string for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        // Throws instead of returning null, so callers can use every field of a returned binding
        // without null checks.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
