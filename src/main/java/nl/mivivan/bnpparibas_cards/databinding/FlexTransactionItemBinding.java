/*
 * Binds the views of the layout_rv_flex_transaction layout to typed fields, so callers can reach
 * each child without looking it up themselves. inflate builds the view tree and passes its root to
 * bind. bind looks up each required child by ID, stops at the first one it cannot find, and
 * otherwise builds the holder through the private constructor. An instance only keeps references
 * to views that already exist and holds no other state.
 */
package nl.mivivan.bnpparibas_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;

import nl.mivivan.bnpparibas_cards.creation.R;

public final class FlexTransactionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCheckBox selectTransactionCheckBox;

  @NonNull
  public final ConstraintLayout dateHeaderLayout;

  @NonNull
  public final ConstraintLayout flexTransactionLayout;

  /**
   * This is the same object as rootView. bind fills it by casting the root, not by an ID lookup,
   * so the root is exposed twice: through getRoot and through this field.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Guideline payLaterGuideline;

  @NonNull
  public final TextView dateHeaderText;

  @NonNull
  public final TextView monthlyAmountText;

  @NonNull
  public final TextView transactionDescText;

  private FlexTransactionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCheckBox selectTransactionCheckBox,
      @NonNull ConstraintLayout dateHeaderLayout,
      @NonNull ConstraintLayout flexTransactionLayout, @NonNull ConstraintLayout container,
      @NonNull Guideline payLaterGuideline, @NonNull TextView dateHeaderText,
      @NonNull TextView monthlyAmountText, @NonNull TextView transactionDescText) {
    this.rootView = rootView;
    this.selectTransactionCheckBox = selectTransactionCheckBox;
    this.dateHeaderLayout = dateHeaderLayout;
    this.flexTransactionLayout = flexTransactionLayout;
    this.container = container;
    this.payLaterGuideline = payLaterGuideline;
    this.dateHeaderText = dateHeaderText;
    this.monthlyAmountText = monthlyAmountText;
    this.transactionDescText = transactionDescText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The inflater is always given attachToParent false, so it never attaches the root itself;
   * addView does that afterwards. A non-null parent still supplies the root's layout params, while
   * a null parent leaves the root without params from its parent. If attachToParent is true,
   * parent must be non-null, or addView throws a NullPointerException.
   */
  @NonNull
  public static FlexTransactionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_rv_flex_transaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlexTransactionItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching. A break out of this labeled block therefore
    // leaves id naming the child that was missing. The checks run in this order, so if two IDs are
    // missing, only the earlier one is reported.
    missingId: {
      id = R.id.cbSelectTransaction;
      MaterialCheckBox selectTransactionCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (selectTransactionCheckBox == null) {
        break missingId;
      }

      id = R.id.clDateHeader;
      ConstraintLayout dateHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateHeaderLayout == null) {
        break missingId;
      }

      id = R.id.clFlexTransaction;
      ConstraintLayout flexTransactionLayout = ViewBindings.findChildViewById(rootView, id);
      if (flexTransactionLayout == null) {
        break missingId;
      }

      // The root itself is the container, so no lookup is needed. If the root is not a
      // ConstraintLayout, this cast throws ClassCastException before glPayLater and the later IDs
      // are checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.glPayLater;
      Guideline payLaterGuideline = ViewBindings.findChildViewById(rootView, id);
      if (payLaterGuideline == null) {
        break missingId;
      }

      id = R.id.tvDateHeader;
      TextView dateHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (dateHeaderText == null) {
        break missingId;
      }

      id = R.id.tvMonthlyAmount;
      TextView monthlyAmountText = ViewBindings.findChildViewById(rootView, id);
      if (monthlyAmountText == null) {
        break missingId;
      }

      id = R.id.tvTransactionDesc;
      TextView transactionDescText = ViewBindings.findChildViewById(rootView, id);
      if (transactionDescText == null) {
        break missingId;
      }

      // The second cast is on the same root and succeeds once the cast above has passed.
      return new FlexTransactionItemBinding((ConstraintLayout) rootView, selectTransactionCheckBox,
          dateHeaderLayout, flexTransactionLayout, container, payLaterGuideline, dateHeaderText,
          monthlyAmountText, transactionDescText);
    }
    // Example: if cbSelectTransaction is found but clDateHeader is not, id still holds
    // R.id.clDateHeader. getResourceName turns that into a name of the form
    // package:id/clDateHeader, which ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
