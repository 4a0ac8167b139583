/*
 * Wraps an already inflated LinearLayout root and exposes its two required TextViews as final
 * fields. Only the static bind method creates instances. It checks each child id in turn and
 * either returns a filled binding or throws. There is no inflate method, so the caller must supply
 * the root view.
 */
package nl.mivivan.bnpparibas_cards.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.mivivan.bnpparibas_cards.creation.R;

public final class DynamicTermsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView textViewTermsAndConditionsIntro;

  @NonNull
  public final TextView tvDynamicTC;

  private DynamicTermsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rootLayout,
      @NonNull TextView textViewTermsAndConditionsIntro, @NonNull TextView tvDynamicTC) {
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
  public static DynamicTermsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // rootLayout is the root itself. This cast runs before any lookup, so a root that is not a
      // LinearLayout fails with ClassCastException rather than the missing-view error.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.textViewTermsAndConditionsIntro;
      TextView textViewTermsAndConditionsIntro = ViewBindings.findChildViewById(rootView, id);
      if (textViewTermsAndConditionsIntro == null) {
        break missingId;
      }

      id = R.id.tvDynamicTC;
      TextView tvDynamicTC = ViewBindings.findChildViewById(rootView, id);
      if (tvDynamicTC == null) {
        break missingId;
      }

      return new DynamicTermsBinding((LinearLayout) rootView, rootLayout,
          textViewTermsAndConditionsIntro, tvDynamicTC);
    }
    // Reached only through a break, so id names the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
