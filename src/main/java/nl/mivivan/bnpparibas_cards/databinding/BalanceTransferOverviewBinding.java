/*
 * Holds typed references to every view the balance transfer overview screen needs, with a
 * ScrollView as the root. inflate creates the fragment_balance_transfer_overview layout,
 * optionally adds it to a parent, and passes the new root to bind. bind looks up each required
 * child by id in a fixed order, binds the included terms section through
 * TermsAndConditionsIntroBinding, and only then builds the holder. If any lookup returns null,
 * bind throws instead of returning a partial object, so every field of an instance it returns is
 * non-null and stays fixed for the object's lifetime.
 */
package nl.mivivan.bnpparibas_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

import nl.mivivan.bnpparibas_cards.creation.R;

/**
 * Every field is final and assigned once in the private constructor, so a caller reads the same
 * view objects for as long as it keeps this binding.
 */
public final class BalanceTransferOverviewBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot. getRoot narrows the ViewBinding return type to
     * ScrollView, and bind obtains this value by casting the view it was given.
     */
    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final Button confirmButton;
    @NonNull
    public final MaterialCheckBox termsCheckBox;
    @NonNull
    public final ConstraintLayout promoCodeLayout;
    @NonNull
    public final ConstraintLayout termsLayout;
    @NonNull
    public final ConstraintLayout totalBalanceTransfersLayout;
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final LinearLayout divider2;
    @NonNull
    public final LinearLayout divider3;
    @NonNull
    public final LinearLayout titleBarLayout;
    @NonNull
    public final MaterialTextView promoCodeText;
    @NonNull
    public final MaterialTextView promoCodeValueText;
    @NonNull
    public final MaterialTextView termsText;
    @NonNull
    public final MaterialTextView termsLinkText;
    @NonNull
    public final MaterialTextView totalBalanceTransferText;
    @NonNull
    public final MaterialTextView totalBalanceTransferValueText;
    @NonNull
    public final NestedScrollView termsScrollView;
    @NonNull
    public final RecyclerView balanceTransfersRecyclerView;
    /**
     * This is a nested binding rather than a single view: it wraps the sub-tree found under
     * R.id.termsLayout, and its own fields reach the views inside that section. It is not the same
     * as termsLayout, which is the ConstraintLayout found under R.id.clTerms.
     */
    @NonNull
    public final TermsAndConditionsIntroBinding termsBinding;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null. It only stores references and performs no lookups of its own.
     */
    private BalanceTransferOverviewBinding(@NonNull ScrollView rootView, @NonNull Button confirmButton, @NonNull MaterialCheckBox termsCheckBox, @NonNull ConstraintLayout promoCodeLayout, @NonNull ConstraintLayout termsLayout, @NonNull ConstraintLayout totalBalanceTransfersLayout, @NonNull Guideline guideline, @NonNull LinearLayout divider2, @NonNull LinearLayout divider3, @NonNull LinearLayout titleBarLayout, @NonNull MaterialTextView promoCodeText, @NonNull MaterialTextView promoCodeValueText, @NonNull MaterialTextView termsText, @NonNull MaterialTextView termsLinkText, @NonNull MaterialTextView totalBalanceTransferText, @NonNull MaterialTextView totalBalanceTransferValueText, @NonNull NestedScrollView termsScrollView, @NonNull RecyclerView balanceTransfersRecyclerView, @NonNull TermsAndConditionsIntroBinding termsBinding) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.termsCheckBox = termsCheckBox;
        this.promoCodeLayout = promoCodeLayout;
        this.termsLayout = termsLayout;
        this.totalBalanceTransfersLayout = totalBalanceTransfersLayout;
        this.guideline = guideline;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.titleBarLayout = titleBarLayout;
        this.promoCodeText = promoCodeText;
        this.promoCodeValueText = promoCodeValueText;
        this.termsText = termsText;
        this.termsLinkText = termsLinkText;
        this.totalBalanceTransferText = totalBalanceTransferText;
        this.totalBalanceTransferValueText = totalBalanceTransferValueText;
        this.termsScrollView = termsScrollView;
        this.balanceTransfersRecyclerView = balanceTransfersRecyclerView;
        this.termsBinding = termsBinding;
    }

    /**
     * Returns the exact ScrollView passed to bind, which is the top of the inflated layout and the
     * view to place into a hierarchy.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return this.rootView;
    }

    /**
     * Each lookup runs only if the previous one found its view, so the search stops at the first
     * missing id. The local id always holds the id looked up last, which is how the error path
     * after the nested blocks can name exactly that view. Example: if clPromoCode is absent, the
     * first two lookups succeed, id becomes R.id.clPromoCode, the third lookup returns null,
     * control falls through every closing brace to the throw, and the message ends with the
     * resource name of clPromoCode.
     */
    @NonNull
    public static BalanceTransferOverviewBinding bind(@NonNull View rootView) {
        int id = R.id.btConfirmBalanceTransfers;
        // findChildViewById searches the views below rootView, so rootView itself is never
        // matched. The cast assumes the layout puts this id on a Button and throws
        // ClassCastException if it does not.
        Button confirmButton = (Button) ViewBindings.findChildViewById(rootView, id);
        if (confirmButton != null) {
            id = R.id.cbTerms;
            MaterialCheckBox termsCheckBox = (MaterialCheckBox) ViewBindings.findChildViewById(rootView, id);
            if (termsCheckBox != null) {
                id = R.id.clPromoCode;
                ConstraintLayout promoCodeLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                if (promoCodeLayout != null) {
                    id = R.id.clTerms;
                    ConstraintLayout termsLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                    if (termsLayout != null) {
                        id = R.id.clTotalBalanceTransfers;
                        ConstraintLayout totalBalanceTransfersLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                        if (totalBalanceTransfersLayout != null) {
                            id = R.id.guideline;
                            Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
                            if (guideline != null) {
                                id = R.id.llDivider2;
                                LinearLayout divider2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                if (divider2 != null) {
                                    id = R.id.llDivider3;
                                    LinearLayout divider3 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (divider3 != null) {
                                        id = R.id.llTitleBarConfirmBalanceTransfer;
                                        LinearLayout titleBarLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (titleBarLayout != null) {
                                            id = R.id.mtvPromoCode;
                                            MaterialTextView promoCodeText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
                                            if (promoCodeText != null) {
                                                id = R.id.mtvPromoCodeValue;
                                                MaterialTextView promoCodeValueText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
                                                if (promoCodeValueText != null) {
                                                    id = R.id.mtvTerms;
                                                    MaterialTextView termsText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (termsText != null) {
                                                        id = R.id.mtvTermsLink;
                                                        MaterialTextView termsLinkText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (termsLinkText != null) {
                                                            id = R.id.mtvTotalBalanceTransfer;
                                                            MaterialTextView totalBalanceTransferText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (totalBalanceTransferText != null) {
                                                                id = R.id.mtvTotalBalanceTransferValue;
                                                                MaterialTextView totalBalanceTransferValueText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (totalBalanceTransferValueText != null) {
                                                                    id = R.id.nsvTermsAndConditions;
                                                                    NestedScrollView termsScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (termsScrollView != null) {
                                                                        id = R.id.rvBalanceTransfers;
                                                                        RecyclerView balanceTransfersRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (balanceTransfersRecyclerView != null) {
                                                                            id = R.id.termsLayout;
                                                                            // The included terms section is fetched as a plain
                                                                            // View because only the nested binding needs its
                                                                            // children, and that binding reads them from this
                                                                            // view.
                                                                            View buttonView = ViewBindings.findChildViewById(rootView, id);
                                                                            if (buttonView != null) {
                                                                                // The nested bind is the last step, so it runs only
                                                                                // when every other required view of this screen has
                                                                                // been found.
                                                                                TermsAndConditionsIntroBinding termsBinding = TermsAndConditionsIntroBinding.bind(buttonView);
                                                                                // The root is cast to ScrollView only here, so a
                                                                                // root of another type raises ClassCastException
                                                                                // even though every child lookup succeeded.
                                                                                return new BalanceTransferOverviewBinding((ScrollView) rootView, confirmButton, termsCheckBox, promoCodeLayout, termsLayout, totalBalanceTransfersLayout, guideline, divider2, divider3, titleBarLayout, promoCodeText, promoCodeValueText, termsText, termsLinkText, totalBalanceTransferText, totalBalanceTransferValueText, termsScrollView, balanceTransfersRecyclerView, termsBinding);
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
        // Reached only when some lookup returned null. getResourceName turns the int id into a
        // readable name of the form package:type/entry, and it can itself throw
        // Resources.NotFoundException if those resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means no caller ever receives a binding that has a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with no parent, so the root gets no LayoutParams from a container and is not
     * attached to any view.
     */
    @NonNull
    public static BalanceTransferOverviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated with attachToRoot false and added afterwards, which keeps the
     * returned root equal to the inflated layout. Inflating with attach true would return parent
     * instead, and bind would then search the wrong view. When parent is non-null, it still
     * supplies LayoutParams during inflation.
     */
    @NonNull
    public static BalanceTransferOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_balance_transfer_overview, parent, false);
        // When attachToParent is true, parent must be non-null because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so if a view is missing, the exception is thrown after the
        // root has already been added to parent.
        return bind(root);
    }

}
