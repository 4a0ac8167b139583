/*
 * Binds the views of the money-transfer screen layout to typed, final fields so callers can reach
 * each widget without looking it up themselves. Control runs from either inflate overload, which
 * builds the view tree from R.layout.fragment_money_transfer, into bind, which finds every
 * required child by ID and passes the results to the private constructor. Two included sub-layouts
 * are not stored as raw views but wrapped in their own binding classes, so their contents are
 * reached through those nested bindings. If any required ID is absent, bind throws instead of
 * returning a partly filled binding.
 */
package nl.mivivan.bnpparibas_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import nl.mivivan.bnpparibas_cards.creation.R;

/**
 * Instances are read-only holders: every view field is final and assigned once in the constructor,
 * and the only way to get one is through inflate or bind.
 */
public final class MoneyTransferBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btNext;

  @NonNull
  public final ConstraintLayout clBankDetails;

  @NonNull
  public final FlexCalculationBinding clFlexLoan;

  @NonNull
  public final ConstraintLayout clMTFlexPlan;

  @NonNull
  public final ConstraintLayout clMoneyTransfer;

  @NonNull
  public final ConstraintLayout clMoneyTransferDetails;

  @NonNull
  public final MoneyTransferInformationBinding clMoneyTransferInformation;

  @NonNull
  public final ConstraintLayout clMoneyTransferView;

  @NonNull
  public final ConstraintLayout clReadMore;

  @NonNull
  public final ImageView ivReadMore;

  @NonNull
  public final LinearLayoutCompat llAmountLayover;

  @NonNull
  public final LinearLayout llDivider;

  @NonNull
  public final LinearLayout llDivider2;

  @NonNull
  public final LinearLayout llDivider3;

  @NonNull
  public final LinearLayout llDivider4;

  @NonNull
  public final LinearLayout llTitleBarMoneyTransfer;

  @NonNull
  public final MaterialTextView mtvAvailableForMoneyTransferTitle;

  @NonNull
  public final MaterialTextView mtvAvailableMoneyTransfer;

  @NonNull
  public final TextInputEditText mtvBankAccountHolder;

  @NonNull
  public final TextInputEditText mtvBankAccountNumber;

  @NonNull
  public final TextInputEditText mtvBankSortCode;

  @NonNull
  public final MaterialTextView mtvCreditLimit;

  @NonNull
  public final MaterialTextView mtvCreditLimitMoneyTransfer;

  @NonNull
  public final TextInputEditText mtvMoneyTransferAmount;

  @NonNull
  public final TextInputEditText mtvPromoCode;

  @NonNull
  public final MaterialTextView mtvReadMore;

  @NonNull
  public final ScrollView svMoneyTransfer;

  @NonNull
  public final TextInputLayout tilAccountHolderName;

  @NonNull
  public final TextInputLayout tilAccountNumber;

  @NonNull
  public final TextInputLayout tilAmount;

  @NonNull
  public final TextInputLayout tilPromoCode;

  @NonNull
  public final TextInputLayout tilSortCode;

  @NonNull
  public final MaterialTextView tvAmountTitle;

  @NonNull
  public final MaterialTextView tvBankDetailsLookup;

  @NonNull
  public final MaterialTextView tvBankDetailsTitle;

  @NonNull
  public final MaterialTextView tvPromoCodeTitle;

  /**
   * Private so every instance is assembled by bind, which has already rejected null for each
   * argument; the constructor itself only stores references and does no checking.
   */
  private MoneyTransferBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btNext,
      @NonNull ConstraintLayout clBankDetails,
      @NonNull FlexCalculationBinding clFlexLoan, @NonNull ConstraintLayout clMTFlexPlan,
      @NonNull ConstraintLayout clMoneyTransfer,
      @NonNull ConstraintLayout clMoneyTransferDetails,
      @NonNull MoneyTransferInformationBinding clMoneyTransferInformation,
      @NonNull ConstraintLayout clMoneyTransferView, @NonNull ConstraintLayout clReadMore,
      @NonNull ImageView ivReadMore, @NonNull LinearLayoutCompat llAmountLayover,
      @NonNull LinearLayout llDivider, @NonNull LinearLayout llDivider2,
      @NonNull LinearLayout llDivider3, @NonNull LinearLayout llDivider4,
      @NonNull LinearLayout llTitleBarMoneyTransfer,
      @NonNull MaterialTextView mtvAvailableForMoneyTransferTitle,
      @NonNull MaterialTextView mtvAvailableMoneyTransfer,
      @NonNull TextInputEditText mtvBankAccountHolder,
      @NonNull TextInputEditText mtvBankAccountNumber,
      @NonNull TextInputEditText mtvBankSortCode, @NonNull MaterialTextView mtvCreditLimit,
      @NonNull MaterialTextView mtvCreditLimitMoneyTransfer,
      @NonNull TextInputEditText mtvMoneyTransferAmount,
      @NonNull TextInputEditText mtvPromoCode, @NonNull MaterialTextView mtvReadMore,
      @NonNull ScrollView svMoneyTransfer, @NonNull TextInputLayout tilAccountHolderName,
      @NonNull TextInputLayout tilAccountNumber, @NonNull TextInputLayout tilAmount,
      @NonNull TextInputLayout tilPromoCode, @NonNull TextInputLayout tilSortCode,
      @NonNull MaterialTextView tvAmountTitle,
      @NonNull MaterialTextView tvBankDetailsLookup,
      @NonNull MaterialTextView tvBankDetailsTitle,
      @NonNull MaterialTextView tvPromoCodeTitle) {
    this.rootView = rootView;
    this.btNext = btNext;
    this.clBankDetails = clBankDetails;
    this.clFlexLoan = clFlexLoan;
    this.clMTFlexPlan = clMTFlexPlan;
    this.clMoneyTransfer = clMoneyTransfer;
    this.clMoneyTransferDetails = clMoneyTransferDetails;
    this.clMoneyTransferInformation = clMoneyTransferInformation;
    this.clMoneyTransferView = clMoneyTransferView;
    this.clReadMore = clReadMore;
    this.ivReadMore = ivReadMore;
    this.llAmountLayover = llAmountLayover;
    this.llDivider = llDivider;
    this.llDivider2 = llDivider2;
    this.llDivider3 = llDivider3;
    this.llDivider4 = llDivider4;
    this.llTitleBarMoneyTransfer = llTitleBarMoneyTransfer;
    this.mtvAvailableForMoneyTransferTitle = mtvAvailableForMoneyTransferTitle;
    this.mtvAvailableMoneyTransfer = mtvAvailableMoneyTransfer;
    this.mtvBankAccountHolder = mtvBankAccountHolder;
    this.mtvBankAccountNumber = mtvBankAccountNumber;
    this.mtvBankSortCode = mtvBankSortCode;
    this.mtvCreditLimit = mtvCreditLimit;
    this.mtvCreditLimitMoneyTransfer = mtvCreditLimitMoneyTransfer;
    this.mtvMoneyTransferAmount = mtvMoneyTransferAmount;
    this.mtvPromoCode = mtvPromoCode;
    this.mtvReadMore = mtvReadMore;
    this.svMoneyTransfer = svMoneyTransfer;
    this.tilAccountHolderName = tilAccountHolderName;
    this.tilAccountNumber = tilAccountNumber;
    this.tilAmount = tilAmount;
    this.tilPromoCode = tilPromoCode;
    this.tilSortCode = tilSortCode;
    this.tvAmountTitle = tvAmountTitle;
    this.tvBankDetailsLookup = tvBankDetailsLookup;
    this.tvBankDetailsTitle = tvBankDetailsTitle;
    this.tvPromoCodeTitle = tvPromoCodeTitle;
  }

  /**
   * Returns the same root reference on every call; it is the view the caller adds to a window or
   * returns from a fragment.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build layout parameters against, so the layout_*
   * attributes on the XML root are not applied until the caller attaches the view somewhere.
   */
  @NonNull
  public static MoneyTransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When a parent is given, it is used to create the root's layout parameters even if
   * attachToParent is false, so the root keeps its XML sizing when added to that parent later.
   */
  @NonNull
  public static MoneyTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes the inflater return the layout's own root rather than the parent,
    // which is the view bind needs; attaching is handled separately below.
    View root = inflater.inflate(R.layout.fragment_money_transfer, parent, false);
    // Attachment happens manually after inflation. A caller that sets attachToParent to true must
    // supply a non-null parent, otherwise the addView call fails with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The binding is created after any attachment, so it refers to the same tree that is now
    // inside the parent.
    return bind(root);
  }

  /**
   * Checks the required IDs one at a time in a fixed order and stops at the first one that cannot
   * be found, so at most one missing ID is reported per call even when several are absent.
   */
  @NonNull
  public static MoneyTransferBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, once the labeled block is left by a break, it still
    // holds the ID of the view that was not found and can be turned into a readable name.
    int id;
    // Labeled block used as a jump target: each failed lookup breaks straight to the error path
    // below, and a successful pass never falls out because the block ends with a return.
    missingId: {
      id = R.id.btNext;
      // The lookup method is generic and its result type is inferred from this local variable, so
      // a view with this ID but of a different class would fail with a ClassCastException here
      // rather than returning null.
      Button btNext = ViewBindings.findChildViewById(rootView, id);
      if (btNext == null) {
        break missingId;
      }

      id = R.id.clBankDetails;
      ConstraintLayout clBankDetails = ViewBindings.findChildViewById(rootView, id);
      if (clBankDetails == null) {
        break missingId;
      }

      id = R.id.clFlexLoan;
      // This is held as a plain View because it is only handed to FlexCalculationBinding.bind() and never
      // stored itself.
      View clFlexLoan = ViewBindings.findChildViewById(rootView, id);
      if (clFlexLoan == null) {
        break missingId;
      }
      // Wrapping the included root right after it is found means the constructor receives the
      // nested binding object instead of the plain view.
      FlexCalculationBinding binding_clFlexLoan = FlexCalculationBinding.bind(clFlexLoan);

      id = R.id.clMTFlexPlan;
      ConstraintLayout clMTFlexPlan = ViewBindings.findChildViewById(rootView, id);
      if (clMTFlexPlan == null) {
        break missingId;
      }

      id = R.id.clMoneyTransfer;
      ConstraintLayout clMoneyTransfer = ViewBindings.findChildViewById(rootView, id);
      if (clMoneyTransfer == null) {
        break missingId;
      }

      id = R.id.clMoneyTransferDetails;
      ConstraintLayout clMoneyTransferDetails = ViewBindings.findChildViewById(rootView, id);
      if (clMoneyTransferDetails == null) {
        break missingId;
      }

      id = R.id.clMoneyTransferInformation;
      // Held as a plain View for the same reason as clFlexLoan: it is only passed to
      // MoneyTransferInformationBinding.bind.
      View clMoneyTransferInformation = ViewBindings.findChildViewById(rootView, id);
      if (clMoneyTransferInformation == null) {
        break missingId;
      }
      MoneyTransferInformationBinding binding_clMoneyTransferInformation = MoneyTransferInformationBinding.bind(clMoneyTransferInformation);

      id = R.id.clMoneyTransferView;
      ConstraintLayout clMoneyTransferView = ViewBindings.findChildViewById(rootView, id);
      if (clMoneyTransferView == null) {
        break missingId;
      }

      id = R.id.clReadMore;
      ConstraintLayout clReadMore = ViewBindings.findChildViewById(rootView, id);
      if (clReadMore == null) {
        break missingId;
      }

      id = R.id.ivReadMore;
      ImageView ivReadMore = ViewBindings.findChildViewById(rootView, id);
      if (ivReadMore == null) {
        break missingId;
      }

      id = R.id.llAmountLayover;
      LinearLayoutCompat llAmountLayover = ViewBindings.findChildViewById(rootView, id);
      if (llAmountLayover == null) {
        break missingId;
      }

      // Each of the four divider IDs is looked up and required separately; a layout that drops any
      // one of them makes bind throw.
      id = R.id.llDivider;
      LinearLayout llDivider = ViewBindings.findChildViewById(rootView, id);
      if (llDivider == null) {
        break missingId;
      }

      id = R.id.llDivider2;
      LinearLayout llDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (llDivider2 == null) {
        break missingId;
      }

      id = R.id.llDivider3;
      LinearLayout llDivider3 = ViewBindings.findChildViewById(rootView, id);
      if (llDivider3 == null) {
        break missingId;
      }

      id = R.id.llDivider4;
      LinearLayout llDivider4 = ViewBindings.findChildViewById(rootView, id);
      if (llDivider4 == null) {
        break missingId;
      }

      id = R.id.llTitleBarMoneyTransfer;
      LinearLayout llTitleBarMoneyTransfer = ViewBindings.findChildViewById(rootView, id);
      if (llTitleBarMoneyTransfer == null) {
        break missingId;
      }

      id = R.id.mtvAvailableForMoneyTransferTitle;
      MaterialTextView mtvAvailableForMoneyTransferTitle = ViewBindings.findChildViewById(rootView, id);
      if (mtvAvailableForMoneyTransferTitle == null) {
        break missingId;
      }

      id = R.id.mtvAvailableMoneyTransfer;
      MaterialTextView mtvAvailableMoneyTransfer = ViewBindings.findChildViewById(rootView, id);
      if (mtvAvailableMoneyTransfer == null) {
        break missingId;
      }

      id = R.id.mtvBankAccountHolder;
      TextInputEditText mtvBankAccountHolder = ViewBindings.findChildViewById(rootView, id);
      if (mtvBankAccountHolder == null) {
        break missingId;
      }

      id = R.id.mtvBankAccountNumber;
      TextInputEditText mtvBankAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (mtvBankAccountNumber == null) {
        break missingId;
      }

      id = R.id.mtvBankSortCode;
      TextInputEditText mtvBankSortCode = ViewBindings.findChildViewById(rootView, id);
      if (mtvBankSortCode == null) {
        break missingId;
      }

      id = R.id.mtvCreditLimit;
      MaterialTextView mtvCreditLimit = ViewBindings.findChildViewById(rootView, id);
      if (mtvCreditLimit == null) {
        break missingId;
      }

      id = R.id.mtvCreditLimitMoneyTransfer;
      MaterialTextView mtvCreditLimitMoneyTransfer = ViewBindings.findChildViewById(rootView, id);
      if (mtvCreditLimitMoneyTransfer == null) {
        break missingId;
      }

      id = R.id.mtvMoneyTransferAmount;
      TextInputEditText mtvMoneyTransferAmount = ViewBindings.findChildViewById(rootView, id);
      if (mtvMoneyTransferAmount == null) {
        break missingId;
      }

      id = R.id.mtvPromoCode;
      TextInputEditText mtvPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (mtvPromoCode == null) {
        break missingId;
      }

      id = R.id.mtvReadMore;
      MaterialTextView mtvReadMore = ViewBindings.findChildViewById(rootView, id);
      if (mtvReadMore == null) {
        break missingId;
      }

      // The scroll container is required like every other view, even though the fields inside it
      // are looked up directly from rootView rather than through it.
      id = R.id.svMoneyTransfer;
      ScrollView svMoneyTransfer = ViewBindings.findChildViewById(rootView, id);
      if (svMoneyTransfer == null) {
        break missingId;
      }

      id = R.id.tilAccountHolderName;
      TextInputLayout tilAccountHolderName = ViewBindings.findChildViewById(rootView, id);
      if (tilAccountHolderName == null) {
        break missingId;
      }

      id = R.id.tilAccountNumber;
      TextInputLayout tilAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (tilAccountNumber == null) {
        break missingId;
      }

      id = R.id.tilAmount;
      TextInputLayout tilAmount = ViewBindings.findChildViewById(rootView, id);
      if (tilAmount == null) {
        break missingId;
      }

      id = R.id.tilPromoCode;
      TextInputLayout tilPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (tilPromoCode == null) {
        break missingId;
      }

      id = R.id.tilSortCode;
      TextInputLayout tilSortCode = ViewBindings.findChildViewById(rootView, id);
      if (tilSortCode == null) {
        break missingId;
      }

      id = R.id.tvAmountTitle;
      MaterialTextView tvAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountTitle == null) {
        break missingId;
      }

      id = R.id.tvBankDetailsLookup;
      MaterialTextView tvBankDetailsLookup = ViewBindings.findChildViewById(rootView, id);
      if (tvBankDetailsLookup == null) {
        break missingId;
      }

      id = R.id.tvBankDetailsTitle;
      MaterialTextView tvBankDetailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBankDetailsTitle == null) {
        break missingId;
      }

      id = R.id.tvPromoCodeTitle;
      MaterialTextView tvPromoCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPromoCodeTitle == null) {
        break missingId;
      }

      // All lookups succeeded, so every argument is non-null. The cast assumes the layout's root
      // element is a ConstraintLayout; a root of any other type would throw a ClassCastException
      // here even after every child was found.
      return new MoneyTransferBinding((ConstraintLayout) rootView, btNext,
          clBankDetails, binding_clFlexLoan, clMTFlexPlan, clMoneyTransfer,
          clMoneyTransferDetails, binding_clMoneyTransferInformation, clMoneyTransferView,
          clReadMore, ivReadMore, llAmountLayover, llDivider, llDivider2, llDivider3, llDivider4,
          llTitleBarMoneyTransfer, mtvAvailableForMoneyTransferTitle, mtvAvailableMoneyTransfer,
          mtvBankAccountHolder, mtvBankAccountNumber, mtvBankSortCode, mtvCreditLimit,
          mtvCreditLimitMoneyTransfer, mtvMoneyTransferAmount, mtvPromoCode, mtvReadMore,
          svMoneyTransfer, tilAccountHolderName, tilAccountNumber, tilAmount, tilPromoCode,
          tilSortCode, tvAmountTitle, tvBankDetailsLookup, tvBankDetailsTitle, tvPromoCodeTitle);
    }
    // Only reached through a break. getResourceName converts the int ID into its
    // package:type/entry form, for example, if tilSortCode was the first lookup to return null, id
    // still holds R.id.tilSortCode and the message names that ID rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull promise on bind, so callers never need
    // to null-check the result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
