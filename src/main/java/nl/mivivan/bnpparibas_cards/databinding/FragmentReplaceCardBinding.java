/*
 * Binds the replace-card layout to typed fields: a HintBubble, an included passcode layout wrapped
 * in its own binding, two buttons and two text views. The inflate overloads create the tree and
 * optionally add it to a parent before calling bind. bind looks up each required id in order and
 * throws, naming the first missing one, or else builds the binding.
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

public final class FragmentReplaceCardBinding implements ViewBinding {
  /**
   * bind casts the given root to ScrollView, so a layout whose root is another type fails with
   * ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final HintBubble hintBubble;

  @NonNull
  public final TextView replaceCardText;

  /**
   * Nested binding over the included passcode layout, so its inner views are reached through this
   * object rather than by looking up their ids here.
   */
  @NonNull
  public final PasscodeRadioLayoutBinding includedPasscodeLayout;

  @NonNull
  public final Button replaceCardButton;

  @NonNull
  public final TextView forgotPasscodeText;

  @NonNull
  public final Button replaceCardConfirmedButton;

  private FragmentReplaceCardBinding(@NonNull ScrollView rootView,
      @NonNull HintBubble hintBubble, @NonNull TextView replaceCardText,
      @NonNull PasscodeRadioLayoutBinding includedPasscodeLayout,
      @NonNull Button replaceCardButton, @NonNull TextView forgotPasscodeText,
      @NonNull Button replaceCardConfirmedButton) {
    this.rootView = rootView;
    this.hintBubble = hintBubble;
    this.replaceCardText = replaceCardText;
    this.includedPasscodeLayout = includedPasscodeLayout;
    this.replaceCardButton = replaceCardButton;
    this.forgotPasscodeText = forgotPasscodeText;
    this.replaceCardConfirmedButton = replaceCardConfirmedButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReplaceCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToRoot false, so the returned root is the ScrollView itself.
   * Attaching with a null parent throws at addView.
   */
  @NonNull
  public static FragmentReplaceCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_replace_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReplaceCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The included layout is checked and wrapped before any other lookup, so a problem inside it
      // surfaces before the remaining views are checked.
      id = R.id.includeLayoutPasscodeReplace;
      View includeLayoutPasscodeReplace = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutPasscodeReplace == null) {
        break missingId;
      }
      PasscodeRadioLayoutBinding includedPasscodeLayout = PasscodeRadioLayoutBinding.bind(includeLayoutPasscodeReplace);

      id = R.id.layoutHintBubble;
      // Found by id as the HintBubble type, so the layout element under this id must be that
      // class.
      HintBubble hintBubble = ViewBindings.findChildViewById(rootView, id);
      if (hintBubble == null) {
        break missingId;
      }

      id = R.id.replaceCardButton;
      Button replaceCardButton = ViewBindings.findChildViewById(rootView, id);
      if (replaceCardButton == null) {
        break missingId;
      }

      id = R.id.replaceCardConfirmedButton;
      Button replaceCardConfirmedButton = ViewBindings.findChildViewById(rootView, id);
      if (replaceCardConfirmedButton == null) {
        break missingId;
      }

      id = R.id.replaceCardText;
      TextView replaceCardText = ViewBindings.findChildViewById(rootView, id);
      if (replaceCardText == null) {
        break missingId;
      }

      // Field name and id differ here: forgotPasscodeText is filled from tv__forgotPasscode.
      id = R.id.tv__forgotPasscode;
      TextView forgotPasscodeText = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasscodeText == null) {
        break missingId;
      }

      return new FragmentReplaceCardBinding((ScrollView) rootView, hintBubble, replaceCardText,
          includedPasscodeLayout, replaceCardButton, forgotPasscodeText,
          replaceCardConfirmedButton);
    }
    // id still holds the lookup that failed, and getResourceName turns it into a readable name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
