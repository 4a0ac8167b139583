/*
 * Gives typed access to the dashboard fragment's root and three child views. inflate builds the
 * layout detached, attaches it on request and hands the root to bind. bind takes the root itself
 * as clDashboard, then finds the remaining views by id. It returns a binding only when all three
 * are present and otherwise throws a NullPointerException naming the first missing id.
 */
package nl.mivivan.bnpparibas_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.mivivan.bnpparibas_cards.creation.R;

public final class FragmentDashboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout clDashboard;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final LinearLayout notificationContainer;

  @NonNull
  public final RecyclerView recyclerViewDashboard;

  private FragmentDashboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDashboard, @NonNull LinearLayout linearLayout4,
      @NonNull LinearLayout notificationContainer,
      @NonNull RecyclerView recyclerViewDashboard) {
    this.rootView = rootView;
    this.clDashboard = clDashboard;
    this.linearLayout4 = linearLayout4;
    this.notificationContainer = notificationContainer;
    this.recyclerViewDashboard = recyclerViewDashboard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the layout root rather than parent. If attachToParent is
    // true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      ConstraintLayout clDashboard = (ConstraintLayout) rootView;
      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      // The id is notification_container while the field is notificationContainer, so searching
      // the layout for the field name will not find this view.
      id = R.id.notification_container;
      LinearLayout notificationContainer = ViewBindings.findChildViewById(rootView, id);
      if (notificationContainer == null) {
        break missingId;
      }

      id = R.id.recyclerViewDashboard;
      RecyclerView recyclerViewDashboard = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewDashboard == null) {
        break missingId;
      }

      return new FragmentDashboardBinding((ConstraintLayout) rootView, clDashboard, linearLayout4,
          notificationContainer, recyclerViewDashboard);
    }
    // id still holds the failed lookup's id. With only recyclerViewDashboard absent, the two
    // earlier checks pass and the message ends in id/recyclerViewDashboard.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
