/*
 * Gives typed references to the identified views of the fragment_setup_direct_debit layout, so
 * callers can reach its buttons, check boxes, radio buttons, input fields and confirmation texts
 * without their own lookups. inflate builds the view tree from the layout resource, optionally
 * adds it to a parent, and passes the root to bind. bind resolves each required child by its R.id
 * and wraps one included child in MoreInfoBinding. It then builds the instance through the private
 * constructor, or throws NullPointerException naming the first absent ID. The root must be a
 * ScrollView: getRoot returns it, and the scrollView field holds the same object.
 */
package nl.mivivan.bnpparibas_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import nl.mivivan.bnpparibas_cards.creation.R;

/**
 * Implements ViewBinding so that generic code can call getRoot. Every public field is final and
 * set once in the constructor, so the references stay fixed for the life of the instance whatever
 * later happens to the views themselves.
 */
public final class SetupDirectDebitBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot. The public scrollView
   * field carries the same object, because bind derives both from the one root it receives.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Field names and layout IDs differ in places: this field is filled from
   * R.id.btContinueDirectDebit, so searching the layout for the field name will not find it.
   */
  @NonNull
  public final Button continueDirectDebitButton;

  /**
   * Filled from R.id.btContinueDirectDebitGuarantee.
   */
  @NonNull
  public final Button continueDirectDebitGuaranteeButton;

  /**
   * bullet1 through bullet5 are five separate lookups rather than a list. A sixth bullet would
   * need a field, a constructor parameter, an assignment and a bind lookup, each in matching
   * position.
   */
  @NonNull
  public final MaterialTextView bullet1;

  @NonNull
  public final MaterialTextView bullet2;

  @NonNull
  public final MaterialTextView bullet3;

  @NonNull
  public final MaterialTextView bullet4;

  @NonNull
  public final MaterialTextView bullet5;

  /**
   * Filled from R.id.cbDirectDebitGuarantee; the cb prefix appears only in the ID.
   */
  @NonNull
  public final MaterialCheckBox directDebitGuaranteeCheckBox;

  /**
   * Filled from R.id.cbTermsDirectDebit.
   */
  @NonNull
  public final MaterialCheckBox termsDirectDebitCheckBox;

  /**
   * The ConstraintLayout fields from bankDetailsLayout to termsDirectDebitLayout come from
   * cl-prefixed IDs, for example R.id.clBankDetails here and R.id.clGuaranteeContainer for
   * guaranteeContainerLayout.
   */
  @NonNull
  public final ConstraintLayout bankDetailsLayout;

  @NonNull
  public final ConstraintLayout directDebitConfirmationLayout;

  @NonNull
  public final ConstraintLayout directDebitGuaranteeLayout;

  @NonNull
  public final ConstraintLayout directDebitGuaranteeExpandedLayout;

  @NonNull
  public final ConstraintLayout guaranteeContainerLayout;

  /**
   * Not a view but a nested binding: bind finds the child with R.id.clMoreInfoDirectDebit as a
   * plain View and passes it to MoreInfoBinding.bind, so access to that child goes through the
   * returned object.
   */
  @NonNull
  public final MoreInfoBinding moreInfoLayout;

  /**
   * Filled from R.id.clReadMoreDirectDebit.
   */
  @NonNull
  public final ConstraintLayout readMoreLayout;

  @NonNull
  public final ConstraintLayout termsDirectDebitLayout;

  /**
   * Guidelines are checked like any other child, so a missing one makes bind fail just as a
   * missing input field would, even though a Guideline is an invisible positioning helper in
   * ConstraintLayout.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guidelineGuarantee;

  @NonNull
  public final Guideline guidelineGuaranteeExpanded;

  /**
   * Filled from R.id.ivDirectDebit; readMoreDirectDebitImage below comes from
   * R.id.ivReadMoreDirectDebit.
   */
  @NonNull
  public final ImageView directDebitImage;

  @NonNull
  public final ImageView readMoreDirectDebitImage;

  /**
   * For the three LinearLayout fields the field name and the ID are the same.
   */
  @NonNull
  public final LinearLayout llDivider1;

  @NonNull
  public final LinearLayout llDivider2;

  @NonNull
  public final LinearLayout llSetupDirectDebitTitle;

  /**
   * Filled from R.id.mtvReadMoreDirectDebit.
   */
  @NonNull
  public final MaterialTextView readMoreText;

  /**
   * The four radio buttons and rgPaymentAmount are separate lookups. bind does not check how they
   * are nested, only that each ID appears somewhere below the root.
   */
  @NonNull
  public final RadioButton rbFixedAmount;

  @NonNull
  public final RadioButton rbFullBalance;

  @NonNull
  public final RadioButton rbMinimum;

  @NonNull
  public final RadioButton rbRecommended;

  @NonNull
  public final RadioGroup rgPaymentAmount;

  /**
   * Same object as rootView. bind casts the root instead of looking it up, so this field has no ID
   * check of its own.
   */
  @NonNull
  public final ScrollView scrollView;

  /**
   * These are TextInputLayout fields. The views that accept typed text are the four
   * TextInputEditText fields tvAccountHolderName, tvAccountNumber, tvFixedAmount and tvSortCode,
   * even though they share the tv prefix with plain text fields.
   */
  @NonNull
  public final TextInputLayout tilAccountHolderName;

  @NonNull
  public final TextInputLayout tilAccountNumber;

  @NonNull
  public final TextInputLayout tilFixedAmount;

  @NonNull
  public final TextInputLayout tilSortCode;

  @NonNull
  public final TextInputEditText tvAccountHolderName;

  /**
   * The Confirmation and ConfirmationTitle fields are typed as plain TextView. If a layout tag
   * with one of these IDs were not a TextView, bind would fail with ClassCastException rather than
   * with the missing-ID message.
   */
  @NonNull
  public final TextView tvAccountHolderNameConfirmation;

  @NonNull
  public final TextView tvAccountHolderNameConfirmationTitle;

  @NonNull
  public final TextInputEditText tvAccountNumber;

  @NonNull
  public final TextView tvAccountNumberConfirmation;

  @NonNull
  public final TextView tvAccountNumberConfirmationTitle;

  @NonNull
  public final TextView tvAmountConfirmation;

  @NonNull
  public final TextView tvAmountConfirmationTitle;

  /**
   * tvBankDetails and tvBankDetailsLookup are MaterialTextView, unlike the confirmation fields.
   * The declared type must match the layout tag or a subclass of it for the cast in bind to
   * succeed.
   */
  @NonNull
  public final MaterialTextView tvBankDetails;

  @NonNull
  public final MaterialTextView tvBankDetailsLookup;

  @NonNull
  public final TextView tvConfirmationTitle;

  @NonNull
  public final MaterialTextView tvDirectDebitGuarantee;

  @NonNull
  public final MaterialTextView tvDirectDebitGuaranteeTitle;

  @NonNull
  public final TextInputEditText tvFixedAmount;

  @NonNull
  public final MaterialTextView tvGuaranteeBullet1;

  @NonNull
  public final MaterialTextView tvGuaranteeBullet2;

  @NonNull
  public final MaterialTextView tvGuaranteeBullet3;

  @NonNull
  public final MaterialTextView tvGuaranteeBullet4;

  @NonNull
  public final MaterialTextView tvGuaranteeBullet5;

  @NonNull
  public final MaterialTextView tvPaymentAmount;

  @NonNull
  public final TextInputEditText tvSortCode;

  @NonNull
  public final TextView tvSortCodeConfirmation;

  @NonNull
  public final TextView tvSortCodeConfirmationTitle;

  @NonNull
  public final MaterialTextView tvTermsDirectDebit;

  /**
   * Private, so instances come only from bind. The parameters are positional and many share a
   * type, so bind's argument list must keep this exact order. A swap between two MaterialTextView
   * arguments would compile and quietly put views in the wrong fields.
   */
  private SetupDirectDebitBinding(@NonNull ScrollView rootView,
      @NonNull Button continueDirectDebitButton, @NonNull Button continueDirectDebitGuaranteeButton,
      @NonNull MaterialTextView bullet1, @NonNull MaterialTextView bullet2,
      @NonNull MaterialTextView bullet3, @NonNull MaterialTextView bullet4,
      @NonNull MaterialTextView bullet5, @NonNull MaterialCheckBox directDebitGuaranteeCheckBox,
      @NonNull MaterialCheckBox termsDirectDebitCheckBox,
      @NonNull ConstraintLayout bankDetailsLayout,
      @NonNull ConstraintLayout directDebitConfirmationLayout,
      @NonNull ConstraintLayout directDebitGuaranteeLayout,
      @NonNull ConstraintLayout directDebitGuaranteeExpandedLayout,
      @NonNull ConstraintLayout guaranteeContainerLayout,
      @NonNull MoreInfoBinding moreInfoLayout,
      @NonNull ConstraintLayout readMoreLayout, @NonNull ConstraintLayout termsDirectDebitLayout,
      @NonNull Guideline guideline, @NonNull Guideline guidelineGuarantee,
      @NonNull Guideline guidelineGuaranteeExpanded, @NonNull ImageView directDebitImage,
      @NonNull ImageView readMoreDirectDebitImage, @NonNull LinearLayout llDivider1,
      @NonNull LinearLayout llDivider2, @NonNull LinearLayout llSetupDirectDebitTitle,
      @NonNull MaterialTextView readMoreText, @NonNull RadioButton rbFixedAmount,
      @NonNull RadioButton rbFullBalance, @NonNull RadioButton rbMinimum,
      @NonNull RadioButton rbRecommended, @NonNull RadioGroup rgPaymentAmount,
      @NonNull ScrollView scrollView, @NonNull TextInputLayout tilAccountHolderName,
      @NonNull TextInputLayout tilAccountNumber, @NonNull TextInputLayout tilFixedAmount,
      @NonNull TextInputLayout tilSortCode,
      @NonNull TextInputEditText tvAccountHolderName,
      @NonNull TextView tvAccountHolderNameConfirmation,
      @NonNull TextView tvAccountHolderNameConfirmationTitle,
      @NonNull TextInputEditText tvAccountNumber,
      @NonNull TextView tvAccountNumberConfirmation,
      @NonNull TextView tvAccountNumberConfirmationTitle,
      @NonNull TextView tvAmountConfirmation, @NonNull TextView tvAmountConfirmationTitle,
      @NonNull MaterialTextView tvBankDetails, @NonNull MaterialTextView tvBankDetailsLookup,
      @NonNull TextView tvConfirmationTitle, @NonNull MaterialTextView tvDirectDebitGuarantee,
      @NonNull MaterialTextView tvDirectDebitGuaranteeTitle,
      @NonNull TextInputEditText tvFixedAmount, @NonNull MaterialTextView tvGuaranteeBullet1,
      @NonNull MaterialTextView tvGuaranteeBullet2, @NonNull MaterialTextView tvGuaranteeBullet3,
      @NonNull MaterialTextView tvGuaranteeBullet4, @NonNull MaterialTextView tvGuaranteeBullet5,
      @NonNull MaterialTextView tvPaymentAmount, @NonNull TextInputEditText tvSortCode,
      @NonNull TextView tvSortCodeConfirmation, @NonNull TextView tvSortCodeConfirmationTitle,
      @NonNull MaterialTextView tvTermsDirectDebit) {
    // Each reference is stored as given. No view is copied or checked here, because bind has
    // already turned away any null.
    this.rootView = rootView;
    this.continueDirectDebitButton = continueDirectDebitButton;
    this.continueDirectDebitGuaranteeButton = continueDirectDebitGuaranteeButton;
    this.bullet1 = bullet1;
    this.bullet2 = bullet2;
    this.bullet3 = bullet3;
    this.bullet4 = bullet4;
    this.bullet5 = bullet5;
    this.directDebitGuaranteeCheckBox = directDebitGuaranteeCheckBox;
    this.termsDirectDebitCheckBox = termsDirectDebitCheckBox;
    this.bankDetailsLayout = bankDetailsLayout;
    this.directDebitConfirmationLayout = directDebitConfirmationLayout;
    this.directDebitGuaranteeLayout = directDebitGuaranteeLayout;
    this.directDebitGuaranteeExpandedLayout = directDebitGuaranteeExpandedLayout;
    this.guaranteeContainerLayout = guaranteeContainerLayout;
    this.moreInfoLayout = moreInfoLayout;
    this.readMoreLayout = readMoreLayout;
    this.termsDirectDebitLayout = termsDirectDebitLayout;
    this.guideline = guideline;
    this.guidelineGuarantee = guidelineGuarantee;
    this.guidelineGuaranteeExpanded = guidelineGuaranteeExpanded;
    this.directDebitImage = directDebitImage;
    this.readMoreDirectDebitImage = readMoreDirectDebitImage;
    this.llDivider1 = llDivider1;
    this.llDivider2 = llDivider2;
    this.llSetupDirectDebitTitle = llSetupDirectDebitTitle;
    this.readMoreText = readMoreText;
    this.rbFixedAmount = rbFixedAmount;
    this.rbFullBalance = rbFullBalance;
    this.rbMinimum = rbMinimum;
    this.rbRecommended = rbRecommended;
    this.rgPaymentAmount = rgPaymentAmount;
    this.scrollView = scrollView;
    this.tilAccountHolderName = tilAccountHolderName;
    this.tilAccountNumber = tilAccountNumber;
    this.tilFixedAmount = tilFixedAmount;
    this.tilSortCode = tilSortCode;
    this.tvAccountHolderName = tvAccountHolderName;
    this.tvAccountHolderNameConfirmation = tvAccountHolderNameConfirmation;
    this.tvAccountHolderNameConfirmationTitle = tvAccountHolderNameConfirmationTitle;
    this.tvAccountNumber = tvAccountNumber;
    this.tvAccountNumberConfirmation = tvAccountNumberConfirmation;
    this.tvAccountNumberConfirmationTitle = tvAccountNumberConfirmationTitle;
    this.tvAmountConfirmation = tvAmountConfirmation;
    this.tvAmountConfirmationTitle = tvAmountConfirmationTitle;
    this.tvBankDetails = tvBankDetails;
    this.tvBankDetailsLookup = tvBankDetailsLookup;
    this.tvConfirmationTitle = tvConfirmationTitle;
    this.tvDirectDebitGuarantee = tvDirectDebitGuarantee;
    this.tvDirectDebitGuaranteeTitle = tvDirectDebitGuaranteeTitle;
    this.tvFixedAmount = tvFixedAmount;
    this.tvGuaranteeBullet1 = tvGuaranteeBullet1;
    this.tvGuaranteeBullet2 = tvGuaranteeBullet2;
    this.tvGuaranteeBullet3 = tvGuaranteeBullet3;
    this.tvGuaranteeBullet4 = tvGuaranteeBullet4;
    this.tvGuaranteeBullet5 = tvGuaranteeBullet5;
    this.tvPaymentAmount = tvPaymentAmount;
    this.tvSortCode = tvSortCode;
    this.tvSortCodeConfirmation = tvSortCodeConfirmation;
    this.tvSortCodeConfirmationTitle = tvSortCodeConfirmationTitle;
    this.tvTermsDirectDebit = tvTermsDirectDebit;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the root that bind received; no lookup happens here.
    return rootView;
  }

  @NonNull
  public static SetupDirectDebitBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; when it is true, parent.addView is
   * called and a null parent throws NullPointerException.
   */
  @NonNull
  public static SetupDirectDebitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attaching even when attaching is wanted, so the call returns the layout's
    // own root rather than parent. When a parent is given, it still supplies the layout
    // parameters.
    View root = inflater.inflate(R.layout.fragment_setup_direct_debit, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so if bind then throws, the view is already a child of
      // parent.
      parent.addView(root);
    }
    // bind searches only below root, so views elsewhere in parent are never matched.
    return bind(root);
  }

  /**
   * Takes a view that is a ScrollView and has every required ID below it. It throws
   * NullPointerException for the first absent ID in the fixed order below. It throws
   * ClassCastException if a found view has an unexpected type or the root is not a ScrollView.
   */
  @NonNull
  public static SetupDirectDebitBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Every break lands just after the return, so reaching the throw means id still holds the ID
    // whose lookup returned null. The label shares its name with the String declared after the
    // block, which Java allows because labels have their own namespace.
    missingId: {
      // Lookups run in this order, so when two IDs are absent only the earlier one is reported; if
      // both bullet3 and tvSortCode were missing, the message would name bullet3.
      id = R.id.btContinueDirectDebit;
      // findChildViewById searches the descendants of rootView and returns null when none has the
      // ID. Its generic result is cast to the declared type on assignment, which is where a type
      // mismatch throws.
      Button continueDirectDebitButton = ViewBindings.findChildViewById(rootView, id);
      if (continueDirectDebitButton == null) {
        break missingId;
      }

      id = R.id.btContinueDirectDebitGuarantee;
      Button continueDirectDebitGuaranteeButton = ViewBindings.findChildViewById(rootView, id);
      if (continueDirectDebitGuaranteeButton == null) {
        break missingId;
      }

      id = R.id.bullet1;
      MaterialTextView bullet1 = ViewBindings.findChildViewById(rootView, id);
      if (bullet1 == null) {
        break missingId;
      }

      id = R.id.bullet2;
      MaterialTextView bullet2 = ViewBindings.findChildViewById(rootView, id);
      if (bullet2 == null) {
        break missingId;
      }

      id = R.id.bullet3;
      MaterialTextView bullet3 = ViewBindings.findChildViewById(rootView, id);
      if (bullet3 == null) {
        break missingId;
      }

      id = R.id.bullet4;
      MaterialTextView bullet4 = ViewBindings.findChildViewById(rootView, id);
      if (bullet4 == null) {
        break missingId;
      }

      id = R.id.bullet5;
      MaterialTextView bullet5 = ViewBindings.findChildViewById(rootView, id);
      if (bullet5 == null) {
        break missingId;
      }

      id = R.id.cbDirectDebitGuarantee;
      MaterialCheckBox directDebitGuaranteeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (directDebitGuaranteeCheckBox == null) {
        break missingId;
      }

      id = R.id.cbTermsDirectDebit;
      MaterialCheckBox termsDirectDebitCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (termsDirectDebitCheckBox == null) {
        break missingId;
      }

      id = R.id.clBankDetails;
      ConstraintLayout bankDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (bankDetailsLayout == null) {
        break missingId;
      }

      id = R.id.clDirectDebitConfirmation;
      ConstraintLayout directDebitConfirmationLayout = ViewBindings.findChildViewById(rootView, id);
      if (directDebitConfirmationLayout == null) {
        break missingId;
      }

      id = R.id.clDirectDebitGuarantee;
      ConstraintLayout directDebitGuaranteeLayout = ViewBindings.findChildViewById(rootView, id);
      if (directDebitGuaranteeLayout == null) {
        break missingId;
      }

      id = R.id.clDirectDebitGuaranteeExpanded;
      ConstraintLayout directDebitGuaranteeExpandedLayout = ViewBindings.findChildViewById(rootView, id);
      if (directDebitGuaranteeExpandedLayout == null) {
        break missingId;
      }

      id = R.id.clGuaranteeContainer;
      ConstraintLayout guaranteeContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (guaranteeContainerLayout == null) {
        break missingId;
      }

      id = R.id.clMoreInfoDirectDebit;
      // Taken as a plain View because it is handed to MoreInfoBinding.bind rather than stored.
      View moreInfoView = ViewBindings.findChildViewById(rootView, id);
      if (moreInfoView == null) {
        break missingId;
      }
      // Any exception thrown inside MoreInfoBinding.bind passes straight out of this method; it is
      // not turned into this method's missing-ID message.
      MoreInfoBinding moreInfoLayout = MoreInfoBinding.bind(moreInfoView);

      id = R.id.clReadMoreDirectDebit;
      ConstraintLayout readMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (readMoreLayout == null) {
        break missingId;
      }

      id = R.id.clTermsDirectDebit;
      ConstraintLayout termsDirectDebitLayout = ViewBindings.findChildViewById(rootView, id);
      if (termsDirectDebitLayout == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guidelineGuarantee;
      Guideline guidelineGuarantee = ViewBindings.findChildViewById(rootView, id);
      if (guidelineGuarantee == null) {
        break missingId;
      }

      id = R.id.guidelineGuaranteeExpanded;
      Guideline guidelineGuaranteeExpanded = ViewBindings.findChildViewById(rootView, id);
      if (guidelineGuaranteeExpanded == null) {
        break missingId;
      }

      id = R.id.ivDirectDebit;
      ImageView directDebitImage = ViewBindings.findChildViewById(rootView, id);
      if (directDebitImage == null) {
        break missingId;
      }

      id = R.id.ivReadMoreDirectDebit;
      ImageView readMoreDirectDebitImage = ViewBindings.findChildViewById(rootView, id);
      if (readMoreDirectDebitImage == null) {
        break missingId;
      }

      id = R.id.llDivider1;
      LinearLayout llDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (llDivider1 == null) {
        break missingId;
      }

      id = R.id.llDivider2;
      LinearLayout llDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (llDivider2 == null) {
        break missingId;
      }

      id = R.id.llSetupDirectDebitTitle;
      LinearLayout llSetupDirectDebitTitle = ViewBindings.findChildViewById(rootView, id);
      if (llSetupDirectDebitTitle == null) {
        break missingId;
      }

      id = R.id.mtvReadMoreDirectDebit;
      MaterialTextView readMoreText = ViewBindings.findChildViewById(rootView, id);
      if (readMoreText == null) {
        break missingId;
      }

      id = R.id.rbFixedAmount;
      RadioButton rbFixedAmount = ViewBindings.findChildViewById(rootView, id);
      if (rbFixedAmount == null) {
        break missingId;
      }

      id = R.id.rbFullBalance;
      RadioButton rbFullBalance = ViewBindings.findChildViewById(rootView, id);
      if (rbFullBalance == null) {
        break missingId;
      }

      id = R.id.rbMinimum;
      RadioButton rbMinimum = ViewBindings.findChildViewById(rootView, id);
      if (rbMinimum == null) {
        break missingId;
      }

      id = R.id.rbRecommended;
      RadioButton rbRecommended = ViewBindings.findChildViewById(rootView, id);
      if (rbRecommended == null) {
        break missingId;
      }

      id = R.id.rgPaymentAmount;
      RadioGroup rgPaymentAmount = ViewBindings.findChildViewById(rootView, id);
      if (rgPaymentAmount == null) {
        break missingId;
      }

      // The root is cast here, in the middle of the lookups. If every earlier lookup succeeded but
      // the root is not a ScrollView, ClassCastException escapes at this line and the lookups
      // after it never run.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.tilAccountHolderName;
      TextInputLayout tilAccountHolderName = ViewBindings.findChildViewById(rootView, id);
      if (tilAccountHolderName == null) {
        break missingId;
      }

      id = R.id.tilAccountNumber;
      TextInputLayout tilAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (tilAccountNumber == null) {
        break missingId;
      }

      id = R.id.tilFixedAmount;
      TextInputLayout tilFixedAmount = ViewBindings.findChildViewById(rootView, id);
      if (tilFixedAmount == null) {
        break missingId;
      }

      id = R.id.tilSortCode;
      TextInputLayout tilSortCode = ViewBindings.findChildViewById(rootView, id);
      if (tilSortCode == null) {
        break missingId;
      }

      // Looked up by an ID that matches the field name, but typed TextInputEditText, so the tag
      // for this ID must be an editable input.
      id = R.id.tvAccountHolderName;
      TextInputEditText tvAccountHolderName = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountHolderName == null) {
        break missingId;
      }

      id = R.id.tvAccountHolderNameConfirmation;
      TextView tvAccountHolderNameConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountHolderNameConfirmation == null) {
        break missingId;
      }

      id = R.id.tvAccountHolderNameConfirmationTitle;
      TextView tvAccountHolderNameConfirmationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountHolderNameConfirmationTitle == null) {
        break missingId;
      }

      id = R.id.tvAccountNumber;
      TextInputEditText tvAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountNumber == null) {
        break missingId;
      }

      id = R.id.tvAccountNumberConfirmation;
      TextView tvAccountNumberConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountNumberConfirmation == null) {
        break missingId;
      }

      id = R.id.tvAccountNumberConfirmationTitle;
      TextView tvAccountNumberConfirmationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountNumberConfirmationTitle == null) {
        break missingId;
      }

      id = R.id.tvAmountConfirmation;
      TextView tvAmountConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountConfirmation == null) {
        break missingId;
      }

      id = R.id.tvAmountConfirmationTitle;
      TextView tvAmountConfirmationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountConfirmationTitle == null) {
        break missingId;
      }

      id = R.id.tvBankDetails;
      MaterialTextView tvBankDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvBankDetails == null) {
        break missingId;
      }

      id = R.id.tvBankDetailsLookup;
      MaterialTextView tvBankDetailsLookup = ViewBindings.findChildViewById(rootView, id);
      if (tvBankDetailsLookup == null) {
        break missingId;
      }

      id = R.id.tvConfirmationTitle;
      TextView tvConfirmationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmationTitle == null) {
        break missingId;
      }

      id = R.id.tvDirectDebitGuarantee;
      MaterialTextView tvDirectDebitGuarantee = ViewBindings.findChildViewById(rootView, id);
      if (tvDirectDebitGuarantee == null) {
        break missingId;
      }

      id = R.id.tvDirectDebitGuaranteeTitle;
      MaterialTextView tvDirectDebitGuaranteeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDirectDebitGuaranteeTitle == null) {
        break missingId;
      }

      // The fixed-amount input is required even though it is one of four payment choices; bind
      // does not look at which radio button is selected.
      id = R.id.tvFixedAmount;
      TextInputEditText tvFixedAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvFixedAmount == null) {
        break missingId;
      }

      id = R.id.tvGuaranteeBullet1;
      MaterialTextView tvGuaranteeBullet1 = ViewBindings.findChildViewById(rootView, id);
      if (tvGuaranteeBullet1 == null) {
        break missingId;
      }

      id = R.id.tvGuaranteeBullet2;
      MaterialTextView tvGuaranteeBullet2 = ViewBindings.findChildViewById(rootView, id);
      if (tvGuaranteeBullet2 == null) {
        break missingId;
      }

      id = R.id.tvGuaranteeBullet3;
      MaterialTextView tvGuaranteeBullet3 = ViewBindings.findChildViewById(rootView, id);
      if (tvGuaranteeBullet3 == null) {
        break missingId;
      }

      id = R.id.tvGuaranteeBullet4;
      MaterialTextView tvGuaranteeBullet4 = ViewBindings.findChildViewById(rootView, id);
      if (tvGuaranteeBullet4 == null) {
        break missingId;
      }

      id = R.id.tvGuaranteeBullet5;
      MaterialTextView tvGuaranteeBullet5 = ViewBindings.findChildViewById(rootView, id);
      if (tvGuaranteeBullet5 == null) {
        break missingId;
      }

      id = R.id.tvPaymentAmount;
      MaterialTextView tvPaymentAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentAmount == null) {
        break missingId;
      }

      id = R.id.tvSortCode;
      TextInputEditText tvSortCode = ViewBindings.findChildViewById(rootView, id);
      if (tvSortCode == null) {
        break missingId;
      }

      id = R.id.tvSortCodeConfirmation;
      TextView tvSortCodeConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (tvSortCodeConfirmation == null) {
        break missingId;
      }

      id = R.id.tvSortCodeConfirmationTitle;
      TextView tvSortCodeConfirmationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSortCodeConfirmationTitle == null) {
        break missingId;
      }

      // Last required lookup. A new required view needs a block like this one, plus a field, a
      // constructor parameter, an assignment and an argument in the same position.
      id = R.id.tvTermsDirectDebit;
      MaterialTextView tvTermsDirectDebit = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsDirectDebit == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null, which is what backs the @NonNull
      // on every field. The root is cast again for the rootView parameter, and scrollView passes
      // the same object.
      return new SetupDirectDebitBinding((ScrollView) rootView, continueDirectDebitButton,
          continueDirectDebitGuaranteeButton, bullet1, bullet2, bullet3, bullet4, bullet5,
          directDebitGuaranteeCheckBox, termsDirectDebitCheckBox, bankDetailsLayout,
          directDebitConfirmationLayout, directDebitGuaranteeLayout,
          directDebitGuaranteeExpandedLayout, guaranteeContainerLayout, moreInfoLayout, readMoreLayout,
          termsDirectDebitLayout, guideline, guidelineGuarantee, guidelineGuaranteeExpanded,
          directDebitImage, readMoreDirectDebitImage, llDivider1, llDivider2, llSetupDirectDebitTitle,
          readMoreText, rbFixedAmount, rbFullBalance, rbMinimum, rbRecommended, rgPaymentAmount,
          scrollView, tilAccountHolderName, tilAccountNumber, tilFixedAmount, tilSortCode,
          tvAccountHolderName, tvAccountHolderNameConfirmation, tvAccountHolderNameConfirmationTitle,
          tvAccountNumber, tvAccountNumberConfirmation, tvAccountNumberConfirmationTitle,
          tvAmountConfirmation, tvAmountConfirmationTitle, tvBankDetails, tvBankDetailsLookup,
          tvConfirmationTitle, tvDirectDebitGuarantee, tvDirectDebitGuaranteeTitle, tvFixedAmount,
          tvGuaranteeBullet1, tvGuaranteeBullet2, tvGuaranteeBullet3, tvGuaranteeBullet4,
          tvGuaranteeBullet5, tvPaymentAmount, tvSortCode, tvSortCodeConfirmation,
          tvSortCodeConfirmationTitle, tvTermsDirectDebit);
    }
    // getResourceName turns the int ID into its full name in package:type/entry form, for example
    // one ending in id/bullet3, so the message shows the layout ID rather than a number. It throws
    // Resources.NotFoundException if the resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception names the one ID reported; any later IDs that are also absent are not checked
    // and do not appear in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
