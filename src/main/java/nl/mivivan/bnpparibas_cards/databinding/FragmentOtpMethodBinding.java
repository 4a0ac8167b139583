/*
 * Wraps the fragment_otp_method layout, resolving a button, a HintBubble and a subtitle TextView
 * beneath a LinearLayout root. inflate creates the tree and delegates to bind, which looks the
 * three views up in order and throws on the first one not found, so a constructed binding always
 * holds all three.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.mivivan.bnpparibas_cards.creation.R;
import nl.mivivan.bnpparibas_cards.util.HintBubble;

public final class FragmentOtpMethodBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button buttonOtpMethodTypeManually;

    /**
     * HintBubble is a custom view from the app's util package; bind's cast requires the layout to
     * declare that class for layoutHintBubble.
     */
    @NonNull
    public final HintBubble layoutHintBubble;

    @NonNull
    public final TextView textViewOtpMethodSubtitle;

    private FragmentOtpMethodBinding(@NonNull LinearLayout rootView, @NonNull Button buttonOtpMethodTypeManually, @NonNull HintBubble layoutHintBubble, @NonNull TextView textViewOtpMethodSubtitle) {
        this.rootView = rootView;
        this.buttonOtpMethodTypeManually = buttonOtpMethodTypeManually;
        this.layoutHintBubble = layoutHintBubble;
        this.textViewOtpMethodSubtitle = textViewOtpMethodSubtitle;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentOtpMethodBinding bind(@NonNull View rootView) {
        // Lookups run button, hint bubble, subtitle; id is updated before each so the throw names
        // the first that returned null, e.g. layoutHintBubble when the button exists but the
        // bubble does not.
        int id = R.id.buttonOtpMethodTypeManually;
        Button buttonOtpMethodTypeManually = (Button) ViewBindings.findChildViewById(rootView, id);
        if (buttonOtpMethodTypeManually != null) {
            id = R.id.layoutHintBubble;
            HintBubble layoutHintBubble = (HintBubble) ViewBindings.findChildViewById(rootView, id);
            if (layoutHintBubble != null) {
                id = R.id.textViewOtpMethodSubtitle;
                TextView textViewOtpMethodSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (textViewOtpMethodSubtitle != null) {
                    // Casting rootView to LinearLayout makes bind fail with ClassCastException for
                    // any other root type, even when all three children are present.
                    return new FragmentOtpMethodBinding((LinearLayout) rootView, buttonOtpMethodTypeManually, layoutHintBubble, textViewOtpMethodSubtitle);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static FragmentOtpMethodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Only this three-argument inflate exists here, so callers always supply parent and flag;
        // parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_otp_method, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
