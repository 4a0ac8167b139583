/*
 * Gives typed access to the refunds fragment's button, its linear layout and a toolbar, the last
 * wrapped in a nested FaqToolbarBinding. Both inflate overloads end in bind. bind checks the three
 * children in order and throws a NullPointerException naming the first missing id. No field here
 * is filled by casting the root; each comes from an id lookup.
 */
package nl.mivivan.bnpparibas_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.mivivan.bnpparibas_cards.creation.R;

public final class FragmentRefundsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonRefundsExternal;

  @NonNull
  public final LinearLayout layoutDisputeParent;

  /**
   * Holds a binding, not a view: bind finds the view under id toolbarRefunds and wraps it with
   * FaqToolbarBinding.bind.
   */
  @NonNull
  public final FaqToolbarBinding toolbarRefunds;

  private FragmentRefundsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonRefundsExternal, @NonNull LinearLayout layoutDisputeParent,
      @NonNull FaqToolbarBinding toolbarRefunds) {
    this.rootView = rootView;
    this.buttonRefundsExternal = buttonRefundsExternal;
    this.layoutDisputeParent = layoutDisputeParent;
    this.toolbarRefunds = toolbarRefunds;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRefundsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is left unattached and gets no layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRefundsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the result the layout root. A true attachToParent needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.fragment_refunds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRefundsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buttonRefundsExternal;
      Button buttonRefundsExternal = ViewBindings.findChildViewById(rootView, id);
      if (buttonRefundsExternal == null) {
        break missingId;
      }

      id = R.id.layoutDisputeParent;
      LinearLayout layoutDisputeParent = ViewBindings.findChildViewById(rootView, id);
      if (layoutDisputeParent == null) {
        break missingId;
      }

      id = R.id.toolbarRefunds;
      // Fetched as a plain View because only the nested binding is stored. If the view is absent,
      // the break happens before FaqToolbarBinding.bind runs.
      View toolbarRefunds = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRefunds == null) {
        break missingId;
      }
      // Anything FaqToolbarBinding.bind throws for the toolbar's own children propagates out of
      // this bind unchanged.
      FaqToolbarBinding binding_toolbarRefunds = FaqToolbarBinding.bind(toolbarRefunds);

      return new FragmentRefundsBinding((ConstraintLayout) rootView, buttonRefundsExternal,
          layoutDisputeParent, binding_toolbarRefunds);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
