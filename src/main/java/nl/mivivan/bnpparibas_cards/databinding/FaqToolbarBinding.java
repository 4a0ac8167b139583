/*
 * Binds a toolbar layout holding a FAQ image, a title margin layout, a share button and a title
 * text. It offers only bind, so the toolbar view must already exist before it is wrapped. bind
 * checks four child ids in order and then uses the root itself as the toolbar.
 */
package nl.mivivan.bnpparibas_cards.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.mivivan.bnpparibas_cards.creation.R;

public final class FaqToolbarBinding implements ViewBinding {

  /**
   * The root of the XML.
   */
  @NonNull
  private final Toolbar rootView;

  /**
   * Image of the FAQ button.
   */
  @NonNull
  public final ImageView faqButton;

  /**
   * Layout holding the title margin.
   */
  @NonNull
  public final LinearLayout titleMarginLayout;

  /**
   * PDF share button.
   */
  @NonNull
  public final Button shareButton;

  /**
   * Toolbar title text.
   */
  @NonNull
  public final TextView titleText;

  /**
   * The toolbar; the same view as the root.
   */
  @NonNull
  public final Toolbar toolbar;

  private FaqToolbarBinding(@NonNull Toolbar rootView, @NonNull ImageView faqButton,
      @NonNull LinearLayout titleMarginLayout, @NonNull Button shareButton,
      @NonNull TextView titleText, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.faqButton = faqButton;
    this.titleMarginLayout = titleMarginLayout;
    this.shareButton = shareButton;
    this.titleText = titleText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  /**
   * Needs the toolbar view itself, not a container around it, because the children are searched
   * beneath the given view and the root is cast to Toolbar.
   */
  @NonNull
  public static FaqToolbarBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it below.
    int id;
    missingId: {
      id = R.id.imageViewFaqButton;
      ImageView faqButton = ViewBindings.findChildViewById(rootView, id);
      if (faqButton == null) {
        break missingId;
      }

      id = R.id.layoutTitleMargin;
      LinearLayout titleMarginLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleMarginLayout == null) {
        break missingId;
      }

      id = R.id.pdf_share_button;
      Button shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.textViewToolbarTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The toolbar comes from casting the root, not from a lookup, because the child search never
      // matches the root. Any other root type fails here with ClassCastException before the
      // binding is built.
      Toolbar toolbar = (Toolbar) rootView;

      return new FaqToolbarBinding((Toolbar) rootView, faqButton, titleMarginLayout, shareButton,
          titleText, toolbar);
    }
    // The reported id is the first one in lookup order that was not found, for example the share
    // button id when both it and the title text are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
