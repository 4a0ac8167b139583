/*
 * Binds fragment_statement, with a LinearLayout root, to fourteen public fields: thirteen views
 * and one nested binding for the retryLoader subtree. Callers inflate the layout, with or without
 * a parent, or hand an inflated root to bind. bind looks each required id up under the root in a
 * fixed order. The first absent id ends the lookups and is reported by resource name in a
 * NullPointerException, so an instance has every field set.
 */
package nl.mivivan.bnpparibas_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.mivivan.bnpparibas_cards.creation.R;

public final class StatementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout blockedOverlayLayout;

  @NonNull
  public final ImageView historyGoIcon;

  @NonNull
  public final ImageView statementIcon;

  @NonNull
  public final LinearLayout dividerLayout;

  @NonNull
  public final ImageView loaderIcon;

  /**
   * Built by RetryLoaderBinding.bind from the view with id retryLoader, so the views of that
   * subtree are reached through this object rather than as fields of this class.
   */
  @NonNull
  public final RetryLoaderBinding retryLoaderBinding;

  @NonNull
  public final ConstraintLayout revertLayout;

  @NonNull
  public final RecyclerView statementList;

  /**
   * The LinearLayout with id statement_revert_button, not a Button; revertButtonText holds the
   * separate TextView tv_revert_button.
   */
  @NonNull
  public final LinearLayout statementRevertButton;

  @NonNull
  public final TextView noStatementsText;

  @NonNull
  public final TextView topDisabledMessageText;

  @NonNull
  public final TextView topDisabledTitleText;

  @NonNull
  public final LinearLayout topMessageContainer;

  @NonNull
  public final TextView revertButtonText;

  /**
   * Private, so instances come only from bind, after every view argument has been found.
   */
  private StatementBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout blockedOverlayLayout, @NonNull ImageView historyGoIcon,
      @NonNull ImageView statementIcon, @NonNull LinearLayout dividerLayout,
      @NonNull ImageView loaderIcon, @NonNull RetryLoaderBinding retryLoaderBinding,
      @NonNull ConstraintLayout revertLayout, @NonNull RecyclerView statementList,
      @NonNull LinearLayout statementRevertButton, @NonNull TextView noStatementsText,
      @NonNull TextView topDisabledMessageText, @NonNull TextView topDisabledTitleText,
      @NonNull LinearLayout topMessageContainer, @NonNull TextView revertButtonText) {
    this.rootView = rootView;
    this.blockedOverlayLayout = blockedOverlayLayout;
    this.historyGoIcon = historyGoIcon;
    this.statementIcon = statementIcon;
    this.dividerLayout = dividerLayout;
    this.loaderIcon = loaderIcon;
    this.retryLoaderBinding = retryLoaderBinding;
    this.revertLayout = revertLayout;
    this.statementList = statementList;
    this.statementRevertButton = statementRevertButton;
    this.noStatementsText = noStatementsText;
    this.topDisabledMessageText = topDisabledMessageText;
    this.topDisabledTitleText = topDisabledTitleText;
    this.topMessageContainer = topMessageContainer;
    this.revertButtonText = revertButtonText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and never attaches, so the root has no layout parameters from a
   * container until it is added to one.
   */
  @NonNull
  public static StatementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root that bind expects; attaching, when
    // asked, happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_statement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root is attached, so a missing view throws with the root already in
    // parent.
    return bind(root);
  }

  @NonNull
  public static StatementBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any break jumps past the return to the error code after the block, carrying in id the lookup
    // that failed.
    missingId: {
      id = R.id.blockedOverlayLayout;
      LinearLayout blockedOverlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (blockedOverlayLayout == null) {
        break missingId;
      }

      id = R.id.history_go_icon;
      ImageView historyGoIcon = ViewBindings.findChildViewById(rootView, id);
      if (historyGoIcon == null) {
        break missingId;
      }

      id = R.id.iv_statement_icon;
      ImageView statementIcon = ViewBindings.findChildViewById(rootView, id);
      if (statementIcon == null) {
        break missingId;
      }

      id = R.id.layoutDivider;
      LinearLayout dividerLayout = ViewBindings.findChildViewById(rootView, id);
      if (dividerLayout == null) {
        break missingId;
      }

      id = R.id.loader_iv;
      ImageView loaderIcon = ViewBindings.findChildViewById(rootView, id);
      if (loaderIcon == null) {
        break missingId;
      }

      // Found as a plain View because only its subtree is needed, which is passed whole to
      // RetryLoaderBinding.bind.
      id = R.id.retryLoader;
      View retryLoader = ViewBindings.findChildViewById(rootView, id);
      if (retryLoader == null) {
        break missingId;
      }
      // Any exception from RetryLoaderBinding.bind propagates straight out of this method without
      // passing through the missing-view message after the block, and the lookups from
      // revert_layout onward are then not run.
      RetryLoaderBinding retryLoaderBinding = RetryLoaderBinding.bind(retryLoader);

      id = R.id.revert_layout;
      ConstraintLayout revertLayout = ViewBindings.findChildViewById(rootView, id);
      if (revertLayout == null) {
        break missingId;
      }

      id = R.id.statement_list;
      RecyclerView statementList = ViewBindings.findChildViewById(rootView, id);
      if (statementList == null) {
        break missingId;
      }

      id = R.id.statement_revert_button;
      LinearLayout statementRevertButton = ViewBindings.findChildViewById(rootView, id);
      if (statementRevertButton == null) {
        break missingId;
      }

      id = R.id.textViewNoStatementsAvailable;
      TextView noStatementsText = ViewBindings.findChildViewById(rootView, id);
      if (noStatementsText == null) {
        break missingId;
      }

      id = R.id.top_disabled_message;
      TextView topDisabledMessageText = ViewBindings.findChildViewById(rootView, id);
      if (topDisabledMessageText == null) {
        break missingId;
      }

      id = R.id.top_disabled_title;
      TextView topDisabledTitleText = ViewBindings.findChildViewById(rootView, id);
      if (topDisabledTitleText == null) {
        break missingId;
      }

      id = R.id.top_message_container;
      LinearLayout topMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (topMessageContainer == null) {
        break missingId;
      }

      id = R.id.tv_revert_button;
      TextView revertButtonText = ViewBindings.findChildViewById(rootView, id);
      if (revertButtonText == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all fourteen lookups pass; a root of another type
      // fails here with ClassCastException.
      return new StatementBinding((LinearLayout) rootView, blockedOverlayLayout, historyGoIcon,
          statementIcon, dividerLayout, loaderIcon, retryLoaderBinding, revertLayout, statementList,
          statementRevertButton, noStatementsText, topDisabledMessageText, topDisabledTitleText,
          topMessageContainer, revertButtonText);
    }
    // For example, with every view present except top_disabled_title, id holds
    // R.id.top_disabled_title, the message ends with id/top_disabled_title, and
    // top_message_container and tv_revert_button are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
