/*
 * Inflates or binds a LinearLayout screen that holds one required TextView and hands it out as a
 * final field. Both inflate overloads end in bind, which also works on a view inflated elsewhere.
 */
package nl.mivivan.bnpparibas_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.mivivan.bnpparibas_cards.creation.R;

public final class FragmentBlockReclassBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView phoneCallTextView;

  private FragmentBlockReclassBinding(@NonNull LinearLayout rootView,
      @NonNull TextView phoneCallTextView) {
    this.rootView = rootView;
    this.phoneCallTextView = phoneCallTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBlockReclassBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing, so the root's own layout parameters are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBlockReclassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and parent only supplies layout parameters. The view is
    // added by hand below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_block_reclass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBlockReclassBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.phoneCallTextView;
      TextView phoneCallTextView = ViewBindings.findChildViewById(rootView, id);
      if (phoneCallTextView == null) {
        break missingId;
      }

      return new FragmentBlockReclassBinding((LinearLayout) rootView, phoneCallTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
