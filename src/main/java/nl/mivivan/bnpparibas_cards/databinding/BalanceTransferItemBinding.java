/*
 * Gives typed, non-null access to the views of the balance transfer item layout. Callers either
 * call inflate, which builds the view tree and hands its root to bind, or pass an already inflated
 * root straight to bind. bind resolves each required child by id in a fixed order and calls the
 * private constructor only after all of them are found, so a returned binding never has an unset
 * field. The first id that cannot be found ends binding with a NullPointerException naming that
 * id.
 */
package nl.mivivan.bnpparibas_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import nl.mivivan.bnpparibas_cards.creation.R;

public final class BalanceTransferItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind passes the inflated root here and also, by casting the same view,
   * into clBalanceTransferList, so both fields refer to one object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBalanceTransferList;

  @NonNull
  public final LinearLayout llDividerBT;

  @NonNull
  public final MaterialTextView mtvBalanceAmount;

  @NonNull
  public final MaterialTextView mtvBalanceAmountValue;

  @NonNull
  public final MaterialTextView mtvBalanceCardIssuer;

  @NonNull
  public final MaterialTextView mtvBalanceCardIssuerValue;

  @NonNull
  public final MaterialTextView mtvBalanceCardNumber;

  @NonNull
  public final MaterialTextView mtvBalanceCardNumberValue;

  @NonNull
  public final MaterialTextView mtvBalanceTitle;

  @NonNull
  public final MaterialTextView mtvFlex;

  @NonNull
  public final MaterialTextView mtvFlexTermsValue;

  @NonNull
  public final MaterialTextView mtvFlexValue;

  /**
   * Private, so instances come only from bind, which supplies the arguments in the same order it
   * checks them.
   */
  private BalanceTransferItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBalanceTransferList, @NonNull LinearLayout llDividerBT,
      @NonNull MaterialTextView mtvBalanceAmount, @NonNull MaterialTextView mtvBalanceAmountValue,
      @NonNull MaterialTextView mtvBalanceCardIssuer,
      @NonNull MaterialTextView mtvBalanceCardIssuerValue,
      @NonNull MaterialTextView mtvBalanceCardNumber,
      @NonNull MaterialTextView mtvBalanceCardNumberValue,
      @NonNull MaterialTextView mtvBalanceTitle, @NonNull MaterialTextView mtvFlex,
      @NonNull MaterialTextView mtvFlexTermsValue, @NonNull MaterialTextView mtvFlexValue) {
    this.rootView = rootView;
    this.clBalanceTransferList = clBalanceTransferList;
    this.llDividerBT = llDividerBT;
    this.mtvBalanceAmount = mtvBalanceAmount;
    this.mtvBalanceAmountValue = mtvBalanceAmountValue;
    this.mtvBalanceCardIssuer = mtvBalanceCardIssuer;
    this.mtvBalanceCardIssuerValue = mtvBalanceCardIssuerValue;
    this.mtvBalanceCardNumber = mtvBalanceCardNumber;
    this.mtvBalanceCardNumberValue = mtvBalanceCardNumberValue;
    this.mtvBalanceTitle = mtvBalanceTitle;
    this.mtvFlex = mtvFlex;
    this.mtvFlexTermsValue = mtvFlexTermsValue;
    this.mtvFlexValue = mtvFlexValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A non-null parent still supplies layout parameters for the new root even when attachToParent
   * is false. When attachToParent is true, parent must be non-null because addView is called on
   * it.
   */
  @NonNull
  public static BalanceTransferItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated root itself. Passing true would make
    // LayoutInflater return parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.layout_balance_transfer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BalanceTransferItemBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break it holds the id of the view that was not found.
    int id;
    // Any failed lookup breaks out of this labelled block to the error path below. Success returns
    // from inside the block, so the code after it runs only on failure.
    missingId: {
      // The root is this view rather than a looked-up child. The cast throws ClassCastException
      // before any lookup if the layout root is not a ConstraintLayout.
      ConstraintLayout clBalanceTransferList = (ConstraintLayout) rootView;
      id = R.id.llDividerBT;
      // The generic result is cast to the variable's type at this call. A view with this id but of
      // another class therefore fails with ClassCastException instead of returning null.
      LinearLayout llDividerBT = ViewBindings.findChildViewById(rootView, id);
      if (llDividerBT == null) {
        break missingId;
      }

      id = R.id.mtvBalanceAmount;
      MaterialTextView mtvBalanceAmount = ViewBindings.findChildViewById(rootView, id);
      if (mtvBalanceAmount == null) {
        break missingId;
      }

      id = R.id.mtvBalanceAmountValue;
      MaterialTextView mtvBalanceAmountValue = ViewBindings.findChildViewById(rootView, id);
      if (mtvBalanceAmountValue == null) {
        break missingId;
      }

      id = R.id.mtvBalanceCardIssuer;
      MaterialTextView mtvBalanceCardIssuer = ViewBindings.findChildViewById(rootView, id);
      if (mtvBalanceCardIssuer == null) {
        break missingId;
      }

      id = R.id.mtvBalanceCardIssuerValue;
      MaterialTextView mtvBalanceCardIssuerValue = ViewBindings.findChildViewById(rootView, id);
      if (mtvBalanceCardIssuerValue == null) {
        break missingId;
      }

      id = R.id.mtvBalanceCardNumber;
      MaterialTextView mtvBalanceCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (mtvBalanceCardNumber == null) {
        break missingId;
      }

      id = R.id.mtvBalanceCardNumberValue;
      MaterialTextView mtvBalanceCardNumberValue = ViewBindings.findChildViewById(rootView, id);
      if (mtvBalanceCardNumberValue == null) {
        break missingId;
      }

      id = R.id.mtvBalanceTitle;
      MaterialTextView mtvBalanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (mtvBalanceTitle == null) {
        break missingId;
      }

      id = R.id.mtvFlex;
      MaterialTextView mtvFlex = ViewBindings.findChildViewById(rootView, id);
      if (mtvFlex == null) {
        break missingId;
      }

      id = R.id.mtvFlexTermsValue;
      MaterialTextView mtvFlexTermsValue = ViewBindings.findChildViewById(rootView, id);
      if (mtvFlexTermsValue == null) {
        break missingId;
      }

      // Last of eleven checks. Because they run in field order, a layout missing both llDividerBT
      // and mtvFlexValue reports only llDividerBT.
      id = R.id.mtvFlexValue;
      MaterialTextView mtvFlexValue = ViewBindings.findChildViewById(rootView, id);
      if (mtvFlexValue == null) {
        break missingId;
      }

      return new BalanceTransferItemBinding((ConstraintLayout) rootView, clBalanceTransferList,
          llDividerBT, mtvBalanceAmount, mtvBalanceAmountValue, mtvBalanceCardIssuer,
          mtvBalanceCardIssuerValue, mtvBalanceCardNumber, mtvBalanceCardNumberValue,
          mtvBalanceTitle, mtvFlex, mtvFlexTermsValue, mtvFlexValue);
    }
    // Converts the numeric id to its resource name in the form package:type/entry, so the message
    // names the missing view instead of printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
