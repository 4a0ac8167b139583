/*
 * Gives typed access to a layout with a ScrollView root holding a Button, a HintBubble, a
 * SwitchCompat and a TextView. inflate builds R.layout.fragment_setup_fingerprint and hands the
 * root to bind. bind finds the four children by ID in order and calls the private constructor only
 * when all are present. Otherwise it throws a NullPointerException naming the first ID it could
 * not find.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.mivivan.bnpparibas_cards.creation.R;
import nl.mivivan.bnpparibas_cards.util.HintBubble;

// Generated from fragment_setup_fingerprint.xml. Binding classes replace
// manual findViewById calls and provide type-safe view access for this layout.
public final class FragmentSetupFingerprintBinding implements ViewBinding {
  /**
   * bind casts the passed view to ScrollView for this field, so a root of another type fails with
   * ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonSetupFingerprintingContinue;

  /**
   * The lookup result is cast to HintBubble on assignment, so the element under
   * R.id.layoutHintBubble must be that class or a subclass.
   */
  @NonNull
  public final HintBubble layoutHintBubble;

  /**
   * This is the appcompat SwitchCompat, not the platform Switch. The layout element must match
   * that type for the cast in bind to pass.
   */
  @NonNull
  public final SwitchCompat switchEnableFingerprinting;

  @NonNull
  public final TextView textViewSetupFingerprintSubtitle;

  /**
   * The constructor is private and reached only through bind, after all four views are found.
   */
  private FragmentSetupFingerprintBinding(@NonNull ScrollView rootView,
      @NonNull Button buttonSetupFingerprintingContinue, @NonNull HintBubble layoutHintBubble,
      @NonNull SwitchCompat switchEnableFingerprinting,
      @NonNull TextView textViewSetupFingerprintSubtitle) {
    this.rootView = rootView;
    this.buttonSetupFingerprintingContinue = buttonSetupFingerprintingContinue;
    this.layoutHintBubble = layoutHintBubble;
    this.switchEnableFingerprinting = switchEnableFingerprinting;
    this.textViewSetupFingerprintSubtitle = textViewSetupFingerprintSubtitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetupFingerprintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so the root is returned, then added by hand when
    // attachToParent is true. In that case parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_setup_fingerprint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetupFingerprintBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing ID is reported.
    int id;
    // A failed lookup breaks out of this labeled block, and id still holds the ID that failed.
    missingId: {
      // For example, if switchEnableFingerprinting is absent, the first two lookups succeed and id
      // stays at R.id.switchEnableFingerprinting, which the exception then names.
      id = R.id.buttonSetupFingerprintingContinue;
      Button buttonSetupFingerprintingContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonSetupFingerprintingContinue == null) {
        break missingId;
      }

      id = R.id.layoutHintBubble;
      HintBubble layoutHintBubble = ViewBindings.findChildViewById(rootView, id);
      if (layoutHintBubble == null) {
        break missingId;
      }

      id = R.id.switchEnableFingerprinting;
      SwitchCompat switchEnableFingerprinting = ViewBindings.findChildViewById(rootView, id);
      if (switchEnableFingerprinting == null) {
        break missingId;
      }

      id = R.id.textViewSetupFingerprintSubtitle;
      TextView textViewSetupFingerprintSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewSetupFingerprintSubtitle == null) {
        break missingId;
      }

      // This line is reached only after all four lookups succeed. The root is cast to ScrollView
      // here.
      return new FragmentSetupFingerprintBinding((ScrollView) rootView,
          buttonSetupFingerprintingContinue, layoutHintBubble, switchEnableFingerprinting,
          textViewSetupFingerprintSubtitle);
    }
    // Converts the failing numeric ID into its package:type/entry resource name and throws, so no
    // partial binding escapes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
