/*
 * Binds the contact-us screen: a linear layout root with three contact options, each a
 * RelativeLayout tile with its own icon, plus one more linear layout. inflate builds the view tree
 * and hands its root to bind. bind checks seven child ids in a fixed order: the icons first, then
 * the tiles, then the extra layout. A binding is returned only when every lookup succeeds;
 * otherwise the first missing id is reported in a NullPointerException.
 */
package nl.mivivan.bnpparibas_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.mivivan.bnpparibas_cards.creation.R;

public final class ContactUsBinding implements ViewBinding {

  /**
   * The root of the xml.
   */
  @NonNull
  private final LinearLayout root;

  /**
   * Icon for the call customer contact team button.
   */
  @NonNull
  public final ImageView callIcon;

  /**
   * Icon for the faq button.
   */
  @NonNull
  public final ImageView faqIcon;

  /**
   * Icon used for the Secure Message button.
   */
  @NonNull
  public final ImageView secureMessageIcon;

  /**
   * Layout of the call customer contact team button.
   */
  @NonNull
  public final RelativeLayout callButtonLayout;

  /**
   * The faq button tile.
   */
  @NonNull
  public final RelativeLayout faqButtonLayout;

  /**
   * Secure message button is displayed in the layout.
   */
  @NonNull
  public final RelativeLayout secureMessageButtonLayout;

  /**
   * Parent layout of the contact options.
   */
  @NonNull
  public final LinearLayout contactUsParent;

  private ContactUsBinding(@NonNull LinearLayout rootView, @NonNull ImageView callIcon,
      @NonNull ImageView faqIcon, @NonNull ImageView secureMessageIcon,
      @NonNull RelativeLayout callButtonLayout, @NonNull RelativeLayout faqButtonLayout,
      @NonNull RelativeLayout secureMessageButtonLayout,
      @NonNull LinearLayout contactUsParent) {
    this.root = rootView;
    this.callIcon = callIcon;
    this.faqIcon = faqIcon;
    this.secureMessageIcon = secureMessageIcon;
    this.callButtonLayout = callButtonLayout;
    this.faqButtonLayout = faqButtonLayout;
    this.secureMessageButtonLayout = secureMessageButtonLayout;
    this.contactUsParent = contactUsParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ContactUsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root is inflated without layout parameters from
    // any container, and the caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding the view afterwards keeps the layout's own root as the view
    // given to bind; attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_contact_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactUsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it below.
    int id;
    missingId: {
      // Icons are checked before their tiles, so if the faq tile and the call icon are both
      // missing, the error names the call icon id.
      id = R.id.imageViewCallCustomerContactTeam;
      ImageView callIcon = ViewBindings.findChildViewById(rootView, id);
      if (callIcon == null) {
        break missingId;
      }

      id = R.id.imageViewFaqIcon;
      ImageView faqIcon = ViewBindings.findChildViewById(rootView, id);
      if (faqIcon == null) {
        break missingId;
      }

      id = R.id.imageViewSecureMessage;
      ImageView secureMessageIcon = ViewBindings.findChildViewById(rootView, id);
      if (secureMessageIcon == null) {
        break missingId;
      }

      id = R.id.layoutButtonCallCustomerContactTeam;
      RelativeLayout callButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (callButtonLayout == null) {
        break missingId;
      }

      id = R.id.layoutButtonFaq;
      RelativeLayout faqButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (faqButtonLayout == null) {
        break missingId;
      }

      id = R.id.layoutButtonSecureMessage;
      RelativeLayout secureMessageButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (secureMessageButtonLayout == null) {
        break missingId;
      }

      // The parent layout is looked up under the root like the others, so it has to be a
      // descendant; the root itself cannot match this id.
      id = R.id.layoutContactUsParent;
      LinearLayout contactUsParent = ViewBindings.findChildViewById(rootView, id);
      if (contactUsParent == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind is given anything other than a
      // LinearLayout.
      return new ContactUsBinding((LinearLayout) rootView, callIcon, faqIcon, secureMessageIcon,
          callButtonLayout, faqButtonLayout, secureMessageButtonLayout, contactUsParent);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows a
    // readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
