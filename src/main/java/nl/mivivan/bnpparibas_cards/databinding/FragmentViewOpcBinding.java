/*
 * Holds typed references to six required views of the fragment_view_opc layout, under a ScrollView
 * root. inflate creates the view tree, optionally attaches it to a parent, and passes the root to
 * bind. bind finds each child by id in a fixed order and throws, naming the first missing id, if
 * any lookup fails. The views are set once in the private constructor and never change afterwards.
 */
package nl.mivivan.bnpparibas_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import nl.mivivan.bnpparibas_cards.creation.R;

public final class FragmentViewOpcBinding implements androidx.viewbinding.ViewBinding {

  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FrameLayout layoutAuthtenticate;

  @NonNull
  public final LinearLayout layoutViewOpc;

  @NonNull
  public final TextView tvLinkChangeOpc;

  @NonNull
  public final TextView tvOnlinePaymentCode;

  @NonNull
  public final TextView tvOpcWarning;

  @NonNull
  public final TextView tvSetupOpcSubtitle;

  /**
   * Positional constructor: four TextViews follow one another, so bind must pass them in exactly
   * this order or fields and views get mixed up.
   */
  private FragmentViewOpcBinding(@NonNull ScrollView rootView,
      @NonNull FrameLayout layoutAuthtenticate, @NonNull LinearLayout layoutViewOpc,
      @NonNull TextView tvLinkChangeOpc, @NonNull TextView tvOnlinePaymentCode,
      @NonNull TextView tvOpcWarning, @NonNull TextView tvSetupOpcSubtitle) {
    this.rootView = rootView;
    this.layoutAuthtenticate = layoutAuthtenticate;
    this.layoutViewOpc = layoutViewOpc;
    this.tvLinkChangeOpc = tvLinkChangeOpc;
    this.tvOnlinePaymentCode = tvOnlinePaymentCode;
    this.tvOpcWarning = tvOpcWarning;
    this.tvSetupOpcSubtitle = tvSetupOpcSubtitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * This class offers only this three-argument overload, so callers without a parent pass null and
   * false themselves.
   */
  @NonNull
  public static FragmentViewOpcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from the parent.
    // Attaching is left to the branch below.
    View root = inflater.inflate(R.layout.fragment_view_opc, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentViewOpcBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one ends the lookup.
    int id;
    // Lookups run in field order, and the first null breaks out with id naming that view. For
    // example, if layoutAuthtenticate is absent, none of the other five ids is even searched.
    missingId: {
      id = R.id.layoutAuthtenticate;
      FrameLayout layoutAuthtenticate = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutAuthtenticate == null) {
        break missingId;
      }

      id = R.id.layoutViewOpc;
      LinearLayout layoutViewOpc = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutViewOpc == null) {
        break missingId;
      }

      id = R.id.tvLinkChangeOpc;
      TextView tvLinkChangeOpc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLinkChangeOpc == null) {
        break missingId;
      }

      id = R.id.tvOnlinePaymentCode;
      TextView tvOnlinePaymentCode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOnlinePaymentCode == null) {
        break missingId;
      }

      id = R.id.tvOpcWarning;
      TextView tvOpcWarning = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOpcWarning == null) {
        break missingId;
      }

      id = R.id.tvSetupOpcSubtitle;
      TextView tvSetupOpcSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSetupOpcSubtitle == null) {
        break missingId;
      }

      // rootView is cast to ScrollView only after all six children have been found. A root of
      // another type therefore throws ClassCastException at this point.
      return new FragmentViewOpcBinding((ScrollView) rootView, layoutAuthtenticate, layoutViewOpc,
          tvLinkChangeOpc, tvOnlinePaymentCode, tvOpcWarning, tvSetupOpcSubtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
