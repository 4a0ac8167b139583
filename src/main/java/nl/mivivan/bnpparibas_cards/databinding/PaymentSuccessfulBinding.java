/*
 * Binds the payment-successful screen: a linear layout root with a button and two texts. inflate
 * builds the view tree and passes its root to bind, which checks the button, the order id text and
 * the subtitle in that order and stops at the first missing one.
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

public final class PaymentSuccessfulBinding implements ViewBinding {

  /**
   * The root of the xml.
   */
  @NonNull
  private final LinearLayout root;

  /**
   * Payment successful button.
   */
  @NonNull
  public final Button successfulButton;

  /**
   * Displays the payment order id.
   */
  @NonNull
  public final TextView orderIdText;

  /**
   * Subtitle of the payment successful screen.
   */
  @NonNull
  public final TextView subtitleText;

  private PaymentSuccessfulBinding(@NonNull LinearLayout rootView, @NonNull Button successfulButton,
      @NonNull TextView orderIdText, @NonNull TextView subtitleText) {
    this.root = rootView;
    this.successfulButton = successfulButton;
    this.orderIdText = orderIdText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PaymentSuccessfulBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout parameters and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentSuccessfulBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached by hand after inflating so bind always gets the layout's root rather
    // than parent; attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_payment_successful, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentSuccessfulBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it below.
    int id;
    missingId: {
      id = R.id.buttonPaymentSuccessful;
      Button successfulButton = ViewBindings.findChildViewById(rootView, id);
      if (successfulButton == null) {
        break missingId;
      }

      id = R.id.textViewPaymentOrderId;
      TextView orderIdText = ViewBindings.findChildViewById(rootView, id);
      if (orderIdText == null) {
        break missingId;
      }

      id = R.id.textViewPaymentSuccessfulSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // Every lookup has succeeded by this point, but the root cast still throws
      // ClassCastException if the given view is not a LinearLayout.
      return new PaymentSuccessfulBinding((LinearLayout) rootView, successfulButton, orderIdText,
          subtitleText);
    }
    // If the order id text and the subtitle are both missing, id was last set to the order id
    // text, so that is the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
