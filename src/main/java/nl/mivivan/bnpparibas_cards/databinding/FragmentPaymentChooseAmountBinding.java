/*
 * Binds a ScrollView screen and exposes one EditText, two ImageViews, five RelativeLayouts, a
 * LinearLayout and six TextViews as final fields alongside the root. Only the three-argument
 * inflate exists: it inflates the layout, attaches it by hand when asked, and hands the view to
 * bind. bind looks up fifteen children one after another, each guarded by a null check that breaks
 * to a shared error path. So the first absent id is reported and none after it is searched.
 */
package nl.mivivan.bnpparibas_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.mivivan.bnpparibas_cards.creation.R;

public final class FragmentPaymentChooseAmountBinding implements ViewBinding {
  /**
   * Holds the same object as scrollView, and getRoot returns it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText editTextPaymentCustomAmount;

  @NonNull
  public final ImageView imageViewNext;

  @NonNull
  public final ImageView imageViewPaymentCustomAmountToggle;

  @NonNull
  public final RelativeLayout layoutPaymentCustomStatementAmount;

  @NonNull
  public final RelativeLayout layoutPaymentCustomStatementAmountEditable;

  @NonNull
  public final RelativeLayout layoutPaymentFullStatementBalance;

  @NonNull
  public final RelativeLayout layoutPaymentMinimumStatementAmount;

  @NonNull
  public final RelativeLayout layoutPaymentStatementBalance;

  /**
   * Not a child: bind sets it from the root cast, so it equals rootView.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView paymentTitleTextView;

  @NonNull
  public final LinearLayout scrollActivator;

  @NonNull
  public final TextView textViewPaymentBottom;

  @NonNull
  public final TextView textViewPaymentFullStatementBalance;

  @NonNull
  public final TextView textViewPaymentMinimumStatementAmount;

  @NonNull
  public final TextView textViewPaymentStatementBalance;

  @NonNull
  public final TextView textViewPoundSymbol;

  /**
   * Private, so bind is the only way to build an instance and every field is non-null once built.
   * The argument order must match the call at the end of bind.
   */
  private FragmentPaymentChooseAmountBinding(@NonNull ScrollView rootView,
      @NonNull EditText editTextPaymentCustomAmount, @NonNull ImageView imageViewNext,
      @NonNull ImageView imageViewPaymentCustomAmountToggle,
      @NonNull RelativeLayout layoutPaymentCustomStatementAmount,
      @NonNull RelativeLayout layoutPaymentCustomStatementAmountEditable,
      @NonNull RelativeLayout layoutPaymentFullStatementBalance,
      @NonNull RelativeLayout layoutPaymentMinimumStatementAmount,
      @NonNull RelativeLayout layoutPaymentStatementBalance, @NonNull ScrollView scrollView,
      @NonNull TextView paymentTitleTextView, @NonNull LinearLayout scrollActivator,
      @NonNull TextView textViewPaymentBottom, @NonNull TextView textViewPaymentFullStatementBalance,
      @NonNull TextView textViewPaymentMinimumStatementAmount,
      @NonNull TextView textViewPaymentStatementBalance, @NonNull TextView textViewPoundSymbol) {
    this.rootView = rootView;
    this.editTextPaymentCustomAmount = editTextPaymentCustomAmount;
    this.imageViewNext = imageViewNext;
    this.imageViewPaymentCustomAmountToggle = imageViewPaymentCustomAmountToggle;
    this.layoutPaymentCustomStatementAmount = layoutPaymentCustomStatementAmount;
    this.layoutPaymentCustomStatementAmountEditable = layoutPaymentCustomStatementAmountEditable;
    this.layoutPaymentFullStatementBalance = layoutPaymentFullStatementBalance;
    this.layoutPaymentMinimumStatementAmount = layoutPaymentMinimumStatementAmount;
    this.layoutPaymentStatementBalance = layoutPaymentStatementBalance;
    this.scrollView = scrollView;
    this.paymentTitleTextView = paymentTitleTextView;
    this.scrollActivator = scrollActivator;
    this.textViewPaymentBottom = textViewPaymentBottom;
    this.textViewPaymentFullStatementBalance = textViewPaymentFullStatementBalance;
    this.textViewPaymentMinimumStatementAmount = textViewPaymentMinimumStatementAmount;
    this.textViewPaymentStatementBalance = textViewPaymentStatementBalance;
    this.textViewPoundSymbol = textViewPoundSymbol;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * There is no single-argument overload, so callers must pass parent (which may be null) and
   * attachToParent explicitly.
   */
  @NonNull
  public static FragmentPaymentChooseAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the inflated root rather than parent. When
    // attachToParent is true the root is added below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_payment_choose_amount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does the lookups, so a layout missing any required id fails here with
    // NullPointerException.
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentChooseAmountBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before searching. On a null result the break leaves id naming that
    // view, and the lookups after it are skipped.
    missingId: {
      id = R.id.editTextPaymentCustomAmount;
      // findChildViewById searches the views under rootView, and a null result means the id is
      // absent from this layout.
      EditText editTextPaymentCustomAmount = ViewBindings.findChildViewById(rootView, id);
      if (editTextPaymentCustomAmount == null) {
        break missingId;
      }

      id = R.id.imageViewNext;
      ImageView imageViewNext = ViewBindings.findChildViewById(rootView, id);
      if (imageViewNext == null) {
        break missingId;
      }

      id = R.id.imageViewPaymentCustomAmountToggle;
      // Looked up before the RelativeLayouts, so if both this and a RelativeLayout are missing,
      // this id is the one reported.
      ImageView imageViewPaymentCustomAmountToggle = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPaymentCustomAmountToggle == null) {
        break missingId;
      }

      id = R.id.layoutPaymentCustomStatementAmount;
      RelativeLayout layoutPaymentCustomStatementAmount = ViewBindings.findChildViewById(rootView, id);
      if (layoutPaymentCustomStatementAmount == null) {
        break missingId;
      }

      id = R.id.layoutPaymentCustomStatementAmountEditable;
      RelativeLayout layoutPaymentCustomStatementAmountEditable = ViewBindings.findChildViewById(rootView, id);
      if (layoutPaymentCustomStatementAmountEditable == null) {
        break missingId;
      }

      id = R.id.layoutPaymentFullStatementBalance;
      RelativeLayout layoutPaymentFullStatementBalance = ViewBindings.findChildViewById(rootView, id);
      if (layoutPaymentFullStatementBalance == null) {
        break missingId;
      }

      id = R.id.layoutPaymentMinimumStatementAmount;
      RelativeLayout layoutPaymentMinimumStatementAmount = ViewBindings.findChildViewById(rootView, id);
      if (layoutPaymentMinimumStatementAmount == null) {
        break missingId;
      }

      id = R.id.layoutPaymentStatementBalance;
      RelativeLayout layoutPaymentStatementBalance = ViewBindings.findChildViewById(rootView, id);
      if (layoutPaymentStatementBalance == null) {
        break missingId;
      }

      // The cast comes after eight lookups, so a root of another type is only detected, by
      // ClassCastException, once those children are found.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.paymentTitleTextView;
      TextView paymentTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (paymentTitleTextView == null) {
        break missingId;
      }

      // scrollActivator is the only LinearLayout child. The view with this id must be a
      // LinearLayout, or the assignment throws ClassCastException.
      id = R.id.scrollActivator;
      LinearLayout scrollActivator = ViewBindings.findChildViewById(rootView, id);
      if (scrollActivator == null) {
        break missingId;
      }

      id = R.id.textViewPaymentBottom;
      TextView textViewPaymentBottom = ViewBindings.findChildViewById(rootView, id);
      if (textViewPaymentBottom == null) {
        break missingId;
      }

      id = R.id.textViewPaymentFullStatementBalance;
      TextView textViewPaymentFullStatementBalance = ViewBindings.findChildViewById(rootView, id);
      if (textViewPaymentFullStatementBalance == null) {
        break missingId;
      }

      id = R.id.textViewPaymentMinimumStatementAmount;
      TextView textViewPaymentMinimumStatementAmount = ViewBindings.findChildViewById(rootView, id);
      if (textViewPaymentMinimumStatementAmount == null) {
        break missingId;
      }

      id = R.id.textViewPaymentStatementBalance;
      TextView textViewPaymentStatementBalance = ViewBindings.findChildViewById(rootView, id);
      if (textViewPaymentStatementBalance == null) {
        break missingId;
      }

      // Last lookup: if every earlier check passed, a missing textViewPoundSymbol is the id
      // reported.
      id = R.id.textViewPoundSymbol;
      TextView textViewPoundSymbol = ViewBindings.findChildViewById(rootView, id);
      if (textViewPoundSymbol == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as scrollView.
      return new FragmentPaymentChooseAmountBinding((ScrollView) rootView,
          editTextPaymentCustomAmount, imageViewNext, imageViewPaymentCustomAmountToggle,
          layoutPaymentCustomStatementAmount, layoutPaymentCustomStatementAmountEditable,
          layoutPaymentFullStatementBalance, layoutPaymentMinimumStatementAmount,
          layoutPaymentStatementBalance, scrollView, paymentTitleTextView, scrollActivator,
          textViewPaymentBottom, textViewPaymentFullStatementBalance,
          textViewPaymentMinimumStatementAmount, textViewPaymentStatementBalance,
          textViewPoundSymbol);
    }
    // Example: with layoutPaymentFullStatementBalance absent, id holds
    // R.id.layoutPaymentFullStatementBalance and getResourceName yields a name like
    // package:id/layoutPaymentFullStatementBalance. The exception message is that name after the
    // fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown here although no null was dereferenced, so code catching it
    // gets this message naming the id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
