/*
 * Holds typed references to the views of the fragment_cards layout so callers can reach them
 * without repeated lookups. An instance comes either from an inflate overload, which inflates the
 * layout and hands its root to bind, or from calling bind directly on a root that is already
 * inflated. bind looks up every required child by id in a fixed order and builds the binding only
 * when all of them are found. Otherwise it throws an error naming the first id it could not find.
 * Every reference is final and set once in the private constructor, so an instance never changes
 * after bind returns it.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import nl.mivivan.bnpparibas_cards.creation.R;

/**
 * Implements the ViewBinding contract, whose getRoot gives the top view of the layout. Instances
 * come only from bind, because the constructor is private and bind is its only caller.
 */
public final class FragmentCardsBinding implements androidx.viewbinding.ViewBinding {

  /**
   * The top view of the bound layout, kept private and exposed through getRoot. bind casts it to
   * ConstraintLayout, so a root of another type fails at that cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout activateLayout;

  @NonNull
  public final LinearLayout blockedOverlayLayout;

  @NonNull
  public final LinearLayout buttonContainer;

  /**
   * Found and cast like the others, so the view under cards_rg must be a RadioGroup or a subclass
   * of it.
   */
  @NonNull
  public final RadioGroup cardsRg;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView ivActivateGoIcon;

  @NonNull
  public final ImageView ivActivateIcon;

  @NonNull
  public final ImageView ivReminderGoIcon;

  @NonNull
  public final ImageView ivReminderIcon;

  @NonNull
  public final ImageView ivReplaceGoIcon;

  @NonNull
  public final ImageView ivReplaceIcon;

  @NonNull
  public final ImageView ivReportGoIcon;

  @NonNull
  public final ImageView ivReportIcon;

  @NonNull
  public final ImageView ivSetOpc;

  @NonNull
  public final ImageView ivSetOpcContinue;

  @NonNull
  public final ImageView ivViewOpc;

  @NonNull
  public final ImageView ivViewOpcContinue;

  @NonNull
  public final ConstraintLayout layoutFreeze;

  @NonNull
  public final ConstraintLayout layoutFreezeCard;

  @NonNull
  public final ConstraintLayout layoutFreezeOnlinePayments;

  @NonNull
  public final ConstraintLayout layoutSetOpc;

  @NonNull
  public final ConstraintLayout layoutViewOpc;

  /**
   * The only ViewPager field, typed with the androidx class imported above, so the view under
   * layout_vp must be of that class or extend it.
   */
  @NonNull
  public final ViewPager layoutVp;

  @NonNull
  public final ConstraintLayout reminderLayout;

  @NonNull
  public final ConstraintLayout replaceLayout;

  @NonNull
  public final ConstraintLayout reportLayout;

  /**
   * A ScrollView held alongside its own children, which bind also finds by id from the root rather
   * than from this view.
   */
  @NonNull
  public final ScrollView svCards;

  /**
   * This field and the next are typed as the appcompat SwitchCompat, so the views under these two
   * ids must be of that class or the casts in bind throw ClassCastException.
   */
  @NonNull
  public final SwitchCompat swFreezeCard;

  @NonNull
  public final SwitchCompat swFreezeOnlinePayments;

  @NonNull
  public final TextView tvActivateText;

  @NonNull
  public final TextView tvFreezeCard;

  @NonNull
  public final TextView tvFreezeOnlinePayments;

  @NonNull
  public final TextView tvPinReminderText;

  @NonNull
  public final TextView tvReplaceText;

  @NonNull
  public final TextView tvReportText;

  @NonNull
  public final TextView tvSetOpc;

  @NonNull
  public final TextView tvViewOpc;

  /**
   * Only stores its arguments. The parameter list is positional and many neighbours share a type,
   * for example twelve ImageViews in a row. Swapping two arguments of the same type still
   * compiles, yet it binds the wrong views to the fields.
   */
  private FragmentCardsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activateLayout, @NonNull LinearLayout blockedOverlayLayout,
      @NonNull LinearLayout buttonContainer, @NonNull RadioGroup cardsRg,
      @NonNull FrameLayout frameLayout, @NonNull ImageView ivActivateGoIcon,
      @NonNull ImageView ivActivateIcon, @NonNull ImageView ivReminderGoIcon,
      @NonNull ImageView ivReminderIcon, @NonNull ImageView ivReplaceGoIcon,
      @NonNull ImageView ivReplaceIcon, @NonNull ImageView ivReportGoIcon,
      @NonNull ImageView ivReportIcon, @NonNull ImageView ivSetOpc,
      @NonNull ImageView ivSetOpcContinue, @NonNull ImageView ivViewOpc,
      @NonNull ImageView ivViewOpcContinue, @NonNull ConstraintLayout layoutFreeze,
      @NonNull ConstraintLayout layoutFreezeCard,
      @NonNull ConstraintLayout layoutFreezeOnlinePayments,
      @NonNull ConstraintLayout layoutSetOpc, @NonNull ConstraintLayout layoutViewOpc,
      @NonNull ViewPager layoutVp, @NonNull ConstraintLayout reminderLayout,
      @NonNull ConstraintLayout replaceLayout, @NonNull ConstraintLayout reportLayout,
      @NonNull ScrollView svCards, @NonNull SwitchCompat swFreezeCard,
      @NonNull SwitchCompat swFreezeOnlinePayments, @NonNull TextView tvActivateText,
      @NonNull TextView tvFreezeCard, @NonNull TextView tvFreezeOnlinePayments,
      @NonNull TextView tvPinReminderText, @NonNull TextView tvReplaceText,
      @NonNull TextView tvReportText, @NonNull TextView tvSetOpc, @NonNull TextView tvViewOpc) {
    this.rootView = rootView;
    this.activateLayout = activateLayout;
    this.blockedOverlayLayout = blockedOverlayLayout;
    this.buttonContainer = buttonContainer;
    this.cardsRg = cardsRg;
    this.frameLayout = frameLayout;
    this.ivActivateGoIcon = ivActivateGoIcon;
    this.ivActivateIcon = ivActivateIcon;
    this.ivReminderGoIcon = ivReminderGoIcon;
    this.ivReminderIcon = ivReminderIcon;
    this.ivReplaceGoIcon = ivReplaceGoIcon;
    this.ivReplaceIcon = ivReplaceIcon;
    this.ivReportGoIcon = ivReportGoIcon;
    this.ivReportIcon = ivReportIcon;
    this.ivSetOpc = ivSetOpc;
    this.ivSetOpcContinue = ivSetOpcContinue;
    this.ivViewOpc = ivViewOpc;
    this.ivViewOpcContinue = ivViewOpcContinue;
    this.layoutFreeze = layoutFreeze;
    this.layoutFreezeCard = layoutFreezeCard;
    this.layoutFreezeOnlinePayments = layoutFreezeOnlinePayments;
    this.layoutSetOpc = layoutSetOpc;
    this.layoutViewOpc = layoutViewOpc;
    this.layoutVp = layoutVp;
    this.reminderLayout = reminderLayout;
    this.replaceLayout = replaceLayout;
    this.reportLayout = reportLayout;
    this.svCards = svCards;
    this.swFreezeCard = swFreezeCard;
    this.swFreezeOnlinePayments = swFreezeOnlinePayments;
    this.tvActivateText = tvActivateText;
    this.tvFreezeCard = tvFreezeCard;
    this.tvFreezeOnlinePayments = tvFreezeOnlinePayments;
    this.tvPinReminderText = tvPinReminderText;
    this.tvReplaceText = tvReplaceText;
    this.tvReportText = tvReportText;
    this.tvSetOpc = tvSetOpc;
    this.tvViewOpc = tvViewOpc;
  }

  /**
   * Narrows the declared return type to ConstraintLayout, so callers get the concrete root without
   * a cast. It is the same object that bind received.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut that inflates with no parent and without attaching. With no parent the inflater
   * builds no layout params for the root, and the caller must add the root to a hierarchy itself.
   */
  @NonNull
  public static FragmentCardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // while leaving the actual add to the branch below. parent may be null here.
    View root = inflater.inflate(R.layout.fragment_cards, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, because addView is
    // then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional add. If a view is missing, bind still throws even though the
    // root has already joined the parent.
    return bind(root);
  }

  /**
   * Works on any view whose tree holds the required ids, whether it came from inflate or from
   * elsewhere. Each id is looked up below rootView, the result is cast to the field's type, and
   * all of them go to the constructor. A view found under an id but of the wrong type raises
   * ClassCastException at its cast, not the missing-view error.
   */
  @NonNull
  public static FragmentCardsBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one ends the lookup.
    int id;
    // break missingId leaves this block at the first lookup that returns null and skips the
    // return; id still holds that lookup's value for the message after the block. For example, if
    // activate_layout is found but blockedOverlayLayout is not, the break happens with id set to
    // blockedOverlayLayout's id. The error then names that id, even if later ids are also absent.
    missingId: {
      // The order of lookups decides which id is reported when several are missing, and it matches
      // the constructor's parameter order.
      id = R.id.activate_layout;
      // findChildViewById searches the views below rootView and returns null when none carries the
      // id. The cast runs only on the non-null result that passes the check below.
      ConstraintLayout activateLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (activateLayout == null) {
        break missingId;
      }

      id = R.id.blockedOverlayLayout;
      LinearLayout blockedOverlayLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (blockedOverlayLayout == null) {
        break missingId;
      }

      id = R.id.button_container;
      LinearLayout buttonContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.cards_rg;
      RadioGroup cardsRg = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (cardsRg == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.iv_activate_go_icon;
      ImageView ivActivateGoIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivActivateGoIcon == null) {
        break missingId;
      }

      id = R.id.iv_activate_icon;
      ImageView ivActivateIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivActivateIcon == null) {
        break missingId;
      }

      id = R.id.iv_reminder_go_icon;
      ImageView ivReminderGoIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivReminderGoIcon == null) {
        break missingId;
      }

      id = R.id.iv_reminder_icon;
      ImageView ivReminderIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivReminderIcon == null) {
        break missingId;
      }

      id = R.id.iv_replace_go_icon;
      ImageView ivReplaceGoIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivReplaceGoIcon == null) {
        break missingId;
      }

      id = R.id.iv_replace_icon;
      ImageView ivReplaceIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivReplaceIcon == null) {
        break missingId;
      }

      id = R.id.iv_report_go_icon;
      ImageView ivReportGoIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivReportGoIcon == null) {
        break missingId;
      }

      id = R.id.iv_report_icon;
      ImageView ivReportIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivReportIcon == null) {
        break missingId;
      }

      id = R.id.ivSetOpc;
      ImageView ivSetOpc = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSetOpc == null) {
        break missingId;
      }

      id = R.id.ivSetOpcContinue;
      ImageView ivSetOpcContinue = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSetOpcContinue == null) {
        break missingId;
      }

      id = R.id.ivViewOpc;
      ImageView ivViewOpc = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivViewOpc == null) {
        break missingId;
      }

      id = R.id.ivViewOpcContinue;
      ImageView ivViewOpcContinue = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivViewOpcContinue == null) {
        break missingId;
      }

      id = R.id.layoutFreeze;
      ConstraintLayout layoutFreeze = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutFreeze == null) {
        break missingId;
      }

      id = R.id.layoutFreezeCard;
      ConstraintLayout layoutFreezeCard = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutFreezeCard == null) {
        break missingId;
      }

      id = R.id.layoutFreezeOnlinePayments;
      ConstraintLayout layoutFreezeOnlinePayments = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutFreezeOnlinePayments == null) {
        break missingId;
      }

      id = R.id.layoutSetOpc;
      ConstraintLayout layoutSetOpc = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutSetOpc == null) {
        break missingId;
      }

      id = R.id.layoutViewOpc;
      ConstraintLayout layoutViewOpc = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutViewOpc == null) {
        break missingId;
      }

      id = R.id.layout_vp;
      ViewPager layoutVp = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (layoutVp == null) {
        break missingId;
      }

      id = R.id.reminder_layout;
      ConstraintLayout reminderLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (reminderLayout == null) {
        break missingId;
      }

      id = R.id.replace_layout;
      ConstraintLayout replaceLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (replaceLayout == null) {
        break missingId;
      }

      id = R.id.report_layout;
      ConstraintLayout reportLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (reportLayout == null) {
        break missingId;
      }

      id = R.id.svCards;
      ScrollView svCards = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (svCards == null) {
        break missingId;
      }

      id = R.id.swFreezeCard;
      SwitchCompat swFreezeCard = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (swFreezeCard == null) {
        break missingId;
      }

      id = R.id.swFreezeOnlinePayments;
      SwitchCompat swFreezeOnlinePayments = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (swFreezeOnlinePayments == null) {
        break missingId;
      }

      id = R.id.tv_activate_text;
      TextView tvActivateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvActivateText == null) {
        break missingId;
      }

      id = R.id.tvFreezeCard;
      TextView tvFreezeCard = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFreezeCard == null) {
        break missingId;
      }

      id = R.id.tvFreezeOnlinePayments;
      TextView tvFreezeOnlinePayments = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFreezeOnlinePayments == null) {
        break missingId;
      }

      id = R.id.tv_pin_reminder_text;
      TextView tvPinReminderText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPinReminderText == null) {
        break missingId;
      }

      id = R.id.tv_replace_text;
      TextView tvReplaceText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReplaceText == null) {
        break missingId;
      }

      id = R.id.tv_report_text;
      TextView tvReportText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReportText == null) {
        break missingId;
      }

      id = R.id.tvSetOpc;
      TextView tvSetOpc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSetOpc == null) {
        break missingId;
      }

      id = R.id.tvViewOpc;
      TextView tvViewOpc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvViewOpc == null) {
        break missingId;
      }

      // Reached only when all 37 lookups have succeeded. rootView is cast only here, after every
      // lookup, so a root that is not a ConstraintLayout throws ClassCastException only once every
      // child has been found.
      return new FragmentCardsBinding((ConstraintLayout) rootView, activateLayout,
          blockedOverlayLayout, buttonContainer, cardsRg, frameLayout, ivActivateGoIcon,
          ivActivateIcon, ivReminderGoIcon, ivReminderIcon, ivReplaceGoIcon, ivReplaceIcon,
          ivReportGoIcon, ivReportIcon, ivSetOpc, ivSetOpcContinue, ivViewOpc, ivViewOpcContinue,
          layoutFreeze, layoutFreezeCard, layoutFreezeOnlinePayments, layoutSetOpc, layoutViewOpc,
          layoutVp, reminderLayout, replaceLayout, reportLayout, svCards, swFreezeCard,
          swFreezeOnlinePayments, tvActivateText, tvFreezeCard, tvFreezeOnlinePayments,
          tvPinReminderText, tvReplaceText, tvReportText, tvSetOpc, tvViewOpc);
    }
    // Turns the numeric id left by the break into its full resource name, using the root's
    // Resources, so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException carrying that name, so code that wants to
    // catch a missing view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
