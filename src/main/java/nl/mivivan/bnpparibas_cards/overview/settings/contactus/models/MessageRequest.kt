package nl.mivivan.bnpparibas_cards.overview.settings.contactus.models

import androidx.annotation.Keep

/**
 * Represents a contact form message.
 */
@Keep
class MessageRequest() {

    /** The subject text. */
    var subject: String = ""

    /** The actual message. */
    var message: String = ""

    /**
     * Secondary constructor delegates to the no-arg one, so both fields start empty and are then
     * overwritten with the given texts.
     */
    constructor(subjectText: String, messageText: String) : this() {
        subject = subjectText
        message = messageText
    }
}
