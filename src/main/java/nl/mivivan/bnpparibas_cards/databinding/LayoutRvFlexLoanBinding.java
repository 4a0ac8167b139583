/*
 * Binds layout_rv_flex_loan and exposes its header, divider layouts, monthly amount views,
 * progress bar and text fields as typed references. inflate creates the tree and calls bind. bind
 * walks thirteen required children in a fixed order, nesting one level per lookup, and constructs
 * the instance only at the innermost level, once all are non-null. Any null result drops through
 * every level to a single throw that names the id last assigned. The root ConstraintLayout is
 * stored twice, as rootView for getRoot and as the public rootContainer.
 */
package nl.mivivan.bnpparibas_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rachitgoyal.segmented.SegmentedProgressBar;

import nl.mivivan.bnpparibas_cards.creation.R;

public final class LayoutRvFlexLoanBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Bound from clContent. Field names drop or rewrite the cl, iv, ll, spb and tv id prefixes, so
     * match fields to ids through bind rather than by name.
     */
    @NonNull
    public final ConstraintLayout contentLayout;
    /**
     * Never looked up; it is the root itself, the same object as the private rootView.
     */
    @NonNull
    public final ConstraintLayout rootContainer;
    @NonNull
    public final ConstraintLayout monthlyAmountLayout;
    @NonNull
    public final ImageView newPlanIcon;
    @NonNull
    public final LinearLayoutCompat bottomDividerLayout;
    @NonNull
    public final LinearLayoutCompat flexLoansHeaderLayout;
    @NonNull
    public final LinearLayoutCompat topDividerLayout;
    /**
     * The view under spbFlexPlanProgress must be a SegmentedProgressBar from the
     * com.rachitgoyal.segmented library. Any other type throws ClassCastException in bind rather
     * than being reported as missing.
     */
    @NonNull
    public final SegmentedProgressBar flexPlanProgressBar;
    @NonNull
    public final TextView flexLoansHeader;
    @NonNull
    public final TextView monthlyAmountText;
    @NonNull
    public final TextView monthlyAmountValue;
    @NonNull
    public final TextView monthsRemainingText;
    @NonNull
    public final TextView payLaterName;
    @NonNull
    public final TextView planCreatedDate;

    /**
     * Takes fifteen views, and bind passes rootContainer as both the first and third argument.
     * When views are added or removed, the argument order at the call in bind must keep matching
     * these parameters, because many share a type and a swap would still compile.
     */
    private LayoutRvFlexLoanBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout rootContainer, @NonNull ConstraintLayout monthlyAmountLayout, @NonNull ImageView newPlanIcon, @NonNull LinearLayoutCompat bottomDividerLayout, @NonNull LinearLayoutCompat flexLoansHeaderLayout, @NonNull LinearLayoutCompat topDividerLayout, @NonNull SegmentedProgressBar flexPlanProgressBar, @NonNull TextView flexLoansHeader, @NonNull TextView monthlyAmountText, @NonNull TextView monthlyAmountValue, @NonNull TextView monthsRemainingText, @NonNull TextView payLaterName, @NonNull TextView planCreatedDate) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.rootContainer = rootContainer;
        this.monthlyAmountLayout = monthlyAmountLayout;
        this.newPlanIcon = newPlanIcon;
        this.bottomDividerLayout = bottomDividerLayout;
        this.flexLoansHeaderLayout = flexLoansHeaderLayout;
        this.topDividerLayout = topDividerLayout;
        this.flexPlanProgressBar = flexPlanProgressBar;
        this.flexLoansHeader = flexLoansHeader;
        this.monthlyAmountText = monthlyAmountText;
        this.monthlyAmountValue = monthlyAmountValue;
        this.monthsRemainingText = monthsRemainingText;
        this.payLaterName = payLaterName;
        this.planCreatedDate = planCreatedDate;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutRvFlexLoanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so parent only supplies layout parameters, then adds the root
        // manually when attachToParent is true. That case requires a non-null parent or addView
        // throws NullPointerException.
        View root = inflater.inflate(R.layout.layout_rv_flex_loan, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutRvFlexLoanBinding bind(@NonNull View rootView) {
        String missingId;

        // id tracks the view being looked up so a missing one can be named in the error
        int id = R.id.clContent;
        ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.clContent);
        if (contentLayout != null) {
            // Cast right after clContent is found and before the other twelve lookups. A root of
            // another type throws ClassCastException here, whichever later children exist.
            ConstraintLayout rootContainer = (ConstraintLayout) rootView;
            id = R.id.clMonthlyAmount;
            ConstraintLayout monthlyAmountLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.clMonthlyAmount);
            if (monthlyAmountLayout != null) {
                id = R.id.ivNewPlan;
                ImageView newPlanIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivNewPlan);
                if (newPlanIcon != null) {
                    id = R.id.llBottomDivider;
                    LinearLayoutCompat bottomDividerLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, R.id.llBottomDivider);
                    if (bottomDividerLayout != null) {
                        id = R.id.llFlexLoansHeader;
                        LinearLayoutCompat flexLoansHeaderLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, R.id.llFlexLoansHeader);
                        if (flexLoansHeaderLayout != null) {
                            id = R.id.llTopDivider;
                            LinearLayoutCompat topDividerLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, R.id.llTopDivider);
                            if (topDividerLayout != null) {
                                id = R.id.spbFlexPlanProgress;
                                SegmentedProgressBar flexPlanProgressBar = (SegmentedProgressBar) ViewBindings.findChildViewById(rootView, R.id.spbFlexPlanProgress);
                                if (flexPlanProgressBar != null) {
                                    id = R.id.tvFlexLoansHeader;
                                    TextView flexLoansHeader = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvFlexLoansHeader);
                                    if (flexLoansHeader != null) {
                                        id = R.id.tvMonthlyAmountText;
                                        TextView monthlyAmountText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvMonthlyAmountText);
                                        if (monthlyAmountText != null) {
                                            id = R.id.tvMonthlyAmountValue;
                                            TextView monthlyAmountValue = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvMonthlyAmountValue);
                                            if (monthlyAmountValue != null) {
                                                id = R.id.tvMonthsRemaining;
                                                TextView monthsRemainingText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvMonthsRemaining);
                                                if (monthsRemainingText != null) {
                                                    id = R.id.tvPayLaterName;
                                                    TextView payLaterName = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvPayLaterName);
                                                    if (payLaterName != null) {
                                                        id = R.id.tvPlanCreatedDate;
                                                        TextView planCreatedDate = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvPlanCreatedDate);
                                                        if (planCreatedDate != null) {
                                                            // Reached only when all thirteen lookups returned
                                                            // non-null, so every @NonNull field of the new
                                                            // instance is set.
                                                            return new LayoutRvFlexLoanBinding(rootContainer, contentLayout, rootContainer, monthlyAmountLayout, newPlanIcon, bottomDividerLayout, flexLoansHeaderLayout, topDividerLayout, flexPlanProgressBar, flexLoansHeader, monthlyAmountText, monthlyAmountValue, monthsRemainingText, payLaterName, planCreatedDate);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if the layout lacks tvMonthsRemaining, the first ten lookups succeed and id
        // is set to R.id.tvMonthsRemaining. That lookup returns null and control falls out of
        // every nested if to here. The message names tvMonthsRemaining, and tvPayLaterName and
        // tvPlanCreatedDate are never checked.
        missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
