/*
 * Binds the marketing settings screen, whose ScrollView root holds three segment layouts, a loader
 * image, an included retry loader, twelve switches and three subtitles. Both inflate methods
 * funnel into bind, which finds each child by id in a fixed order, stops at the first one absent
 * and reports its resource name in a NullPointerException. The included retry loader is wrapped in
 * its own RetryLoaderBinding before the private constructor stores every reference. The fields are
 * final, so callers read and set the switches through the same references for the life of the
 * binding.
 */
package nl.mivivan.bnpparibas_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.mivivan.bnpparibas_cards.creation.R;

public final class FragmentMarketingSettingsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * The three segment containers are the first children bind looks up, ahead of the loader and the
   * switches.
   */
  @NonNull
  public final LinearLayout segment1Layout;

  @NonNull
  public final LinearLayout segment2Layout;

  @NonNull
  public final LinearLayout segment3Layout;

  @NonNull
  public final ImageView loaderImage;

  /**
   * A nested binding wrapping the view found under the retryLoader id, rather than a plain view.
   */
  @NonNull
  public final RetryLoaderBinding retryLoader;

  @NonNull
  public final SwitchCompat inAppMessageSwitch;

  /**
   * The email, post, sms and telephone switches are each followed by a third-party counterpart,
   * while the in-app, enriched communications, oam and push switches stand alone.
   */
  @NonNull
  public final SwitchCompat emailSwitch;

  @NonNull
  public final SwitchCompat emailThirdPartiesSwitch;

  @NonNull
  public final SwitchCompat enrichedCommunicationsSwitch;

  @NonNull
  public final SwitchCompat oamSwitch;

  @NonNull
  public final SwitchCompat postSwitch;

  @NonNull
  public final SwitchCompat postThirdPartiesSwitch;

  @NonNull
  public final SwitchCompat smsSwitch;

  @NonNull
  public final SwitchCompat smsThirdPartiesSwitch;

  @NonNull
  public final SwitchCompat telephoneSwitch;

  @NonNull
  public final SwitchCompat telephoneThirdPartiesSwitch;

  @NonNull
  public final SwitchCompat pushNotificationSwitch;

  /**
   * The three subtitle texts are looked up last in bind, after every switch.
   */
  @NonNull
  public final TextView subtitleBasic;

  @NonNull
  public final TextView subtitleEnrichedCommunications;

  @NonNull
  public final TextView subtitleThirdParties;

  /**
   * The twenty-one parameters are stored one-to-one in the fields; bind must pass them in exactly
   * this order, since many neighbours share a type and a swap would still compile.
   */
  private FragmentMarketingSettingsBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout segment1Layout, @NonNull LinearLayout segment2Layout,
      @NonNull LinearLayout segment3Layout, @NonNull ImageView loaderImage,
      @NonNull RetryLoaderBinding retryLoader,
      @NonNull SwitchCompat inAppMessageSwitch, @NonNull SwitchCompat emailSwitch,
      @NonNull SwitchCompat emailThirdPartiesSwitch,
      @NonNull SwitchCompat enrichedCommunicationsSwitch, @NonNull SwitchCompat oamSwitch,
      @NonNull SwitchCompat postSwitch, @NonNull SwitchCompat postThirdPartiesSwitch,
      @NonNull SwitchCompat smsSwitch, @NonNull SwitchCompat smsThirdPartiesSwitch,
      @NonNull SwitchCompat telephoneSwitch, @NonNull SwitchCompat telephoneThirdPartiesSwitch,
      @NonNull SwitchCompat pushNotificationSwitch, @NonNull TextView subtitleBasic,
      @NonNull TextView subtitleEnrichedCommunications, @NonNull TextView subtitleThirdParties) {
    this.rootView = rootView;
    this.segment1Layout = segment1Layout;
    this.segment2Layout = segment2Layout;
    this.segment3Layout = segment3Layout;
    this.loaderImage = loaderImage;
    this.retryLoader = retryLoader;
    this.inAppMessageSwitch = inAppMessageSwitch;
    this.emailSwitch = emailSwitch;
    this.emailThirdPartiesSwitch = emailThirdPartiesSwitch;
    this.enrichedCommunicationsSwitch = enrichedCommunicationsSwitch;
    this.oamSwitch = oamSwitch;
    this.postSwitch = postSwitch;
    this.postThirdPartiesSwitch = postThirdPartiesSwitch;
    this.smsSwitch = smsSwitch;
    this.smsThirdPartiesSwitch = smsThirdPartiesSwitch;
    this.telephoneSwitch = telephoneSwitch;
    this.telephoneThirdPartiesSwitch = telephoneThirdPartiesSwitch;
    this.pushNotificationSwitch = pushNotificationSwitch;
    this.subtitleBasic = subtitleBasic;
    this.subtitleEnrichedCommunications = subtitleEnrichedCommunications;
    this.subtitleThirdParties = subtitleThirdParties;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMarketingSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMarketingSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with attach set to false lets the inflater size the root from
    // the parent's layout params, while leaving the add to the next step.
    View root = inflater.inflate(R.layout.fragment_marketing_settings, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true; parent must then be non-null, or this throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMarketingSettingsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.layoutMarketingSettingsSegment1;
      LinearLayout segment1Layout = ViewBindings.findChildViewById(rootView, id);
      if (segment1Layout == null) {
        break missingId;
      }

      id = R.id.layoutMarketingSettingsSegment2;
      LinearLayout segment2Layout = ViewBindings.findChildViewById(rootView, id);
      if (segment2Layout == null) {
        break missingId;
      }

      id = R.id.layoutMarketingSettingsSegment3;
      LinearLayout segment3Layout = ViewBindings.findChildViewById(rootView, id);
      if (segment3Layout == null) {
        break missingId;
      }

      // The loader image id, loader_iv, is also looked up by FragmentLoginPendingBinding.
      id = R.id.loader_iv;
      ImageView loaderImage = ViewBindings.findChildViewById(rootView, id);
      if (loaderImage == null) {
        break missingId;
      }

      id = R.id.retryLoader;
      // The included layout is fetched as a plain View first, because only its presence is checked
      // here; the typed wrapping follows once it is known to exist.
      View retryLoaderView = ViewBindings.findChildViewById(rootView, id);
      if (retryLoaderView == null) {
        break missingId;
      }
      // Wraps the found view; any exception from RetryLoaderBinding.bind propagates out of this
      // method unchanged, since nothing here catches it.
      RetryLoaderBinding retryLoader = RetryLoaderBinding.bind(retryLoaderView);

      id = R.id.switchInAppMessage;
      SwitchCompat inAppMessageSwitch = ViewBindings.findChildViewById(rootView, id);
      if (inAppMessageSwitch == null) {
        break missingId;
      }

      // Lookups follow the order of this block, so if both the email and sms switches are absent,
      // the message names switchMarketingSettingsEmail, the earlier check.
      id = R.id.switchMarketingSettingsEmail;
      SwitchCompat emailSwitch = ViewBindings.findChildViewById(rootView, id);
      if (emailSwitch == null) {
        break missingId;
      }

      id = R.id.switchMarketingSettingsEmailThirdParties;
      SwitchCompat emailThirdPartiesSwitch = ViewBindings.findChildViewById(rootView, id);
      if (emailThirdPartiesSwitch == null) {
        break missingId;
      }

      id = R.id.switchMarketingSettingsEnrichedCommunications;
      SwitchCompat enrichedCommunicationsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (enrichedCommunicationsSwitch == null) {
        break missingId;
      }

      id = R.id.switchMarketingSettingsOam;
      SwitchCompat oamSwitch = ViewBindings.findChildViewById(rootView, id);
      if (oamSwitch == null) {
        break missingId;
      }

      id = R.id.switchMarketingSettingsPost;
      SwitchCompat postSwitch = ViewBindings.findChildViewById(rootView, id);
      if (postSwitch == null) {
        break missingId;
      }

      id = R.id.switchMarketingSettingsPostThirdParties;
      SwitchCompat postThirdPartiesSwitch = ViewBindings.findChildViewById(rootView, id);
      if (postThirdPartiesSwitch == null) {
        break missingId;
      }

      id = R.id.switchMarketingSettingsSms;
      SwitchCompat smsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (smsSwitch == null) {
        break missingId;
      }

      id = R.id.switchMarketingSettingsSmsThirdParties;
      SwitchCompat smsThirdPartiesSwitch = ViewBindings.findChildViewById(rootView, id);
      if (smsThirdPartiesSwitch == null) {
        break missingId;
      }

      id = R.id.switchMarketingSettingsTelephone;
      SwitchCompat telephoneSwitch = ViewBindings.findChildViewById(rootView, id);
      if (telephoneSwitch == null) {
        break missingId;
      }

      id = R.id.switchMarketingSettingsTelephoneThirdParties;
      SwitchCompat telephoneThirdPartiesSwitch = ViewBindings.findChildViewById(rootView, id);
      if (telephoneThirdPartiesSwitch == null) {
        break missingId;
      }

      id = R.id.switchPushNotification;
      SwitchCompat pushNotificationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (pushNotificationSwitch == null) {
        break missingId;
      }

      // The subtitles are the last required children; once they are found, every lookup has
      // succeeded.
      id = R.id.textViewMarketingSettingsSubtitleBasic;
      TextView subtitleBasic = ViewBindings.findChildViewById(rootView, id);
      if (subtitleBasic == null) {
        break missingId;
      }

      id = R.id.textViewMarketingSettingsSubtitleEnrichedCommunications;
      TextView subtitleEnrichedCommunications = ViewBindings.findChildViewById(rootView, id);
      if (subtitleEnrichedCommunications == null) {
        break missingId;
      }

      id = R.id.textViewMarketingSettingsSubtitleThirdParties;
      TextView subtitleThirdParties = ViewBindings.findChildViewById(rootView, id);
      if (subtitleThirdParties == null) {
        break missingId;
      }

      // The ScrollView cast is deferred to here, so a root of the wrong type passes every lookup
      // and then fails with ClassCastException instead of the missing-view error.
      return new FragmentMarketingSettingsBinding((ScrollView) rootView, segment1Layout,
          segment2Layout, segment3Layout, loaderImage, retryLoader, inAppMessageSwitch,
          emailSwitch, emailThirdPartiesSwitch, enrichedCommunicationsSwitch, oamSwitch,
          postSwitch, postThirdPartiesSwitch, smsSwitch, smsThirdPartiesSwitch, telephoneSwitch,
          telephoneThirdPartiesSwitch, pushNotificationSwitch, subtitleBasic,
          subtitleEnrichedCommunications, subtitleThirdParties);
    }
    // Reached only by a break; id still holds its last assigned value, which is the id of the
    // child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
