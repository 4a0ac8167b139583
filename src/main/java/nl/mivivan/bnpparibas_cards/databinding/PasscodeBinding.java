/*
 * Holds typed references to the views of the passcode entry screen, whose root is a
 * ConstraintLayout. inflate creates fragment_passcode and passes its root to bind. bind first
 * binds the included passcode section through PasscodeRadioLayoutBinding, then looks up the
 * remaining children in a fixed order, and throws naming the first id it cannot find. The root
 * view appears twice: as the private value returned by getRoot and as the public loginLayout
 * field.
 */
package nl.mivivan.bnpparibas_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.mivivan.bnpparibas_cards.creation.R;

public final class PasscodeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * A nested binding for the sub-tree found under R.id.includeLayoutPasscode. Its own fields
     * give access to the views inside that section.
     */
    @NonNull
    public final PasscodeRadioLayoutBinding passcodeLayout;
    @NonNull
    public final ImageView userPhoto;
    @NonNull
    public final FrameLayout keyboardContainer;
    @NonNull
    public final LinearLayout loginPasscodeLayout;
    /**
     * Holds the same object as rootView, because bind assigns both from a cast of the one root it
     * receives.
     */
    @NonNull
    public final ConstraintLayout loginLayout;
    @NonNull
    public final LinearLayout loginUserLayout;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final TextView enterPasscodeText;
    @NonNull
    public final TextView forgotPasscodeText;
    @NonNull
    public final TextView userNameText;

    private PasscodeBinding(@NonNull ConstraintLayout rootView, @NonNull PasscodeRadioLayoutBinding passcodeLayout, @NonNull ImageView userPhoto, @NonNull FrameLayout keyboardContainer, @NonNull LinearLayout loginPasscodeLayout, @NonNull ConstraintLayout loginLayout, @NonNull LinearLayout loginUserLayout, @NonNull ScrollView scrollView, @NonNull TextView enterPasscodeText, @NonNull TextView forgotPasscodeText, @NonNull TextView userNameText) {
        this.rootView = rootView;
        this.passcodeLayout = passcodeLayout;
        this.userPhoto = userPhoto;
        this.keyboardContainer = keyboardContainer;
        this.loginPasscodeLayout = loginPasscodeLayout;
        this.loginLayout = loginLayout;
        this.loginUserLayout = loginUserLayout;
        this.scrollView = scrollView;
        this.enterPasscodeText = enterPasscodeText;
        this.forgotPasscodeText = forgotPasscodeText;
        this.userNameText = userNameText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Unlike the other lookups, the included passcode section is bound as soon as it is found. As
     * a result, PasscodeRadioLayoutBinding.bind runs even when a later required view turns out to
     * be missing. Throughout, id tracks the last id looked up so the error message can name it.
     */
    @NonNull
    public static PasscodeBinding bind(@NonNull View rootView) {
        int id = R.id.includeLayoutPasscode;
        View buttonView = ViewBindings.findChildViewById(rootView, id);
        if (buttonView != null) {
            PasscodeRadioLayoutBinding passcodeLayout = PasscodeRadioLayoutBinding.bind(buttonView);
            id = R.id.iv_LoginUserPhoto;
            ImageView userPhoto = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (userPhoto != null) {
                id = R.id.keyboard_container;
                FrameLayout keyboardContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                if (keyboardContainer != null) {
                    id = R.id.layout_LoginPasscode;
                    LinearLayout loginPasscodeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (loginPasscodeLayout != null) {
                        // There is no lookup here: this view is the root itself, so the code casts
                        // it instead of searching, and findChildViewById could not match the root
                        // anyway. The cast throws ClassCastException if the root is not a
                        // ConstraintLayout, and it does so before the remaining lookups run.
                        ConstraintLayout loginLayout = (ConstraintLayout) rootView;
                        id = R.id.layout_LoginUser;
                        LinearLayout loginUserLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                        if (loginUserLayout != null) {
                            id = R.id.svLogin;
                            ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
                            if (scrollView != null) {
                                id = R.id.tv_LoginEnterPasscode;
                                TextView enterPasscodeText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (enterPasscodeText != null) {
                                    id = R.id.tv_LoginForgotPasscode;
                                    TextView forgotPasscodeText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (forgotPasscodeText != null) {
                                        id = R.id.tv_LoginUserName;
                                        TextView userNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (userNameText != null) {
                                            // Reached only after all nine child lookups succeed.
                                            // The root is cast a second time here, and this cast
                                            // yields the same object already stored as
                                            // loginLayout.
                                            return new PasscodeBinding((ConstraintLayout) rootView, passcodeLayout, userPhoto, keyboardContainer, loginPasscodeLayout, loginLayout, loginUserLayout, scrollView, enterPasscodeText, forgotPasscodeText, userNameText);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if tv_LoginForgotPasscode is absent, id equals R.id.tv_LoginForgotPasscode when
        // its null check fails, so the message carries that resource name and tv_LoginUserName is
        // never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * The layout is inflated unattached and added afterwards, so the value passed to bind is the
     * inflated layout rather than parent. When attachToParent is true, parent must be non-null
     * because addView is called on it.
     */
    @NonNull
    public static PasscodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_passcode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
