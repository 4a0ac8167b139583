/*
 * Holds typed references to the views of one address result row and builds them from a row layout.
 * The row is built either by inflate, which then calls bind, or by passing an existing row view
 * straight to bind. bind checks that the address text view exists and casts the root to
 * ConstraintLayout before any object is built.
 */
package nl.mivivan.bnpparibas_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import nl.mivivan.bnpparibas_cards.creation.R;

public final class AddressResultItemBinding implements ViewBinding {

  /**
   * The root of the xml.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The address text of the result item.
   */
  @NonNull
  public final MaterialTextView addressText;

  private AddressResultItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView addressText) {
    this.rootView = rootView;
    this.addressText = addressText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while leaving attachment off lets the inflater apply the parent's layout
    // parameters. The view is added by hand below so bind sees the layout's own root either way;
    // attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_address_result_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressResultItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it below.
    int id;
    missingId: {
      id = R.id.mtvAddress;
      MaterialTextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind is given a view of any other type.
      return new AddressResultItemBinding((ConstraintLayout) rootView, addressText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
