/*
 * Provides typed fields for the fragment_select_flex_transactions screen: a ConstraintLayout root,
 * a transactions list, continue controls, a title bar, two text views and a nested
 * RetryLoaderBinding. inflate builds the tree from the layout and passes it to bind. bind checks
 * eight child views in a fixed order and builds the binding only if all are present. Otherwise it
 * throws with the first missing view's resource name.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.mivivan.bnpparibas_cards.creation.R;

public final class SelectFlexTransactionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final ConstraintLayout continueLayout;

  @NonNull
  public final ConstraintLayout transactionsLayout;

  @NonNull
  public final LinearLayout titleBar;

  /**
   * Nested binding wrapping the view with id retryLoader; the loader's inner views are reached
   * through it.
   */
  @NonNull
  public final RetryLoaderBinding retryLoader;

  @NonNull
  public final RecyclerView transactions;

  @NonNull
  public final TextView noTransactionsText;

  @NonNull
  public final TextView selectTransactionsText;

  private SelectFlexTransactionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button continueButton, @NonNull ConstraintLayout continueLayout,
      @NonNull ConstraintLayout transactionsLayout, @NonNull LinearLayout titleBar,
      @NonNull RetryLoaderBinding retryLoader, @NonNull RecyclerView transactions,
      @NonNull TextView noTransactionsText, @NonNull TextView selectTransactionsText) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.continueLayout = continueLayout;
    this.transactionsLayout = transactionsLayout;
    this.titleBar = titleBar;
    this.retryLoader = retryLoader;
    this.transactions = transactions;
    this.noTransactionsText = noTransactionsText;
    this.selectTransactionsText = selectTransactionsText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectFlexTransactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns this layout's root rather than parent but still uses parent
    // for layout params. Attaching happens separately below, and only when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_select_flex_transactions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectFlexTransactionsBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    // Because lookups stop at the first miss, order decides the message. If clFlexTransactions and
    // tvSelectTransactions were both absent, the check on clFlexTransactions breaks first, and
    // only that id is named.
    missingId: {
      id = R.id.btFlexContinue;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.clFlexContinue;
      ConstraintLayout continueLayout = ViewBindings.findChildViewById(rootView, id);
      if (continueLayout == null) {
        break missingId;
      }

      id = R.id.clFlexTransactions;
      ConstraintLayout transactionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (transactionsLayout == null) {
        break missingId;
      }

      id = R.id.llTitleBarFlexTrans;
      LinearLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.retryLoader;
      // This is held as a plain View because it only feeds RetryLoaderBinding.bind on the next
      // line.
      View retryLoader = ViewBindings.findChildViewById(rootView, id);
      if (retryLoader == null) {
        break missingId;
      }
      RetryLoaderBinding binding_retryLoader = RetryLoaderBinding.bind(retryLoader);

      id = R.id.rvFlexTransactions;
      RecyclerView transactions = ViewBindings.findChildViewById(rootView, id);
      if (transactions == null) {
        break missingId;
      }

      id = R.id.tvNoAvailableTransactions;
      TextView noTransactionsText = ViewBindings.findChildViewById(rootView, id);
      if (noTransactionsText == null) {
        break missingId;
      }

      // The same R.id.tvSelectTransactions value is also looked up by SelectFlexPlanBinding. Here
      // the search is confined to this rootView, so each screen resolves its own TextView.
      id = R.id.tvSelectTransactions;
      TextView selectTransactionsText = ViewBindings.findChildViewById(rootView, id);
      if (selectTransactionsText == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout, and the nested retry-loader binding is stored
      // in place of the raw view found above.
      return new SelectFlexTransactionsBinding((ConstraintLayout) rootView, continueButton,
          continueLayout, transactionsLayout, titleBar, binding_retryLoader, transactions,
          noTransactionsText, selectTransactionsText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
