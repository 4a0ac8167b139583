/*
 * Wraps the view tree inflated from the fragment_dispute layout, giving typed access to its root
 * LinearLayout, one button and one nested LinearLayout. Both inflate overloads inflate the layout
 * and hand the result to bind. bind looks up each required child by id and passes them to the
 * private constructor, so any returned instance has non-null fields. If a child is absent, bind
 * throws with the name of the first id it failed to find.
 */
package nl.mivivan.bnpparibas_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.mivivan.bnpparibas_cards.creation.R;

public final class FragmentDisputeBinding implements ViewBinding {

  @NonNull private final LinearLayout rootView;

  @NonNull public final Button buttonExternal;

  @NonNull public final LinearLayout layoutParent;

  private FragmentDisputeBinding(@NonNull LinearLayout rootView, @NonNull Button buttonExternal,
      @NonNull LinearLayout layoutParent) {
    this.rootView = rootView;
    this.buttonExternal = buttonExternal;
    this.layoutParent = layoutParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDisputeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDisputeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from parent
    // but still return the layout's own root. Attaching is then done by hand below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dispute, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDisputeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.buttonDisputeExternal;
      Button buttonExternal = ViewBindings.findChildViewById(rootView, id);
      if (buttonExternal == null) {
        break missingId;
      }

      id = R.id.layoutDisputeParent;
      LinearLayout layoutParent = ViewBindings.findChildViewById(rootView, id);
      if (layoutParent == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here, after both lookups have succeeded.
      return new FragmentDisputeBinding((LinearLayout) rootView, buttonExternal, layoutParent);
    }
    // Reached only through break, so id still holds the lookup that failed. If
    // buttonDisputeExternal is absent, the layoutDisputeParent lookup never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
