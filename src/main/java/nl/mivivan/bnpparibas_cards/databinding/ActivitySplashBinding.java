/*
 * Binds the activity_splash layout and hands out its version label, four images and maintenance
 * panel views as typed fields. inflate builds the tree and calls bind. bind checks eight children
 * one after another and only then builds the instance. The first absent child ends the chain and
 * is reported by resource name in a NullPointerException. The root is cast to LinearLayout last,
 * only after every child has been found.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.mivivan.bnpparibas_cards.creation.R;

public final class ActivitySplashBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the only reference to the root, since no public field here points
     * at it.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView appVersionBuildNumber;
    @NonNull
    public final ImageView gradientImage;
    @NonNull
    public final ImageView mainImage;
    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final ImageView smallLogoImage;
    @NonNull
    public final ConstraintLayout maintenanceContainer;
    @NonNull
    public final TextView maintenanceMessage;
    @NonNull
    public final TextView maintenanceTitle;

    /**
     * Private; bind is its only caller and passes views it has already checked for null.
     */
    private ActivitySplashBinding(@NonNull LinearLayout rootView, @NonNull TextView appVersionBuildNumber, @NonNull ImageView gradientImage, @NonNull ImageView mainImage, @NonNull ImageView logoImage, @NonNull ImageView smallLogoImage, @NonNull ConstraintLayout maintenanceContainer, @NonNull TextView maintenanceMessage, @NonNull TextView maintenanceTitle) {
        this.rootView = rootView;
        this.appVersionBuildNumber = appVersionBuildNumber;
        this.gradientImage = gradientImage;
        this.mainImage = mainImage;
        this.logoImage = logoImage;
        this.smallLogoImage = smallLogoImage;
        this.maintenanceContainer = maintenanceContainer;
        this.maintenanceMessage = maintenanceMessage;
        this.maintenanceTitle = maintenanceTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience overload that uses no parent and returns the tree unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the parent only supplies layout parameters, then adds the
        // root manually. With attachToParent true, a null parent makes addView throw
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        String missingId;

        // id tracks the view being looked up so a missing one can be named in the error
        int id = R.id.appVersionBuildNumber;
        // Several field names differ from their XML ids: gradientImage comes from gradient,
        // mainImage from imageView, logoImage from logo and smallLogoImage from logo_small. To
        // find a field's view, match it by the R.id used here.
        TextView appVersionBuildNumber = (TextView) ViewBindings.findChildViewById(rootView, R.id.appVersionBuildNumber);
        if (appVersionBuildNumber != null) {
            id = R.id.gradient;
            ImageView gradientImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.gradient);
            if (gradientImage != null) {
                id = R.id.imageView;
                ImageView mainImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageView);
                if (mainImage != null) {
                    id = R.id.logo;
                    ImageView logoImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.logo);
                    if (logoImage != null) {
                        id = R.id.logo_small;
                        ImageView smallLogoImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.logo_small);
                        if (smallLogoImage != null) {
                            id = R.id.maintenanceContainer;
                            ConstraintLayout maintenanceContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.maintenanceContainer);
                            if (maintenanceContainer != null) {
                                id = R.id.maintenanceMessage;
                                TextView maintenanceMessage = (TextView) ViewBindings.findChildViewById(rootView, R.id.maintenanceMessage);
                                if (maintenanceMessage != null) {
                                    id = R.id.maintenanceTitle;
                                    TextView maintenanceTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.maintenanceTitle);
                                    if (maintenanceTitle != null) {
                                        // The LinearLayout cast happens only after all eight
                                        // lookups. A root of another type therefore passes every
                                        // null check and then throws ClassCastException here.
                                        return new ActivitySplashBinding((LinearLayout) rootView, appVersionBuildNumber, gradientImage, mainImage, logoImage, smallLogoImage, maintenanceContainer, maintenanceMessage, maintenanceTitle);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the id of the lookup that failed. For example, a layout without
        // maintenanceTitle passes the first seven checks, sets id to R.id.maintenanceTitle, gets
        // null and lands here, so the message names that entry.
        missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
