/*
 * Binds a ScrollView screen holding a Button, an EditText, a LinearLayout, an ImageView, a
 * TextView and an included layout wrapped in RetryLoaderBinding. inflate inflates the layout
 * unattached, adds it to parent when asked, then calls bind. bind looks up each child in a fixed
 * order and throws, naming the first id it cannot find.
 */
package nl.mivivan.bnpparibas_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.mivivan.bnpparibas_cards.creation.R;

public final class FragmentUpdateEmailBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonUpdateEmailContinue;

  @NonNull
  public final EditText editTextUpdateEmail;

  @NonNull
  public final LinearLayout layoutUpdateEmail;

  @NonNull
  public final ImageView loaderIv;

  /**
   * Nested binding for the included layout, so its inner views are reached through this object.
   */
  @NonNull
  public final RetryLoaderBinding retryLoader;

  @NonNull
  public final TextView textViewUpdateEmailTextMarketingSettings;

  private FragmentUpdateEmailBinding(@NonNull ScrollView rootView,
      @NonNull Button buttonUpdateEmailContinue, @NonNull EditText editTextUpdateEmail,
      @NonNull LinearLayout layoutUpdateEmail, @NonNull ImageView loaderIv,
      @NonNull RetryLoaderBinding retryLoader,
      @NonNull TextView textViewUpdateEmailTextMarketingSettings) {
    this.rootView = rootView;
    this.buttonUpdateEmailContinue = buttonUpdateEmailContinue;
    this.editTextUpdateEmail = editTextUpdateEmail;
    this.layoutUpdateEmail = layoutUpdateEmail;
    this.loaderIv = loaderIv;
    this.retryLoader = retryLoader;
    this.textViewUpdateEmailTextMarketingSettings = textViewUpdateEmailTextMarketingSettings;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpdateEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not parent, comes back. A true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_update_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpdateEmailBinding bind(@NonNull View rootView) {
    int id;
    // Order matters for reporting: with both editTextUpdateEmail and loader_iv absent, the message
    // names editTextUpdateEmail because its check runs first.
    missingId: {
      id = R.id.buttonUpdateEmailContinue;
      Button buttonUpdateEmailContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonUpdateEmailContinue == null) {
        break missingId;
      }

      id = R.id.editTextUpdateEmail;
      EditText editTextUpdateEmail = ViewBindings.findChildViewById(rootView, id);
      if (editTextUpdateEmail == null) {
        break missingId;
      }

      id = R.id.layoutUpdateEmail;
      LinearLayout layoutUpdateEmail = ViewBindings.findChildViewById(rootView, id);
      if (layoutUpdateEmail == null) {
        break missingId;
      }

      // The resource id is loader_iv while the field is loaderIv, so an error for this view shows
      // loader_iv.
      id = R.id.loader_iv;
      ImageView loaderIv = ViewBindings.findChildViewById(rootView, id);
      if (loaderIv == null) {
        break missingId;
      }

      id = R.id.retryLoader;
      // Looked up as a plain View because only the nested binding below needs its real type.
      View retryLoader = ViewBindings.findChildViewById(rootView, id);
      if (retryLoader == null) {
        break missingId;
      }
      // Bound before textViewUpdateEmailTextMarketingSettings is searched, so an exception from
      // the nested bind stops binding and leaves that view unchecked.
      RetryLoaderBinding binding_retryLoader = RetryLoaderBinding.bind(retryLoader);

      id = R.id.textViewUpdateEmailTextMarketingSettings;
      TextView textViewUpdateEmailTextMarketingSettings = ViewBindings.findChildViewById(rootView, id);
      if (textViewUpdateEmailTextMarketingSettings == null) {
        break missingId;
      }

      return new FragmentUpdateEmailBinding((ScrollView) rootView, buttonUpdateEmailContinue,
          editTextUpdateEmail, layoutUpdateEmail, loaderIv, binding_retryLoader,
          textViewUpdateEmailTextMarketingSettings);
    }
    // Only reached through a break, where id holds the first child that was null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
