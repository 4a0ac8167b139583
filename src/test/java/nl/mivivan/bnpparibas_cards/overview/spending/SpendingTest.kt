/*
 * Opens the Spending tab of a logged-in overview and follows it into its chart pager, the spend
 * alerts screen and the statements screens, checking both the views and the backend's stored
 * state. openSpending is the shared start, and openStatements builds on it, waiting for the
 * cycle's spending because the statements card depends on it. Tests that change a setting check
 * run.backend.state.data for the saved value, then go back and reopen the screen to see it read
 * back from the server. Statement downloads are seen through run.outsideIntents, and failed
 * downloads through Robolectric's ShadowToast.
 */
package nl.mivivan.bnpparibas_cards.overview.spending

import android.content.Intent
import android.os.Environment
import android.provider.OpenableColumns
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.Spinner
import androidx.viewpager.widget.ViewPager
import java.io.File
import nl.mivivan.bnpparibas_cards.AppRun
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.overview.spending.alerts.SpendAlertsFragment
import nl.mivivan.bnpparibas_cards.overview.spending.statements.StatementFragment
import nl.mivivan.bnpparibas_cards.overview.spending.statements.StatementMethodFragment
import nl.mivivan.bnpparibas_cards.util.IdlingResourceHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The Spending tab (tab 1) of a logged-in overview, its statements and spend alerts. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SpendingTest {
    private val run = AppRun()

    @After
    fun tearDown() = run.finish()

    /**
     * Every test starts here: the overview, then the spending menu action, then a wait until
     * SpendingFragment is shown.
     */
    private fun openSpending() {
        run.overview()
        run.click(R.id.menu_action_spending)
        run.waitForFragment(SpendingFragment::class.java)
    }

    /** Every category of the cycle is drawn inside the screen's scroll view; swiping the chart to an older cycle draws that cycle's own. */
    @Test
    fun everyCategoryOfTheCycleIsDrawnAndOlderCyclesComeBySwiping() {
        openSpending()
        // Builds a cycle's expected category names from the backend's own transactions: debits
        // only, credits left out, repeated summaries folded by toSet. Cycle 0 is the one shown
        // first.
        val categories = { cycle: Int -> run.backend.state.data.transactions.filter { it.cycle == cycle && !it.credit }.map { it.summary }.toSet() }
        assertTrue(run.screen(), run.waitFor { run.texts().containsAll(categories(0)) })

        val pager = run.view<ViewPager>(R.id.layout_vp)
        // the pages run from the oldest cycle to the current one, the last page; each answer puts the pager on its
        // cycle, so each swipe waits for the answers asked before it, as between a user's swipes
        val answered = { run.waitFor { IdlingResourceHolder.idlingResource.isIdleNow } }
        answered()
        // Each swipe moves one page back, towards an older cycle; two swipes go from cycle 0 to
        // cycle 2.
        pager.setCurrentItem(pager.currentItem - 1, true)
        answered()
        pager.setCurrentItem(pager.currentItem - 1, true)
        // Cycle 2 must show its own categories and no longer Retail, which proves the chart was
        // redrawn rather than added to.
        assertTrue(run.screen(), run.waitFor { run.texts().containsAll(categories(2)) && "Retail" !in run.texts() })
    }

    /** A spend-alert switch is saved on the server and reads back changed when the screen is opened again. */
    @Test
    fun spendAlertSwitchIsSavedAndReadBack() {
        openSpending()
        run.click(R.id.clSpendAlerts)
        run.waitForFragment(SpendAlertsFragment::class.java)
        // view throws while the switch is not laid out yet, so runCatching turns that into false
        // until the settings have loaded.
        run.waitFor { runCatching { run.view<CompoundButton>(R.id.swForeignSpendAlert) }.isSuccess }
        assertEquals(true, run.view<CompoundButton>(R.id.swForeignSpendAlert).isChecked)
        run.click(R.id.swForeignSpendAlert)
        assertTrue(run.screen(), run.waitFor { run.backend.state.data.spendAlertSettings.foreignSpendAlertsEnabled == false })

        // Going back and reopening fetches the settings again, so an unchecked switch shows the
        // server's value was read and not the old view kept.
        run.activity.onBackPressed()
        run.waitForFragment(SpendingFragment::class.java)
        run.click(R.id.clSpendAlerts)
        run.waitForFragment(SpendAlertsFragment::class.java)
        assertTrue(run.screen(), run.waitFor { runCatching { !run.view<CompoundButton>(R.id.swForeignSpendAlert).isChecked }.getOrDefault(false) })
    }

    /** Opens Spending → Statements once the cycle's spending has come, which enables the statements card. */
    private fun openStatements(): StatementFragment {
        openSpending()
        // The statements card is enabled only once spending has loaded; Retail appearing is taken
        // as that sign.
        run.waitFor { "Retail" in run.texts() }
        run.click(R.id.statement_layout)
        return run.waitForFragment(StatementFragment::class.java)
    }

    /** A statement is downloaded and opened in a viewer through the app's FileProvider. */
    @Test
    fun statementIsDownloadedAndOpenedInAViewer() {
        openStatements()
        assertTrue(run.screen(), run.waitFor { run.texts().containsAll(listOf("February 2025", "January 2025")) })
        run.clickText("February 2025")
        assertTrue(run.screen(), run.waitFor { run.outsideIntents.any { it.action == Intent.ACTION_CHOOSER } })
        // The chooser carries the viewer intent in EXTRA_INTENT; the last outside intent is the
        // chooser just waited for.
        val view = run.outsideIntents.last().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("content", view.data!!.scheme)
        // The authority is the app's FileProvider, so the viewer is given a content URI rather
        // than a file path.
        assertEquals("nl.mivivan.bnpparibas_cards.creation", view.data!!.authority)
        // the provider names the file behind the URI; the file holds the PDF the replacement sent
        val name = run.activity.contentResolver.query(view.data!!, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)!!.use { it.moveToFirst(); it.getString(0) }
        // ISO-8859-1 maps every byte to one char, so the binary PDF reads back without decoding
        // errors and its text markers can be searched.
        val pdf = File(run.activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name).readText(Charsets.ISO_8859_1)
        assertTrue(pdf, pdf.startsWith("%PDF") && "(Statement February 2025)" in pdf && "HOTEL CENTRAL PARIS" in pdf)
    }

    /** A statement the replacement can no longer send (its download answers 404) is not opened: the user is told. */
    @Test
    fun statementThatCannotBeDownloadedIsReported() {
        openStatements()
        assertTrue(run.screen(), run.waitFor { "January 2025" in run.texts() })
        // Removing the statement from the backend after the list is shown makes its download
        // answer 404 while its row is still on screen.
        run.backend.state.data.statements.removeIf { it.title == "January 2025" }
        // Reset so the toast checked below can only come from this click.
        ShadowToast.reset()
        run.clickText("January 2025")
        assertTrue(run.screen(), run.waitFor { ShadowToast.getTextOfLatestToast() == "Your statement could not be downloaded. Please try again later." })
        // No viewer chooser was started for the failed download.
        assertTrue(run.outsideIntents.none { it.action == Intent.ACTION_CHOOSER })
    }

    /** Paper with a reason is sent and the statements screen shows it; web again clears the reason. */
    @Test
    fun statementMethodIsChangedToPaperWithAReasonAndBack() {
        openStatements()
        // Held once; the same data object is read again after each save.
        val data = run.backend.state.data
        run.click(R.id.statement_revert_button)
        run.waitForFragment(StatementMethodFragment::class.java)
        run.click(R.id.rbSegPaper)
        // paper is only saved with a reason
        assertFalse(run.view<View>(R.id.btSaveStatementMethod).isEnabled)
        val reasons = run.view<Spinner>(R.id.spReasonSelection)
        // The position is found by its label, so the test does not depend on the order of the
        // reasons.
        reasons.setSelection((0 until reasons.count).first { reasons.getItemAtPosition(it) == "Large print" })
        // A short pause lets the selection listener run and enable the save button before the
        // click.
        run.waitFor(300)
        run.click(R.id.btSaveStatementMethod)
        // The label is sent as its code: Large print becomes LARGE_PRINT.
        assertTrue(run.screen(), run.waitFor { data.statementMethod == "PAPER" && data.paperStatementsReason == "LARGE_PRINT" })
        run.waitForFragment(StatementFragment::class.java)
        assertTrue(run.screen(), run.waitFor { "You also receive your statements by post" in run.texts() })

        run.click(R.id.statement_revert_button)
        run.waitForFragment(StatementMethodFragment::class.java)
        run.click(R.id.rbSegWeb).click(R.id.btSaveStatementMethod)
        // Switching back to web sends no reason, so the stored one becomes null.
        assertTrue(run.screen(), run.waitFor { data.statementMethod == "WEB" && data.paperStatementsReason == null })
        run.waitForFragment(StatementFragment::class.java)
        assertTrue(run.screen(), run.waitFor { "Paperless statements" in run.texts() })
    }

    /** An amount under 50 leaves the save button and the switches off; a valid amount is sent and shows again on reopening. */
    @Test
    fun spendAlertAmountUnderTheMinimumIsRefusedAndAValidOneSaved() {
        openSpending()
        run.click(R.id.clSpendAlerts)
        run.waitForFragment(SpendAlertsFragment::class.java)
        val amount = { run.view<EditText>(R.id.etPurchaseAmount) }
        // The saved amount is shown with two decimals: the backend's 100 reads 100.00.
        assertTrue(run.screen(), run.waitFor { runCatching { amount().text.toString() == "100.00" }.getOrDefault(false) })
        // Emptied first so the typed digits replace the old amount.
        amount().setText("")
        run.type(R.id.etPurchaseAmount, "30")
        // 30 is under the minimum of 50, so neither the save button nor the switch is enabled.
        assertFalse(run.view<View>(R.id.btSavePurchaseAmount).isEnabled || run.view<View>(R.id.swForeignSpendAlert).isEnabled)

        amount().setText("")
        run.type(R.id.etPurchaseAmount, "75").click(R.id.btSavePurchaseAmount)
        // 75 pounds are stored as 7500 cents.
        assertTrue(run.screen(), run.waitFor { run.backend.state.data.spendAlertSettings.purchaseAmount?.amountInCents == 7500L })
        run.activity.onBackPressed()
        run.waitForFragment(SpendingFragment::class.java)
        run.click(R.id.clSpendAlerts)
        run.waitForFragment(SpendAlertsFragment::class.java)
        assertTrue(run.screen(), run.waitFor { runCatching { amount().text.toString() == "75.00" }.getOrDefault(false) })
        // pounds and pence are sent to the penny
        amount().setText("")
        // 64.35 becomes 6435 cents: 64 × 100 + 35.
        run.type(R.id.etPurchaseAmount, "64.35").click(R.id.btSavePurchaseAmount)
        assertTrue(run.screen(), run.waitFor { run.backend.state.data.spendAlertSettings.purchaseAmount?.amountInCents == 6435L })
    }
}
