/*
 * Binds the personal details screen, a linear layout root holding one RecyclerView. inflate builds
 * the layout and passes its root to bind. bind looks for the list below the root and either
 * returns a binding or throws a NullPointerException naming the missing id.
 */
package nl.mivivan.bnpparibas_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.mivivan.bnpparibas_cards.creation.R;

public final class PersonalDetailsBinding implements ViewBinding {

  /**
   * The root of the xml.
   */
  @NonNull
  private final LinearLayout root;

  /**
   * The RecyclerView that lists the personal details.
   */
  @NonNull
  public final RecyclerView personalDetailsList;

  private PersonalDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView personalDetailsList) {
    this.root = rootView;
    this.personalDetailsList = personalDetailsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PersonalDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout's own root rather than parent; attaching
    // afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_personal_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalDetailsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it below.
    int id;
    missingId: {
      id = R.id.rvPersonalDetails;
      // The list is searched among the root's descendants, so it cannot be the root view itself.
      RecyclerView personalDetailsList = ViewBindings.findChildViewById(rootView, id);
      if (personalDetailsList == null) {
        break missingId;
      }

      // The list was found, so the only remaining failure is a ClassCastException if the root is
      // not a LinearLayout.
      return new PersonalDetailsBinding((LinearLayout) rootView, personalDetailsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
