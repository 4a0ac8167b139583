/*
 * Shows FAQ questions as rows that expand when tapped to reveal a formatted answer. Expansion
 * state lives on each FaqQuestion, not on the view holder. A holder recycled for another position
 * is therefore redrawn from that question's own flag. Both the first bind and each tap go through
 * bindQuestion.
 */
package nl.mivivan.bnpparibas_cards.faq

import android.content.Context
import android.graphics.Typeface
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.util.FaqXmlParser

class FaqQuestionAdapter(private val questions: ArrayList<FaqQuestion>, private val context: Context) : RecyclerView.Adapter<FaqQuestionAdapter.FaqQuestionViewHolder>() {
    
    override fun onBindViewHolder(holder: FaqQuestionViewHolder, position: Int) {
        val question = questions[position]
        bindQuestion(holder, question)

        // A tap flips the flag and rebinds only this holder in place, without notifying the
        // adapter of a change.
        holder.questionLayout.setOnClickListener {
            question.isExpanded = !question.isExpanded
            bindQuestion(holder, question)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FaqQuestionViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_faq_item, parent, false)

        return FaqQuestionViewHolder(view)
    }

    private fun bindQuestion(holder: FaqQuestionViewHolder, question: FaqQuestion) {
        holder.questionView.text = question.question
        // LinkMovementMethod makes links in the parsed answer tappable, and the answer is parsed
        // again on every bind, even while collapsed.
        holder.answerView.movementMethod = LinkMovementMethod.getInstance()
        holder.answerView.text = FaqXmlParser.toSpanned(question.answer)


        // Both branches set the same icon, description, color, weight and visibility, so a
        // recycled holder never keeps the other state's look.
        if (question.isExpanded) {
            holder.iconView.setImageDrawable(context.getDrawable(R.drawable.ic_faq_question_opened))
            holder.iconView.contentDescription = context.getString(R.string.faq_toggle_image_collapse)
            holder.questionView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
            holder.questionView.setTypeface(null, Typeface.BOLD)
            holder.answerLayout.visibility = View.VISIBLE

        } else {
            holder.iconView.setImageDrawable(context.getDrawable(R.drawable.ic_faq_question_closed))
            holder.iconView.contentDescription = context.getString(R.string.faq_toggle_image_expand)
            holder.questionView.setTextColor(ContextCompat.getColor(context, R.color.colorMediumGrey))
            holder.questionView.setTypeface(null, Typeface.NORMAL)
            holder.answerLayout.visibility = View.GONE
        }
    }

    /**
     * Looks up the row's child views once when the holder is created and reuses them on every
     * bind.
     */
    inner class FaqQuestionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val questionLayout: ViewGroup = itemView.findViewById(R.id.layoutFaqItemQuestion)
        val iconView: ImageView = itemView.findViewById(R.id.imageViewFaqItemIcon)
        val questionView: TextView = itemView.findViewById(R.id.textViewFaqQuestion)
        val answerLayout: ViewGroup = itemView.findViewById(R.id.layoutFaqItemAnswer)
        val answerView: TextView = itemView.findViewById(R.id.textViewFaqAnswer)

    }

    override fun getItemCount() = questions.size
}
