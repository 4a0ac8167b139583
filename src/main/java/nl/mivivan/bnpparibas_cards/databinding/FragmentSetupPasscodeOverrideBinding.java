/*
 * Binds fragment_setup_passcode_override and gives typed access to its two passcode choice
 * buttons, a HintBubble and a subtitle under a ScrollView root. inflate builds the tree and passes
 * it to bind. bind looks up four children in sequence and builds the instance only if all are
 * found. Otherwise it throws with the failing id's resource name. The root is held twice: as the
 * private rootView returned by getRoot and as the public scrollView field.
 */
package nl.mivivan.bnpparibas_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.mivivan.bnpparibas_cards.creation.R;
import nl.mivivan.bnpparibas_cards.util.HintBubble;

public final class FragmentSetupPasscodeOverrideBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final Button passcodeOverwriteButton;
    @NonNull
    public final Button passcodeUseExistingButton;
    /**
     * Same object as rootView; bind casts the root once for this field and again for rootView.
     */
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final HintBubble hintBubble;
    @NonNull
    public final TextView subtitleText;

    private FragmentSetupPasscodeOverrideBinding(@NonNull ScrollView rootView, @NonNull Button passcodeOverwriteButton, @NonNull Button passcodeUseExistingButton, @NonNull ScrollView scrollView, @NonNull HintBubble hintBubble, @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.passcodeOverwriteButton = passcodeOverwriteButton;
        this.passcodeUseExistingButton = passcodeUseExistingButton;
        this.scrollView = scrollView;
        this.hintBubble = hintBubble;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentSetupPasscodeOverrideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and adds the root to parent only when asked. attachToParent
        // true with a null parent throws NullPointerException from addView.
        View root = inflater.inflate(R.layout.fragment_setup_passcode_override, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSetupPasscodeOverrideBinding bind(@NonNull View rootView) {
        String missingId;

        // id tracks the view being looked up so a missing one can be named in the error
        int id = R.id.buttonPasscodeOverwriteExisting;
        Button passcodeOverwriteButton = (Button) ViewBindings.findChildViewById(rootView, R.id.buttonPasscodeOverwriteExisting);
        if (passcodeOverwriteButton != null) {
            id = R.id.buttonPasscodeUseExisting;
            Button passcodeUseExistingButton = (Button) ViewBindings.findChildViewById(rootView, R.id.buttonPasscodeUseExisting);
            if (passcodeUseExistingButton != null) {
                // The cast comes after both buttons are found. With a root that is not a
                // ScrollView, the ClassCastException is thrown here before the HintBubble or
                // subtitle lookups run, so a missing later view is never reported.
                ScrollView scrollView = (ScrollView) rootView;
                id = R.id.layoutHintBubble;
                // The view under layoutHintBubble must be a HintBubble or a subclass of it; any
                // other view type throws ClassCastException instead of the missing-view error.
                HintBubble hintBubble = (HintBubble) ViewBindings.findChildViewById(rootView, R.id.layoutHintBubble);
                if (hintBubble != null) {
                    id = R.id.textViewSetupPasscodeSubtitle;
                    TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.textViewSetupPasscodeSubtitle);
                    if (subtitleText != null) {
                        return new FragmentSetupPasscodeOverrideBinding((ScrollView) rootView, passcodeOverwriteButton, passcodeUseExistingButton, scrollView, hintBubble, subtitleText);
                    }
                }
            }
        }
        // id names the lookup that came back null. A layout lacking textViewSetupPasscodeSubtitle
        // gets past the first three checks, so the message names that id.
        missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
