/*
 * Reads the FAQ asset straight from the source tree and checks the FAQ screens against it. The
 * screens are reached from the terms step of registration, and the test returns there afterwards.
 */
package nl.mivivan.bnpparibas_cards.faq

import java.io.File
import nl.mivivan.bnpparibas_cards.AppRun
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.registrationflow.termsandconditions.TermsAndConditionsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The FAQ, opened from the registration toolbar, shows the groups and questions of the app's FAQ file. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class FaqTest {

    private val run = AppRun()

    @After
    fun tearDown() = run.finish()

    @Test
    fun faqFromTheRegistrationToolbarShowsAGroupsQuestionsAndAnswersAndBackReturnsToTheStep() {
        // (group, question, answer) of each item of the app's FAQ file
        val items = Regex("<group>(.*?)</group>\\s*<question>(.*?)</question>\\s*<answer>(.*?)</answer>")
            .findAll(File("src/main/assets/frequently_asked_questions.xml").readText()).map { it.destructured.toList() }.toList()
        // The regex is lazy and has no dot-all flag, so only items whose group, question and
        // answer each sit on one line are found. first() fails if none are. The first item's group
        // is the one opened.
        val group = items.first()[0]
        run.launch()
        // Gets past the first screen, so that the registration's terms step, with its toolbar, is
        // shown.
        run.clickText("Accept all")
        run.waitForFragment(TermsAndConditionsFragment::class.java)

        run.click(R.id.imageViewFaqButton)
        run.waitForFragment(FaqOverviewFragment::class.java)
        // Every distinct group in the file must be on the overview; other texts on screen are
        // allowed.
        assertTrue(run.screen(), run.texts().containsAll(items.map { it[0] }.distinct()))

        run.clickText(group)
        run.waitForFragment(FaqFragment::class.java)
        // Exact list equality: among the texts that match any known question, the group's
        // questions must appear in file order, with none missing and none extra.
        assertEquals(run.screen(), items.filter { it[0] == group }.map { it[1] }, run.texts().filter { text -> items.any { it[1] == text } })
        // An answer stays hidden until its question is clicked.
        assertFalse(items.first()[2] in run.texts())
        run.clickText(items.first()[1])
        assertTrue(run.screen(), items.first()[2] in run.texts())

        // Two backs are needed, the first leaving the question list and the second the group
        // overview, to return to the terms step.
        run.activity.onBackPressed()
        run.activity.onBackPressed()
        run.waitForFragment(TermsAndConditionsFragment::class.java)
    }
}
