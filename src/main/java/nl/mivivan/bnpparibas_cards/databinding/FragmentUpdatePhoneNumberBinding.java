/*
 * Inflates or binds a LinearLayout screen with a Button and a Material TextInputEditText, exposing
 * both as final fields. Both inflate overloads finish in bind, which throws naming the first
 * required id it cannot find.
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

import com.google.android.material.textfield.TextInputEditText;

import nl.mivivan.bnpparibas_cards.creation.R;

public final class FragmentUpdatePhoneNumberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btNewPhoneNumberContinue;

  /**
   * Typed as TextInputEditText, so the view with id tvNewPhoneNumber must be that class or a
   * subclass, or the lookup assignment throws ClassCastException.
   */
  @NonNull
  public final TextInputEditText tvNewPhoneNumber;

  private FragmentUpdatePhoneNumberBinding(@NonNull LinearLayout rootView,
      @NonNull Button btNewPhoneNumberContinue, @NonNull TextInputEditText tvNewPhoneNumber) {
    this.rootView = rootView;
    this.btNewPhoneNumberContinue = btNewPhoneNumberContinue;
    this.tvNewPhoneNumber = tvNewPhoneNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpdatePhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout parameters are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpdatePhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the return value is the inflated root. addView below
    // attaches it when asked, and parent must be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_update_phone_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpdatePhoneNumberBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btNewPhoneNumberContinue;
      Button btNewPhoneNumberContinue = ViewBindings.findChildViewById(rootView, id);
      if (btNewPhoneNumberContinue == null) {
        break missingId;
      }

      id = R.id.tvNewPhoneNumber;
      TextInputEditText tvNewPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNewPhoneNumber == null) {
        break missingId;
      }

      // The root cast comes only after both children are found, so a wrong root type surfaces here
      // as ClassCastException.
      return new FragmentUpdatePhoneNumberBinding((LinearLayout) rootView,
          btNewPhoneNumberContinue, tvNewPhoneNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
