/*
 * Binds the consent-policy layout to typed fields so callers can reach its sections without doing
 * their own lookups. Both inflate overloads end in bind, and bind can also be called directly on a
 * view that is already inflated. bind resolves each required child id in a fixed order and hands
 * the results to the private constructor. Three of the children are included sub-layouts, and each
 * is wrapped in its own binding through that binding's bind. An instance only holds view
 * references and keeps no other state.
 */
package nl.mivivan.bnpparibas_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.mivivan.bnpparibas_cards.creation.R;

public final class DataConsentPreferencesPolicyBinding implements ViewBinding {
  /**
   * Root of the inflated tree, reachable only through getRoot. bind casts the view it receives to
   * LinearLayout, so a root of any other type fails with ClassCastException before construction.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a nested binding for the view found under R.id.layoutTechnologyCategoryAnalytical, not
   * the raw View, so that layout's own children are reached through this object.
   */
  @NonNull
  public final TechnologyCategoryAnalyticalBinding analyticalCategory;

  @NonNull
  public final LinearLayout changesLayout;

  @NonNull
  public final TextView informationCollectionText;

  @NonNull
  public final LinearLayout placementLayout;

  @NonNull
  public final LinearLayout explanationLayout;

  @NonNull
  public final TechnologyCategoryPersonalisationBinding personalisationCategory;

  @NonNull
  public final LinearLayout managementLayout;

  @NonNull
  public final LinearLayout technologyListLayout;

  @NonNull
  public final LinearLayout storageLayout;

  @NonNull
  public final LinearLayout policyLayout;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final TechnologyCategoryStrictlyNecessaryBinding strictlyNecessaryCategory;

  /**
   * Arguments are positional and nine of them are LinearLayout, so swapping two in the call from
   * bind still compiles and silently binds the wrong section; keep this order and that call in
   * step.
   */
  private DataConsentPreferencesPolicyBinding(@NonNull LinearLayout rootView,
      @NonNull TechnologyCategoryAnalyticalBinding analyticalCategory,
      @NonNull LinearLayout changesLayout, @NonNull TextView informationCollectionText,
      @NonNull LinearLayout placementLayout, @NonNull LinearLayout explanationLayout,
      @NonNull TechnologyCategoryPersonalisationBinding personalisationCategory,
      @NonNull LinearLayout managementLayout, @NonNull LinearLayout technologyListLayout,
      @NonNull LinearLayout storageLayout, @NonNull LinearLayout policyLayout,
      @NonNull LinearLayout parentLayout,
      @NonNull TechnologyCategoryStrictlyNecessaryBinding strictlyNecessaryCategory) {
    this.rootView = rootView;
    this.analyticalCategory = analyticalCategory;
    this.changesLayout = changesLayout;
    this.informationCollectionText = informationCollectionText;
    this.placementLayout = placementLayout;
    this.explanationLayout = explanationLayout;
    this.personalisationCategory = personalisationCategory;
    this.managementLayout = managementLayout;
    this.technologyListLayout = technologyListLayout;
    this.storageLayout = storageLayout;
    this.policyLayout = policyLayout;
    this.parentLayout = parentLayout;
    this.strictlyNecessaryCategory = strictlyNecessaryCategory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DataConsentPreferencesPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DataConsentPreferencesPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params and attaching
    // happens through addView below. Passing true for attachToParent with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.fragment_data_consent_preferences_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a layout missing a required id throws with the root already
    // added to the parent.
    return bind(root);
  }

  @NonNull
  public static DataConsentPreferencesPolicyBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, and the first null breaks out with id still naming
    // that view for the message below. Because the lookups run in this order, only the first
    // absent view is reported when several are missing.
    missingId: {
      id = R.id.layoutDataConsentPreferencesPolicy;
      LinearLayout policyLayout = ViewBindings.findChildViewById(rootView, id);
      if (policyLayout == null) {
        break missingId;
      }

      id = R.id.layoutDataConsentPreferencesPolicyChanges;
      LinearLayout changesLayout = ViewBindings.findChildViewById(rootView, id);
      if (changesLayout == null) {
        break missingId;
      }

      id = R.id.layoutDataConsentPreferencesPolicyExplanation;
      LinearLayout explanationLayout = ViewBindings.findChildViewById(rootView, id);
      if (explanationLayout == null) {
        break missingId;
      }

      id = R.id.layoutDataConsentPreferencesPolicyInformationStorage;
      LinearLayout storageLayout = ViewBindings.findChildViewById(rootView, id);
      if (storageLayout == null) {
        break missingId;
      }

      id = R.id.layoutDataConsentPreferencesPolicyManagement;
      LinearLayout managementLayout = ViewBindings.findChildViewById(rootView, id);
      if (managementLayout == null) {
        break missingId;
      }

      id = R.id.layoutDataConsentPreferencesPolicyParent;
      LinearLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.layoutDataConsentPreferencesPolicyPlacement;
      LinearLayout placementLayout = ViewBindings.findChildViewById(rootView, id);
      if (placementLayout == null) {
        break missingId;
      }

      id = R.id.layoutDataConsentPreferencesPolicyTechnologyList;
      LinearLayout technologyListLayout = ViewBindings.findChildViewById(rootView, id);
      if (technologyListLayout == null) {
        break missingId;
      }

      id = R.id.layoutTechnologyCategoryAnalytical;
      View layoutTechnologyCategoryAnalytical = ViewBindings.findChildViewById(rootView, id);
      if (layoutTechnologyCategoryAnalytical == null) {
        break missingId;
      }
      // The included layout is first checked as a plain View and only then wrapped; how its inner
      // children are checked is left to TechnologyCategoryAnalyticalBinding.bind.
      TechnologyCategoryAnalyticalBinding analyticalCategory = TechnologyCategoryAnalyticalBinding.bind(layoutTechnologyCategoryAnalytical);

      id = R.id.layoutTechnologyCategoryPersonalisation;
      View layoutTechnologyCategoryPersonalisation = ViewBindings.findChildViewById(rootView, id);
      if (layoutTechnologyCategoryPersonalisation == null) {
        break missingId;
      }
      TechnologyCategoryPersonalisationBinding personalisationCategory = TechnologyCategoryPersonalisationBinding.bind(layoutTechnologyCategoryPersonalisation);

      id = R.id.layoutTechnologyCategoryStrictlyNecessary;
      View layoutTechnologyCategoryStrictlyNecessary = ViewBindings.findChildViewById(rootView, id);
      if (layoutTechnologyCategoryStrictlyNecessary == null) {
        break missingId;
      }
      TechnologyCategoryStrictlyNecessaryBinding strictlyNecessaryCategory = TechnologyCategoryStrictlyNecessaryBinding.bind(layoutTechnologyCategoryStrictlyNecessary);

      id = R.id.textViewTechnologyInformationCollection;
      TextView informationCollectionText = ViewBindings.findChildViewById(rootView, id);
      if (informationCollectionText == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned a view. Field names differ from the layout
      // ids, for example policyLayout comes from layoutDataConsentPreferencesPolicy.
      return new DataConsentPreferencesPolicyBinding((LinearLayout) rootView, analyticalCategory,
          changesLayout, informationCollectionText, placementLayout, explanationLayout,
          personalisationCategory, managementLayout, technologyListLayout, storageLayout,
          policyLayout, parentLayout, strictlyNecessaryCategory);
    }
    // Turns the failing numeric id into its full resource name, so the exception text names the
    // view instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
