/*
 * Binds a LinearLayout root and its two required TextViews. Because the root is also exposed as
 * the content layout, one object fills two fields. bind is the only way to get an instance, since
 * the class has no inflate method and its constructor is private.
 */
package nl.mivivan.bnpparibas_cards.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import nl.mivivan.bnpparibas_cards.creation.R;

public final class TermsAndConditionsIntroBinding2 implements androidx.viewbinding.ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView textViewTermsAndConditionsIntro;

  @NonNull
  public final TextView textViewTermsAndConditionsIntroSub;

  /**
   * rootView and contentLayout always receive the same object from bind, so changes made through
   * one are visible through the other.
   */
  private TermsAndConditionsIntroBinding2(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout,
      @NonNull TextView textViewTermsAndConditionsIntro,
      @NonNull TextView textViewTermsAndConditionsIntroSub) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.textViewTermsAndConditionsIntro = textViewTermsAndConditionsIntro;
    this.textViewTermsAndConditionsIntroSub = textViewTermsAndConditionsIntroSub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The cast of rootView to LinearLayout runs before any lookup. A root of another type throws
   * ClassCastException before any missing-view check can happen.
   */
  @NonNull
  public static TermsAndConditionsIntroBinding2 bind(@NonNull View rootView) {
    // The root view itself doubles as the content layout.
    LinearLayout contentLayout = (LinearLayout) rootView;
      int id;
    // If the first TextView is absent, the block is left with id still holding its value, and the
    // second lookup never runs.
    missingId: {
      id = R.id.textViewTermsAndConditionsIntro;
      TextView textViewTermsAndConditionsIntro = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewTermsAndConditionsIntro == null) {
        break missingId;
      }

      id = R.id.textViewTermsAndConditionsIntroSub;
      TextView textViewTermsAndConditionsIntroSub = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewTermsAndConditionsIntroSub == null) {
        break missingId;
      }

      // Reached only when both TextViews are found. The same rootView is passed twice, once as the
      // root and once as the content layout.
      return new TermsAndConditionsIntroBinding2((LinearLayout) rootView, contentLayout,
          textViewTermsAndConditionsIntro, textViewTermsAndConditionsIntroSub);
    }
    // Converts the id of the first missing view into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
