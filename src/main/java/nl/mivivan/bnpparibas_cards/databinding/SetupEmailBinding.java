/*
 * Binds the email setup fragment layout, whose root is a scroll view, to typed fields for a
 * continue button, an email text field, a hint bubble and a subtitle. inflate builds the layout
 * and hands the root to bind. bind checks each required child in order and throws, naming the
 * first missing id.
 */
package nl.mivivan.bnpparibas_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.mivivan.bnpparibas_cards.creation.R;
import nl.mivivan.bnpparibas_cards.util.HintBubble;

public final class SetupEmailBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonSetupEmailContinue;

  @NonNull
  public final EditText editTextEmail;

  /**
   * This is the same object as rootView, because bind fills both from the root; the field is the
   * scroll container itself.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final HintBubble layoutHintBubble;

  @NonNull
  public final TextView textViewSetupEmailSubtitle;

  private SetupEmailBinding(@NonNull ScrollView rootView, @NonNull Button buttonSetupEmailContinue,
      @NonNull EditText editTextEmail, @NonNull ScrollView scrollView,
      @NonNull HintBubble layoutHintBubble, @NonNull TextView textViewSetupEmailSubtitle) {
    this.rootView = rootView;
    this.buttonSetupEmailContinue = buttonSetupEmailContinue;
    this.editTextEmail = editTextEmail;
    this.scrollView = scrollView;
    this.layoutHintBubble = layoutHintBubble;
    this.textViewSetupEmailSubtitle = textViewSetupEmailSubtitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SetupEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be created from it; attaching happens below,
    // so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_setup_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetupEmailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buttonSetupEmailContinue;
      Button buttonSetupEmailContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonSetupEmailContinue == null) {
        break missingId;
      }

      id = R.id.editTextEmail;
      EditText editTextEmail = ViewBindings.findChildViewById(rootView, id);
      if (editTextEmail == null) {
        break missingId;
      }

      // This cast runs after the button and the email field were found, so either of those being
      // missing is reported before a root that is not a ScrollView fails with ClassCastException.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.layoutHintBubble;
      // The found view must be a HintBubble from the app's util package; a view of another class
      // under this id makes the assignment throw ClassCastException.
      HintBubble layoutHintBubble = ViewBindings.findChildViewById(rootView, id);
      if (layoutHintBubble == null) {
        break missingId;
      }

      id = R.id.textViewSetupEmailSubtitle;
      TextView textViewSetupEmailSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewSetupEmailSubtitle == null) {
        break missingId;
      }

      return new SetupEmailBinding((ScrollView) rootView, buttonSetupEmailContinue, editTextEmail,
          scrollView, layoutHintBubble, textViewSetupEmailSubtitle);
    }
    // A break from any lookup lands here with id still holding that lookup's id, which
    // getResourceName expands for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
