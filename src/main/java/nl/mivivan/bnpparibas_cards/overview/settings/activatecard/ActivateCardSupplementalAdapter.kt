/*
 * Shows a list of cards for card activation, one row per card with the holder's name and card
 * number in formatted text. The constructor picks the cards once from the view model: for PRIMARY
 * only the primary card, otherwise the supplemental cards. Each row's two text views are looked up
 * once when its holder is made and then filled on each bind.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.activatecard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.overview.cards.models.Card
import nl.mivivan.bnpparibas_cards.overview.cards.models.Card.CardType
import nl.mivivan.bnpparibas_cards.overview.cards.models.Card.CardType.PRIMARY

class ActivateCardSupplementalAdapter(
	cardType: CardType,
	activateCardViewModel: ActivateCardViewModel,
	private val context: Context
) : RecyclerView.Adapter<ActivateCardSupplementalAdapter.CardViewHolder>() {
	/**
	 * This is a snapshot taken at construction, so later changes to the view model's cards do not
	 * show here. Both getters need the cards to be loaded, and PRIMARY also needs a primary card
	 * among them, or construction throws.
	 */
	private val cards: List<Card> = if (cardType == PRIMARY) listOf(activateCardViewModel.primaryCard) else activateCardViewModel.supplementalCards

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
		return CardViewHolder(
			LayoutInflater.from(parent.context).inflate(R.layout.layout_activate_supplemental_card_item, parent, false)
		)
	}

	override fun onBindViewHolder(viewHolder: CardViewHolder, position: Int) {
		val card = cards[position]
		viewHolder.run {
			// Each string resource supplies the surrounding text, and String.format puts the
			// card's value into its placeholder.
			cardHolderNameView.text = String.format(
				context.getString(R.string.activate_card_supplemental_card_item_cardholder_name),
				card.cardHolderName
			)
			cardEndingView.text = String.format(
				context.getString(R.string.activate_card_supplemental_card_item_card_nr_ending),
				card.creditCardNumber
			)
		}
	}

	override fun getItemCount(): Int = cards.size

	/**
	 * Finding the views here, once per holder, keeps onBindViewHolder from searching the layout on
	 * every bind.
	 */
	class CardViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
		private val cardEndingText = view.findViewById<TextView>(R.id.textViewSupplementalCardEndingIn)
		private val cardHolderNameText = view.findViewById<TextView>(R.id.textViewSupplementalCardHolderName)

		val cardHolderNameView: TextView
			get() = cardHolderNameText

		val cardEndingView: TextView
			get() = cardEndingText
	}
}
