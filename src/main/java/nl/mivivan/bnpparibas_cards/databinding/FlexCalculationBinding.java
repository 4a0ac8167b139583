/*
 * Gives typed access to a calculation layout whose root is a ConstraintLayout, including a nested
 * FlexTransCalcBinding for an embedded details section. Only bind is offered, so callers must pass
 * a view that is already inflated. bind looks up eight views in a fixed order, wraps one of them
 * in its own binding, and then builds the instance. The first view not found stops the lookup and
 * is named in the thrown exception.
 */
package nl.mivivan.bnpparibas_cards.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.mivivan.bnpparibas_cards.creation.R;

public final class FlexCalculationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout calculationLayout;

  @NonNull
  public final LinearLayout calculationDetails;

  /**
   * Nested binding built from the view with id clFlexCalculationDetailsLayout; that section's
   * child views are reached through this object, not through fields here.
   */
  @NonNull
  public final FlexTransCalcBinding calculationDetailsContent;

  @NonNull
  public final ConstraintLayout thisTransferLayout;

  @NonNull
  public final ImageView removePlanIcon;

  @NonNull
  public final TextView calcLabel;

  @NonNull
  public final TextView thisTransferText;

  @NonNull
  public final TextView transferExplanation;

  private FlexCalculationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout calculationLayout, @NonNull LinearLayout calculationDetails,
      @NonNull FlexTransCalcBinding calculationDetailsContent,
      @NonNull ConstraintLayout thisTransferLayout, @NonNull ImageView removePlanIcon,
      @NonNull TextView calcLabel, @NonNull TextView thisTransferText,
      @NonNull TextView transferExplanation) {
    this.rootView = rootView;
    this.calculationLayout = calculationLayout;
    this.calculationDetails = calculationDetails;
    this.calculationDetailsContent = calculationDetailsContent;
    this.thisTransferLayout = thisTransferLayout;
    this.removePlanIcon = removePlanIcon;
    this.calcLabel = calcLabel;
    this.thisTransferText = thisTransferText;
    this.transferExplanation = transferExplanation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlexCalculationBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    // Lookups run in declaration order and stop at the first miss. If both ivRemovePlan and
    // tvFlexCalcLabel were absent, id would still be ivRemovePlan at the break, so only that name
    // appears in the message.
    missingId: {
      id = R.id.clFlexCalculation;
      ConstraintLayout calculationLayout = ViewBindings.findChildViewById(rootView, id);
      if (calculationLayout == null) {
        break missingId;
      }

      id = R.id.clFlexCalculationDetails;
      LinearLayout calculationDetails = ViewBindings.findChildViewById(rootView, id);
      if (calculationDetails == null) {
        break missingId;
      }

      id = R.id.clFlexCalculationDetailsLayout;
      // This is typed as a plain View because it is only handed to the nested bind below.
      View calculationDetailsContent = ViewBindings.findChildViewById(rootView, id);
      if (calculationDetailsContent == null) {
        break missingId;
      }
      // The nested bind runs on the subtree rooted at the found view before the remaining lookups,
      // so its fields are ready when this binding is constructed.
      FlexTransCalcBinding binding_calculationDetailsContent = FlexTransCalcBinding.bind(calculationDetailsContent);

      id = R.id.clFlexThisTransfer;
      ConstraintLayout thisTransferLayout = ViewBindings.findChildViewById(rootView, id);
      if (thisTransferLayout == null) {
        break missingId;
      }

      id = R.id.ivRemovePlan;
      ImageView removePlanIcon = ViewBindings.findChildViewById(rootView, id);
      if (removePlanIcon == null) {
        break missingId;
      }

      id = R.id.tvFlexCalcLabel;
      TextView calcLabel = ViewBindings.findChildViewById(rootView, id);
      if (calcLabel == null) {
        break missingId;
      }

      id = R.id.tvFlexThisTransfer;
      TextView thisTransferText = ViewBindings.findChildViewById(rootView, id);
      if (thisTransferText == null) {
        break missingId;
      }

      id = R.id.tvFlexTransferExpl;
      TextView transferExplanation = ViewBindings.findChildViewById(rootView, id);
      if (transferExplanation == null) {
        break missingId;
      }

      // The root cast assumes the bound view is a ConstraintLayout. Every child reference was
      // checked non-null above, so each field of the result is set.
      return new FlexCalculationBinding((ConstraintLayout) rootView, calculationLayout,
          calculationDetails, binding_calculationDetailsContent, thisTransferLayout, removePlanIcon,
          calcLabel, thisTransferText, transferExplanation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
