/*
 * Binds fragment_mobile_number_required and exposes its update button and contact layout under a
 * ScrollView root. inflate creates the tree and delegates to bind. bind requires both children
 * before building the instance and otherwise throws, naming the missing id.
 */
package nl.mivivan.bnpparibas_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.mivivan.bnpparibas_cards.creation.R;

public final class FragmentMobileNumberRequiredBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final Button button;
    @NonNull
    public final LinearLayout contactUsLayout;

    private FragmentMobileNumberRequiredBinding(@NonNull ScrollView rootView, @NonNull Button button, @NonNull LinearLayout contactUsLayout) {
        this.rootView = rootView;
        this.button = button;
        this.contactUsLayout = contactUsLayout;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return this.rootView;
    }

    /**
     * The only inflate overload here, so callers always pass a parent and an attach choice. With
     * attachToParent true, a null parent makes addView throw NullPointerException.
     */
    @NonNull
    public static FragmentMobileNumberRequiredBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_mobile_number_required, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMobileNumberRequiredBinding bind(@NonNull View rootView) {
        String missingId;

        // id tracks the view being looked up so a missing one can be named in the error
        int id = R.id.buttonMobileNumberRequiredUpdateAccount;
        // The field button is bound from buttonMobileNumberRequiredUpdateAccount. It is checked
        // first, so when both children are absent only this id is reported.
        Button button = (Button) ViewBindings.findChildViewById(rootView, R.id.buttonMobileNumberRequiredUpdateAccount);
        if (button != null) {
            id = R.id.layoutContactUs;
            LinearLayout contactUsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.layoutContactUs);
            if (contactUsLayout != null) {
                // Cast to ScrollView only after both lookups succeed; any other root type throws
                // ClassCastException here.
                return new FragmentMobileNumberRequiredBinding((ScrollView) rootView, button, contactUsLayout);
            }
        }
        missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
