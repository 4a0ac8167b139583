/*
 * Binds the balance-transfer screen layout to typed view fields so callers can use fields instead
 * of repeated id lookups. Callers either inflate the layout through one of the inflate methods,
 * which pass the new view to bind, or call bind on a view tree they already have. bind looks up
 * twenty required children in a fixed order and wraps the included bullets layout in its own
 * binding. It builds the object only once every lookup has succeeded; the first missing view stops
 * the chain and raises an exception naming that id, so a half-filled binding is never returned.
 */
package nl.mivivan.bnpparibas_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import nl.mivivan.bnpparibas_cards.creation.R;

public final class FragmentBalanceTransferBinding implements ViewBinding {
    /**
     * Root of the bound tree. It is private and reached only through getRoot, which keeps its type
     * fixed as ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btContinue;

    @NonNull
    public final ConstraintLayout clAboutPromo;

    @NonNull
    public final ConstraintLayout clBalanceTransferIntroText;

    /**
     * Holds a nested binding built from the included layout rather than a raw view, so that
     * layout's children are reached through this object's own fields.
     */
    @NonNull
    public final RememberBulletsBinding clBalanceTransferRemember;

    @NonNull
    public final ConstraintLayout clReadMore;

    @NonNull
    public final ImageView ivAboutPromo;

    @NonNull
    public final ImageView ivReadMore;

    @NonNull
    public final LinearLayout llDivider;

    @NonNull
    public final LinearLayout llDivider2;

    @NonNull
    public final LinearLayout llTitleBarBalanceTransfer;

    @NonNull
    public final MaterialTextView mtvAboutPromo;

    @NonNull
    public final MaterialTextView mtvMaxBalanceTransfer;

    @NonNull
    public final MaterialTextView mtvPromotionalQ;

    @NonNull
    public final MaterialTextView mtvReadMore;

    @NonNull
    public final MaterialTextView mtvStandardFee;

    @NonNull
    public final MaterialTextView mtvTransferFeePerc;

    @NonNull
    public final MaterialTextView mtvTransferFeeSub;

    @NonNull
    public final MaterialTextView mtvTransferUpTo;

    @NonNull
    public final ScrollView svBalanceTransfer;

    @NonNull
    public final TextInputLayout tilPromotionalCode;

    /**
     * Private, so instances come only from bind, which guarantees every argument was found; the
     * constructor itself only stores references and does no checking.
     */
    private FragmentBalanceTransferBinding(@NonNull ConstraintLayout rootView, @NonNull Button btContinue, @NonNull ConstraintLayout clAboutPromo, @NonNull ConstraintLayout clBalanceTransferIntroText, @NonNull RememberBulletsBinding clBalanceTransferRemember, @NonNull ConstraintLayout clReadMore, @NonNull ImageView ivAboutPromo, @NonNull ImageView ivReadMore, @NonNull LinearLayout llDivider, @NonNull LinearLayout llDivider2, @NonNull LinearLayout llTitleBarBalanceTransfer, @NonNull MaterialTextView mtvAboutPromo, @NonNull MaterialTextView mtvMaxBalanceTransfer, @NonNull MaterialTextView mtvPromotionalQ, @NonNull MaterialTextView mtvReadMore, @NonNull MaterialTextView mtvStandardFee, @NonNull MaterialTextView mtvTransferFeePerc, @NonNull MaterialTextView mtvTransferFeeSub, @NonNull MaterialTextView mtvTransferUpTo, @NonNull ScrollView svBalanceTransfer, @NonNull TextInputLayout tilPromotionalCode) {
        this.rootView = rootView;
        this.btContinue = btContinue;
        this.clAboutPromo = clAboutPromo;
        this.clBalanceTransferIntroText = clBalanceTransferIntroText;
        this.clBalanceTransferRemember = clBalanceTransferRemember;
        this.clReadMore = clReadMore;
        this.ivAboutPromo = ivAboutPromo;
        this.ivReadMore = ivReadMore;
        this.llDivider = llDivider;
        this.llDivider2 = llDivider2;
        this.llTitleBarBalanceTransfer = llTitleBarBalanceTransfer;
        this.mtvAboutPromo = mtvAboutPromo;
        this.mtvMaxBalanceTransfer = mtvMaxBalanceTransfer;
        this.mtvPromotionalQ = mtvPromotionalQ;
        this.mtvReadMore = mtvReadMore;
        this.mtvStandardFee = mtvStandardFee;
        this.mtvTransferFeePerc = mtvTransferFeePerc;
        this.mtvTransferFeeSub = mtvTransferFeeSub;
        this.mtvTransferUpTo = mtvTransferUpTo;
        this.svBalanceTransfer = svBalanceTransfer;
        this.tilPromotionalCode = tilPromotionalCode;
    }

    /**
     * Returns the same view object that was passed to bind, narrowed to ConstraintLayout by the
     * cast done there.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the root gets no layout params from a parent;
     * the caller must add it to a hierarchy itself.
     */
    @NonNull
    public static FragmentBalanceTransferBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Builds a fresh view tree from the layout resource and binds it. When attachToParent is true,
     * parent must be non-null, because it is then dereferenced to add the root.
     */
    @NonNull
    public static FragmentBalanceTransferBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, even when attaching, so the call returns the
        // layout's own root and not the parent; passing parent still lets the inflater create
        // matching layout params.
        View root = inflater.inflate(R.layout.fragment_balance_transfer, parent, false);
        // Attaching by hand after inflation means root, not parent, is what bind receives, so bind
        // searches the same tree in both cases.
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    /**
     * Checks each required id in turn with nested null checks. id always holds the id of the
     * latest lookup, so when a branch fails the code below can report exactly which view was
     * absent. For example, if btContinue and clAboutPromo are found but clBalanceTransferIntroText
     * is not, id equals R.id.clBalanceTransferIntroText when the exception is built.
     */
    @NonNull
    public static FragmentBalanceTransferBinding bind(@NonNull View rootView) {
        int id = R.id.btContinue;
        // findChildViewById searches the descendants of rootView and returns null when nothing
        // matches, and that null is the only failure signal this chain checks. Its generic result
        // is cast to the local's declared type, so a view of another type under this id throws
        // ClassCastException.
        Button btContinue = ViewBindings.findChildViewById(rootView, id);
        if (btContinue != null) {
            id = R.id.clAboutPromo;
            ConstraintLayout clAboutPromo = ViewBindings.findChildViewById(rootView, id);
            if (clAboutPromo != null) {
                id = R.id.clBalanceTransferIntroText;
                ConstraintLayout clBalanceTransferIntroText = ViewBindings.findChildViewById(rootView, id);
                if (clBalanceTransferIntroText != null) {
                    id = R.id.clBalanceTransferRemember;
                    // Looked up as a plain View because it is the root of an included layout; its
                    // concrete type is left to the nested binding.
                    View clBalanceTransferRemember = ViewBindings.findChildViewById(rootView, id);
                    if (clBalanceTransferRemember != null) {
                        // RememberBulletsBinding.bind runs its own checks for required views, so a
                        // child missing inside the included layout fails there, before the
                        // remaining lookups here run.
                        RememberBulletsBinding rememberBinding = RememberBulletsBinding.bind(clBalanceTransferRemember);
                        id = R.id.clReadMore;
                        ConstraintLayout clReadMore = ViewBindings.findChildViewById(rootView, id);
                        if (clReadMore != null) {
                            id = R.id.ivAboutPromo;
                            ImageView ivAboutPromo = ViewBindings.findChildViewById(rootView, id);
                            if (ivAboutPromo != null) {
                                id = R.id.ivReadMore;
                                ImageView ivReadMore = ViewBindings.findChildViewById(rootView, id);
                                if (ivReadMore != null) {
                                    id = R.id.llDivider;
                                    LinearLayout llDivider = ViewBindings.findChildViewById(rootView, id);
                                    if (llDivider != null) {
                                        id = R.id.llDivider2;
                                        LinearLayout llDivider2 = ViewBindings.findChildViewById(rootView, id);
                                        if (llDivider2 != null) {
                                            id = R.id.llTitleBarBalanceTransfer;
                                            LinearLayout llTitleBarBalanceTransfer = ViewBindings.findChildViewById(rootView, id);
                                            if (llTitleBarBalanceTransfer != null) {
                                                id = R.id.mtvAboutPromo;
                                                MaterialTextView mtvAboutPromo = ViewBindings.findChildViewById(rootView, id);
                                                if (mtvAboutPromo != null) {
                                                    id = R.id.mtvMaxBalanceTransfer;
                                                    MaterialTextView mtvMaxBalanceTransfer = ViewBindings.findChildViewById(rootView, id);
                                                    if (mtvMaxBalanceTransfer != null) {
                                                        id = R.id.mtvPromotionalQ;
                                                        MaterialTextView mtvPromotionalQ = ViewBindings.findChildViewById(rootView, id);
                                                        if (mtvPromotionalQ != null) {
                                                            id = R.id.mtvReadMore;
                                                            MaterialTextView mtvReadMore = ViewBindings.findChildViewById(rootView, id);
                                                            if (mtvReadMore != null) {
                                                                id = R.id.mtvStandardFee;
                                                                MaterialTextView mtvStandardFee = ViewBindings.findChildViewById(rootView, id);
                                                                if (mtvStandardFee != null) {
                                                                    id = R.id.mtvTransferFeePerc;
                                                                    MaterialTextView mtvTransferFeePerc = ViewBindings.findChildViewById(rootView, id);
                                                                    if (mtvTransferFeePerc != null) {
                                                                        id = R.id.mtvTransferFeeSub;
                                                                        MaterialTextView mtvTransferFeeSub = ViewBindings.findChildViewById(rootView, id);
                                                                        if (mtvTransferFeeSub != null) {
                                                                            id = R.id.mtvTransferUpTo;
                                                                            MaterialTextView mtvTransferUpTo = ViewBindings.findChildViewById(rootView, id);
                                                                            if (mtvTransferUpTo != null) {
                                                                                id = R.id.svBalanceTransfer;
                                                                                ScrollView svBalanceTransfer = ViewBindings.findChildViewById(rootView, id);
                                                                                if (svBalanceTransfer != null) {
                                                                                    id = R.id.tilPromotionalCode;
                                                                                    TextInputLayout tilPromotionalCode = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (tilPromotionalCode != null) {
                                                                                        // Reached only when all twenty lookups returned
                                                                                        // non-null. The cast throws ClassCastException if
                                                                                        // the given root is not a ConstraintLayout, which is
                                                                                        // separate from the missing-view exception below.
                                                                                        return new FragmentBalanceTransferBinding((ConstraintLayout)rootView, btContinue, clAboutPromo, clBalanceTransferIntroText, rememberBinding, clReadMore, ivAboutPromo, ivReadMore, llDivider, llDivider2, llTitleBarBalanceTransfer, mtvAboutPromo, mtvMaxBalanceTransfer, mtvPromotionalQ, mtvReadMore, mtvStandardFee, mtvTransferFeePerc, mtvTransferFeeSub, mtvTransferUpTo, svBalanceTransfer, tilPromotionalCode);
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
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null; getResourceName turns the numeric id into its
        // package:type/name form for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        // Throws NullPointerException instead of returning null, so callers never receive a
        // binding with absent views and need no null checks on its fields.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
