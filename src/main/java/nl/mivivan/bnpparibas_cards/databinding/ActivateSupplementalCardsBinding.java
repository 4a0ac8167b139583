/*
 * Gives typed access to the views of the fragment_activate_supplemental_cards layout. The inflate
 * methods build the view tree and pass its root to bind. bind looks up each of the five required
 * child views by id in a fixed order and stops at the first one it cannot find by throwing a
 * NullPointerException that names that id. Once built, the binding holds only final references and
 * keeps no other state.
 */
package nl.mivivan.bnpparibas_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.mivivan.bnpparibas_cards.creation.R;

public final class ActivateSupplementalCardsBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the view it receives to ScrollView, so the layout's
   * root must be one.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonActivateSupplementalCardsContinue;

  @NonNull
  public final Button buttonActivateSupplementalCardsDisabled;

  @NonNull
  public final RecyclerView recyclerViewSupplementalCards;

  @NonNull
  public final TextView textViewActivateCardsText1;

  @NonNull
  public final TextView textViewActivateCardsText2;

  /**
   * Private, so instances come only from bind, and only after every lookup has returned non-null.
   */
  private ActivateSupplementalCardsBinding(@NonNull ScrollView rootView,
      @NonNull Button buttonActivateSupplementalCardsContinue,
      @NonNull Button buttonActivateSupplementalCardsDisabled,
      @NonNull RecyclerView recyclerViewSupplementalCards,
      @NonNull TextView textViewActivateCardsText1, @NonNull TextView textViewActivateCardsText2) {
    this.rootView = rootView;
    this.buttonActivateSupplementalCardsContinue = buttonActivateSupplementalCardsContinue;
    this.buttonActivateSupplementalCardsDisabled = buttonActivateSupplementalCardsDisabled;
    this.recyclerViewSupplementalCards = recyclerViewSupplementalCards;
    this.textViewActivateCardsText1 = textViewActivateCardsText1;
    this.textViewActivateCardsText2 = textViewActivateCardsText2;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivateSupplementalCardsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivateSupplementalCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent, if any, still supplies layout params, and
    // inflate returns the new root instead of the parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.fragment_activate_supplemental_cards, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so that case requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivateSupplementalCardsBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id set, which is then reported.
    int id;
    // Each step stores its id before the lookup, so a break leaves id naming the first missing
    // view. For example, if recyclerViewSupplementalCards is absent, the break happens at its
    // check with id set to R.id.recyclerViewSupplementalCards, and the two text views are never
    // looked up.
    missingId: {
      id = R.id.buttonActivateSupplementalCardsContinue;
      Button buttonActivateSupplementalCardsContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonActivateSupplementalCardsContinue == null) {
        break missingId;
      }

      id = R.id.buttonActivateSupplementalCardsDisabled;
      Button buttonActivateSupplementalCardsDisabled = ViewBindings.findChildViewById(rootView, id);
      if (buttonActivateSupplementalCardsDisabled == null) {
        break missingId;
      }

      id = R.id.recyclerViewSupplementalCards;
      RecyclerView recyclerViewSupplementalCards = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSupplementalCards == null) {
        break missingId;
      }

      id = R.id.textViewActivateCardsText1;
      TextView textViewActivateCardsText1 = ViewBindings.findChildViewById(rootView, id);
      if (textViewActivateCardsText1 == null) {
        break missingId;
      }

      id = R.id.textViewActivateCardsText2;
      TextView textViewActivateCardsText2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewActivateCardsText2 == null) {
        break missingId;
      }

      // Reached only when no check broke out. The cast throws ClassCastException if the root given
      // to bind is not a ScrollView.
      return new ActivateSupplementalCardsBinding((ScrollView) rootView,
          buttonActivateSupplementalCardsContinue, buttonActivateSupplementalCardsDisabled,
          recyclerViewSupplementalCards, textViewActivateCardsText1, textViewActivateCardsText2);
    }
    // getResourceName turns the numeric id into its resource name so the message shows a readable
    // identifier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
