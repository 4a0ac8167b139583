/*
 * One FAQ entry; isExpanded is mutable display state that starts collapsed.
 */
package nl.mivivan.bnpparibas_cards.faq

class FaqQuestion(val group: String, val question: String, val answer: String) {
    var isExpanded = false
}
