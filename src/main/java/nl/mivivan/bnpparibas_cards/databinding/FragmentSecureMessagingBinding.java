/*
 * Gives typed access to the secure messaging screen inflated from the fragment_secure_mesaging
 * layout, whose root is a ScrollView. The two inflate overloads inflate that layout and route the
 * result through bind. bind finds twelve child views by id in a fixed order and passes them to the
 * private constructor. If any lookup comes back null, bind stops there and throws with that id's
 * name, so every public field is non-null on a returned instance.
 */
package nl.mivivan.bnpparibas_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.mivivan.bnpparibas_cards.creation.R;

public final class FragmentSecureMessagingBinding implements ViewBinding {

  /**
   * Private; getRoot exposes it typed as ScrollView, the type bind casts the supplied root to.
   */
  @NonNull private final ScrollView rootView;

  @NonNull public final Button buttonSend;

  /**
   * Bound from buttonSecureMessageSentSuccessfully, a longer id than the field name suggests.
   */
  @NonNull public final Button buttonSentSuccess;

  @NonNull public final EditText editTextMessage;

  @NonNull public final LinearLayout layoutEditText;

  @NonNull public final LinearLayout layoutButtons;

  @NonNull public final RelativeLayout layoutContent;

  /**
   * Bound from loader_iv, the only snake_case id among the twelve lookups.
   */
  @NonNull public final ImageView loaderImage;

  @NonNull public final LinearLayout scrollActivator;

  @NonNull public final LinearLayout spinnerContainer;

  @NonNull public final Spinner spinnerSubject;

  @NonNull public final TextView textEmail;

  @NonNull public final TextView textSubtitle;

  private FragmentSecureMessagingBinding(@NonNull ScrollView rootView, @NonNull Button buttonSend,
      @NonNull Button buttonSentSuccess, @NonNull EditText editTextMessage,
      @NonNull LinearLayout layoutEditText, @NonNull LinearLayout layoutButtons,
      @NonNull RelativeLayout layoutContent, @NonNull ImageView loaderImage,
      @NonNull LinearLayout scrollActivator, @NonNull LinearLayout spinnerContainer,
      @NonNull Spinner spinnerSubject, @NonNull TextView textEmail,
      @NonNull TextView textSubtitle) {
    this.rootView = rootView;
    this.buttonSend = buttonSend;
    this.buttonSentSuccess = buttonSentSuccess;
    this.editTextMessage = editTextMessage;
    this.layoutEditText = layoutEditText;
    this.layoutButtons = layoutButtons;
    this.layoutContent = layoutContent;
    this.loaderImage = loaderImage;
    this.scrollActivator = scrollActivator;
    this.spinnerContainer = spinnerContainer;
    this.spinnerSubject = spinnerSubject;
    this.textEmail = textEmail;
    this.textSubtitle = textSubtitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSecureMessagingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSecureMessagingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than parent; the
    // manual addView below then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_secure_mesaging, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSecureMessagingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Most ids add a SecureMessage or SecureMessaging part that the field names drop, e.g.
      // editTextSecureMessage for editTextMessage, so search by id, not by field name.
      id = R.id.buttonSecureMessageSend;
      Button buttonSend = ViewBindings.findChildViewById(rootView, id);
      if (buttonSend == null) {
        break missingId;
      }

      id = R.id.buttonSecureMessageSentSuccessfully;
      Button buttonSentSuccess = ViewBindings.findChildViewById(rootView, id);
      if (buttonSentSuccess == null) {
        break missingId;
      }

      id = R.id.editTextSecureMessage;
      EditText editTextMessage = ViewBindings.findChildViewById(rootView, id);
      if (editTextMessage == null) {
        break missingId;
      }

      id = R.id.layoutEditTextSecureMessage;
      LinearLayout layoutEditText = ViewBindings.findChildViewById(rootView, id);
      if (layoutEditText == null) {
        break missingId;
      }

      id = R.id.layoutSecureMessageButtons;
      LinearLayout layoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtons == null) {
        break missingId;
      }

      id = R.id.layoutSecureMessagingContent;
      RelativeLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      // Reaching this lookup means the first six views were found; a null here reports loader_iv.
      id = R.id.loader_iv;
      ImageView loaderImage = ViewBindings.findChildViewById(rootView, id);
      if (loaderImage == null) {
        break missingId;
      }

      id = R.id.scrollActivator;
      LinearLayout scrollActivator = ViewBindings.findChildViewById(rootView, id);
      if (scrollActivator == null) {
        break missingId;
      }

      id = R.id.spinnerContainer;
      LinearLayout spinnerContainer = ViewBindings.findChildViewById(rootView, id);
      if (spinnerContainer == null) {
        break missingId;
      }

      id = R.id.spinnerSecureMessageSubject;
      Spinner spinnerSubject = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSubject == null) {
        break missingId;
      }

      id = R.id.textViewSecureMessageEmail;
      TextView textEmail = ViewBindings.findChildViewById(rootView, id);
      if (textEmail == null) {
        break missingId;
      }

      id = R.id.textViewSecureMessageSubtitle;
      TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the root must be a ScrollView or the cast
      // throws ClassCastException.
      return new FragmentSecureMessagingBinding((ScrollView) rootView, buttonSend,
          buttonSentSuccess, editTextMessage, layoutEditText, layoutButtons, layoutContent,
          loaderImage, scrollActivator, spinnerContainer, spinnerSubject, textEmail, textSubtitle);
    }
    // If only textViewSecureMessageSubtitle is absent, eleven lookups succeed and id is left at
    // that resource, so it is the name the message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
