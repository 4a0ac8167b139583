/*
 * Holds typed references to the views of the fragment_open_flex_plan_detail layout so callers can
 * reach them without repeated lookups. inflate builds the view tree from that layout, optionally
 * adds it to a parent, and hands the root to bind. bind resolves fourteen child views by id in a
 * fixed order and passes them, with the root, to the private constructor. Because bind throws
 * instead of building a partial object, every field of an instance is non-null and lies inside the
 * tree returned by getRoot.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.rachitgoyal.segmented.SegmentedProgressBar;

import nl.mivivan.bnpparibas_cards.creation.R;

/**
 * Immutable once built: every field is final and set only by the private constructor, so instances
 * come only from bind or inflate.
 */
public final class FlexPlanDetailBinding implements ViewBinding {
    /**
     * Root of the bound tree, kept private and returned by getRoot so the ViewBinding contract
     * yields the concrete ConstraintLayout type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btCancelFlex;

    @NonNull
    public final Button btReflex;

    @NonNull
    public final ConstraintLayout clFlexPlanDetails;

    @NonNull
    public final ConstraintLayout clFlexPlanOptions;

    @NonNull
    public final LinearLayout llTitleBarFlexDetail;

    /**
     * Progress bar from a third-party segmented progress library; bind casts the found view to
     * this class, so the layout must declare exactly this widget for spbFlexPlanRemaining or a
     * ClassCastException follows.
     */
    @NonNull
    public final SegmentedProgressBar spbFlexPlanRemaining;

    @NonNull
    public final TextView tvMonthsRemaining;

    @NonNull
    public final TextView tvNoPlanSelected;

    @NonNull
    public final TextView tvPerMonthLabel;

    /**
     * The three value fields are MaterialTextView while their labels are plain TextView; each cast
     * in bind must match the class declared in the layout for that id.
     */
    @NonNull
    public final MaterialTextView tvPerMonthValue;

    @NonNull
    public final TextView tvRemainingLabel;

    @NonNull
    public final MaterialTextView tvRemainingValue;

    @NonNull
    public final TextView tvTotalLabel;

    @NonNull
    public final MaterialTextView tvTotalValue;

    /**
     * Private so that an instance exists only after bind has found every view. Several parameters
     * share a type (two Buttons, two ConstraintLayouts, several TextViews), so a swapped argument
     * in bind's call would compile and bind the wrong view.
     */
    private FlexPlanDetailBinding(@NonNull ConstraintLayout rootView, @NonNull Button btCancelFlex, @NonNull Button btReflex, @NonNull ConstraintLayout clFlexPlanDetails, @NonNull ConstraintLayout clFlexPlanOptions, @NonNull LinearLayout llTitleBarFlexDetail, @NonNull SegmentedProgressBar spbFlexPlanRemaining, @NonNull TextView tvMonthsRemaining, @NonNull TextView tvNoPlanSelected, @NonNull TextView tvPerMonthLabel, @NonNull MaterialTextView tvPerMonthValue, @NonNull TextView tvRemainingLabel, @NonNull MaterialTextView tvRemainingValue, @NonNull TextView tvTotalLabel, @NonNull MaterialTextView tvTotalValue) {
        this.rootView = rootView;
        this.btCancelFlex = btCancelFlex;
        this.btReflex = btReflex;
        this.clFlexPlanDetails = clFlexPlanDetails;
        this.clFlexPlanOptions = clFlexPlanOptions;
        this.llTitleBarFlexDetail = llTitleBarFlexDetail;
        this.spbFlexPlanRemaining = spbFlexPlanRemaining;
        this.tvMonthsRemaining = tvMonthsRemaining;
        this.tvNoPlanSelected = tvNoPlanSelected;
        this.tvPerMonthLabel = tvPerMonthLabel;
        this.tvPerMonthValue = tvPerMonthValue;
        this.tvRemainingLabel = tvRemainingLabel;
        this.tvRemainingValue = tvRemainingValue;
        this.tvTotalLabel = tvTotalLabel;
        this.tvTotalValue = tvTotalValue;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FlexPlanDetailBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup so that, when one fails, it still holds the first id
        // that was not found. For example, if btCancelFlex is found but btReflex is not, id equals
        // R.id.btReflex when the throw runs, and the twelve later lookups are never attempted.
        int id = R.id.btCancelFlex;
        // ViewBindings.findChildViewById searches the descendants of rootView and returns null
        // when no view has the id; each null skips the rest of the nested chain.
        Button btCancelFlex = (Button) ViewBindings.findChildViewById(rootView, id);
        if (btCancelFlex != null) {
            id = R.id.btReflex;
            Button btReflex = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btReflex != null) {
                id = R.id.clFlexPlanDetails;
                ConstraintLayout clFlexPlanDetails = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                if (clFlexPlanDetails != null) {
                    id = R.id.clFlexPlanOptions;
                    ConstraintLayout clFlexPlanOptions = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                    if (clFlexPlanOptions != null) {
                        id = R.id.llTitleBarFlexDetail;
                        LinearLayout llTitleBarFlexDetail = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                        if (llTitleBarFlexDetail != null) {
                            id = R.id.spbFlexPlanRemaining;
                            SegmentedProgressBar spbFlexPlanRemaining = (SegmentedProgressBar) ViewBindings.findChildViewById(rootView, id);
                            if (spbFlexPlanRemaining != null) {
                                id = R.id.tvMonthsRemaining;
                                TextView tvMonthsRemaining = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (tvMonthsRemaining != null) {
                                    id = R.id.tvNoPlanSelected;
                                    TextView tvNoPlanSelected = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (tvNoPlanSelected != null) {
                                        id = R.id.tvPerMonthLabel;
                                        TextView tvPerMonthLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (tvPerMonthLabel != null) {
                                            id = R.id.tvPerMonthValue;
                                            MaterialTextView tvPerMonthValue = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
                                            if (tvPerMonthValue != null) {
                                                id = R.id.tvRemainingLabel;
                                                TextView tvRemainingLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                if (tvRemainingLabel != null) {
                                                    id = R.id.tvRemainingValue;
                                                    MaterialTextView tvRemainingValue = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (tvRemainingValue != null) {
                                                        id = R.id.tvTotalLabel;
                                                        TextView tvTotalLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (tvTotalLabel != null) {
                                                            id = R.id.tvTotalValue;
                                                            MaterialTextView tvTotalValue = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (tvTotalValue != null) {
                                                                // Reached only when all fourteen lookups succeeded.
                                                                // rootView is cast to ConstraintLayout here, so the
                                                                // passed view itself must be of that class, not just
                                                                // contain the children.
                                                                return new FlexPlanDetailBinding((ConstraintLayout) rootView, btCancelFlex, btReflex, clFlexPlanDetails, clFlexPlanOptions, llTitleBarFlexDetail, spbFlexPlanRemaining, tvMonthsRemaining, tvNoPlanSelected, tvPerMonthLabel, tvPerMonthValue, tvRemainingLabel, tvRemainingValue, tvTotalLabel, tvTotalValue);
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
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric id into its
        // package:type/entry name, so the message names the view, e.g. the entry tvTotalValue when
        // only that last lookup failed.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static FlexPlanDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater uses parent only to build matching layout params
        // and does not add the view; adding is done below under the caller's flag, and bind runs
        // on the root either way.
        View root = inflater.inflate(R.layout.fragment_open_flex_plan_detail, parent, false);
        // When attachToParent is true, parent must be non-null; callers without a parent must pass
        // false.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
