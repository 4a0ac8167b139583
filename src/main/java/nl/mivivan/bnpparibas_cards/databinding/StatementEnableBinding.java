/*
 * Binds the fragment_statement_enable layout under a ConstraintLayout root: buttons, a radio group
 * from a third-party segmented-control library with three RadioButtons, a Spinner, text views, and
 * an included toolbar wrapped in a FaqToolbarBinding. inflate builds the tree and calls bind,
 * which looks up fourteen views by id in order and, for the toolbar, passes the found view to
 * FaqToolbarBinding.bind before continuing. A binding is returned only when every lookup succeeds;
 * the first null stops the chain and the method throws with that view's resource name.
 */
package nl.mivivan.bnpparibas_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import info.hoang8f.android.segmented.SegmentedGroup;

import nl.mivivan.bnpparibas_cards.creation.R;

public final class StatementEnableBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btSaveStatementMethod;

    @NonNull
    public final Button btStatementMethodSaved;

    @NonNull
    public final ConstraintLayout clStatementMethodReason;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final LinearLayout llDivider;

    /**
     * The three RadioButtons are bound individually, apart from sgStatementMethod; bind only
     * checks that each id exists below rootView, not that they sit inside the group.
     */
    @NonNull
    public final RadioButton rbSegDigital;

    @NonNull
    public final RadioButton rbSegPaper;

    @NonNull
    public final RadioButton rbSegWeb;

    /**
     * Cast to the third-party SegmentedGroup class, so the layout must declare that widget for
     * sgStatementMethod.
     */
    @NonNull
    public final SegmentedGroup sgStatementMethod;

    @NonNull
    public final Spinner spReasonSelection;

    /**
     * Unlike every other field this is a nested binding object, not a view; it is built in bind
     * from the view with id statement_toolbar.
     */
    @NonNull
    public final FaqToolbarBinding statementToolbar;

    @NonNull
    public final TextView tvStatementMethodExplanation;

    @NonNull
    public final TextView tvStatementMethodTitle;

    @NonNull
    public final TextView tvStatementReasonTitle;

    /**
     * Parameter order must match bind's call exactly; note statementToolbar receives the
     * FaqToolbarBinding, not the raw toolbar view.
     */
    private StatementEnableBinding(@NonNull ConstraintLayout rootView, @NonNull Button btSaveStatementMethod, @NonNull Button btStatementMethodSaved, @NonNull ConstraintLayout clStatementMethodReason, @NonNull FrameLayout frameLayout, @NonNull LinearLayout llDivider, @NonNull RadioButton rbSegDigital, @NonNull RadioButton rbSegPaper, @NonNull RadioButton rbSegWeb, @NonNull SegmentedGroup sgStatementMethod, @NonNull Spinner spReasonSelection, @NonNull FaqToolbarBinding statementToolbar, @NonNull TextView tvStatementMethodExplanation, @NonNull TextView tvStatementMethodTitle, @NonNull TextView tvStatementReasonTitle) {
        this.rootView = rootView;
        this.btSaveStatementMethod = btSaveStatementMethod;
        this.btStatementMethodSaved = btStatementMethodSaved;
        this.clStatementMethodReason = clStatementMethodReason;
        this.frameLayout = frameLayout;
        this.llDivider = llDivider;
        this.rbSegDigital = rbSegDigital;
        this.rbSegPaper = rbSegPaper;
        this.rbSegWeb = rbSegWeb;
        this.sgStatementMethod = sgStatementMethod;
        this.spReasonSelection = spReasonSelection;
        this.statementToolbar = statementToolbar;
        this.tvStatementMethodExplanation = tvStatementMethodExplanation;
        this.tvStatementMethodTitle = tvStatementMethodTitle;
        this.tvStatementReasonTitle = tvStatementReasonTitle;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static StatementEnableBinding bind(@NonNull View rootView) {
        // Fourteen lookups nested in order; id is reassigned before each so the throw names the
        // first that returned null, e.g. rbSegPaper when the digital button was found but the
        // paper one was not.
        int id = R.id.btSaveStatementMethod;
        Button btSaveStatementMethod = (Button) ViewBindings.findChildViewById(rootView, id);
        if (btSaveStatementMethod != null) {
            id = R.id.btStatementMethodSaved;
            Button btStatementMethodSaved = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btStatementMethodSaved != null) {
                id = R.id.clStatementMethodReason;
                ConstraintLayout clStatementMethodReason = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                if (clStatementMethodReason != null) {
                    id = R.id.frameLayout;
                    FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                    if (frameLayout != null) {
                        id = R.id.llDivider;
                        LinearLayout llDivider = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                        if (llDivider != null) {
                            id = R.id.rbSegDigital;
                            RadioButton rbSegDigital = (RadioButton) ViewBindings.findChildViewById(rootView, id);
                            if (rbSegDigital != null) {
                                id = R.id.rbSegPaper;
                                RadioButton rbSegPaper = (RadioButton) ViewBindings.findChildViewById(rootView, id);
                                if (rbSegPaper != null) {
                                    id = R.id.rbSegWeb;
                                    RadioButton rbSegWeb = (RadioButton) ViewBindings.findChildViewById(rootView, id);
                                    if (rbSegWeb != null) {
                                        id = R.id.sgStatementMethod;
                                        SegmentedGroup sgStatementMethod = (SegmentedGroup) ViewBindings.findChildViewById(rootView, id);
                                        if (sgStatementMethod != null) {
                                            id = R.id.spReasonSelection;
                                            Spinner spReasonSelection = (Spinner) ViewBindings.findChildViewById(rootView, id);
                                            if (spReasonSelection != null) {
                                                // The id is statement_toolbar while the field is
                                                // statementToolbar; the lookup returns a plain View
                                                // because its subtree is typed through the nested
                                                // binding below.
                                                id = R.id.statement_toolbar;
                                                View statementToolbar = ViewBindings.findChildViewById(rootView, id);
                                                if (statementToolbar != null) {
                                                    // Runs before the remaining lookups, so the nested
                                                    // binding is created even if a later id is absent
                                                    // and this method then throws. id is not changed by
                                                    // this call, so the final throw here only ever
                                                    // reports ids looked up directly on rootView.
                                                    FaqToolbarBinding faqToolbarBind = FaqToolbarBinding.bind(statementToolbar);
                                                    id = R.id.tvStatementMethodExplanation;
                                                    TextView tvStatementMethodExplanation = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (tvStatementMethodExplanation != null) {
                                                        id = R.id.tvStatementMethodTitle;
                                                        TextView tvStatementMethodTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (tvStatementMethodTitle != null) {
                                                            id = R.id.tvStatementReasonTitle;
                                                            TextView tvStatementReasonTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (tvStatementReasonTitle != null) {
                                                                // faqToolbarBind fills the statementToolbar slot;
                                                                // rootView is cast to ConstraintLayout, so the root
                                                                // must be of that class.
                                                                return new StatementEnableBinding((ConstraintLayout) rootView, btSaveStatementMethod, btStatementMethodSaved, clStatementMethodReason, frameLayout, llDivider, rbSegDigital, rbSegPaper, rbSegWeb, sgStatementMethod, spReasonSelection, faqToolbarBind, tvStatementMethodExplanation, tvStatementMethodTitle, tvStatementReasonTitle);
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
        // Reached only after a null lookup; getResourceName supplies the readable name of the id
        // stored last.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static StatementEnableBinding inflate(@NonNull LayoutInflater inflater) {
        // No-parent overload: a null parent with false means no parent layout params and no
        // attachment.
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static StatementEnableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the inflater only borrows parent for layout params; it is added
        // below only when attachToParent is true, which requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_statement_enable, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
