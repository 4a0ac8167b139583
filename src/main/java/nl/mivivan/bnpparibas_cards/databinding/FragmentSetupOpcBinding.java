/*
 * Gives typed access to a layout with a ScrollView root holding a Button, three TextViews and an
 * included layout stored as a LoginPasscodeBinding. inflate builds R.layout.fragment_setup_opc and
 * passes the root to bind. bind looks up each child by ID in order, binds the included view
 * through LoginPasscodeBinding.bind, and calls the private constructor only when everything is
 * present. A missing ID ends bind with a NullPointerException that names it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.mivivan.bnpparibas_cards.creation.R;

// Generated from fragment_setup_opc.xml. Binding classes replace
// manual findViewById calls and provide type-safe view access for this layout.
public final class FragmentSetupOpcBinding implements ViewBinding {
  /**
   * bind casts the passed view to ScrollView for this field, so a root of another type fails with
   * ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btSetupOpcContinue;

  /**
   * This field is a nested binding built from the view found under
   * R.id.includeLayoutPasscodeSetupOPC, not the View itself.
   */
  @NonNull
  public final LoginPasscodeBinding includeLayoutPasscodeSetupOpc;

  @NonNull
  public final TextView tvOpcWarning;

  @NonNull
  public final TextView tvSetupOpcMessage;

  @NonNull
  public final TextView tvSetupOpcSubtitle;

  /**
   * The constructor is private and called only from bind, with every argument already checked for
   * null.
   */
  private FragmentSetupOpcBinding(@NonNull ScrollView rootView,
      @NonNull Button btSetupOpcContinue,
      @NonNull LoginPasscodeBinding includeLayoutPasscodeSetupOpc,
      @NonNull TextView tvOpcWarning, @NonNull TextView tvSetupOpcMessage,
      @NonNull TextView tvSetupOpcSubtitle) {
    this.rootView = rootView;
    this.btSetupOpcContinue = btSetupOpcContinue;
    this.includeLayoutPasscodeSetupOpc = includeLayoutPasscodeSetupOpc;
    this.tvOpcWarning = tvOpcWarning;
    this.tvSetupOpcMessage = tvSetupOpcMessage;
    this.tvSetupOpcSubtitle = tvSetupOpcSubtitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetupOpcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so the root is returned, then added to parent by hand if
    // requested. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_setup_opc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetupOpcBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing ID is reported.
    int id;
    // A failed lookup breaks out of this labeled block, with id holding the ID that failed.
    missingId: {
      id = R.id.btSetupOpcContinue;
      Button btSetupOpcContinue = ViewBindings.findChildViewById(rootView, id);
      if (btSetupOpcContinue == null) {
        break missingId;
      }

      // The resource ID is spelled with OPC in capitals, while the field and locals use Opc. The
      // R.id name must follow the layout's spelling, so renaming only one side breaks compilation.
      id = R.id.includeLayoutPasscodeSetupOPC;
      View includeLayoutPasscodeSetupOpc = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutPasscodeSetupOpc == null) {
        break missingId;
      }
      // The nested bind runs before the three TextView lookups. If one of those is missing, this
      // nested binding is dropped with the rest.
      LoginPasscodeBinding binding_includeLayoutPasscodeSetupOpc = LoginPasscodeBinding.bind(includeLayoutPasscodeSetupOpc);

      id = R.id.tvOpcWarning;
      TextView tvOpcWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvOpcWarning == null) {
        break missingId;
      }

      // For example, if tvSetupOpcMessage is absent, id stays at R.id.tvSetupOpcMessage and that
      // entry is named in the exception.
      id = R.id.tvSetupOpcMessage;
      TextView tvSetupOpcMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvSetupOpcMessage == null) {
        break missingId;
      }

      id = R.id.tvSetupOpcSubtitle;
      TextView tvSetupOpcSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSetupOpcSubtitle == null) {
        break missingId;
      }

      // The nested binding, not the found View, fills the included-layout slot. The argument order
      // must match the constructor's parameters.
      return new FragmentSetupOpcBinding((ScrollView) rootView, btSetupOpcContinue,
          binding_includeLayoutPasscodeSetupOpc, tvOpcWarning, tvSetupOpcMessage,
          tvSetupOpcSubtitle);
    }
    // Converts the failing numeric ID into its package:type/entry name and throws, so no partial
    // binding is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
