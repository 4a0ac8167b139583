/*
 * Holds typed references to the views of the address update screen: a country choice made with
 * radio buttons and a spinner, a postcode input, error texts, and an included manual-address
 * section bound through FragmentManualAddressBinding. inflate creates fragment_update_address and
 * passes its root to bind. bind fetches nineteen children in a fixed order, stops at the first one
 * it cannot find and throws with that id's name. Only when all nineteen are found does it cast the
 * root to ConstraintLayout and build the immutable holder.
 */
package nl.mivivan.bnpparibas_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import nl.mivivan.bnpparibas_cards.creation.R;

public final class UpdateAddressBinding implements ViewBinding {
    /**
     * Private and returned through getRoot, which narrows the ViewBinding return type to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final AppCompatButton findAddressButton;
    /**
     * A nested binding for the sub-tree found under R.id.clEnterAddressManually. Its own fields
     * reach the views inside that section.
     */
    @NonNull
    public final FragmentManualAddressBinding enterAddressManuallyBinding;
    @NonNull
    public final ConstraintLayout countrySelectLayout;
    @NonNull
    public final TextInputEditText postcodeEditText;
    @NonNull
    public final LinearLayoutCompat postcodeDivider;
    @NonNull
    public final LinearLayout titleBarLayout;
    @NonNull
    public final TextView countryText;
    @NonNull
    public final TextView postcodeText;
    /**
     * outsideUkRadioButton and ukRadioButton are looked up by their own ids rather than reached
     * through countryRadioGroup, so callers can address each button directly.
     */
    @NonNull
    public final MaterialRadioButton outsideUkRadioButton;
    @NonNull
    public final MaterialRadioButton ukRadioButton;
    @NonNull
    public final RadioGroup countryRadioGroup;
    @NonNull
    public final TextView countryErrorText;
    @NonNull
    public final AppCompatSpinner countrySpinner;
    @NonNull
    public final TextView countrySpinnerErrorText;
    @NonNull
    public final ScrollView scrollView;
    /**
     * A TextInputLayout that is distinct from postcodeEditText; bind looks each of them up by its
     * own id.
     */
    @NonNull
    public final TextInputLayout postcodeLayout;
    /**
     * Not the same view as countryText: this one comes from R.id.tvCountry and is typed
     * AppCompatTextView, while countryText comes from R.id.mtvCountry and is typed TextView.
     */
    @NonNull
    public final AppCompatTextView countryTextView;
    @NonNull
    public final MaterialTextView enterManuallyText;
    @NonNull
    public final TextView selectedCountryText;

    /**
     * Private, so instances come only from bind, after all nineteen references have been checked
     * for null. It only stores them.
     */
    private UpdateAddressBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton findAddressButton, @NonNull FragmentManualAddressBinding enterAddressManuallyBinding, @NonNull ConstraintLayout countrySelectLayout, @NonNull TextInputEditText postcodeEditText, @NonNull LinearLayoutCompat postcodeDivider, @NonNull LinearLayout titleBarLayout, @NonNull TextView countryText, @NonNull TextView postcodeText, @NonNull MaterialRadioButton outsideUkRadioButton, @NonNull MaterialRadioButton ukRadioButton, @NonNull RadioGroup countryRadioGroup, @NonNull TextView countryErrorText, @NonNull AppCompatSpinner countrySpinner, @NonNull TextView countrySpinnerErrorText, @NonNull ScrollView scrollView, @NonNull TextInputLayout postcodeLayout, @NonNull AppCompatTextView countryTextView, @NonNull MaterialTextView enterManuallyText, @NonNull TextView selectedCountryText) {
        this.rootView = rootView;
        this.findAddressButton = findAddressButton;
        this.enterAddressManuallyBinding = enterAddressManuallyBinding;
        this.countrySelectLayout = countrySelectLayout;
        this.postcodeEditText = postcodeEditText;
        this.postcodeDivider = postcodeDivider;
        this.titleBarLayout = titleBarLayout;
        this.countryText = countryText;
        this.postcodeText = postcodeText;
        this.outsideUkRadioButton = outsideUkRadioButton;
        this.ukRadioButton = ukRadioButton;
        this.countryRadioGroup = countryRadioGroup;
        this.countryErrorText = countryErrorText;
        this.countrySpinner = countrySpinner;
        this.countrySpinnerErrorText = countrySpinnerErrorText;
        this.scrollView = scrollView;
        this.postcodeLayout = postcodeLayout;
        this.countryTextView = countryTextView;
        this.enterManuallyText = enterManuallyText;
        this.selectedCountryText = selectedCountryText;
    }

    /**
     * Returns the exact ConstraintLayout that bind received as its root.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Each lookup is nested inside the success of the previous one, and id is overwritten before
     * each lookup. As a result, when control reaches the throw after the blocks, id is the first
     * id whose view was not found.
     */
    @NonNull
    public static UpdateAddressBinding bind(@NonNull View rootView) {
        int id = R.id.btFindAddress;
        AppCompatButton findAddressButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
        if (findAddressButton != null) {
            id = R.id.clEnterAddressManually;
            // The included manual-address section is read as a plain View and bound immediately.
            // This means FragmentManualAddressBinding.bind runs before the remaining seventeen
            // lookups, and it still runs if one of those later fails.
            View buttonView = ViewBindings.findChildViewById(rootView, id);
            if (buttonView != null) {
                FragmentManualAddressBinding enterAddressManuallyBinding = FragmentManualAddressBinding.bind(buttonView);
                id = R.id.clSelectCountry;
                ConstraintLayout countrySelectLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                if (countrySelectLayout != null) {
                    id = R.id.etPostcode;
                    TextInputEditText postcodeEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
                    if (postcodeEditText != null) {
                        id = R.id.llPostcodeDivider;
                        LinearLayoutCompat postcodeDivider = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
                        if (postcodeDivider != null) {
                            id = R.id.llTitleBarUpdateAddress;
                            LinearLayout titleBarLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                            if (titleBarLayout != null) {
                                id = R.id.mtvCountry;
                                // The id has an mtv prefix, but the view is cast to TextView; any
                                // TextView subclass at this id satisfies the cast.
                                TextView countryText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (countryText != null) {
                                    id = R.id.mtvPostcode;
                                    TextView postcodeText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (postcodeText != null) {
                                        id = R.id.rbOutsideUK;
                                        MaterialRadioButton outsideUkRadioButton = (MaterialRadioButton) ViewBindings.findChildViewById(rootView, id);
                                        if (outsideUkRadioButton != null) {
                                            id = R.id.rbUK;
                                            MaterialRadioButton ukRadioButton = (MaterialRadioButton) ViewBindings.findChildViewById(rootView, id);
                                            if (ukRadioButton != null) {
                                                id = R.id.rgCountry;
                                                RadioGroup countryRadioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
                                                if (countryRadioGroup != null) {
                                                    id = R.id.rgCountryErrorMessage;
                                                    TextView countryErrorText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (countryErrorText != null) {
                                                        id = R.id.spCountrySelect;
                                                        // The cast requires the view at spCountrySelect to
                                                        // be an AppCompatSpinner; a view of any other type
                                                        // throws ClassCastException rather than returning
                                                        // null.
                                                        AppCompatSpinner countrySpinner = (AppCompatSpinner) ViewBindings.findChildViewById(rootView, id);
                                                        if (countrySpinner != null) {
                                                            id = R.id.spCountrySelectErrorMessage;
                                                            TextView countrySpinnerErrorText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (countrySpinnerErrorText != null) {
                                                                id = R.id.svUpdateAddress;
                                                                ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
                                                                if (scrollView != null) {
                                                                    id = R.id.tilPostcode;
                                                                    TextInputLayout postcodeLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
                                                                    if (postcodeLayout != null) {
                                                                        id = R.id.tvCountry;
                                                                        AppCompatTextView countryTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (countryTextView != null) {
                                                                            id = R.id.tvEnterManually;
                                                                            MaterialTextView enterManuallyText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (enterManuallyText != null) {
                                                                                id = R.id.tvSelectedCountry;
                                                                                TextView selectedCountryText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                if (selectedCountryText != null) {
                                                                                    // Reached only when all nineteen lookups succeed.
                                                                                    // The root cast to ConstraintLayout is checked only
                                                                                    // here, so a root of another type fails after every
                                                                                    // child has been found.
                                                                                    return new UpdateAddressBinding((ConstraintLayout) rootView, findAddressButton, enterAddressManuallyBinding, countrySelectLayout, postcodeEditText, postcodeDivider, titleBarLayout, countryText, postcodeText, outsideUkRadioButton, ukRadioButton, countryRadioGroup, countryErrorText, countrySpinner, countrySpinnerErrorText, scrollView, postcodeLayout, countryTextView, enterManuallyText, selectedCountryText);
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if the layout has no rbUK, the first nine lookups succeed, id holds R.id.rbUK
        // when its check fails, and the message names rbUK. rgCountry and every later id are never
        // looked up. getResourceName gives the name in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflating with attachToRoot false returns the inflated layout itself, which is the view bind
     * must search. Inflating with true would return parent instead. When parent is non-null, it
     * still provides LayoutParams during inflation.
     */
    @NonNull
    public static UpdateAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_update_address, parent, false);
        // When attachToParent is true, parent must be non-null because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after the view has been added, so a missing view throws only after the
        // root is already a child of parent.
        return bind(root);
    }

}
