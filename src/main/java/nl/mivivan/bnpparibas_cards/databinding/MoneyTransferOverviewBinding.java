/*
 * Binds the views of the fragment_money_transfer_overview layout to typed fields for a screen that
 * shows account holder, account number, amount, flex, promo code and total rows, plus a terms
 * section with a checkbox and a confirm button. inflate builds the view tree and hands its root to
 * bind. bind resolves every required child by ID in a fixed order and stops at the first one it
 * cannot find. One child, termsLayout, is not stored as a plain view: bind passes it to
 * DynamicTermsBinding.bind, and the resulting nested binding becomes a field. After construction
 * the instance only holds references and never re-runs a lookup.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

import nl.mivivan.bnpparibas_cards.creation.R;

public final class MoneyTransferOverviewBinding implements ViewBinding {
  /**
   * A ScrollView: bind casts the inflated root to this type as its last step, so the layout's
   * top-level element must be a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final MaterialCheckBox termsCheckBox;

  @NonNull
  public final ConstraintLayout accountHolderNameLayout;

  @NonNull
  public final ConstraintLayout accountNumberLayout;

  @NonNull
  public final ConstraintLayout amountLayout;

  @NonNull
  public final ConstraintLayout flexLayout;

  @NonNull
  public final ConstraintLayout promoCodeLayout;

  /**
   * Bound from clTerms. This is a different view from the one behind termsBinding, which comes
   * from termsLayout.
   */
  @NonNull
  public final ConstraintLayout termsContainer;

  @NonNull
  public final ConstraintLayout totalMoneyTransferLayout;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final LinearLayout divider2;

  @NonNull
  public final LinearLayout divider3;

  /**
   * Bound from the ID llTitleBarConfirmBalanceTransfer; the field name and the ID differ.
   */
  @NonNull
  public final LinearLayout titleBarLayout;

  @NonNull
  public final MaterialTextView accountHolderNameText;

  @NonNull
  public final MaterialTextView accountHolderNameTitle;

  @NonNull
  public final MaterialTextView accountNumberText;

  @NonNull
  public final MaterialTextView accountNumberTitle;

  @NonNull
  public final MaterialTextView amountText;

  @NonNull
  public final MaterialTextView amountTitle;

  @NonNull
  public final MaterialTextView flexTermsValue;

  @NonNull
  public final MaterialTextView flexTitle;

  @NonNull
  public final MaterialTextView flexValue;

  @NonNull
  public final MaterialTextView promoCodeText;

  @NonNull
  public final MaterialTextView promoCodeValue;

  @NonNull
  public final MaterialTextView termsText;

  @NonNull
  public final MaterialTextView termsLinkText;

  /**
   * Bound from mtvTotalBalanceTransfer. It sits next to totalMoneyTransferValue, which comes from
   * mtvTotalMoneyTransferValue.
   */
  @NonNull
  public final MaterialTextView totalBalanceTransferText;

  @NonNull
  public final MaterialTextView totalMoneyTransferValue;

  /**
   * Bound from nsvTermsAndConditions, a NestedScrollView inside the root ScrollView.
   */
  @NonNull
  public final NestedScrollView termsScrollView;

  /**
   * A nested binding, not a view. Its views are reached through this object, and it is built from
   * the view found under termsLayout.
   */
  @NonNull
  public final DynamicTermsBinding termsBinding;

  /**
   * Only bind calls this constructor, and only after all lookups and the nested bind have
   * succeeded. The arguments are stored unchanged, so each field refers to the live view in the
   * inflated tree.
   */
  private MoneyTransferOverviewBinding(@NonNull ScrollView rootView,
      @NonNull Button confirmButton, @NonNull MaterialCheckBox termsCheckBox,
      @NonNull ConstraintLayout accountHolderNameLayout,
      @NonNull ConstraintLayout accountNumberLayout, @NonNull ConstraintLayout amountLayout,
      @NonNull ConstraintLayout flexLayout, @NonNull ConstraintLayout promoCodeLayout,
      @NonNull ConstraintLayout termsContainer,
      @NonNull ConstraintLayout totalMoneyTransferLayout, @NonNull Guideline guideline,
      @NonNull LinearLayout divider2, @NonNull LinearLayout divider3,
      @NonNull LinearLayout titleBarLayout, @NonNull MaterialTextView accountHolderNameText,
      @NonNull MaterialTextView accountHolderNameTitle, @NonNull MaterialTextView accountNumberText,
      @NonNull MaterialTextView accountNumberTitle, @NonNull MaterialTextView amountText,
      @NonNull MaterialTextView amountTitle, @NonNull MaterialTextView flexTermsValue,
      @NonNull MaterialTextView flexTitle, @NonNull MaterialTextView flexValue,
      @NonNull MaterialTextView promoCodeText, @NonNull MaterialTextView promoCodeValue,
      @NonNull MaterialTextView termsText, @NonNull MaterialTextView termsLinkText,
      @NonNull MaterialTextView totalBalanceTransferText,
      @NonNull MaterialTextView totalMoneyTransferValue,
      @NonNull NestedScrollView termsScrollView, @NonNull DynamicTermsBinding termsBinding) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.termsCheckBox = termsCheckBox;
    this.accountHolderNameLayout = accountHolderNameLayout;
    this.accountNumberLayout = accountNumberLayout;
    this.amountLayout = amountLayout;
    this.flexLayout = flexLayout;
    this.promoCodeLayout = promoCodeLayout;
    this.termsContainer = termsContainer;
    this.totalMoneyTransferLayout = totalMoneyTransferLayout;
    this.guideline = guideline;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.titleBarLayout = titleBarLayout;
    this.accountHolderNameText = accountHolderNameText;
    this.accountHolderNameTitle = accountHolderNameTitle;
    this.accountNumberText = accountNumberText;
    this.accountNumberTitle = accountNumberTitle;
    this.amountText = amountText;
    this.amountTitle = amountTitle;
    this.flexTermsValue = flexTermsValue;
    this.flexTitle = flexTitle;
    this.flexValue = flexValue;
    this.promoCodeText = promoCodeText;
    this.promoCodeValue = promoCodeValue;
    this.termsText = termsText;
    this.termsLinkText = termsLinkText;
    this.totalBalanceTransferText = totalBalanceTransferText;
    this.totalMoneyTransferValue = totalMoneyTransferValue;
    this.termsScrollView = termsScrollView;
    this.termsBinding = termsBinding;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a caller with no parent, such as a fragment that returns getRoot itself. It
   * passes null and false, so the root gets no layout params from a parent, and the addView branch
   * is never taken.
   */
  @NonNull
  public static MoneyTransferOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach the root, and attaching happens through addView.
   * With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
   */
  @NonNull
  public static MoneyTransferOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_money_transfer_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoneyTransferOverviewBinding bind(@NonNull View rootView) {
    int id;
    // Every step sets id before its lookup, so breaking out of this labeled block leaves id naming
    // the first missing child. The order of the steps decides which ID is reported when several
    // are missing.
    missingId: {
      id = R.id.btConfirmMoneyTransfer;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.cbTerms;
      MaterialCheckBox termsCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (termsCheckBox == null) {
        break missingId;
      }

      id = R.id.clAccountHolderName;
      ConstraintLayout accountHolderNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountHolderNameLayout == null) {
        break missingId;
      }

      id = R.id.clAccountNumber;
      ConstraintLayout accountNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountNumberLayout == null) {
        break missingId;
      }

      id = R.id.clAmount;
      ConstraintLayout amountLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountLayout == null) {
        break missingId;
      }

      id = R.id.clFlex;
      ConstraintLayout flexLayout = ViewBindings.findChildViewById(rootView, id);
      if (flexLayout == null) {
        break missingId;
      }

      id = R.id.clPromoCode;
      ConstraintLayout promoCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeLayout == null) {
        break missingId;
      }

      id = R.id.clTerms;
      ConstraintLayout termsContainer = ViewBindings.findChildViewById(rootView, id);
      if (termsContainer == null) {
        break missingId;
      }

      id = R.id.clTotalMoneyTransfer;
      ConstraintLayout totalMoneyTransferLayout = ViewBindings.findChildViewById(rootView, id);
      if (totalMoneyTransferLayout == null) {
        break missingId;
      }

      // The generic ID guideline is looked up among the root's descendants. If the layout has more
      // than one view with this ID, findChildViewById returns the first it meets.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.llDivider2;
      LinearLayout divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.llDivider3;
      LinearLayout divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.llTitleBarConfirmBalanceTransfer;
      LinearLayout titleBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleBarLayout == null) {
        break missingId;
      }

      id = R.id.mtvAccountHolderName;
      MaterialTextView accountHolderNameText = ViewBindings.findChildViewById(rootView, id);
      if (accountHolderNameText == null) {
        break missingId;
      }

      id = R.id.mtvAccountHolderNameTitle;
      MaterialTextView accountHolderNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountHolderNameTitle == null) {
        break missingId;
      }

      id = R.id.mtvAccountNumber;
      MaterialTextView accountNumberText = ViewBindings.findChildViewById(rootView, id);
      if (accountNumberText == null) {
        break missingId;
      }

      id = R.id.mtvAccountNumberTitle;
      MaterialTextView accountNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountNumberTitle == null) {
        break missingId;
      }

      id = R.id.mtvAmount;
      MaterialTextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.mtvAmountTitle;
      MaterialTextView amountTitle = ViewBindings.findChildViewById(rootView, id);
      if (amountTitle == null) {
        break missingId;
      }

      id = R.id.mtvFlexTermsValue;
      MaterialTextView flexTermsValue = ViewBindings.findChildViewById(rootView, id);
      if (flexTermsValue == null) {
        break missingId;
      }

      id = R.id.mtvFlexTitle;
      MaterialTextView flexTitle = ViewBindings.findChildViewById(rootView, id);
      if (flexTitle == null) {
        break missingId;
      }

      id = R.id.mtvFlexValue;
      MaterialTextView flexValue = ViewBindings.findChildViewById(rootView, id);
      if (flexValue == null) {
        break missingId;
      }

      id = R.id.mtvPromoCode;
      MaterialTextView promoCodeText = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeText == null) {
        break missingId;
      }

      id = R.id.mtvPromoCodeValue;
      MaterialTextView promoCodeValue = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeValue == null) {
        break missingId;
      }

      id = R.id.mtvTerms;
      MaterialTextView termsText = ViewBindings.findChildViewById(rootView, id);
      if (termsText == null) {
        break missingId;
      }

      id = R.id.mtvTermsLink;
      MaterialTextView termsLinkText = ViewBindings.findChildViewById(rootView, id);
      if (termsLinkText == null) {
        break missingId;
      }

      id = R.id.mtvTotalBalanceTransfer;
      MaterialTextView totalBalanceTransferText = ViewBindings.findChildViewById(rootView, id);
      if (totalBalanceTransferText == null) {
        break missingId;
      }

      id = R.id.mtvTotalMoneyTransferValue;
      MaterialTextView totalMoneyTransferValue = ViewBindings.findChildViewById(rootView, id);
      if (totalMoneyTransferValue == null) {
        break missingId;
      }

      id = R.id.nsvTermsAndConditions;
      NestedScrollView termsScrollView = ViewBindings.findChildViewById(rootView, id);
      if (termsScrollView == null) {
        break missingId;
      }

      // This lookup is typed as View, not as a widget class, because the found view is only handed
      // on to the nested binding.
      id = R.id.termsLayout;
      View termsLayout = ViewBindings.findChildViewById(rootView, id);
      if (termsLayout == null) {
        break missingId;
      }
      // This runs only once termsLayout has been found. Anything DynamicTermsBinding.bind throws
      // is not caught here and passes straight to the caller.
      DynamicTermsBinding termsBinding = DynamicTermsBinding.bind(termsLayout);

      // The root is cast only after every lookup has succeeded. A root that is not a ScrollView
      // therefore fails with ClassCastException only when all IDs are present; a missing ID is
      // reported first.
      return new MoneyTransferOverviewBinding((ScrollView) rootView, confirmButton, termsCheckBox,
          accountHolderNameLayout, accountNumberLayout, amountLayout, flexLayout, promoCodeLayout,
          termsContainer, totalMoneyTransferLayout, guideline, divider2, divider3, titleBarLayout,
          accountHolderNameText, accountHolderNameTitle, accountNumberText, accountNumberTitle,
          amountText, amountTitle, flexTermsValue, flexTitle, flexValue, promoCodeText,
          promoCodeValue, termsText, termsLinkText, totalBalanceTransferText,
          totalMoneyTransferValue, termsScrollView, termsBinding);
    }
    // Example: if every ID up to mtvTerms resolves but mtvTermsLink does not, id still holds
    // R.id.mtvTermsLink. getResourceName turns it into a name of the form package:id/mtvTermsLink,
    // and the exception message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
