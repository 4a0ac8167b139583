/*
 * Binds the direct-debit screen layout to typed fields covering its buttons, edit icons, dividers,
 * section containers and the title and value text pairs. The inflate overloads create the view
 * tree and optionally add it to a parent, then defer to bind. bind looks up nineteen required
 * children in a fixed order, stops at the first one that is absent, and reports it by resource
 * name. Otherwise it passes all of them to the private constructor, whose positional arguments
 * must line up with that call.
 */
package nl.mivivan.bnpparibas_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import nl.mivivan.bnpparibas_cards.creation.R;

public final class FragmentDirectDebitBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed through getRoot. bind casts its argument to
   * ConstraintLayout, so any other root type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each value text such as this one has a matching title text field, for example
   * accountNumberTitleText; bind fills both from separate ids, tvAccountNumber and
   * tvAccountNumberTitle.
   */
  @NonNull
  public final MaterialTextView accountNumberText;

  @NonNull
  public final ConstraintLayout amountLayout;

  @NonNull
  public final LinearLayout divider2Layout;

  @NonNull
  public final Button disableButton;

  /**
   * editIcon1 and editIcon2 come from ivEditDirectDebit1 and ivEditDirectDebit2. Their names alone
   * do not say which section each belongs to, so check the layout before using them.
   */
  @NonNull
  public final ImageView editIcon1;

  @NonNull
  public final ImageView editIcon2;

  @NonNull
  public final LinearLayout toolbarLayout;

  @NonNull
  public final ConstraintLayout detailsLayout;

  @NonNull
  public final MaterialTextView accountNumberTitleText;

  @NonNull
  public final MaterialTextView directDebitAmountText;

  @NonNull
  public final Button setupNewButton;

  @NonNull
  public final MaterialTextView directDebitAmountTitleText;

  @NonNull
  public final MaterialTextView accountHolderTitleText;

  @NonNull
  public final LinearLayout divider1Layout;

  @NonNull
  public final MaterialTextView accountHolderText;

  @NonNull
  public final ConstraintLayout buttonsLayout;

  @NonNull
  public final Button enableButton;

  @NonNull
  public final MaterialTextView sortCodeTitleText;

  @NonNull
  public final MaterialTextView sortCodeText;

  /**
   * Eight parameters are MaterialTextView and three are Button, so a swapped pair in the call from
   * bind still compiles. The argument order in that call has to match this list exactly.
   */
  private FragmentDirectDebitBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView accountNumberText, @NonNull ConstraintLayout amountLayout,
      @NonNull LinearLayout divider2Layout, @NonNull Button disableButton,
      @NonNull ImageView editIcon1, @NonNull ImageView editIcon2,
      @NonNull LinearLayout toolbarLayout, @NonNull ConstraintLayout detailsLayout,
      @NonNull MaterialTextView accountNumberTitleText,
      @NonNull MaterialTextView directDebitAmountText, @NonNull Button setupNewButton,
      @NonNull MaterialTextView directDebitAmountTitleText,
      @NonNull MaterialTextView accountHolderTitleText, @NonNull LinearLayout divider1Layout,
      @NonNull MaterialTextView accountHolderText, @NonNull ConstraintLayout buttonsLayout,
      @NonNull Button enableButton, @NonNull MaterialTextView sortCodeTitleText,
      @NonNull MaterialTextView sortCodeText) {
    this.rootView = rootView;
    this.accountNumberText = accountNumberText;
    this.amountLayout = amountLayout;
    this.divider2Layout = divider2Layout;
    this.disableButton = disableButton;
    this.editIcon1 = editIcon1;
    this.editIcon2 = editIcon2;
    this.toolbarLayout = toolbarLayout;
    this.detailsLayout = detailsLayout;
    this.accountNumberTitleText = accountNumberTitleText;
    this.directDebitAmountText = directDebitAmountText;
    this.setupNewButton = setupNewButton;
    this.directDebitAmountTitleText = directDebitAmountTitleText;
    this.accountHolderTitleText = accountHolderTitleText;
    this.divider1Layout = divider1Layout;
    this.accountHolderText = accountHolderText;
    this.buttonsLayout = buttonsLayout;
    this.enableButton = enableButton;
    this.sortCodeTitleText = sortCodeTitleText;
    this.sortCodeText = sortCodeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDirectDebitBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument overload with a null parent and no attach, leaving the root
    // detached with its XML layout_ attributes unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDirectDebitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the returned view is the layout's own root, which bind
    // can cast. Attaching is done separately by addView, which throws if attachToParent is true
    // while parent is null.
    View root = inflater.inflate(R.layout.fragment_direct_debit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDirectDebitBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so when a lookup returns null the break leaves id naming that
    // view for the error built after the block. The buttons are checked first, so if several views
    // are missing the report names the earliest one in this order, not the first in the XML.
    missingId: {
      id = R.id.btDisable;
      Button btDisable = ViewBindings.findChildViewById(rootView, id);
      if (btDisable == null) {
        break missingId;
      }

      id = R.id.btEnable;
      Button btEnable = ViewBindings.findChildViewById(rootView, id);
      if (btEnable == null) {
        break missingId;
      }

      id = R.id.btSetupNew;
      Button btSetupNew = ViewBindings.findChildViewById(rootView, id);
      if (btSetupNew == null) {
        break missingId;
      }

      id = R.id.clDirectDebitAmount;
      ConstraintLayout clDirectDebitAmount = ViewBindings.findChildViewById(rootView, id);
      if (clDirectDebitAmount == null) {
        break missingId;
      }

      id = R.id.clDirectDebitButtons;
      ConstraintLayout clDirectDebitButtons = ViewBindings.findChildViewById(rootView, id);
      if (clDirectDebitButtons == null) {
        break missingId;
      }

      id = R.id.clDirectDebitDetails;
      ConstraintLayout clDirectDebitDetails = ViewBindings.findChildViewById(rootView, id);
      if (clDirectDebitDetails == null) {
        break missingId;
      }

      id = R.id.ivEditDirectDebit1;
      ImageView ivEditDirectDebit1 = ViewBindings.findChildViewById(rootView, id);
      if (ivEditDirectDebit1 == null) {
        break missingId;
      }

      id = R.id.ivEditDirectDebit2;
      ImageView ivEditDirectDebit2 = ViewBindings.findChildViewById(rootView, id);
      if (ivEditDirectDebit2 == null) {
        break missingId;
      }

      id = R.id.llDirectDebitToolbar;
      LinearLayout llDirectDebitToolbar = ViewBindings.findChildViewById(rootView, id);
      if (llDirectDebitToolbar == null) {
        break missingId;
      }

      // The two divider containers are bound as LinearLayout even though they only separate
      // sections. A layout change that removes them or changes their type breaks bind.
      id = R.id.llDivider1;
      LinearLayout llDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (llDivider1 == null) {
        break missingId;
      }

      id = R.id.llDivider2;
      LinearLayout llDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (llDivider2 == null) {
        break missingId;
      }

      id = R.id.tvAccountHolder;
      MaterialTextView tvAccountHolder = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountHolder == null) {
        break missingId;
      }

      id = R.id.tvAccountHolderTitle;
      MaterialTextView tvAccountHolderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountHolderTitle == null) {
        break missingId;
      }

      id = R.id.tvAccountNumber;
      MaterialTextView tvAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountNumber == null) {
        break missingId;
      }

      id = R.id.tvAccountNumberTitle;
      MaterialTextView tvAccountNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountNumberTitle == null) {
        break missingId;
      }

      id = R.id.tvDirectDebitAmount;
      MaterialTextView tvDirectDebitAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvDirectDebitAmount == null) {
        break missingId;
      }

      id = R.id.tvDirectDebitAmountTitle;
      MaterialTextView tvDirectDebitAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDirectDebitAmountTitle == null) {
        break missingId;
      }

      id = R.id.tvSortCode;
      MaterialTextView tvSortCode = ViewBindings.findChildViewById(rootView, id);
      if (tvSortCode == null) {
        break missingId;
      }

      id = R.id.tvSortCodeTitle;
      MaterialTextView tvSortCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSortCodeTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. Field names differ from the ids, for example
      // divider2Layout receives llDivider2 and buttonsLayout receives clDirectDebitButtons.
      return new FragmentDirectDebitBinding((ConstraintLayout) rootView, tvAccountNumber,
          clDirectDebitAmount, llDivider2, btDisable, ivEditDirectDebit1, ivEditDirectDebit2,
          llDirectDebitToolbar, clDirectDebitDetails, tvAccountNumberTitle, tvDirectDebitAmount,
          btSetupNew, tvDirectDebitAmountTitle, tvAccountHolderTitle, llDivider1, tvAccountHolder,
          clDirectDebitButtons, btEnable, tvSortCodeTitle, tvSortCode);
    }
    // getResourceName turns the numeric id of the first missing view into its resource name, so
    // the NullPointerException text identifies the view instead of showing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
