/*
 * Inflates or binds a ScrollView screen and exposes three EditTexts, a Button, an ImageView and a
 * TextView as final fields. Every inflate path goes through bind, which looks up the children in a
 * fixed order and throws on the first one that is absent. The root appears twice, as getRoot() and
 * as the scrollView field, and both refer to the same object.
 */
package nl.mivivan.bnpparibas_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.mivivan.bnpparibas_cards.creation.R;

public final class FragmentCardNumberBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonCardNumberContinue;

  @NonNull
  public final EditText editTextCardNumber;

  @NonNull
  public final EditText editTextDateOfBirth;

  @NonNull
  public final EditText editTextExpiryDate;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ImageView imageViewScanCard;

  @NonNull
  public final TextView textViewCardNumberSubtitle;

  private FragmentCardNumberBinding(@NonNull ScrollView rootView,
      @NonNull Button buttonCardNumberContinue, @NonNull EditText editTextCardNumber,
      @NonNull EditText editTextDateOfBirth, @NonNull EditText editTextExpiryDate,
      @NonNull ScrollView scrollView, @NonNull ImageView imageViewScanCard,
      @NonNull TextView textViewCardNumberSubtitle) {
    this.rootView = rootView;
    this.buttonCardNumberContinue = buttonCardNumberContinue;
    this.editTextCardNumber = editTextCardNumber;
    this.editTextDateOfBirth = editTextDateOfBirth;
    this.editTextExpiryDate = editTextExpiryDate;
    this.scrollView = scrollView;
    this.imageViewScanCard = imageViewScanCard;
    this.textViewCardNumberSubtitle = textViewCardNumberSubtitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): there is no parent, so nothing is attached and the
    // root's layout parameters are not resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned root is the inflated view and not parent.
    // Attachment, when asked for, is done by addView, and a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_card_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardNumberBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. When a check breaks out of this block, id still
    // names the missing view and the message below can report it.
    missingId: {
      id = R.id.buttonCardNumberContinue;
      Button buttonCardNumberContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonCardNumberContinue == null) {
        break missingId;
      }

      id = R.id.editTextCardNumber;
      EditText editTextCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (editTextCardNumber == null) {
        break missingId;
      }

      id = R.id.editTextDateOfBirth;
      EditText editTextDateOfBirth = ViewBindings.findChildViewById(rootView, id);
      if (editTextDateOfBirth == null) {
        break missingId;
      }

      id = R.id.editTextExpiryDate;
      EditText editTextExpiryDate = ViewBindings.findChildViewById(rootView, id);
      if (editTextExpiryDate == null) {
        break missingId;
      }

      // scrollView needs no lookup because it is the root. The cast sits after four lookups, so a
      // missing child among those is reported before a wrong root type raises ClassCastException.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.imageViewScanCard;
      ImageView imageViewScanCard = ViewBindings.findChildViewById(rootView, id);
      if (imageViewScanCard == null) {
        break missingId;
      }

      id = R.id.textViewCardNumberSubtitle;
      TextView textViewCardNumberSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewCardNumberSubtitle == null) {
        break missingId;
      }

      return new FragmentCardNumberBinding((ScrollView) rootView, buttonCardNumberContinue,
          editTextCardNumber, editTextDateOfBirth, editTextExpiryDate, scrollView, imageViewScanCard,
          textViewCardNumberSubtitle);
    }
    // getResourceName gives a name of the form package:id/entry. For example, if that child is
    // absent the entry is imageViewScanCard, and the name is appended to the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
