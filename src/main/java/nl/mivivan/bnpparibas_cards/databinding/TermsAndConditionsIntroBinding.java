/*
 * Wraps an already inflated LinearLayout root and exposes it, also as rootLayout, with two
 * required TextViews as final fields. Only bind creates instances, and there is no inflate method,
 * so the caller provides the root. A missing child makes bind throw NullPointerException naming
 * its id.
 */
package nl.mivivan.bnpparibas_cards.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.mivivan.bnpparibas_cards.creation.R;

public final class TermsAndConditionsIntroBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView textViewTermsAndConditionsIntro;

  @NonNull
  public final TextView tvDynamicTC;

  private TermsAndConditionsIntroBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootLayout, @NonNull TextView textViewTermsAndConditionsIntro,
      @NonNull TextView tvDynamicTC) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.textViewTermsAndConditionsIntro = textViewTermsAndConditionsIntro;
    this.tvDynamicTC = tvDynamicTC;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TermsAndConditionsIntroBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before any lookup, so a root of the wrong type fails with ClassCastException before
      // any child is searched. rootLayout and rootView end up as the same object.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.textViewTermsAndConditionsIntro;
      TextView textViewTermsAndConditionsIntro = ViewBindings.findChildViewById(rootView, id);
      if (textViewTermsAndConditionsIntro == null) {
        break missingId;
      }

      // Checked after textViewTermsAndConditionsIntro, so when both are absent only the first is
      // named.
      id = R.id.tvDynamicTC;
      TextView tvDynamicTC = ViewBindings.findChildViewById(rootView, id);
      if (tvDynamicTC == null) {
        break missingId;
      }

      return new TermsAndConditionsIntroBinding((LinearLayout) rootView, rootLayout,
          textViewTermsAndConditionsIntro, tvDynamicTC);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
