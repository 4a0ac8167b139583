/*
 * Wraps the activity_overview layout so callers can reach its bottom navigation pieces, fragment
 * container and bars through typed fields instead of repeated id lookups. Either inflate overload
 * builds the view tree and hands it to bind. bind looks up six required children in a fixed order
 * and constructs the instance only when all of them are found. Otherwise it throws, naming the
 * first missing id. The instance holds only the final references it was given, so it stays tied to
 * the one tree it was bound to.
 */
package nl.mivivan.bnpparibas_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import nl.mivivan.bnpparibas_cards.creation.R;

public final class ActivityOverviewBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot; it is the same object as the public rootLayout,
     * because bind passes the one cast root for both parameters.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout bottomNavigationContainer;
    @NonNull
    public final RadioGroup radioGroup;
    @NonNull
    public final BottomNavigationView bottomNavigationView;
    @NonNull
    public final FrameLayout fragmentLayout;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final LinearLayout navigationBar;
    @NonNull
    public final LinearLayout topColorFix;

    /**
     * Private so that instances come only from bind, which reaches this call only after every
     * lookup has returned a non-null view.
     */
    private ActivityOverviewBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout bottomNavigationContainer, @NonNull RadioGroup radioGroup, @NonNull BottomNavigationView bottomNavigationView, @NonNull FrameLayout fragmentLayout, @NonNull ConstraintLayout rootLayout, @NonNull LinearLayout navigationBar, @NonNull LinearLayout topColorFix) {
        this.rootView = rootView;
        this.bottomNavigationContainer = bottomNavigationContainer;
        this.radioGroup = radioGroup;
        this.bottomNavigationView = bottomNavigationView;
        this.fragmentLayout = fragmentLayout;
        this.rootLayout = rootLayout;
        this.navigationBar = navigationBar;
        this.topColorFix = topColorFix;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityOverviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and does not attach, so the returned tree is detached and no parent
        // supplies its layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, so the parent only supplies layout parameters,
        // and then adds the view itself when asked. When attachToParent is true, parent must be
        // non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_overview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOverviewBinding bind(@NonNull View rootView) {
        String missingId;

        // id tracks the view being looked up so a missing one can be named in the error
        int id = R.id.bottomNavigationContainer;
        ConstraintLayout bottomNavigationContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.bottomNavigationContainer);
        if (bottomNavigationContainer != null) {
            id = R.id.bottomNavigationRadioGroup;
            RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, R.id.bottomNavigationRadioGroup);
            if (radioGroup != null) {
                id = R.id.bottomNavigationView;
                BottomNavigationView bottomNavigationView = (BottomNavigationView) ViewBindings.findChildViewById(rootView, R.id.bottomNavigationView);
                if (bottomNavigationView != null) {
                    id = R.id.fragment_layout;
                    FrameLayout fragmentLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.fragment_layout);
                    if (fragmentLayout != null) {
                        // The root is cast here, after four lookups have already succeeded. A root
                        // that is not a ConstraintLayout throws ClassCastException at this point,
                        // even if navigationBar or top_color_fix is also missing, so no
                        // missing-view message is produced.
                        ConstraintLayout rootLayout = (ConstraintLayout) rootView;
                        id = R.id.navigationBar;
                        LinearLayout navigationBar = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.navigationBar);
                        if (navigationBar != null) {
                            id = R.id.top_color_fix;
                            LinearLayout topColorFix = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.top_color_fix);
                            if (topColorFix != null) {
                                return new ActivityOverviewBinding(rootLayout, bottomNavigationContainer, radioGroup, bottomNavigationView, fragmentLayout, rootLayout, navigationBar, topColorFix);
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null, and id still holds that lookup's resource. For
        // example, if navigationBar is absent, id was set to R.id.navigationBar just before the
        // failed lookup, and the message ends with that entry's full resource name.
        missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
