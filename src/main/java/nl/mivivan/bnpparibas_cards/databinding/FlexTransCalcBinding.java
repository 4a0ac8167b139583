/*
 * Gives typed access to the seventeen required child views of the layout_rv_flex_trans_calc
 * layout, whose root must be a ConstraintLayout. inflate builds the tree and hands its root to
 * bind. bind is public, so it can also be called on a tree inflated elsewhere. It looks up the
 * views in a fixed order and throws a NullPointerException naming the first id it cannot find, so
 * any binding it returns holds every view. Apart from these final references, the binding keeps no
 * state.
 */
package nl.mivivan.bnpparibas_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.mivivan.bnpparibas_cards.creation.R;

public final class FlexTransCalcBinding implements ViewBinding {
  /**
   * Root view returned by getRoot. bind casts whatever view it is given to ConstraintLayout, so
   * the layout root must have that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clCalculation;

  @NonNull
  public final ConstraintLayout clFlexPlanDetails;

  @NonNull
  public final ConstraintLayout clPlanHeader;

  /**
   * Flow and the two Guideline fields are constraint helpers rather than visible content, yet bind
   * still requires each of them to be present before it returns a binding.
   */
  @NonNull
  public final Flow flowFlexPlanDetails;

  @NonNull
  public final Guideline glAlignDetails;

  @NonNull
  public final Guideline glAlignPlanHeader;

  @NonNull
  public final LinearLayoutCompat llAPR;

  @NonNull
  public final LinearLayoutCompat llFee;

  @NonNull
  public final LinearLayoutCompat llTotalPayable;

  @NonNull
  public final TextView tvAPR;

  @NonNull
  public final TextView tvAPRValue;

  @NonNull
  public final TextView tvFee;

  @NonNull
  public final TextView tvFeeValue;

  @NonNull
  public final TextView tvMonthlyAmount;

  @NonNull
  public final TextView tvNoOfMonths;

  @NonNull
  public final TextView tvTotalPayable;

  @NonNull
  public final TextView tvTotalPayableValue;

  private FlexTransCalcBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCalculation, @NonNull ConstraintLayout clFlexPlanDetails,
      @NonNull ConstraintLayout clPlanHeader, @NonNull Flow flowFlexPlanDetails,
      @NonNull Guideline glAlignDetails, @NonNull Guideline glAlignPlanHeader,
      @NonNull LinearLayoutCompat llAPR, @NonNull LinearLayoutCompat llFee,
      @NonNull LinearLayoutCompat llTotalPayable, @NonNull TextView tvAPR,
      @NonNull TextView tvAPRValue, @NonNull TextView tvFee, @NonNull TextView tvFeeValue,
      @NonNull TextView tvMonthlyAmount, @NonNull TextView tvNoOfMonths,
      @NonNull TextView tvTotalPayable, @NonNull TextView tvTotalPayableValue) {
    this.rootView = rootView;
    this.clCalculation = clCalculation;
    this.clFlexPlanDetails = clFlexPlanDetails;
    this.clPlanHeader = clPlanHeader;
    this.flowFlexPlanDetails = flowFlexPlanDetails;
    this.glAlignDetails = glAlignDetails;
    this.glAlignPlanHeader = glAlignPlanHeader;
    this.llAPR = llAPR;
    this.llFee = llFee;
    this.llTotalPayable = llTotalPayable;
    this.tvAPR = tvAPR;
    this.tvAPRValue = tvAPRValue;
    this.tvFee = tvFee;
    this.tvFeeValue = tvFeeValue;
    this.tvMonthlyAmount = tvMonthlyAmount;
    this.tvNoOfMonths = tvNoOfMonths;
    this.tvTotalPayable = tvTotalPayable;
    this.tvTotalPayableValue = tvTotalPayableValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This is the only inflate form in this class. When attachToParent is true the parent must be
   * non-null, because it is used below without a check.
   */
  @NonNull
  public static FlexTransCalcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false. The parent, if given, still supplies layout params, and
    // inflate then returns the new root instead of the parent, which is what bind must receive.
    View root = inflater.inflate(R.layout.layout_rv_flex_trans_calc, parent, false);
    if (attachToParent) {
      // Adding the view by hand after inflation gives the same tree as inflating directly into the
      // parent, while keeping the root reference for bind.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlexTransCalcBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id set, which is then reported.
    int id;
    // Checks run in field order, and id is set before each lookup. If clPlanHeader and tvFee are
    // both absent, clCalculation and clFlexPlanDetails are found, the break happens at the third
    // check, and only clPlanHeader is named in the exception.
    missingId: {
      id = R.id.clCalculation;
      ConstraintLayout clCalculation = ViewBindings.findChildViewById(rootView, id);
      if (clCalculation == null) {
        break missingId;
      }

      id = R.id.clFlexPlanDetails;
      ConstraintLayout clFlexPlanDetails = ViewBindings.findChildViewById(rootView, id);
      if (clFlexPlanDetails == null) {
        break missingId;
      }

      id = R.id.clPlanHeader;
      ConstraintLayout clPlanHeader = ViewBindings.findChildViewById(rootView, id);
      if (clPlanHeader == null) {
        break missingId;
      }

      id = R.id.flowFlexPlanDetails;
      // findChildViewById is generic, so its result is cast to Flow on assignment. A view of
      // another class under this id throws ClassCastException here instead of breaking out to the
      // missing-view report.
      Flow flowFlexPlanDetails = ViewBindings.findChildViewById(rootView, id);
      if (flowFlexPlanDetails == null) {
        break missingId;
      }

      id = R.id.glAlignDetails;
      // The Guideline lookups follow the same rule, so each guideline must exist with its exact id
      // even though it draws nothing.
      Guideline glAlignDetails = ViewBindings.findChildViewById(rootView, id);
      if (glAlignDetails == null) {
        break missingId;
      }

      id = R.id.glAlignPlanHeader;
      Guideline glAlignPlanHeader = ViewBindings.findChildViewById(rootView, id);
      if (glAlignPlanHeader == null) {
        break missingId;
      }

      id = R.id.llAPR;
      LinearLayoutCompat llAPR = ViewBindings.findChildViewById(rootView, id);
      if (llAPR == null) {
        break missingId;
      }

      id = R.id.llFee;
      LinearLayoutCompat llFee = ViewBindings.findChildViewById(rootView, id);
      if (llFee == null) {
        break missingId;
      }

      id = R.id.llTotalPayable;
      LinearLayoutCompat llTotalPayable = ViewBindings.findChildViewById(rootView, id);
      if (llTotalPayable == null) {
        break missingId;
      }

      id = R.id.tvAPR;
      TextView tvAPR = ViewBindings.findChildViewById(rootView, id);
      if (tvAPR == null) {
        break missingId;
      }

      id = R.id.tvAPRValue;
      TextView tvAPRValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAPRValue == null) {
        break missingId;
      }

      id = R.id.tvFee;
      TextView tvFee = ViewBindings.findChildViewById(rootView, id);
      if (tvFee == null) {
        break missingId;
      }

      id = R.id.tvFeeValue;
      TextView tvFeeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvFeeValue == null) {
        break missingId;
      }

      id = R.id.tvMonthlyAmount;
      TextView tvMonthlyAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthlyAmount == null) {
        break missingId;
      }

      id = R.id.tvNoOfMonths;
      TextView tvNoOfMonths = ViewBindings.findChildViewById(rootView, id);
      if (tvNoOfMonths == null) {
        break missingId;
      }

      id = R.id.tvTotalPayable;
      TextView tvTotalPayable = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPayable == null) {
        break missingId;
      }

      id = R.id.tvTotalPayableValue;
      TextView tvTotalPayableValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPayableValue == null) {
        break missingId;
      }

      // Reached only when no check broke out. The cast requires the root passed to bind to be a
      // ConstraintLayout, otherwise ClassCastException is thrown.
      return new FlexTransCalcBinding((ConstraintLayout) rootView, clCalculation, clFlexPlanDetails,
          clPlanHeader, flowFlexPlanDetails, glAlignDetails, glAlignPlanHeader, llAPR, llFee,
          llTotalPayable, tvAPR, tvAPRValue, tvFee, tvFeeValue, tvMonthlyAmount, tvNoOfMonths,
          tvTotalPayable, tvTotalPayableValue);
    }
    // Converts the failing numeric id into its resource name for the exception message, so the
    // report points at a layout entry instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
