/*
 * Binds an already inflated tree holding a loader icon and a retry text inside a container, under
 * a ConstraintLayout root. Only bind is offered, so the caller must already hold the inflated
 * root. bind checks three children in order and constructs the instance only when all exist,
 * throwing with the missing id's name otherwise.
 */
package nl.mivivan.bnpparibas_cards.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.mivivan.bnpparibas_cards.creation.R;

public final class RetryLoaderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView loaderIcon;
    /**
     * Same object as the private rootView; bind passes the single cast root for both parameters.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final LinearLayout retryTextContainer;
    @NonNull
    public final TextView retryText;

    private RetryLoaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView loaderIcon, @NonNull ConstraintLayout rootLayout, @NonNull LinearLayout retryTextContainer, @NonNull TextView retryText) {
        this.rootView = rootView;
        this.loaderIcon = loaderIcon;
        this.rootLayout = rootLayout;
        this.retryTextContainer = retryTextContainer;
        this.retryText = retryText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static RetryLoaderBinding bind(@NonNull View rootView) {
        String missingId;

        // id tracks the view being looked up so a missing one can be named in the error
        int id = R.id.loaderIcon;
        ImageView loaderIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.loaderIcon);
        if (loaderIcon != null) {
            // Cast after loaderIcon is found; a root that is not a ConstraintLayout throws
            // ClassCastException here, before the container and text are looked up.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;
            id = R.id.retryTextContainer;
            LinearLayout retryTextContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.retryTextContainer);
            if (retryTextContainer != null) {
                // The retryText field is bound from the id textView2, so the layout must keep that
                // id for this lookup to succeed.
                id = R.id.textView2;
                TextView retryText = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView2);
                if (retryText != null) {
                    return new RetryLoaderBinding(rootLayout, loaderIcon, rootLayout, retryTextContainer, retryText);
                }
            }
        }
        // id holds the failed lookup's resource. If textView2 is missing, the message names it,
        // since both earlier lookups succeeded.
        missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
