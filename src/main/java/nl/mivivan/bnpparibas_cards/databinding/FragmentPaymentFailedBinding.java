/*
 * Holds typed references to the four required views of the fragment_payment_failed layout, under a
 * LinearLayout root. As with the other bindings, inflate creates the view tree and bind looks up
 * each child by id. bind builds the binding only when every child is found and otherwise throws,
 * naming the first missing id.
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
import androidx.viewbinding.ViewBindings;

import nl.mivivan.bnpparibas_cards.creation.R;

public final class FragmentPaymentFailedBinding implements androidx.viewbinding.ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonPaymentFailed;

  @NonNull
  public final TextView textViewPaymentFailedDescription;

  @NonNull
  public final TextView textViewPaymentFailedSubtitle;

  @NonNull
  public final TextView textViewPaymentOrderId;

  /**
   * Only stores its arguments. Three of them are TextViews in a row, so their order must match
   * bind's call or the fields get the wrong views.
   */
  private FragmentPaymentFailedBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonPaymentFailed, @NonNull TextView textViewPaymentFailedDescription,
      @NonNull TextView textViewPaymentFailedSubtitle,
      @NonNull TextView textViewPaymentOrderId) {
    this.rootView = rootView;
    this.buttonPaymentFailed = buttonPaymentFailed;
    this.textViewPaymentFailedDescription = textViewPaymentFailedDescription;
    this.textViewPaymentFailedSubtitle = textViewPaymentFailedSubtitle;
    this.textViewPaymentOrderId = textViewPaymentOrderId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but does not attach the view; attaching is done by the
    // branch below.
    View root = inflater.inflate(R.layout.fragment_payment_failed, parent, false);
    // Requires a non-null parent when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentFailedBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one ends the lookup.
    int id;
    // The first null result breaks out with id still set to that lookup. For example, if the
    // button is found but the description TextView is not, the message names
    // textViewPaymentFailedDescription.
    missingId: {
      id = R.id.buttonPaymentFailed;
      Button buttonPaymentFailed = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonPaymentFailed == null) {
        break missingId;
      }

      id = R.id.textViewPaymentFailedDescription;
      TextView textViewPaymentFailedDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewPaymentFailedDescription == null) {
        break missingId;
      }

      id = R.id.textViewPaymentFailedSubtitle;
      TextView textViewPaymentFailedSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewPaymentFailedSubtitle == null) {
        break missingId;
      }

      id = R.id.textViewPaymentOrderId;
      TextView textViewPaymentOrderId = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewPaymentOrderId == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all four lookups succeed.
      return new FragmentPaymentFailedBinding((LinearLayout) rootView, buttonPaymentFailed,
          textViewPaymentFailedDescription, textViewPaymentFailedSubtitle, textViewPaymentOrderId);
    }
    // getResourceName turns the last id that was tried into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
