/*
 * Builds and shows AlertDialogs in two kinds: one with a single neutral button, and one with a
 * positive and a neutral button. The id-based functions resolve title and message strings through
 * a Koin-injected ResourceHelper and pass them to the text-based ones. Those do nothing for a null
 * context; otherwise they wrap it in AlertDialogTheme, show the dialog, and recolor its buttons.
 * Unless the caller gives other listeners, every button only dismisses the dialog.
 */
package nl.mivivan.bnpparibas_cards.util.dialogs

import android.content.Context
import android.content.DialogInterface
import android.view.ContextThemeWrapper
import androidx.appcompat.app.AlertDialog
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.util.ResourceHelper
import org.koin.java.KoinJavaComponent

class AlertDialogs {

    companion object {
        /**
         * Injected lazily from the global Koin context on first access, so Koin must be started
         * before the first dialog is shown.
         */
        private val strings: ResourceHelper by KoinJavaComponent.inject<ResourceHelper>(ResourceHelper::class.java)

        /**
         * Shared default for every button action; it only closes the dialog it was clicked in.
         */
        private val dismissListener =
            DialogInterface.OnClickListener { di, _ -> di.dismiss() }

        /**
         * The title defaults to the login error title string; a dialog without a title needs
         * titleId passed as null.
         */
        fun showInfoDialog(
            context: Context?,
            titleId: Int? = R.string.dialog_login_error_title,
            messageId: Int,
            okTextId: Int = R.string.OK,
            cancellable: Boolean = true,
            dismissAction: DialogInterface.OnClickListener = dismissListener,
        ) {
            showTextDialog(
                context,
                titleId?.let { strings.getString(titleId) },
                strings.getString(messageId),
                okTextId,
                cancellable,
                dismissAction,
            )
        }

        fun showTextDialog(
            context: Context?,
            title: String?,
            message: String,
            okTextId: Int = R.string.OK,
            cancellable: Boolean = true,
            dismissAction: DialogInterface.OnClickListener = dismissListener,
        ) {
            // With a null context nothing is built or shown, and no error is raised.
            context?.let {
                val alertDialog = AlertDialog.Builder(
                    ContextThemeWrapper(
                        context,
                        R.style.AlertDialogTheme,
                    )
                )
                    .setTitle(title)
                    .setMessage(message)
                    .setNeutralButton(strings.getString(okTextId), dismissAction)
                    .setCancelable(cancellable)
                    .show()
                // The button is read after show(), because AlertDialog creates its buttons only
                // when the dialog is shown.
                val alertDismissButton = alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL)
                alertDismissButton.setTextColor(strings.getColor(R.color.dialog_button))
            }
        }

        /**
         * Same defaults as showInfoDialog, plus a cancel label for the second button.
         */
        fun showConfirmDialog(
            context: Context?,
            titleId: Int? = R.string.dialog_login_error_title,
            messageId: Int,
            positiveButtonTextId: Int = R.string.OK,
            negativeButtonTextId: Int = R.string.cancel,
            cancellable: Boolean = true,
            positiveButtonAction: DialogInterface.OnClickListener = dismissListener,
            negativeButtonAction: DialogInterface.OnClickListener = dismissListener,
        ) {
            showConfirmTextDialog(
                context,
                titleId?.let { strings.getString(titleId) },
                strings.getString(messageId),
                positiveButtonTextId,
                negativeButtonTextId,
                cancellable,
                positiveButtonAction,
                negativeButtonAction,
            )
        }

        /**
         * No defaults here: every label id, listener and the cancellable flag must be passed.
         */
        fun showConfirmTextDialog(
            context: Context?,
            title: String?,
            message: String,
            positiveButtonTextId: Int,
            negativeButtonTextId: Int,
            cancellable: Boolean,
            positiveButtonAction: DialogInterface.OnClickListener,
            negativeButtonAction: DialogInterface.OnClickListener,
        ) {
            context?.let {
                val alertDialog = AlertDialog.Builder(
                    ContextThemeWrapper(
                        context,
                        R.style.AlertDialogTheme,
                    )
                )
                    .setTitle(title)
                    .setMessage(message)
                    .setNeutralButton(
                        strings.getString(negativeButtonTextId),
                        negativeButtonAction,
                    )
                    .setPositiveButton(
                        strings.getString(positiveButtonTextId),
                        positiveButtonAction,
                    )
                    .setCancelable(cancellable)
                    .show()

                // Both buttons are recolored after show(); the null-checked calls skip a button
                // that getButton does not return.
                val alertOkButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                alertOkButton?.setTextColor(strings.getColor(R.color.dialog_button))
                val alertDismissButton = alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL)
                alertDismissButton?.setTextColor(strings.getColor(R.color.dialog_button))
            }
        }
    }
}
