/*
 * Binds the one-time-code verification layout, whose root is a LinearLayout, to typed view fields.
 * inflate builds the tree and passes it to bind. bind finds eight required views in a fixed order,
 * wraps the included passcode layout in its own binding, and throws an exception naming the first
 * missing id. The root is exposed twice, through getRoot and through the rootLayout field, as the
 * same object.
 */
package nl.mivivan.bnpparibas_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.mivivan.bnpparibas_cards.creation.R;
import nl.mivivan.bnpparibas_cards.util.HintBubble;

public final class FragmentOtpVerifyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btOtpVerifyContinue;

    @NonNull
    public final ImageView ivOtpVerifyContinueDrawable;

    @NonNull
    public final Button btVerifySuccessful;

    /**
     * Holds the root view itself, not a separate child, so it is always the same object that
     * getRoot returns.
     */
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final PasscodeRadioLayoutBinding includeLayoutPasscodeVerify;

    @NonNull
    public final RelativeLayout layoutButtonVerifySuccessful;

    /**
     * Declared with the custom view type from the util package; bind only checks that a view with
     * this id exists and casts it to that type.
     */
    @NonNull
    public final HintBubble layoutHintBubble;

    @NonNull
    public final TextView tvOtpVerifySubtitle;

    @NonNull
    public final TextView tvResendOtp;

    private FragmentOtpVerifyBinding(@NonNull LinearLayout rootView, @NonNull Button btOtpVerifyContinue, @NonNull ImageView ivOtpVerifyContinueDrawable, @NonNull Button btVerifySuccessful, @NonNull LinearLayout rootLayout, @NonNull PasscodeRadioLayoutBinding includeLayoutPasscodeVerify, @NonNull RelativeLayout layoutButtonVerifySuccessful, @NonNull HintBubble layoutHintBubble, @NonNull TextView tvOtpVerifySubtitle, @NonNull TextView tvResendOtp) {
        this.rootView = rootView;
        this.btOtpVerifyContinue = btOtpVerifyContinue;
        this.ivOtpVerifyContinueDrawable = ivOtpVerifyContinueDrawable;
        this.btVerifySuccessful = btVerifySuccessful;
        this.rootLayout = rootLayout;
        this.includeLayoutPasscodeVerify = includeLayoutPasscodeVerify;
        this.layoutButtonVerifySuccessful = layoutButtonVerifySuccessful;
        this.layoutHintBubble = layoutHintBubble;
        this.tvOtpVerifySubtitle = tvOtpVerifySubtitle;
        this.tvResendOtp = tvResendOtp;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * No overload without parent and attachment exists here. When attachToParent is true, parent
     * must be non-null, because it is used to add the root.
     */
    @NonNull
    public static FragmentOtpVerifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and attaches by hand below, so bind always receives the layout's own
        // root.
        View root = inflater.inflate(R.layout.fragment_otp_verify, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static FragmentOtpVerifyBinding bind(@NonNull View rootView) {
        // The resource ids use button and textView prefixes while the fields use bt, iv and tv, so
        // searching by field name will not find the ids. Renaming either side must keep the
        // pairing used in this method.
        int id = R.id.buttonOtpVerifyContinue;
        Button btOtpVerifyContinue = ViewBindings.findChildViewById(rootView, id);
        if (btOtpVerifyContinue != null) {
            id = R.id.buttonOtpVerifyContinueDrawable;
            ImageView ivOtpVerifyContinueDrawable = ViewBindings.findChildViewById(rootView, id);
            if (ivOtpVerifyContinueDrawable != null) {
                id = R.id.buttonVerifySuccessful;
                Button btVerifySuccessful = ViewBindings.findChildViewById(rootView, id);
                if (btVerifySuccessful != null) {
                    // The root is cast, not looked up, because findChildViewById searches only
                    // below rootView and could not return the root. A root that is not a
                    // LinearLayout throws ClassCastException here, after the first three lookups
                    // have already succeeded.
                    LinearLayout rootLayout = (LinearLayout)rootView;
                    id = R.id.includeLayoutPasscodeVerify;
                    View includeLayoutPasscodeVerify = ViewBindings.findChildViewById(rootView, id);
                    if (includeLayoutPasscodeVerify != null) {
                        // The nested bind may itself throw for a view missing in the included
                        // passcode layout, before the remaining lookups run.
                        PasscodeRadioLayoutBinding passcodeBinding = PasscodeRadioLayoutBinding.bind(includeLayoutPasscodeVerify);
                        id = R.id.layoutButtonVerifySuccessful;
                        RelativeLayout layoutButtonVerifySuccessful = ViewBindings.findChildViewById(rootView, id);
                        if (layoutButtonVerifySuccessful != null) {
                            id = R.id.layoutHintBubble;
                            HintBubble layoutHintBubble = ViewBindings.findChildViewById(rootView, id);
                            if (layoutHintBubble != null) {
                                id = R.id.textViewOtpVerifySubtitle;
                                TextView tvOtpVerifySubtitle = ViewBindings.findChildViewById(rootView, id);
                                if (tvOtpVerifySubtitle != null) {
                                    id = R.id.textViewResendOtp;
                                    TextView tvResendOtp = ViewBindings.findChildViewById(rootView, id);
                                    if (tvResendOtp != null) {
                                        // rootLayout fills both the root argument and the
                                        // rootLayout argument, so the two fields share one object.
                                        return new FragmentOtpVerifyBinding(rootLayout, btOtpVerifyContinue, ivOtpVerifyContinueDrawable, btVerifySuccessful, rootLayout, passcodeBinding, layoutButtonVerifySuccessful, layoutHintBubble, tvOtpVerifySubtitle, tvResendOtp);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // id still holds the id tried last, so the message names the first view that was not
        // found.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
