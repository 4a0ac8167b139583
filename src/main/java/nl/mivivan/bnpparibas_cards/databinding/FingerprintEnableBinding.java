/*
 * Wraps an inflated fingerprint-enable layout whose root is a LinearLayout and exposes its button,
 * explanation text, RecyclerView and image as final fields. Both inflate overloads end in bind.
 * bind resolves each child by resource id and then either builds the binding or throws, naming the
 * first id it could not find. The binding holds only view references, and a caller places the
 * layout through getRoot.
 */
package nl.mivivan.bnpparibas_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.mivivan.bnpparibas_cards.creation.R;

public final class FingerprintEnableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button fingerprintEnableButton;

  @NonNull
  public final TextView fingerprintEnableExplanation;

  @NonNull
  public final RecyclerView fingerprintEnableRecyclerView;

  @NonNull
  public final ImageView imagefingerprintImageView;

  private FingerprintEnableBinding(@NonNull LinearLayout rootView,
      @NonNull Button fingerprintEnableButton, @NonNull TextView fingerprintEnableExplanation,
      @NonNull RecyclerView fingerprintEnableRecyclerView,
      @NonNull ImageView imagefingerprintImageView) {
    this.rootView = rootView;
    this.fingerprintEnableButton = fingerprintEnableButton;
    this.fingerprintEnableExplanation = fingerprintEnableExplanation;
    this.fingerprintEnableRecyclerView = fingerprintEnableRecyclerView;
    this.imagefingerprintImageView = imagefingerprintImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FingerprintEnableBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FingerprintEnableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached but still passes parent so LayoutInflater can build layout params
    // suited to it; attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_fingerprint_enable, parent, false);
    // When attachToParent is true, parent must be non-null or addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FingerprintEnableBinding bind(@NonNull View rootView) {
    // Looks up every child view in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.fingerprintEnableButton;
      Button fingerprintEnableButton = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintEnableButton == null) {
        // break leaves the labeled block and skips the return, so control reaches the throw with
        // id still holding the failing lookup.
        break missingId;
      }

      id = R.id.fingerprintEnableExplanation;
      TextView fingerprintEnableExplanation = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintEnableExplanation == null) {
        break missingId;
      }

      id = R.id.fingerprintEnableRecyclerView;
      RecyclerView fingerprintEnableRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintEnableRecyclerView == null) {
        break missingId;
      }

      id = R.id.imagefingerprintImageView;
      ImageView imagefingerprintImageView = ViewBindings.findChildViewById(rootView, id);
      if (imagefingerprintImageView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, the type getRoot returns.
      return new FingerprintEnableBinding((LinearLayout) rootView, fingerprintEnableButton,
          fingerprintEnableExplanation, fingerprintEnableRecyclerView, imagefingerprintImageView);
    }
    // getResourceName gives the full "package:type/entry" name, so a missing button yields a
    // message ending in ":id/fingerprintEnableButton".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
