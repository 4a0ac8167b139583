/*
 * Binds a LinearLayout-rooted view to fields for its icon, its title text and three RelativeLayout
 * sections. No inflate method exists, so the caller must supply a view tree that has already been
 * inflated. bind requires all five children in a fixed order and throws an exception naming the
 * first missing id.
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

public final class TechnologyCategoryAnalyticalBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivTechnologyCategoryAnalyticalIcon;

    @NonNull
    public final RelativeLayout layoutTechnologyCategoryAnalyticalDescription;

    @NonNull
    public final RelativeLayout layoutTechnologyCategoryAnalyticalItems;

    @NonNull
    public final RelativeLayout layoutTechnologyCategoryAnalyticalTitle;

    @NonNull
    public final TextView tvTechnologyCategoryAnalyticalTitle;

    /**
     * The private constructor only stores references, and bind is the only way to get an instance.
     */
    private TechnologyCategoryAnalyticalBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTechnologyCategoryAnalyticalIcon, @NonNull RelativeLayout layoutTechnologyCategoryAnalyticalDescription, @NonNull RelativeLayout layoutTechnologyCategoryAnalyticalItems, @NonNull RelativeLayout layoutTechnologyCategoryAnalyticalTitle, @NonNull TextView tvTechnologyCategoryAnalyticalTitle) {
        this.rootView = rootView;
        this.ivTechnologyCategoryAnalyticalIcon = ivTechnologyCategoryAnalyticalIcon;
        this.layoutTechnologyCategoryAnalyticalDescription = layoutTechnologyCategoryAnalyticalDescription;
        this.layoutTechnologyCategoryAnalyticalItems = layoutTechnologyCategoryAnalyticalItems;
        this.layoutTechnologyCategoryAnalyticalTitle = layoutTechnologyCategoryAnalyticalTitle;
        this.tvTechnologyCategoryAnalyticalTitle = tvTechnologyCategoryAnalyticalTitle;
    }

    /**
     * Returns the view passed to bind, cast to LinearLayout there.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Each nested check guards one lookup, and id is reassigned before each search, so a failure
     * leaves id pointing at the view that was not found. For example, with the icon and
     * description present but the items layout absent, the exception names
     * layoutTechnologyCategoryAnalyticalItems.
     */
    @NonNull
    public static TechnologyCategoryAnalyticalBinding bind(@NonNull View rootView) {
        int id = R.id.ivTechnologyCategoryAnalyticalIcon;
        // findChildViewById looks only below rootView, so these ids must belong to descendants and
        // not to the root itself. A match of another view type throws ClassCastException on
        // assignment.
        ImageView ivTechnologyCategoryAnalyticalIcon = ViewBindings.findChildViewById(rootView, id);
        if (ivTechnologyCategoryAnalyticalIcon != null) {
            id = R.id.layoutTechnologyCategoryAnalyticalDescription;
            RelativeLayout layoutTechnologyCategoryAnalyticalDescription = ViewBindings.findChildViewById(rootView, id);
            if (layoutTechnologyCategoryAnalyticalDescription != null) {
                id = R.id.layoutTechnologyCategoryAnalyticalItems;
                RelativeLayout layoutTechnologyCategoryAnalyticalItems = ViewBindings.findChildViewById(rootView, id);
                if (layoutTechnologyCategoryAnalyticalItems != null) {
                    id = R.id.layoutTechnologyCategoryAnalyticalTitle;
                    RelativeLayout layoutTechnologyCategoryAnalyticalTitle = ViewBindings.findChildViewById(rootView, id);
                    if (layoutTechnologyCategoryAnalyticalTitle != null) {
                        id = R.id.tvTechnologyCategoryAnalyticalTitle;
                        TextView tvTechnologyCategoryAnalyticalTitle = ViewBindings.findChildViewById(rootView, id);
                        if (tvTechnologyCategoryAnalyticalTitle != null) {
                            // The cast throws ClassCastException if the root is not a
                            // LinearLayout; this is separate from the missing-view exception.
                            return new TechnologyCategoryAnalyticalBinding((LinearLayout) rootView, ivTechnologyCategoryAnalyticalIcon, layoutTechnologyCategoryAnalyticalDescription, layoutTechnologyCategoryAnalyticalItems, layoutTechnologyCategoryAnalyticalTitle, tvTechnologyCategoryAnalyticalTitle);
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; the id is turned into its resource name for
        // a readable message.
        String resourceName = rootView.getResources().getResourceName(id);
        // Failing fast means callers never receive a binding whose fields are null.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
