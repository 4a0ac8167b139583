/*
 * Gives typed access to the views of the fragment_spend_alerts layout, whose root must be a
 * ScrollView, plus one nested binding for an included terms section. inflate builds the tree and
 * passes its root to bind. bind looks up each required view by id in declaration order and throws
 * a NullPointerException naming the first id it cannot find. The terms section differs from the
 * rest: bind finds its container under the termsLayout id, hands that view to
 * TermsAndConditionsIntroBinding2.bind, and stores the resulting binding instead of a view. Once
 * built, the binding holds only final references.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import nl.mivivan.bnpparibas_cards.creation.R;
import nl.mivivan.bnpparibas_cards.util.HintBubble;

public final class SpendAlertsBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind casts its argument to ScrollView, so the inflated layout root
   * must be one.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btSavePurchaseAmount;

  @NonNull
  public final Button buttonVerifySuccessful;

  @NonNull
  public final ConstraintLayout clEnableSpendAlerts;

  @NonNull
  public final ConstraintLayout clSaveButton;

  @NonNull
  public final ConstraintLayout clSpendAlertSettings;

  @NonNull
  public final TextInputEditText etPurchaseAmount;

  @NonNull
  public final Guideline glPurchaseAmount;

  /**
   * HintBubble is the app's own view class from its util package. bind finds it by id like any
   * framework view and requires it to be present.
   */
  @NonNull
  public final HintBubble hintSpendAlerts;

  @NonNull
  public final RelativeLayout layoutButtonVerifySuccessful;

  @NonNull
  public final LinearLayout llAlertsDivider;

  @NonNull
  public final LinearLayout llHintDivider;

  @NonNull
  public final LinearLayout llTitleSpendAlerts;

  /**
   * A NestedScrollView inside the ScrollView root. bind only requires that it exists and sets
   * nothing on it.
   */
  @NonNull
  public final NestedScrollView nsvTermsAndConditions;

  /**
   * The SwitchCompat fields are plain references. bind neither reads nor sets any checked state,
   * so their starting values come from the layout or from the caller.
   */
  @NonNull
  public final SwitchCompat swCashPoint;

  @NonNull
  public final SwitchCompat swEnableSpendAlerts;

  @NonNull
  public final SwitchCompat swForeignSpendAlert;

  @NonNull
  public final SwitchCompat swOnline;

  @NonNull
  public final SwitchCompat swOverThePhone;

  /**
   * Holds the nested binding built from the view found under R.id.termsLayout, so the field name
   * and the id differ. Reach the included views through this object.
   */
  @NonNull
  public final TermsAndConditionsIntroBinding2 terms;

  /**
   * Bound separately from etPurchaseAmount. bind requires both ids, and a layout with only one of
   * them fails.
   */
  @NonNull
  public final TextInputLayout tilSpendAlertPurchaseAmount;

  @NonNull
  public final TextView tvForeignSpendAlertNote;

  @NonNull
  public final TextView tvPurchaseAmountNote;

  @NonNull
  public final TextView tvPurchaseTypeAlertNote;

  @NonNull
  public final TextView tvPurchaseTypeAlertTitle;

  @NonNull
  public final TextView tvSpendAlertsMinimum;

  @NonNull
  public final TextView tvSpendAlertsNote;

  @NonNull
  public final TextView tvSpendAlertsPurchaseAmount;

  @NonNull
  public final TextView tvSpendAlertsSettingsTitle;

  private SpendAlertsBinding(@NonNull ScrollView rootView, @NonNull Button btSavePurchaseAmount,
      @NonNull Button buttonVerifySuccessful, @NonNull ConstraintLayout clEnableSpendAlerts,
      @NonNull ConstraintLayout clSaveButton, @NonNull ConstraintLayout clSpendAlertSettings,
      @NonNull TextInputEditText etPurchaseAmount, @NonNull Guideline glPurchaseAmount,
      @NonNull HintBubble hintSpendAlerts, @NonNull RelativeLayout layoutButtonVerifySuccessful,
      @NonNull LinearLayout llAlertsDivider, @NonNull LinearLayout llHintDivider,
      @NonNull LinearLayout llTitleSpendAlerts, @NonNull NestedScrollView nsvTermsAndConditions,
      @NonNull SwitchCompat swCashPoint, @NonNull SwitchCompat swEnableSpendAlerts,
      @NonNull SwitchCompat swForeignSpendAlert, @NonNull SwitchCompat swOnline,
      @NonNull SwitchCompat swOverThePhone,
      @NonNull TermsAndConditionsIntroBinding2 terms,
      @NonNull TextInputLayout tilSpendAlertPurchaseAmount,
      @NonNull TextView tvForeignSpendAlertNote, @NonNull TextView tvPurchaseAmountNote,
      @NonNull TextView tvPurchaseTypeAlertNote, @NonNull TextView tvPurchaseTypeAlertTitle,
      @NonNull TextView tvSpendAlertsMinimum, @NonNull TextView tvSpendAlertsNote,
      @NonNull TextView tvSpendAlertsPurchaseAmount,
      @NonNull TextView tvSpendAlertsSettingsTitle) {
    this.rootView = rootView;
    this.btSavePurchaseAmount = btSavePurchaseAmount;
    this.buttonVerifySuccessful = buttonVerifySuccessful;
    this.clEnableSpendAlerts = clEnableSpendAlerts;
    this.clSaveButton = clSaveButton;
    this.clSpendAlertSettings = clSpendAlertSettings;
    this.etPurchaseAmount = etPurchaseAmount;
    this.glPurchaseAmount = glPurchaseAmount;
    this.hintSpendAlerts = hintSpendAlerts;
    this.layoutButtonVerifySuccessful = layoutButtonVerifySuccessful;
    this.llAlertsDivider = llAlertsDivider;
    this.llHintDivider = llHintDivider;
    this.llTitleSpendAlerts = llTitleSpendAlerts;
    this.nsvTermsAndConditions = nsvTermsAndConditions;
    this.swCashPoint = swCashPoint;
    this.swEnableSpendAlerts = swEnableSpendAlerts;
    this.swForeignSpendAlert = swForeignSpendAlert;
    this.swOnline = swOnline;
    this.swOverThePhone = swOverThePhone;
    this.terms = terms;
    this.tilSpendAlertPurchaseAmount = tilSpendAlertPurchaseAmount;
    this.tvForeignSpendAlertNote = tvForeignSpendAlertNote;
    this.tvPurchaseAmountNote = tvPurchaseAmountNote;
    this.tvPurchaseTypeAlertNote = tvPurchaseTypeAlertNote;
    this.tvPurchaseTypeAlertTitle = tvPurchaseTypeAlertTitle;
    this.tvSpendAlertsMinimum = tvSpendAlertsMinimum;
    this.tvSpendAlertsNote = tvSpendAlertsNote;
    this.tvSpendAlertsPurchaseAmount = tvSpendAlertsPurchaseAmount;
    this.tvSpendAlertsSettingsTitle = tvSpendAlertsSettingsTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpendAlertsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpendAlertsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false. The parent still supplies layout params, and inflate returns
    // the new root instead of the parent, which bind must receive to cast it to ScrollView.
    View root = inflater.inflate(R.layout.fragment_spend_alerts, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which therefore requires a non-null parent.
      // Attaching here gives the same tree as inflating into the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpendAlertsBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id set, which is then reported.
    int id;
    // id is set before each lookup, so a break leaves it naming the first missing view. If both
    // swOnline and tvSpendAlertsNote are absent, the break at swOnline leaves id as R.id.swOnline,
    // termsLayout is never looked up, and the nested binding is never built.
    missingId: {
      id = R.id.btSavePurchaseAmount;
      Button btSavePurchaseAmount = ViewBindings.findChildViewById(rootView, id);
      if (btSavePurchaseAmount == null) {
        break missingId;
      }

      id = R.id.buttonVerifySuccessful;
      Button buttonVerifySuccessful = ViewBindings.findChildViewById(rootView, id);
      if (buttonVerifySuccessful == null) {
        break missingId;
      }

      id = R.id.clEnableSpendAlerts;
      ConstraintLayout clEnableSpendAlerts = ViewBindings.findChildViewById(rootView, id);
      if (clEnableSpendAlerts == null) {
        break missingId;
      }

      id = R.id.clSaveButton;
      ConstraintLayout clSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (clSaveButton == null) {
        break missingId;
      }

      id = R.id.clSpendAlertSettings;
      ConstraintLayout clSpendAlertSettings = ViewBindings.findChildViewById(rootView, id);
      if (clSpendAlertSettings == null) {
        break missingId;
      }

      id = R.id.etPurchaseAmount;
      TextInputEditText etPurchaseAmount = ViewBindings.findChildViewById(rootView, id);
      if (etPurchaseAmount == null) {
        break missingId;
      }

      id = R.id.glPurchaseAmount;
      Guideline glPurchaseAmount = ViewBindings.findChildViewById(rootView, id);
      if (glPurchaseAmount == null) {
        break missingId;
      }

      id = R.id.hintSpendAlerts;
      // findChildViewById is generic, so its result is cast to HintBubble on assignment. A view of
      // another class under this id throws ClassCastException instead of breaking out to the
      // missing-view report.
      HintBubble hintSpendAlerts = ViewBindings.findChildViewById(rootView, id);
      if (hintSpendAlerts == null) {
        break missingId;
      }

      id = R.id.layoutButtonVerifySuccessful;
      RelativeLayout layoutButtonVerifySuccessful = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtonVerifySuccessful == null) {
        break missingId;
      }

      id = R.id.llAlertsDivider;
      LinearLayout llAlertsDivider = ViewBindings.findChildViewById(rootView, id);
      if (llAlertsDivider == null) {
        break missingId;
      }

      id = R.id.llHintDivider;
      LinearLayout llHintDivider = ViewBindings.findChildViewById(rootView, id);
      if (llHintDivider == null) {
        break missingId;
      }

      id = R.id.llTitleSpendAlerts;
      LinearLayout llTitleSpendAlerts = ViewBindings.findChildViewById(rootView, id);
      if (llTitleSpendAlerts == null) {
        break missingId;
      }

      id = R.id.nsvTermsAndConditions;
      // Found by id like the other views even though it sits inside the root ScrollView. The
      // search covers descendants, not only direct children.
      NestedScrollView nsvTermsAndConditions = ViewBindings.findChildViewById(rootView, id);
      if (nsvTermsAndConditions == null) {
        break missingId;
      }

      id = R.id.swCashPoint;
      SwitchCompat swCashPoint = ViewBindings.findChildViewById(rootView, id);
      if (swCashPoint == null) {
        break missingId;
      }

      id = R.id.swEnableSpendAlerts;
      SwitchCompat swEnableSpendAlerts = ViewBindings.findChildViewById(rootView, id);
      if (swEnableSpendAlerts == null) {
        break missingId;
      }

      id = R.id.swForeignSpendAlert;
      SwitchCompat swForeignSpendAlert = ViewBindings.findChildViewById(rootView, id);
      if (swForeignSpendAlert == null) {
        break missingId;
      }

      id = R.id.swOnline;
      SwitchCompat swOnline = ViewBindings.findChildViewById(rootView, id);
      if (swOnline == null) {
        break missingId;
      }

      id = R.id.swOverThePhone;
      SwitchCompat swOverThePhone = ViewBindings.findChildViewById(rootView, id);
      if (swOverThePhone == null) {
        break missingId;
      }

      // The terms container is looked up as a plain View, since only the nested bind below uses
      // it. Its absence is reported through the same break as any other view.
      id = R.id.termsLayout;
      View termsLayout = ViewBindings.findChildViewById(rootView, id);
      if (termsLayout == null) {
        break missingId;
      }
      // Runs the nested binding's own lookups on the found subtree before the remaining outer
      // checks continue. Anything it throws propagates out of this bind unchanged and bypasses the
      // missingId report below.
      TermsAndConditionsIntroBinding2 terms = TermsAndConditionsIntroBinding2.bind(termsLayout);

      // id is reassigned for the next lookup, so a later break still reports the view that
      // actually failed and not termsLayout.
      id = R.id.tilSpendAlertPurchaseAmount;
      TextInputLayout tilSpendAlertPurchaseAmount = ViewBindings.findChildViewById(rootView, id);
      if (tilSpendAlertPurchaseAmount == null) {
        break missingId;
      }

      id = R.id.tvForeignSpendAlertNote;
      TextView tvForeignSpendAlertNote = ViewBindings.findChildViewById(rootView, id);
      if (tvForeignSpendAlertNote == null) {
        break missingId;
      }

      id = R.id.tvPurchaseAmountNote;
      TextView tvPurchaseAmountNote = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchaseAmountNote == null) {
        break missingId;
      }

      id = R.id.tvPurchaseTypeAlertNote;
      TextView tvPurchaseTypeAlertNote = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchaseTypeAlertNote == null) {
        break missingId;
      }

      id = R.id.tvPurchaseTypeAlertTitle;
      TextView tvPurchaseTypeAlertTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchaseTypeAlertTitle == null) {
        break missingId;
      }

      id = R.id.tvSpendAlertsMinimum;
      // The text views are checked last in declaration order, so a missing one is reported only if
      // every earlier lookup and the nested bind succeeded.
      TextView tvSpendAlertsMinimum = ViewBindings.findChildViewById(rootView, id);
      if (tvSpendAlertsMinimum == null) {
        break missingId;
      }

      id = R.id.tvSpendAlertsNote;
      TextView tvSpendAlertsNote = ViewBindings.findChildViewById(rootView, id);
      if (tvSpendAlertsNote == null) {
        break missingId;
      }

      id = R.id.tvSpendAlertsPurchaseAmount;
      TextView tvSpendAlertsPurchaseAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvSpendAlertsPurchaseAmount == null) {
        break missingId;
      }

      id = R.id.tvSpendAlertsSettingsTitle;
      TextView tvSpendAlertsSettingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSpendAlertsSettingsTitle == null) {
        break missingId;
      }

      // Reached only when no check broke out. The cast requires the root passed to bind to be a
      // ScrollView, otherwise ClassCastException is thrown.
      return new SpendAlertsBinding((ScrollView) rootView, btSavePurchaseAmount,
          buttonVerifySuccessful, clEnableSpendAlerts, clSaveButton, clSpendAlertSettings,
          etPurchaseAmount, glPurchaseAmount, hintSpendAlerts, layoutButtonVerifySuccessful,
          llAlertsDivider, llHintDivider, llTitleSpendAlerts, nsvTermsAndConditions, swCashPoint,
          swEnableSpendAlerts, swForeignSpendAlert, swOnline, swOverThePhone, terms,
          tilSpendAlertPurchaseAmount, tvForeignSpendAlertNote, tvPurchaseAmountNote,
          tvPurchaseTypeAlertNote, tvPurchaseTypeAlertTitle, tvSpendAlertsMinimum,
          tvSpendAlertsNote, tvSpendAlertsPurchaseAmount, tvSpendAlertsSettingsTitle);
    }
    // Converts the failing numeric id into its resource name, giving a readable identifier in the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
