/*
 * Binds the views of the fragment_add_balance_transfer layout to typed fields so callers reach
 * them without their own lookups. A caller either inflates the layout through one of the two
 * inflate methods, both of which end in bind, or passes an already inflated root straight to bind.
 * bind looks up each required child by id in a fixed order and hands the clFlexLoan subtree to
 * FlexCalculationBinding. It builds an instance only once every lookup has found a view. The first
 * view not found stops the lookups and is reported by resource name in a NullPointerException.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import nl.mivivan.bnpparibas_cards.creation.R;

public final class AddBalanceTransferBinding implements ViewBinding {
  /**
   * Root of the bound layout, returned by getRoot; bind casts the view it receives to ScrollView,
   * so a root of any other type cannot produce an instance.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button addTransferButton;

  @NonNull
  public final Button balanceTransferContinueButton;

  @NonNull
  public final ConstraintLayout amountsLayout;

  @NonNull
  public final ConstraintLayout flexPlanLayout;

  @NonNull
  public final ConstraintLayout balanceTransferButtonsLayout;

  /**
   * Built during bind from the subtree with id clFlexLoan, so the views of that subtree are
   * reached through this object rather than as fields of this class.
   */
  @NonNull
  public final FlexCalculationBinding flexLoanBinding;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final LinearLayoutCompat amountLayover;

  /**
   * divider1, divider2 and divider3 hold the views with ids llDivider, llDivider2 and llDivider3,
   * in that order; the first divider's id has no number.
   */
  @NonNull
  public final LinearLayout divider1;

  @NonNull
  public final LinearLayout divider2;

  @NonNull
  public final LinearLayout divider3;

  @NonNull
  public final LinearLayout titleBarLayout;

  /**
   * Holds the view with id mtvAmount; likewise cardIssuerInput and cardNumberInput hold
   * mtvCardIssuer and mtvCardNumber, while the three til ids below fill the separate InputLayout
   * fields.
   */
  @NonNull
  public final TextInputEditText amountInput;

  @NonNull
  public final MaterialTextView availableText;

  @NonNull
  public final MaterialTextView availableForBalanceTransfersText;

  @NonNull
  public final MaterialTextView balanceTransferNumberText;

  @NonNull
  public final TextInputEditText cardIssuerInput;

  @NonNull
  public final TextInputEditText cardNumberInput;

  @NonNull
  public final MaterialTextView creditLimitText;

  @NonNull
  public final MaterialTextView yourCreditLimitText;

  @NonNull
  public final TextInputLayout amountInputLayout;

  @NonNull
  public final TextInputLayout cardIssuerInputLayout;

  @NonNull
  public final TextInputLayout cardNumberInputLayout;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor only stores them, and every field is therefore non-null for the life of the
   * object.
   */
  private AddBalanceTransferBinding(@NonNull ScrollView rootView, @NonNull Button addTransferButton,
      @NonNull Button balanceTransferContinueButton, @NonNull ConstraintLayout amountsLayout,
      @NonNull ConstraintLayout flexPlanLayout,
      @NonNull ConstraintLayout balanceTransferButtonsLayout, @NonNull FlexCalculationBinding flexLoanBinding,
      @NonNull Guideline guideline, @NonNull LinearLayoutCompat amountLayover,
      @NonNull LinearLayout divider1, @NonNull LinearLayout divider2,
      @NonNull LinearLayout divider3, @NonNull LinearLayout titleBarLayout,
      @NonNull TextInputEditText amountInput, @NonNull MaterialTextView availableText,
      @NonNull MaterialTextView availableForBalanceTransfersText,
      @NonNull MaterialTextView balanceTransferNumberText,
      @NonNull TextInputEditText cardIssuerInput,
      @NonNull TextInputEditText cardNumberInput, @NonNull MaterialTextView creditLimitText,
      @NonNull MaterialTextView yourCreditLimitText,
      @NonNull TextInputLayout amountInputLayout,
      @NonNull TextInputLayout cardIssuerInputLayout,
      @NonNull TextInputLayout cardNumberInputLayout) {
    this.rootView = rootView;
    this.addTransferButton = addTransferButton;
    this.balanceTransferContinueButton = balanceTransferContinueButton;
    this.amountsLayout = amountsLayout;
    this.flexPlanLayout = flexPlanLayout;
    this.balanceTransferButtonsLayout = balanceTransferButtonsLayout;
    this.flexLoanBinding = flexLoanBinding;
    this.guideline = guideline;
    this.amountLayover = amountLayover;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.titleBarLayout = titleBarLayout;
    this.amountInput = amountInput;
    this.availableText = availableText;
    this.availableForBalanceTransfersText = availableForBalanceTransfersText;
    this.balanceTransferNumberText = balanceTransferNumberText;
    this.cardIssuerInput = cardIssuerInput;
    this.cardNumberInput = cardNumberInput;
    this.creditLimitText = creditLimitText;
    this.yourCreditLimitText = yourCreditLimitText;
    this.amountInputLayout = amountInputLayout;
    this.cardIssuerInputLayout = cardIssuerInputLayout;
    this.cardNumberInputLayout = cardNumberInputLayout;
  }

  /**
   * Returns the root view bind received, so the caller can place or return the whole layout
   * through this one view.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container from which to derive layout parameters for the
   * root, so it gets them only when it is later added to a container.
   */
  @NonNull
  public static AddBalanceTransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because attaching calls parent.addView
   * directly.
   */
  @NonNull
  public static AddBalanceTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the parent only supplies the root's layout parameters
    // and the inflater returns the layout root rather than the parent, which is the view bind
    // needs.
    View root = inflater.inflate(R.layout.fragment_add_balance_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so when a required view is missing the exception is thrown with
    // the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static AddBalanceTransferBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup skip all later ones with break; the code after the
    // block runs only when a break occurred, so reaching it means id names a missing view.
    missingId: {
      // Lookups run in this order and stop at the first miss, so if both btAddTransfer and
      // clAmounts are absent only btAddTransfer is reported; supplying it then reveals clAmounts
      // on the next run.
      id = R.id.btAddTransfer;
      Button addTransferButton = ViewBindings.findChildViewById(rootView, id);
      if (addTransferButton == null) {
        break missingId;
      }

      id = R.id.btBalanceTransferContinue;
      Button balanceTransferContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (balanceTransferContinueButton == null) {
        break missingId;
      }

      id = R.id.clAmounts;
      ConstraintLayout amountsLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountsLayout == null) {
        break missingId;
      }

      id = R.id.clBTFlexPlan;
      ConstraintLayout flexPlanLayout = ViewBindings.findChildViewById(rootView, id);
      if (flexPlanLayout == null) {
        break missingId;
      }

      id = R.id.clBalanceTransferButtons;
      ConstraintLayout balanceTransferButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (balanceTransferButtonsLayout == null) {
        break missingId;
      }

      // The included layout is looked up as a plain View and handed to FlexCalculationBinding.bind, which
      // does its own checks on that subtree.
      id = R.id.clFlexLoan;
      View clFlexLoan = ViewBindings.findChildViewById(rootView, id);
      if (clFlexLoan == null) {
        break missingId;
      }
      // If the included layout lacks one of its own views, the exception comes from
      // FlexCalculationBinding.bind, not from the shared error path below.
      FlexCalculationBinding flexLoanBinding = FlexCalculationBinding.bind(clFlexLoan);

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // Typed as LinearLayoutCompat, unlike the other ll views, so the view with id
      // llAmountLayover must be of that class or a subclass.
      id = R.id.llAmountLayover;
      LinearLayoutCompat amountLayover = ViewBindings.findChildViewById(rootView, id);
      if (amountLayover == null) {
        break missingId;
      }

      id = R.id.llDivider;
      LinearLayout divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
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

      id = R.id.llTitleBarAddBalanceTransfer;
      LinearLayout titleBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleBarLayout == null) {
        break missingId;
      }

      id = R.id.mtvAmount;
      TextInputEditText amountInput = ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      id = R.id.mtvAvailable;
      MaterialTextView availableText = ViewBindings.findChildViewById(rootView, id);
      if (availableText == null) {
        break missingId;
      }

      id = R.id.mtvAvailableForBalanceTransfers;
      MaterialTextView availableForBalanceTransfersText = ViewBindings.findChildViewById(rootView, id);
      if (availableForBalanceTransfersText == null) {
        break missingId;
      }

      id = R.id.mtvBalanceTransferNumber;
      MaterialTextView balanceTransferNumberText = ViewBindings.findChildViewById(rootView, id);
      if (balanceTransferNumberText == null) {
        break missingId;
      }

      id = R.id.mtvCardIssuer;
      TextInputEditText cardIssuerInput = ViewBindings.findChildViewById(rootView, id);
      if (cardIssuerInput == null) {
        break missingId;
      }

      id = R.id.mtvCardNumber;
      TextInputEditText cardNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberInput == null) {
        break missingId;
      }

      id = R.id.mtvCreditLimit;
      MaterialTextView creditLimitText = ViewBindings.findChildViewById(rootView, id);
      if (creditLimitText == null) {
        break missingId;
      }

      // mtvYourCreditLimit and mtvCreditLimit are two separate views, stored in
      // yourCreditLimitText and creditLimitText respectively.
      id = R.id.mtvYourCreditLimit;
      MaterialTextView yourCreditLimitText = ViewBindings.findChildViewById(rootView, id);
      if (yourCreditLimitText == null) {
        break missingId;
      }

      id = R.id.tilAmount;
      TextInputLayout amountInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountInputLayout == null) {
        break missingId;
      }

      id = R.id.tilCardIssuer;
      TextInputLayout cardIssuerInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardIssuerInputLayout == null) {
        break missingId;
      }

      id = R.id.tilCardNumber;
      TextInputLayout cardNumberInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberInputLayout == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the ScrollView cast happens here, after the
      // lookups, so a root of another type that still contains every id fails with a
      // ClassCastException rather than the missing-view message.
      return new AddBalanceTransferBinding((ScrollView) rootView, addTransferButton,
          balanceTransferContinueButton, amountsLayout, flexPlanLayout,
          balanceTransferButtonsLayout, flexLoanBinding, guideline, amountLayover, divider1,
          divider2, divider3, titleBarLayout, amountInput, availableText,
          availableForBalanceTransfersText, balanceTransferNumberText, cardIssuerInput,
          cardNumberInput, creditLimitText, yourCreditLimitText, amountInputLayout,
          cardIssuerInputLayout, cardNumberInputLayout);
    }
    // getResourceName turns the numeric id into a full name of the form package:id/entry; for
    // example, when clFlexLoan was the first view not found, the name ends in id/clFlexLoan.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing view gives the same exception type and message prefix, differing only in the
    // resource name appended.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
