/*
 * Gives typed access to a layout with a ConstraintLayout root. The root holds a Button, two
 * ConstraintLayouts, two ImageViews, a LinearLayout, a RecyclerView, five TextViews and an
 * included layout under R.id.retryLoader. inflate builds R.layout.fragment_flex_navigation and
 * passes the root to bind, which finds each child by ID in a fixed order. bind calls the private
 * constructor only when every child is present. The included layout is stored as a
 * RetryLoaderBinding made by binding the view found there, not as a plain View. A missing ID stops
 * bind with a NullPointerException that names it.
 */
package nl.mivivan.bnpparibas_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

// Generated from fragment_flex_navigation.xml. Binding classes replace
// manual findViewById calls and provide type-safe view access for this layout.
public final class FragmentFlexNavigationBinding implements ViewBinding {
  /**
   * bind fills this field by casting the passed view to ConstraintLayout, so a root of another
   * type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btCreateFlex;

  @NonNull
  public final ConstraintLayout clCreateFlexExpl;

  @NonNull
  public final ConstraintLayout clCreatePlanSuccess;

  @NonNull
  public final ImageView imageViewBlockReclassIcon;

  @NonNull
  public final ImageView ivSuccess;

  @NonNull
  public final LinearLayout llTitleBarFlexNav;

  /**
   * This field holds a nested binding rather than a view. It is built from the view found under
   * R.id.retryLoader, and the views inside that included layout are reached through it.
   */
  @NonNull
  public final RetryLoaderBinding retryLoader;

  /**
   * Each field type matches the type the lookup result is cast to in bind. If the layout changes a
   * widget's type, the field must change too or bind throws ClassCastException.
   */
  @NonNull
  public final RecyclerView rvExistingPlans;

  @NonNull
  public final TextView tvFlexExpl;

  @NonNull
  public final TextView tvFlexNotAvailable;

  @NonNull
  public final TextView tvHowItWorks;

  @NonNull
  public final TextView tvSuccessSubtitle;

  @NonNull
  public final TextView tvSuccessTitle;

  /**
   * The constructor is private and is called only from bind, after every argument has been checked
   * for null.
   */
  private FragmentFlexNavigationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btCreateFlex, @NonNull ConstraintLayout clCreateFlexExpl,
      @NonNull ConstraintLayout clCreatePlanSuccess, @NonNull ImageView imageViewBlockReclassIcon,
      @NonNull ImageView ivSuccess, @NonNull LinearLayout llTitleBarFlexNav,
      @NonNull RetryLoaderBinding retryLoader, @NonNull RecyclerView rvExistingPlans,
      @NonNull TextView tvFlexExpl, @NonNull TextView tvFlexNotAvailable,
      @NonNull TextView tvHowItWorks, @NonNull TextView tvSuccessSubtitle,
      @NonNull TextView tvSuccessTitle) {
    this.rootView = rootView;
    this.btCreateFlex = btCreateFlex;
    this.clCreateFlexExpl = clCreateFlexExpl;
    this.clCreatePlanSuccess = clCreatePlanSuccess;
    this.imageViewBlockReclassIcon = imageViewBlockReclassIcon;
    this.ivSuccess = ivSuccess;
    this.llTitleBarFlexNav = llTitleBarFlexNav;
    this.retryLoader = retryLoader;
    this.rvExistingPlans = rvExistingPlans;
    this.tvFlexExpl = tvFlexExpl;
    this.tvFlexNotAvailable = tvFlexNotAvailable;
    this.tvHowItWorks = tvHowItWorks;
    this.tvSuccessSubtitle = tvSuccessSubtitle;
    this.tvSuccessTitle = tvSuccessTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFlexNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is done with attachToRoot set to false so the return is the inflated root, and the
    // view is added to parent afterwards if requested. When attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_flex_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The inflated root passes through the same lookups and checks as a direct bind call.
    return bind(root);
  }

  @NonNull
  public static FragmentFlexNavigationBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing ID is reported.
    int id;
    // Each failed lookup breaks out of this labeled block, and id keeps the ID that failed so the
    // lines after the block can name it.
    missingId: {
      // For example, if tvFlexExpl is absent, the eight lookups before it succeed (including the
      // nested retry loader bind) and id stays at R.id.tvFlexExpl, so that name is reported.
      id = R.id.btCreateFlex;
      Button btCreateFlex = ViewBindings.findChildViewById(rootView, id);
      if (btCreateFlex == null) {
        break missingId;
      }

      id = R.id.clCreateFlexExpl;
      ConstraintLayout clCreateFlexExpl = ViewBindings.findChildViewById(rootView, id);
      if (clCreateFlexExpl == null) {
        break missingId;
      }

      id = R.id.clCreatePlanSuccess;
      ConstraintLayout clCreatePlanSuccess = ViewBindings.findChildViewById(rootView, id);
      if (clCreatePlanSuccess == null) {
        break missingId;
      }

      id = R.id.imageViewBlockReclassIcon;
      ImageView imageViewBlockReclassIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBlockReclassIcon == null) {
        break missingId;
      }

      id = R.id.ivSuccess;
      ImageView ivSuccess = ViewBindings.findChildViewById(rootView, id);
      if (ivSuccess == null) {
        break missingId;
      }

      id = R.id.llTitleBarFlexNav;
      LinearLayout llTitleBarFlexNav = ViewBindings.findChildViewById(rootView, id);
      if (llTitleBarFlexNav == null) {
        break missingId;
      }

      // For the included layout, the lookup is typed as plain View because only its presence is
      // checked here before it is handed on.
      id = R.id.retryLoader;
      View retryLoader = ViewBindings.findChildViewById(rootView, id);
      if (retryLoader == null) {
        break missingId;
      }
      // The nested bind runs at this point, before the remaining lookups. If a later ID turns out
      // to be missing, this nested binding is dropped along with everything else.
      RetryLoaderBinding binding_retryLoader = RetryLoaderBinding.bind(retryLoader);

      id = R.id.rvExistingPlans;
      RecyclerView rvExistingPlans = ViewBindings.findChildViewById(rootView, id);
      if (rvExistingPlans == null) {
        break missingId;
      }

      id = R.id.tvFlexExpl;
      TextView tvFlexExpl = ViewBindings.findChildViewById(rootView, id);
      if (tvFlexExpl == null) {
        break missingId;
      }

      id = R.id.tvFlexNotAvailable;
      TextView tvFlexNotAvailable = ViewBindings.findChildViewById(rootView, id);
      if (tvFlexNotAvailable == null) {
        break missingId;
      }

      id = R.id.tvHowItWorks;
      TextView tvHowItWorks = ViewBindings.findChildViewById(rootView, id);
      if (tvHowItWorks == null) {
        break missingId;
      }

      id = R.id.tvSuccessSubtitle;
      TextView tvSuccessSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessSubtitle == null) {
        break missingId;
      }

      id = R.id.tvSuccessTitle;
      TextView tvSuccessTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessTitle == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order. The retry loader slot
      // takes the nested binding, not the View found for it.
      return new FragmentFlexNavigationBinding((ConstraintLayout) rootView, btCreateFlex,
          clCreateFlexExpl, clCreatePlanSuccess, imageViewBlockReclassIcon, ivSuccess,
          llTitleBarFlexNav, binding_retryLoader, rvExistingPlans, tvFlexExpl, tvFlexNotAvailable,
          tvHowItWorks, tvSuccessSubtitle, tvSuccessTitle);
    }
    // Converts the failing numeric ID into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is returned. The exception carries the fixed prefix plus the resource
    // name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
