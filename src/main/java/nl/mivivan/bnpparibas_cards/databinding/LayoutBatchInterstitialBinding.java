/*
 * Binds the interstitial layout to typed fields: a title, a subtitle, an image, an allow button,
 * an edit button and two guidelines. Only the three-argument inflate is offered, so callers always
 * pass a parent, possibly null, and an attach flag. bind resolves all seven required children in a
 * fixed order, throws a NullPointerException naming the first missing id, and otherwise builds the
 * binding.
 */
package nl.mivivan.bnpparibas_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.mivivan.bnpparibas_cards.creation.R;

public final class LayoutBatchInterstitialBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button allowButton;

  @NonNull
  public final ImageView interstitialImage;

  @NonNull
  public final TextView subtitleText;

  /**
   * The guidelines are bound like any other child view, so removing either from the layout makes
   * bind throw even though neither is drawn.
   */
  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final Button editButton;

  /**
   * The parameter order here differs from the field declaration order above; the call in bind
   * follows this list. Four arguments are Button or TextView pairs, so a swap still compiles.
   */
  private LayoutBatchInterstitialBinding(@NonNull ScrollView rootView, @NonNull Button allowButton,
      @NonNull Button editButton, @NonNull Guideline leftGuideline,
      @NonNull Guideline rightGuideline, @NonNull ImageView interstitialImage,
      @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.allowButton = allowButton;
    this.editButton = editButton;
    this.leftGuideline = leftGuideline;
    this.rightGuideline = rightGuideline;
    this.interstitialImage = interstitialImage;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBatchInterstitialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the root returned is the layout's own ScrollView;
    // attaching happens through addView only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.layout_batch_interstitial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBatchInterstitialBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup, so the first null lookup breaks out with id
    // identifying that view. Buttons are checked first, then guidelines, image and texts.
    missingId: {
      id = R.id.btBatchAllow;
      Button btBatchAllow = ViewBindings.findChildViewById(rootView, id);
      if (btBatchAllow == null) {
        break missingId;
      }

      id = R.id.btBatchEdit;
      Button btBatchEdit = ViewBindings.findChildViewById(rootView, id);
      if (btBatchEdit == null) {
        break missingId;
      }

      id = R.id.glButtonLeft;
      Guideline glButtonLeft = ViewBindings.findChildViewById(rootView, id);
      if (glButtonLeft == null) {
        break missingId;
      }

      id = R.id.glButtonRight;
      Guideline glButtonRight = ViewBindings.findChildViewById(rootView, id);
      if (glButtonRight == null) {
        break missingId;
      }

      id = R.id.ivBatchInterstitialPage;
      ImageView ivBatchInterstitialPage = ViewBindings.findChildViewById(rootView, id);
      if (ivBatchInterstitialPage == null) {
        break missingId;
      }

      id = R.id.tvBatchInterstitialSubtitle;
      TextView tvBatchInterstitialSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBatchInterstitialSubtitle == null) {
        break missingId;
      }

      id = R.id.tvBatchInterstitialTitle;
      TextView tvBatchInterstitialTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBatchInterstitialTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. Field names differ from ids, for example
      // allowButton receives btBatchAllow and interstitialImage receives ivBatchInterstitialPage.
      return new LayoutBatchInterstitialBinding((ScrollView) rootView, btBatchAllow, btBatchEdit,
          glButtonLeft, glButtonRight, ivBatchInterstitialPage, tvBatchInterstitialSubtitle,
          tvBatchInterstitialTitle);
    }
    // Resolves the failing id to its resource name so the thrown message names the missing view
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
