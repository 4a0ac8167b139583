/*
 * Binds the four required children and the ConstraintLayout root of fragment_address_search_result
 * to typed fields. inflate always inflates detached and then calls bind, which looks each id up in
 * turn and throws a NullPointerException naming the first id it cannot find, so an instance exists
 * only when all four were found.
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

import com.google.android.material.textview.MaterialTextView;

import nl.mivivan.bnpparibas_cards.creation.R;

public final class AddressSearchResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout enterManuallyLayout;

  @NonNull
  public final LinearLayout titleBarLayout;

  @NonNull
  public final RecyclerView searchResultsList;

  @NonNull
  public final MaterialTextView enterManuallyText;

  /**
   * Only bind calls this, after it has checked each view for null.
   */
  private AddressSearchResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout enterManuallyLayout, @NonNull LinearLayout titleBarLayout,
      @NonNull RecyclerView searchResultsList, @NonNull MaterialTextView enterManuallyText) {
    this.rootView = rootView;
    this.enterManuallyLayout = enterManuallyLayout;
    this.titleBarLayout = titleBarLayout;
    this.searchResultsList = searchResultsList;
    this.enterManuallyText = enterManuallyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument form exists here, so callers with no parent pass null and false;
   * passing true with a null parent fails at parent.addView.
   */
  @NonNull
  public static AddressSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the returned view the layout root, which bind needs,
    // while a given parent still supplies its layout parameters.
    View root = inflater.inflate(R.layout.fragment_address_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressSearchResultBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break from any lookup leaves id set to the failed id, which the code after the block turns
    // into the error message.
    missingId: {
      id = R.id.clEnterManually;
      ConstraintLayout enterManuallyLayout = ViewBindings.findChildViewById(rootView, id);
      if (enterManuallyLayout == null) {
        break missingId;
      }

      id = R.id.llTitleBarSearchAddressResult;
      LinearLayout titleBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleBarLayout == null) {
        break missingId;
      }

      id = R.id.rvSearchAddressResults;
      RecyclerView searchResultsList = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsList == null) {
        break missingId;
      }

      id = R.id.tvEnterManually;
      MaterialTextView enterManuallyText = ViewBindings.findChildViewById(rootView, id);
      if (enterManuallyText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only now, so a root of another type that has all four
      // ids fails here with a ClassCastException.
      return new AddressSearchResultBinding((ConstraintLayout) rootView, enterManuallyLayout,
          titleBarLayout, searchResultsList, enterManuallyText);
    }
    // For example, if rvSearchAddressResults is absent but clEnterManually and
    // llTitleBarSearchAddressResult exist, id holds R.id.rvSearchAddressResults, the message ends
    // with id/rvSearchAddressResults, and tvEnterManually is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
