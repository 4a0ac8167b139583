/*
 * Exposes the views of the fragment_select_flex_plan screen, including a calculations list,
 * confirm controls, total-amount texts and a nested RetryLoaderBinding. inflate creates the tree
 * from that layout and delegates to bind. bind resolves fifteen child views in a fixed order,
 * wraps one of them in its own binding, and only then calls the constructor. The first lookup that
 * returns null ends the search and throws with that view's resource name, so no partly filled
 * binding is returned.
 */
package nl.mivivan.bnpparibas_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.mivivan.bnpparibas_cards.creation.R;

public final class SelectFlexPlanBinding implements ViewBinding {
  /**
   * The root is private and is reached only through getRoot, whose return type is narrowed to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final ConstraintLayout confirmSlider;

  @NonNull
  public final ConstraintLayout flexPlans;

  @NonNull
  public final ConstraintLayout totalAmountLayout;

  @NonNull
  public final LinearLayoutCompat dividerBottom;

  @NonNull
  public final LinearLayoutCompat dividerTop;

  @NonNull
  public final LinearLayoutCompat providingClause;

  @NonNull
  public final LinearLayout titleBar;

  /**
   * Nested binding over the view with id retryLoader; the loader's own child views are reached
   * through this object.
   */
  @NonNull
  public final RetryLoaderBinding retryLoader;

  @NonNull
  public final RecyclerView flexCalculations;

  @NonNull
  public final TextView confirmMessage;

  @NonNull
  public final TextView noAvailableCalculations;

  @NonNull
  public final TextView selectTransactions;

  @NonNull
  public final TextView totalAmount;

  @NonNull
  public final TextView totalAmountLabel;

  private SelectFlexPlanBinding(@NonNull ConstraintLayout rootView, @NonNull Button confirmButton,
      @NonNull ConstraintLayout confirmSlider, @NonNull ConstraintLayout flexPlans,
      @NonNull ConstraintLayout totalAmountLayout, @NonNull LinearLayoutCompat dividerBottom,
      @NonNull LinearLayoutCompat dividerTop, @NonNull LinearLayoutCompat providingClause,
      @NonNull LinearLayout titleBar, @NonNull RetryLoaderBinding retryLoader,
      @NonNull RecyclerView flexCalculations, @NonNull TextView confirmMessage,
      @NonNull TextView noAvailableCalculations, @NonNull TextView selectTransactions,
      @NonNull TextView totalAmount, @NonNull TextView totalAmountLabel) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.confirmSlider = confirmSlider;
    this.flexPlans = flexPlans;
    this.totalAmountLayout = totalAmountLayout;
    this.dividerBottom = dividerBottom;
    this.dividerTop = dividerTop;
    this.providingClause = providingClause;
    this.titleBar = titleBar;
    this.retryLoader = retryLoader;
    this.flexCalculations = flexCalculations;
    this.confirmMessage = confirmMessage;
    this.noAvailableCalculations = noAvailableCalculations;
    this.selectTransactions = selectTransactions;
    this.totalAmount = totalAmount;
    this.totalAmountLabel = totalAmountLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectFlexPlanBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    // Each failed check breaks out of this labelled block and skips the constructor call. The code
    // after the block therefore runs only on a miss, with id holding the view that was not found.
    missingId: {
      id = R.id.btFlexConfirm;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.clConfirmSlider;
      ConstraintLayout confirmSlider = ViewBindings.findChildViewById(rootView, id);
      if (confirmSlider == null) {
        break missingId;
      }

      id = R.id.clFlexPlans;
      ConstraintLayout flexPlans = ViewBindings.findChildViewById(rootView, id);
      if (flexPlans == null) {
        break missingId;
      }

      id = R.id.clTotalAmount;
      ConstraintLayout totalAmountLayout = ViewBindings.findChildViewById(rootView, id);
      if (totalAmountLayout == null) {
        break missingId;
      }

      id = R.id.llDividerBottom;
      LinearLayoutCompat dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.llDividerTop;
      LinearLayoutCompat dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.llProvidingClause;
      LinearLayoutCompat providingClause = ViewBindings.findChildViewById(rootView, id);
      if (providingClause == null) {
        break missingId;
      }

      id = R.id.llTitleBarFlexCalc;
      LinearLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.retryLoader;
      // This is kept as a plain View because it is only passed to RetryLoaderBinding.bind, which
      // produces the typed object stored in the retryLoader field.
      View retryLoader = ViewBindings.findChildViewById(rootView, id);
      if (retryLoader == null) {
        break missingId;
      }
      RetryLoaderBinding binding_retryLoader = RetryLoaderBinding.bind(retryLoader);

      // A miss from here on, such as rvFlexCalculations, is reported by its own id even though the
      // retry loader was already bound successfully.
      id = R.id.rvFlexCalculations;
      RecyclerView flexCalculations = ViewBindings.findChildViewById(rootView, id);
      if (flexCalculations == null) {
        break missingId;
      }

      id = R.id.tvConfirmMessage;
      TextView confirmMessage = ViewBindings.findChildViewById(rootView, id);
      if (confirmMessage == null) {
        break missingId;
      }

      id = R.id.tvNoAvailableCalculations;
      TextView noAvailableCalculations = ViewBindings.findChildViewById(rootView, id);
      if (noAvailableCalculations == null) {
        break missingId;
      }

      id = R.id.tvSelectTransactions;
      TextView selectTransactions = ViewBindings.findChildViewById(rootView, id);
      if (selectTransactions == null) {
        break missingId;
      }

      id = R.id.tvTotalAmount;
      TextView totalAmount = ViewBindings.findChildViewById(rootView, id);
      if (totalAmount == null) {
        break missingId;
      }

      id = R.id.tvTotalAmountLabel;
      TextView totalAmountLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalAmountLabel == null) {
        break missingId;
      }

      // The cast assumes the root of fragment_select_flex_plan is a ConstraintLayout. A different
      // root type fails with ClassCastException even when all fifteen children were found.
      return new SelectFlexPlanBinding((ConstraintLayout) rootView, confirmButton, confirmSlider,
          flexPlans, totalAmountLayout, dividerBottom, dividerTop, providingClause, titleBar,
          binding_retryLoader, flexCalculations, confirmMessage, noAvailableCalculations,
          selectTransactions, totalAmount, totalAmountLabel);
    }
    // getResourceName turns the integer id into its full package:type/entry name, which is
    // appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SelectFlexPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's own root instead of parent, while parent still supplies
    // layout params. This is why the manual addView below is needed to attach it.
    View root = inflater.inflate(R.layout.fragment_select_flex_plan, parent, false);
    // This dereferences parent, so a non-null parent is needed whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
