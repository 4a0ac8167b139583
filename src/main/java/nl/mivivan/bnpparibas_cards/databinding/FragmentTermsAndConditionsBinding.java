/*
 * Resolves the views of the fragment_terms_and_conditions layout: accept and decline buttons, a
 * LinearLayout, a ScrollView and an intro TextView, all under a RelativeLayout root. inflate
 * builds and optionally attaches the tree, then bind fetches the five views in declaration order
 * and either returns a fully populated binding or throws naming the first id not found. Callers
 * read the public final fields and getRoot; nothing is reassigned after construction.
 */
package nl.mivivan.bnpparibas_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.mivivan.bnpparibas_cards.creation.R;

/**
 * Holds references only; the views stay part of the tree returned by getRoot.
 */
public final class FragmentTermsAndConditionsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button buttonTermsAndConditionsAccept;

    @NonNull
    public final Button buttonTermsAndConditionsDecline;

    /**
     * Looked up by its own id, independently of the two buttons; all three ids must be present for
     * bind to succeed.
     */
    @NonNull
    public final LinearLayout layoutTermsAndConditionsButtons;

    /**
     * bind checks only that each id exists somewhere below rootView, not how the ScrollView and
     * intro text are nested.
     */
    @NonNull
    public final ScrollView scrollViewTermsAndConditions;

    @NonNull
    public final TextView textViewTermsAndConditionsIntro;

    private FragmentTermsAndConditionsBinding(@NonNull RelativeLayout rootView, @NonNull Button buttonTermsAndConditionsAccept, @NonNull Button buttonTermsAndConditionsDecline, @NonNull LinearLayout layoutTermsAndConditionsButtons, @NonNull ScrollView scrollViewTermsAndConditions, @NonNull TextView textViewTermsAndConditionsIntro) {
        this.rootView = rootView;
        this.buttonTermsAndConditionsAccept = buttonTermsAndConditionsAccept;
        this.buttonTermsAndConditionsDecline = buttonTermsAndConditionsDecline;
        this.layoutTermsAndConditionsButtons = layoutTermsAndConditionsButtons;
        this.scrollViewTermsAndConditions = scrollViewTermsAndConditions;
        this.textViewTermsAndConditionsIntro = textViewTermsAndConditionsIntro;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentTermsAndConditionsBinding bind(@NonNull View rootView) {
        // Each step records the id before searching so the final throw can report it; a null at
        // any depth skips every remaining lookup, e.g. a missing decline button means the scroll
        // view is never searched.
        int id = R.id.buttonTermsAndConditionsAccept;
        Button buttonTermsAndConditionsAccept = (Button) ViewBindings.findChildViewById(rootView, id);
        if (buttonTermsAndConditionsAccept != null) {
            id = R.id.buttonTermsAndConditionsDecline;
            Button buttonTermsAndConditionsDecline = (Button) ViewBindings.findChildViewById(rootView, id);
            if (buttonTermsAndConditionsDecline != null) {
                id = R.id.layoutTermsAndConditionsButtons;
                LinearLayout layoutTermsAndConditionsButtons = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (layoutTermsAndConditionsButtons != null) {
                    id = R.id.scrollViewTermsAndConditions;
                    ScrollView scrollViewTermsAndConditions = (ScrollView) ViewBindings.findChildViewById(rootView, id);
                    if (scrollViewTermsAndConditions != null) {
                        id = R.id.textViewTermsAndConditionsIntro;
                        TextView textViewTermsAndConditionsIntro = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (textViewTermsAndConditionsIntro != null) {
                            // Root is cast to RelativeLayout, so the layout's top element must be
                            // that class.
                            return new FragmentTermsAndConditionsBinding((RelativeLayout) rootView, buttonTermsAndConditionsAccept, buttonTermsAndConditionsDecline, layoutTermsAndConditionsButtons, scrollViewTermsAndConditions, textViewTermsAndConditionsIntro);
                        }
                    }
                }
            }
        }
        // Only reachable after a null lookup; the message carries the resource name of the id
        // stored last, not its raw integer.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static FragmentTermsAndConditionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so parent only supplies layout params; the explicit
        // addView below attaches it when asked, and parent must then be non-null.
        View root = inflater.inflate(R.layout.fragment_terms_and_conditions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
