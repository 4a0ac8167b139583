/*
 * Holds typed references to every view of a manual address form, built from a view the caller has
 * already inflated and whose root is a ConstraintLayout. Only the static bind creates an instance:
 * it looks up thirty views by id in a fixed order, then passes them all to the private
 * constructor, or throws at the first one absent. The views come in seven address parts (apartment
 * number, city, county, district, property name, property number, street name). Each part has a
 * ConstraintLayout container, a MaterialTextView, a TextInputLayout and a TextInputEditText, plus
 * one next button and one LinearLayoutCompat.
 */
package nl.mivivan.bnpparibas_cards.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import nl.mivivan.bnpparibas_cards.creation.R;

public final class FragmentManualAddressBinding implements ViewBinding {

  /**
   * Private; callers reach it through getRoot, which exposes it already typed as ConstraintLayout.
   */
  @NonNull private final ConstraintLayout rootView;

  /**
   * Bound from the id btManualAddressNext, which differs from the field name, so searching the
   * layout for buttonNext finds nothing.
   */
  @NonNull public final AppCompatButton buttonNext;

  /**
   * One container per address part; every container id carries a Manual infix that the field names
   * drop, e.g. clManualCity for clCity.
   */
  @NonNull public final ConstraintLayout clAptNumber;

  @NonNull public final ConstraintLayout clCity;

  @NonNull public final ConstraintLayout clCounty;

  @NonNull public final ConstraintLayout clDistrict;

  @NonNull public final ConstraintLayout clPropertyName;

  @NonNull public final ConstraintLayout clPropertyNumber;

  @NonNull public final ConstraintLayout clStreetName;

  /**
   * Edit fields; etCounty and etDistrict come from etManualCounty and etManualDistrict, while the
   * other five use ids identical to their field names.
   */
  @NonNull public final TextInputEditText etAptNumber;

  @NonNull public final TextInputEditText etCity;

  @NonNull public final TextInputEditText etCounty;

  @NonNull public final TextInputEditText etDistrict;

  @NonNull public final TextInputEditText etPropertyName;

  @NonNull public final TextInputEditText etPropertyNumber;

  @NonNull public final TextInputEditText etStreetName;

  /**
   * The one view that belongs to no address part; like every other field it is final and set only
   * once bind has found all thirty views.
   */
  @NonNull public final LinearLayoutCompat llBottomMargin;

  /**
   * Text views for the seven parts, each bound from an id identical to its field name.
   */
  @NonNull public final MaterialTextView mtvAptNumber;

  @NonNull public final MaterialTextView mtvCity;

  @NonNull public final MaterialTextView mtvCounty;

  @NonNull public final MaterialTextView mtvDistrict;

  @NonNull public final MaterialTextView mtvPropertyName;

  @NonNull public final MaterialTextView mtvPropertyNumber;

  @NonNull public final MaterialTextView mtvStreetName;

  /**
   * TextInputLayout wrappers for the seven parts, also bound from ids identical to their field
   * names.
   */
  @NonNull public final TextInputLayout tilAptNumber;

  @NonNull public final TextInputLayout tilCity;

  @NonNull public final TextInputLayout tilCounty;

  @NonNull public final TextInputLayout tilDistrict;

  @NonNull public final TextInputLayout tilPropertyName;

  @NonNull public final TextInputLayout tilPropertyNumber;

  @NonNull public final TextInputLayout tilStreetName;

  /**
   * Private, so an instance exists only after bind has found every view; arguments are stored
   * unchanged, in the same order bind passes them.
   */
  private FragmentManualAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonNext, @NonNull ConstraintLayout clAptNumber,
      @NonNull ConstraintLayout clCity, @NonNull ConstraintLayout clCounty,
      @NonNull ConstraintLayout clDistrict, @NonNull ConstraintLayout clPropertyName,
      @NonNull ConstraintLayout clPropertyNumber, @NonNull ConstraintLayout clStreetName,
      @NonNull TextInputEditText etAptNumber, @NonNull TextInputEditText etCity,
      @NonNull TextInputEditText etCounty, @NonNull TextInputEditText etDistrict,
      @NonNull TextInputEditText etPropertyName, @NonNull TextInputEditText etPropertyNumber,
      @NonNull TextInputEditText etStreetName, @NonNull LinearLayoutCompat llBottomMargin,
      @NonNull MaterialTextView mtvAptNumber, @NonNull MaterialTextView mtvCity,
      @NonNull MaterialTextView mtvCounty, @NonNull MaterialTextView mtvDistrict,
      @NonNull MaterialTextView mtvPropertyName, @NonNull MaterialTextView mtvPropertyNumber,
      @NonNull MaterialTextView mtvStreetName, @NonNull TextInputLayout tilAptNumber,
      @NonNull TextInputLayout tilCity, @NonNull TextInputLayout tilCounty,
      @NonNull TextInputLayout tilDistrict, @NonNull TextInputLayout tilPropertyName,
      @NonNull TextInputLayout tilPropertyNumber, @NonNull TextInputLayout tilStreetName) {
    this.rootView = rootView;
    this.buttonNext = buttonNext;
    this.clAptNumber = clAptNumber;
    this.clCity = clCity;
    this.clCounty = clCounty;
    this.clDistrict = clDistrict;
    this.clPropertyName = clPropertyName;
    this.clPropertyNumber = clPropertyNumber;
    this.clStreetName = clStreetName;
    this.etAptNumber = etAptNumber;
    this.etCity = etCity;
    this.etCounty = etCounty;
    this.etDistrict = etDistrict;
    this.etPropertyName = etPropertyName;
    this.etPropertyNumber = etPropertyNumber;
    this.etStreetName = etStreetName;
    this.llBottomMargin = llBottomMargin;
    this.mtvAptNumber = mtvAptNumber;
    this.mtvCity = mtvCity;
    this.mtvCounty = mtvCounty;
    this.mtvDistrict = mtvDistrict;
    this.mtvPropertyName = mtvPropertyName;
    this.mtvPropertyNumber = mtvPropertyNumber;
    this.mtvStreetName = mtvStreetName;
    this.tilAptNumber = tilAptNumber;
    this.tilCity = tilCity;
    this.tilCounty = tilCounty;
    this.tilDistrict = tilDistrict;
    this.tilPropertyName = tilPropertyName;
    this.tilPropertyNumber = tilPropertyNumber;
    this.tilStreetName = tilStreetName;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, matching the cast made in bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Checks views one at a time in this order: the button, the seven containers, the seven edit
   * fields, llBottomMargin, the seven text views, then the seven input layouts, and stops at the
   * first null. For example, if only tilCity is absent, twenty-four lookups succeed. The
   * twenty-fifth leaves id at R.id.tilCity, and the exception names that resource; the views
   * already found are discarded.
   */
  @NonNull
  public static FragmentManualAddressBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // findChildViewById returns null instead of throwing when no view matches, so each result is
      // checked before the next lookup starts.
      id = R.id.btManualAddressNext;
      AppCompatButton buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      // From here on each lookup follows the same pattern: set id first, then search, so the throw
      // below always reports the id that was being searched.
      id = R.id.clManualAptNumber;
      ConstraintLayout clAptNumber = ViewBindings.findChildViewById(rootView, id);
      if (clAptNumber == null) {
        break missingId;
      }

      id = R.id.clManualCity;
      ConstraintLayout clCity = ViewBindings.findChildViewById(rootView, id);
      if (clCity == null) {
        break missingId;
      }

      id = R.id.clManualCounty;
      ConstraintLayout clCounty = ViewBindings.findChildViewById(rootView, id);
      if (clCounty == null) {
        break missingId;
      }

      id = R.id.clManualDistrict;
      ConstraintLayout clDistrict = ViewBindings.findChildViewById(rootView, id);
      if (clDistrict == null) {
        break missingId;
      }

      id = R.id.clManualPropertyName;
      ConstraintLayout clPropertyName = ViewBindings.findChildViewById(rootView, id);
      if (clPropertyName == null) {
        break missingId;
      }

      id = R.id.clManualPropertyNumber;
      ConstraintLayout clPropertyNumber = ViewBindings.findChildViewById(rootView, id);
      if (clPropertyNumber == null) {
        break missingId;
      }

      id = R.id.clManualStreetName;
      ConstraintLayout clStreetName = ViewBindings.findChildViewById(rootView, id);
      if (clStreetName == null) {
        break missingId;
      }

      id = R.id.etAptNumber;
      TextInputEditText etAptNumber = ViewBindings.findChildViewById(rootView, id);
      if (etAptNumber == null) {
        break missingId;
      }

      id = R.id.etCity;
      TextInputEditText etCity = ViewBindings.findChildViewById(rootView, id);
      if (etCity == null) {
        break missingId;
      }

      // Only the county and district edit fields use the Manual infix in their ids; swapping these
      // for etCounty or etDistrict would fail the lookup.
      id = R.id.etManualCounty;
      TextInputEditText etCounty = ViewBindings.findChildViewById(rootView, id);
      if (etCounty == null) {
        break missingId;
      }

      id = R.id.etManualDistrict;
      TextInputEditText etDistrict = ViewBindings.findChildViewById(rootView, id);
      if (etDistrict == null) {
        break missingId;
      }

      id = R.id.etPropertyName;
      TextInputEditText etPropertyName = ViewBindings.findChildViewById(rootView, id);
      if (etPropertyName == null) {
        break missingId;
      }

      id = R.id.etPropertyNumber;
      TextInputEditText etPropertyNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPropertyNumber == null) {
        break missingId;
      }

      id = R.id.etStreetName;
      TextInputEditText etStreetName = ViewBindings.findChildViewById(rootView, id);
      if (etStreetName == null) {
        break missingId;
      }

      // Its absence aborts bind just as any address field would, even though it belongs to no
      // address part.
      id = R.id.llBottomMargin;
      LinearLayoutCompat llBottomMargin = ViewBindings.findChildViewById(rootView, id);
      if (llBottomMargin == null) {
        break missingId;
      }

      id = R.id.mtvAptNumber;
      MaterialTextView mtvAptNumber = ViewBindings.findChildViewById(rootView, id);
      if (mtvAptNumber == null) {
        break missingId;
      }

      id = R.id.mtvCity;
      MaterialTextView mtvCity = ViewBindings.findChildViewById(rootView, id);
      if (mtvCity == null) {
        break missingId;
      }

      id = R.id.mtvCounty;
      MaterialTextView mtvCounty = ViewBindings.findChildViewById(rootView, id);
      if (mtvCounty == null) {
        break missingId;
      }

      id = R.id.mtvDistrict;
      MaterialTextView mtvDistrict = ViewBindings.findChildViewById(rootView, id);
      if (mtvDistrict == null) {
        break missingId;
      }

      id = R.id.mtvPropertyName;
      MaterialTextView mtvPropertyName = ViewBindings.findChildViewById(rootView, id);
      if (mtvPropertyName == null) {
        break missingId;
      }

      id = R.id.mtvPropertyNumber;
      MaterialTextView mtvPropertyNumber = ViewBindings.findChildViewById(rootView, id);
      if (mtvPropertyNumber == null) {
        break missingId;
      }

      id = R.id.mtvStreetName;
      MaterialTextView mtvStreetName = ViewBindings.findChildViewById(rootView, id);
      if (mtvStreetName == null) {
        break missingId;
      }

      id = R.id.tilAptNumber;
      TextInputLayout tilAptNumber = ViewBindings.findChildViewById(rootView, id);
      if (tilAptNumber == null) {
        break missingId;
      }

      id = R.id.tilCity;
      TextInputLayout tilCity = ViewBindings.findChildViewById(rootView, id);
      if (tilCity == null) {
        break missingId;
      }

      id = R.id.tilCounty;
      TextInputLayout tilCounty = ViewBindings.findChildViewById(rootView, id);
      if (tilCounty == null) {
        break missingId;
      }

      id = R.id.tilDistrict;
      TextInputLayout tilDistrict = ViewBindings.findChildViewById(rootView, id);
      if (tilDistrict == null) {
        break missingId;
      }

      id = R.id.tilPropertyName;
      TextInputLayout tilPropertyName = ViewBindings.findChildViewById(rootView, id);
      if (tilPropertyName == null) {
        break missingId;
      }

      id = R.id.tilPropertyNumber;
      TextInputLayout tilPropertyNumber = ViewBindings.findChildViewById(rootView, id);
      if (tilPropertyNumber == null) {
        break missingId;
      }

      id = R.id.tilStreetName;
      TextInputLayout tilStreetName = ViewBindings.findChildViewById(rootView, id);
      if (tilStreetName == null) {
        break missingId;
      }

      // Reached only when all thirty lookups returned non-null; the cast requires the root passed
      // in to be a ConstraintLayout, otherwise ClassCastException is thrown even though every
      // child was found.
      return new FragmentManualAddressBinding((ConstraintLayout) rootView, buttonNext, clAptNumber,
          clCity, clCounty, clDistrict, clPropertyName, clPropertyNumber, clStreetName, etAptNumber,
          etCity, etCounty, etDistrict, etPropertyName, etPropertyNumber, etStreetName,
          llBottomMargin, mtvAptNumber, mtvCity, mtvCounty, mtvDistrict, mtvPropertyName,
          mtvPropertyNumber, mtvStreetName, tilAptNumber, tilCity, tilCounty, tilDistrict,
          tilPropertyName, tilPropertyNumber, tilStreetName);
    }
    // Reached only through break; getResourceName turns the numeric id into text of the form
    // package:type/entry, and throws Resources.NotFoundException if the root's resources do not
    // know that id.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking any of the thirty views therefore fails at bind time rather than later
    // through a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
