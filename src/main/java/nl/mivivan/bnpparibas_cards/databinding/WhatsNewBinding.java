/*
 * Binds the what's new screen, a linear layout root with one RecyclerView list. inflate builds the
 * layout and passes its root to bind, which returns a binding only when the list is found under
 * the root.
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

public final class WhatsNewBinding implements ViewBinding {

  /**
   * The root of the XML that is encapsulating all other items.
   */
  @NonNull
  private final LinearLayout root;

  /**
   * List of what's new items.
   */
  @NonNull
  public final RecyclerView whatsNewList;

  private WhatsNewBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView whatsNewList) {
    this.root = rootView;
    this.whatsNewList = whatsNewList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static WhatsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the layout's own root, not parent; attaching afterwards
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_whats_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WhatsNewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it below.
    int id;
    missingId: {
      id = R.id.whatsNewList;
      RecyclerView whatsNewList = ViewBindings.findChildViewById(rootView, id);
      if (whatsNewList == null) {
        break missingId;
      }

      // The root is cast here, so a root that is not a LinearLayout fails with ClassCastException
      // even when the list exists.
      return new WhatsNewBinding((LinearLayout) rootView, whatsNewList);
    }
    // The only id that can be reported is the list's, since it is the single lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
