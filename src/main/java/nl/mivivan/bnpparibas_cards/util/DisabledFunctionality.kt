package nl.mivivan.bnpparibas_cards.util

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.ContextThemeWrapper
import android.widget.Button
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.overview.cards.models.Card
import nl.mivivan.bnpparibas_cards.util.analytics.AnalyticsTracker
import org.koin.java.KoinJavaComponent

/**
 * The DisabledFunctionalityHelper is a helper class to help implement the functionality of
 * keeping disabledFunctionality, and to change the look of disabled elements.
 */
class DisabledFunctionality {

    companion object DisabledFunctionalityHelper {
        /**
         * Resolved lazily through Koin, so the tracker is looked up on first use, not when this
         * object loads.
         */
        private val analyticsLazy: Lazy<AnalyticsTracker> = KoinJavaComponent.inject(AnalyticsTracker::class.java)
        private val analytics: AnalyticsTracker by analyticsLazy

        /**
         * Shared process-wide state; entries persist until clearDisabledFunctionality is called,
         * and duplicates are kept.
         */
        private val disabledFunctionalityList: ArrayList<String> = arrayListOf()

        private fun dialPhoneNumber(context: Context, phoneNumber: String) {
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber"))
            ContextCompat.startActivity(context, intent, null)
        }

        /**
         * Check if disabledFunctionality is active
         *
         */
        fun hasDisabledFunctionality(): Boolean {
            // True as soon as any name is stored, whatever that name is.
            return disabledFunctionalityList.isNotEmpty()
        }

        /**
         * Change the look of a button to be disabled
         *
         * @param context The context the button was declared
         * @param button The button you want to disable
         */
        fun disableButton(
            context: Context,
            button: Button
        ) {
            button.background = context.getDrawable(R.drawable.rounded_button_disabled)
            // Half alpha plus the exclamation icon on the right marks the button as disabled; the
            // click listener is not touched.
            button.alpha = 0.5F
            button.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                context.getDrawable(R.drawable.ic_svg_exclamation_mark_1),
                null
            )
            // Padding is in pixels, not dp.
            button.compoundDrawablePadding = 10
        }

        /**
         * Change the look of a button to be disabled
         *
         * @param button The button you want to disable
         * @param goIcon The go icon next to the button
         */
        fun greyOutLayout(
            button: ConstraintLayout,
            goIcon: ImageView
        ) {

            // Only direct children are dimmed; the layout itself keeps full alpha.
            for (i in 0 until button.childCount) {
                button.getChildAt(i).alpha = 0.5F
            }

            goIcon.setImageResource(R.drawable.ic_svg_exclamation_mark_1)
            goIcon.alpha = 0.5F
        }

        /**
         * Removes all stored disabled functionality
         */
        fun clearDisabledFunctionality() {
            disabledFunctionalityList.clear()
        }

        /**
         * Adds the given disabled functionality to the stored list
         *
         * @param disabledFunctionality Array with string(s) which are disables app functionality
         */
        fun addDisabledFunctionality(disabledFunctionality: Array<String>) {
            // Appends without clearing, so repeated calls accumulate; call
            // clearDisabledFunctionality first to replace the list.
            for (entry in disabledFunctionality) {
                disabledFunctionalityList.add(entry)
            }
        }

        /**
         * Checks if provided name correlates with device info disabled functionality
         *
         * @param name Name of functionality you want to check
         * @return if functionality is deactivated
         */
        fun isFunctionalityDisabled(name: String): Boolean {
            // Exact, case-sensitive match.
            return disabledFunctionalityList.contains(name)
        }

        /**
         * Checks if provided name correlates with device info disabled functionality or card disabled functionality
         *
         * @param name Name of functionality you want to check
         * @return if functionality is deactivated
         */
        fun isFunctionalityDisabledForCard(name: String, card: Card): Boolean {
            // The card's own list is checked first, then the global list.
            return card.disabledFunctionality.contains(name) || isFunctionalityDisabled(name)
        }

        /**
         * Shows A dialog with information when a card is temporarily suspended.
         * The positive button dials the block phone number, the negative button calls [negativeCallback].
         *
         * @param context context of the linked fragment
         * @param negativeCallback Negative button callback function
         */
        fun showSuspendedDialog(
            context: Context,
            negativeCallback: () -> Unit,
        ) {
            // The event is logged before the dialog is built, so it counts every attempt to show
            // it.
            analytics.logEvent(context.getString(R.string.temporarily_suspended_shown))
            val phoneNumber = context.getString(R.string.block_reclass_phone_number)

            val dialog = AlertDialog.Builder(ContextThemeWrapper(context, R.style.AlertDialogTheme))
                .setTitle(context.getString(R.string.dialog_block_reclass_suspended_title))
                .setMessage(
                    String.format(
                        context.getString(R.string.dialog_block_reclass_suspended_message),
                        phoneNumber
                    )
                )
                .setPositiveButton(context.getString(R.string.dialog_block_reclass_suspended_button_positive)) { _, _ ->
                    dialPhoneNumber(context, phoneNumber)
                }
                .setNegativeButton(context.getString(R.string.dialog_block_reclass_suspended_button_negative)) { _, _ ->
                    negativeCallback()
                }
                .show()

            // Buttons exist only after show(), so their colour must be set after it.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setTextColor(ContextCompat.getColor(context, R.color.dialog_button))
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                .setTextColor(ContextCompat.getColor(context, R.color.dialog_button))
        }

        /**
         * Remove the look of a disabled button
         *
         * @param button The button you want to enable
         * @param goIcon The go icon next to the button
         */
        fun enableLayout(
            button: ConstraintLayout,
            goIcon: ImageView
        ) {

            for (i in 0 until button.childCount) {
                button.getChildAt(i).alpha = 1F
            }

            // Restores the arrow icon that greyOutLayout replaced.
            goIcon.setImageResource(R.drawable.ic_arrow_forward_bnp_primary)
            goIcon.alpha = 1F
        }
    }
}
