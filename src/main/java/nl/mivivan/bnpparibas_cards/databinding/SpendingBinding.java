/*
 * Binds the views of the fragment_spending layout to typed fields: a blocked overlay, a
 * spend-alerts row, a statement row, a view pager, a radio group, a category list and several text
 * views, all under a CoordinatorLayout root. inflate builds the tree and passes the root to bind.
 * bind resolves each required child by ID in a fixed order and throws on the first one it cannot
 * find. On success it builds the holder through the private constructor. The binding only keeps
 * references; it sets no listeners and changes no view.
 */
package nl.mivivan.bnpparibas_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import nl.mivivan.bnpparibas_cards.creation.R;

public final class SpendingBinding implements ViewBinding {
  /**
   * A CoordinatorLayout: bind casts the root to this type last, so the layout's top-level element
   * must be one.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout blockedOverlayLayout;

  @NonNull
  public final ConstraintLayout spendAlertsLayout;

  /**
   * Bound from the ID frameLayout2, not from an ID named frameLayout.
   */
  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Bound from history_go_icon. The IDs in this layout mix snake_case and camelCase, so each
   * field's ID has to be read from bind.
   */
  @NonNull
  public final ImageView historyGoIcon;

  @NonNull
  public final ImageView spendingAlertContinueIcon;

  @NonNull
  public final ImageView spendingAlertsIcon;

  @NonNull
  public final ImageView statementIcon;

  /**
   * Bound from the ID layout_vp.
   */
  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final RecyclerView spendingCategoryList;

  @NonNull
  public final RadioGroup spendingRadioGroup;

  @NonNull
  public final ScrollView spendingScrollView;

  @NonNull
  public final FrameLayout statementButtonContainer;

  @NonNull
  public final ConstraintLayout statementLayout;

  /**
   * Bound from textViewToolbarSubtitle.
   */
  @NonNull
  public final TextView toolbarSubtitle;

  @NonNull
  public final TextView spendAlertsStatus;

  @NonNull
  public final TextView spendAlertsTitle;

  @NonNull
  public final TextView spentCategory;

  private SpendingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout blockedOverlayLayout,
      @NonNull ConstraintLayout spendAlertsLayout, @NonNull FrameLayout frameLayout,
      @NonNull ImageView historyGoIcon, @NonNull ImageView spendingAlertContinueIcon,
      @NonNull ImageView spendingAlertsIcon, @NonNull ImageView statementIcon,
      @NonNull ViewPager viewPager, @NonNull RecyclerView spendingCategoryList,
      @NonNull RadioGroup spendingRadioGroup, @NonNull ScrollView spendingScrollView,
      @NonNull FrameLayout statementButtonContainer, @NonNull ConstraintLayout statementLayout,
      @NonNull TextView toolbarSubtitle, @NonNull TextView spendAlertsStatus,
      @NonNull TextView spendAlertsTitle, @NonNull TextView spentCategory) {
    this.rootView = rootView;
    this.blockedOverlayLayout = blockedOverlayLayout;
    this.spendAlertsLayout = spendAlertsLayout;
    this.frameLayout = frameLayout;
    this.historyGoIcon = historyGoIcon;
    this.spendingAlertContinueIcon = spendingAlertContinueIcon;
    this.spendingAlertsIcon = spendingAlertsIcon;
    this.statementIcon = statementIcon;
    this.viewPager = viewPager;
    this.spendingCategoryList = spendingCategoryList;
    this.spendingRadioGroup = spendingRadioGroup;
    this.spendingScrollView = spendingScrollView;
    this.statementButtonContainer = statementButtonContainer;
    this.statementLayout = statementLayout;
    this.toolbarSubtitle = toolbarSubtitle;
    this.spendAlertsStatus = spendAlertsStatus;
    this.spendAlertsTitle = spendAlertsTitle;
    this.spentCategory = spentCategory;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * This class has only this three-argument inflate. A caller without a parent passes null and
   * false. The inflater never attaches the root itself; addView does that when attachToParent is
   * true, and parent must then be non-null, or addView throws a NullPointerException.
   */
  @NonNull
  public static SpendingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_spending, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpendingBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup lets a break from this labeled block leave id on the missing
    // child. The order of the steps is the order in which failures are found and reported.
    missingId: {
      id = R.id.blockedOverlayLayout;
      LinearLayout blockedOverlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (blockedOverlayLayout == null) {
        break missingId;
      }

      id = R.id.clSpendAlerts;
      ConstraintLayout spendAlertsLayout = ViewBindings.findChildViewById(rootView, id);
      if (spendAlertsLayout == null) {
        break missingId;
      }

      id = R.id.frameLayout2;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.history_go_icon;
      ImageView historyGoIcon = ViewBindings.findChildViewById(rootView, id);
      if (historyGoIcon == null) {
        break missingId;
      }

      id = R.id.ivSpendingAlertContinue;
      ImageView spendingAlertContinueIcon = ViewBindings.findChildViewById(rootView, id);
      if (spendingAlertContinueIcon == null) {
        break missingId;
      }

      id = R.id.ivSpendingAlertsIcon;
      ImageView spendingAlertsIcon = ViewBindings.findChildViewById(rootView, id);
      if (spendingAlertsIcon == null) {
        break missingId;
      }

      id = R.id.iv_statement_icon;
      ImageView statementIcon = ViewBindings.findChildViewById(rootView, id);
      if (statementIcon == null) {
        break missingId;
      }

      id = R.id.layout_vp;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.spending_category_list;
      RecyclerView spendingCategoryList = ViewBindings.findChildViewById(rootView, id);
      if (spendingCategoryList == null) {
        break missingId;
      }

      id = R.id.spending_rg;
      RadioGroup spendingRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (spendingRadioGroup == null) {
        break missingId;
      }

      id = R.id.spending_scroll_view;
      ScrollView spendingScrollView = ViewBindings.findChildViewById(rootView, id);
      if (spendingScrollView == null) {
        break missingId;
      }

      id = R.id.statement_button_container;
      FrameLayout statementButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (statementButtonContainer == null) {
        break missingId;
      }

      id = R.id.statement_layout;
      ConstraintLayout statementLayout = ViewBindings.findChildViewById(rootView, id);
      if (statementLayout == null) {
        break missingId;
      }

      id = R.id.textViewToolbarSubtitle;
      TextView toolbarSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSubtitle == null) {
        break missingId;
      }

      id = R.id.tvSpendAlertsStatus;
      TextView spendAlertsStatus = ViewBindings.findChildViewById(rootView, id);
      if (spendAlertsStatus == null) {
        break missingId;
      }

      id = R.id.tvSpendAlertsTitle;
      TextView spendAlertsTitle = ViewBindings.findChildViewById(rootView, id);
      if (spendAlertsTitle == null) {
        break missingId;
      }

      id = R.id.tv_spent_category;
      TextView spentCategory = ViewBindings.findChildViewById(rootView, id);
      if (spentCategory == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed. If the layout's root is not a
      // CoordinatorLayout, this throws ClassCastException instead of the missing-view exception.
      return new SpendingBinding((CoordinatorLayout) rootView, blockedOverlayLayout,
          spendAlertsLayout, frameLayout, historyGoIcon, spendingAlertContinueIcon,
          spendingAlertsIcon, statementIcon, viewPager, spendingCategoryList, spendingRadioGroup,
          spendingScrollView, statementButtonContainer, statementLayout, toolbarSubtitle,
          spendAlertsStatus, spendAlertsTitle, spentCategory);
    }
    // Example: if tvSpendAlertsStatus is absent while every earlier ID resolves, id is
    // R.id.tvSpendAlertsStatus. getResourceName yields a name of the form
    // package:id/tvSpendAlertsStatus, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
