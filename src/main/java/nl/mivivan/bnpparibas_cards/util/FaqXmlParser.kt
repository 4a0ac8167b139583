package nl.mivivan.bnpparibas_cards.util

import android.os.Build
import android.text.Html
import android.text.Spanned
import nl.mivivan.bnpparibas_cards.faq.FaqQuestion
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory
import java.io.InputStream
import java.util.Locale

/**
 * Parser for faq questions, supports tags "group", "question" and "answer"
 */
class FaqXmlParser {

    /**
     * Every field starts empty, so a tag missing from the XML yields an empty string, not null.
     */
    inner class ParsedFaqItem {
        var group = ""
        var question = ""
        var answer = ""
        var detail = ""
        var note = ""
    }

    private val factory = XmlPullParserFactory.newInstance()

    init {
        // Must be set before newPullParser below, which is why this block sits above that
        // property.
        factory.isNamespaceAware = true
    }

    private val parser = factory.newPullParser()

    companion object FaqXmlParserCompanion {

        /**
         * Accepts text Strings with custom xml tags.
         *
         * @param text the source xml String containing html.
         * @return an html Spanned, if convertible.
         */
        @Suppress("DEPRECATION")
        fun toSpanned(text: String): Spanned? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(text)
        }
    }

    private fun parseItems(inputStream: InputStream, tagNames: ArrayList<String>, canHaveLinks: Boolean) : ArrayList<ParsedFaqItem> {
        parser.setInput(inputStream, null)

        // The tag names are matched by index in the END_TAG branch, so exactly five are required.
        if (tagNames.size != 5) {
            throw Exception("Please make sure tagNames has exactly five items.")
        }

        // result
        val items = ArrayList<ParsedFaqItem>()

        // init empty values
        var currentItem = ParsedFaqItem()
        // With canHaveLinks false this stays null, so an "a" tag would append text to the string
        // "null".
        var currentAnswer = if(canHaveLinks) "" else null
        var currentText = ""

        var eventType = parser.eventType
        while (eventType != XmlPullParser.END_DOCUMENT) {
            // Tag names are lowercased, so the configured tagNames must be lowercase to match.
            val tagName = parser.name?.lowercase(Locale.getDefault())

            when (eventType) {
                XmlPullParser.START_TAG -> {
                    // flush new opening tags to new items for lists etc.
                    if (tagName == "item") {
                        // A new item is started only on "item"; fields outside any item go into
                        // the previous or an unsaved item.
                        currentItem = ParsedFaqItem()
                    }

                    // copy links to answer
                    if (tagName == "a") {
                        var href = "<a href=\""
                        href += parser.getAttributeValue(null, "href")
                        href += "\">"
                        // The href is copied into the markup without escaping.
                        currentAnswer += href
                    }
                }

                XmlPullParser.TEXT -> {
                    // remember the text. variable required, so we can access this value AFTER an end_tag
                    currentText = parser.text

                    // build up the answer if lenient format is on
                    if (canHaveLinks) {
                        // Text from every tag is appended, so the answer is reset at the close of
                        // each other field.
                        currentAnswer += currentText
                    }
                }

                XmlPullParser.END_TAG -> {
                    when(tagName) {
                        // map tags linked to predefined item fields to that field,
                        // and start collecting a fresh answer afterwards
                        tagNames[0] -> {
                            currentItem.group = currentText
                            if (canHaveLinks) {
                                currentAnswer = ""
                            }
                        }
                        tagNames[1] -> {
                            currentItem.question = currentText
                            if (canHaveLinks) {
                                currentAnswer = ""
                            }
                        }
                        tagNames[2] -> {
                            if (canHaveLinks) {
                                // additive, so we can maintain links
                                currentItem.answer += currentAnswer
                                currentAnswer = ""
                            } else {
                                // overriding
                                currentItem.answer = currentText
                            }
                        }
                        tagNames[3] -> currentItem.detail = currentText
                        tagNames[4] -> currentItem.note = currentText

                        // add the finished item
                        "item" -> {
                            // Only items with a closing "item" tag are returned.
                            items.add(currentItem)
                            if (canHaveLinks) {
                                currentAnswer = ""
                            }
                        }

                        // end the link
                        "a" -> currentAnswer += "</a>"
                    }
                }
            }

            // next
            eventType = parser.next()
        }

        return items
    }

    /**
     * Parser start point. Returns a list of questions with group, question and answer filled.
     *
     * @param inputStream the xml source of the answer data.
     * @return a parsed list of questions.
     */
    fun parse(inputStream: InputStream): ArrayList<FaqQuestion> {
        // parse
        val parsedItems = parseItems(inputStream, arrayListOf("group", "question", "answer", "", ""), true)

        // get output format
        val result = ArrayList<FaqQuestion>()
        for (parsed in parsedItems) {
            result.add(
                FaqQuestion(
                    group = parsed.group,
                    question = parsed.question,
                    answer = parsed.answer
                )
            )
        }

        return result
    }
}
