/*
 * Binds the thank-you screen layout to typed fields. inflate builds a detached tree, adds it to
 * parent if asked, and passes it to bind; bind requires six views in a fixed order and throws an
 * exception naming the first one missing.
 */
package nl.mivivan.bnpparibas_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import nl.mivivan.bnpparibas_cards.creation.R;

public final class FragmentThankYouBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivThankYou;

    @NonNull
    public final LinearLayout llThankYouTitle;

    @NonNull
    public final MaterialTextView mtvPleaseNote;

    @NonNull
    public final MaterialTextView mtvPleaseNoteSub;

    @NonNull
    public final MaterialTextView mtvThankYou;

    @NonNull
    public final MaterialTextView mtvThankYouSub;

    /**
     * Private, so only bind creates instances, after every argument has been found non-null.
     */
    private FragmentThankYouBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivThankYou, @NonNull LinearLayout llThankYouTitle, @NonNull MaterialTextView mtvPleaseNote, @NonNull MaterialTextView mtvPleaseNoteSub, @NonNull MaterialTextView mtvThankYou, @NonNull MaterialTextView mtvThankYouSub) {
        this.rootView = rootView;
        this.ivThankYou = ivThankYou;
        this.llThankYouTitle = llThankYouTitle;
        this.mtvPleaseNote = mtvPleaseNote;
        this.mtvPleaseNoteSub = mtvPleaseNoteSub;
        this.mtvThankYou = mtvThankYou;
        this.mtvThankYouSub = mtvThankYouSub;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * parent must be non-null when attachToParent is true, since it is then used to add the root;
     * no overload without these parameters exists.
     */
    @NonNull
    public static FragmentThankYouBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root, which is what bind
        // expects, even when the code below adds it to parent.
        View root = inflater.inflate(R.layout.fragment_thank_you, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static FragmentThankYouBinding bind(@NonNull View rootView) {
        // Each lookup assigns id before searching, so on failure id names the view that was
        // missing. For example, if only mtvThankYouSub is absent, the first five checks pass and
        // the message reports the resource name of mtvThankYouSub.
        int id = R.id.ivThankYou;
        ImageView ivThankYou = ViewBindings.findChildViewById(rootView, id);
        if (ivThankYou != null) {
            id = R.id.llThankYouTitle;
            LinearLayout llThankYouTitle = ViewBindings.findChildViewById(rootView, id);
            if (llThankYouTitle != null) {
                id = R.id.mtvPleaseNote;
                MaterialTextView mtvPleaseNote = ViewBindings.findChildViewById(rootView, id);
                if (mtvPleaseNote != null) {
                    id = R.id.mtvPleaseNoteSub;
                    MaterialTextView mtvPleaseNoteSub = ViewBindings.findChildViewById(rootView, id);
                    if (mtvPleaseNoteSub != null) {
                        id = R.id.mtvThankYou;
                        MaterialTextView mtvThankYou = ViewBindings.findChildViewById(rootView, id);
                        if (mtvThankYou != null) {
                            id = R.id.mtvThankYouSub;
                            MaterialTextView mtvThankYouSub = ViewBindings.findChildViewById(rootView, id);
                            if (mtvThankYouSub != null) {
                                // The cast requires the root to be a ConstraintLayout and throws
                                // ClassCastException otherwise, separately from the missing-view
                                // path.
                                return new FragmentThankYouBinding((ConstraintLayout)rootView, ivThankYou, llThankYouTitle, mtvPleaseNote, mtvPleaseNoteSub, mtvThankYou, mtvThankYouSub);
                            }
                        }
                    }
                }
            }
        }

        // Reached only through a failed null check; getResourceName converts the int id into a
        // readable resource name for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        // Failing here means no binding with a null field is ever returned.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
