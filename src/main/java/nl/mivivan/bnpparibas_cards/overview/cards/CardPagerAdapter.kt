/*
 * Builds one swipeable page per card and styles its text, position and artwork by the card's brand
 * code through CardArtwork. While a page is created, its freeze overlay, freeze text and loader
 * container are stored by position. This lets setFreezeVisibility and setLoading update that page
 * later. Both calls do nothing for a position whose page has not been created yet, because its
 * slot is still null.
 */
package nl.mivivan.bnpparibas_cards.overview.cards

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.overview.cards.models.Card
import nl.mivivan.bnpparibas_cards.util.LoaderUtils

/**
 * Paging adapter for the cards view. Manages a set list of [Card] objects and
 * binds the swipeable items to the display
 */
class CardPagerAdapter(private val context: Context, private val cardsList: ArrayList<Card>) : PagerAdapter() {

  /**
   * Shadow settings for both text views: a radius of 1 with dx 0 and dy -1 draws the shadow one
   * pixel above the text.
   */
  private val shadowRadius = 1f
  private var shadowDx = 0f
  private val shadowDy = -1f

  /**
   * One slot per card position, filled in instantiateItem. The size is fixed from the list at
   * construction, so a position beyond the original card count is out of range for all three
   * arrays.
   */
  private val freezeOverlays = arrayOfNulls<LinearLayout>(cardsList.size)
  private val freezeTexts = arrayOfNulls<LinearLayout>(cardsList.size)
  private val loaderContainers = arrayOfNulls<LinearLayout>(cardsList.size)

  /**
   * The object is the item view that instantiateItem returned, so it can be removed from the
   * container as is.
   */
  override fun destroyItem(container: ViewGroup, position: Int, o: Any) {
    container.removeView(o as View)
  }

  override fun getCount(): Int {
    return cardsList.size
  }

  /**
   * A single card fills the whole pager. Otherwise each page takes 0.9 of the width so the next
   * card peeks in: on a 1000 px pager a page is 900 px wide and 100 px of its neighbour shows.
   */
  override fun getPageWidth(position: Int): Float {
    return if (cardsList.size == 1) {
      1f
    } else {
      0.9f
    }
  }

  override fun instantiateItem(view: ViewGroup, position: Int): Any {
    // The view is not attached during inflation; it is added explicitly at the end of this method.
    val itemView = LayoutInflater.from(context).inflate(R.layout.viewpager_cards, view, false)!!

    val cardImage = itemView.findViewById<ImageView>(R.id.iv_card)
    val cardNumber = itemView.findViewById<TextView>(R.id.tv_cardNumber)
    val cardHolder = itemView.findViewById<TextView>(R.id.tv_cardHolder)
    freezeOverlays[position] = itemView.findViewById(R.id.freezeOverlay)
    freezeTexts[position] = itemView.findViewById(R.id.freezeText)
    loaderContainers[position] = itemView.findViewById(R.id.loaderContainer)

    // Every newly created page starts with its loader hidden, and only setLoading shows it.
    loaderContainers[position]!!.visibility = View.GONE

    // Gather current card
    val card = cardsList[position]
    // This must run after the views are stored, because setFreezeVisibility finds them through the
    // arrays. A disabled card shows the frozen overlay.
    setFreezeVisibility(position, !card.enabled)

    // Style text for current brand
    cardNumber.setTextColor(CardArtwork.getTextColor(context, card.brandCode))
    cardNumber.setShadowLayer(shadowRadius, shadowDx, shadowDy, CardArtwork.getShadowColor(context, card.brandCode))
    cardHolder.setTextColor(CardArtwork.getTextColor(context, card.brandCode))
    cardHolder.setShadowLayer(shadowRadius, shadowDx, shadowDy, CardArtwork.getShadowColor(context, card.brandCode))

    // Move the duet credit card number and card holder name slightly to the right because
    // of the stylistic logo
    if (card.brandCode == "duet") {
      val layoutParams = (cardNumber.layoutParams as ConstraintLayout.LayoutParams)
      // Shifts the constrained position to the right, for example a bias of 0.5 becomes 0.65. The
      // params are assigned back so the view lays out again with the new bias.
      layoutParams.horizontalBias += 0.15f
      cardNumber.layoutParams = layoutParams

      val layoutParamsName = (cardHolder.layoutParams as ConstraintLayout.LayoutParams)
      layoutParamsName.horizontalBias += 0.15f
      cardHolder.layoutParams = layoutParamsName
    }

    // Obscure the credit card number for viewing purposes
    cardNumber.text = String.format(context.getString(R.string.cards_credit_card_obscured), card.creditCardNumber)

    // Set card holder name on the overlays
    cardHolder.text = card.cardHolderName

    // Set correct drawable that responds to the current brand on the card
    cardImage.setImageDrawable(CardArtwork.getArtwork(context, card.brandCode))

    // The returned view is the key object that isViewFromObject compares and destroyItem removes.
    view.addView(itemView, 0)
    return itemView
  }

  override fun isViewFromObject(v: View, o: Any): Boolean {
    return v == o
  }

  /**
   * The safe calls make this a no-op for a page that has not been instantiated.
   */
  fun setFreezeVisibility(position: Int, frozen: Boolean) {
    if (frozen) {
      freezeOverlays[position]?.visibility = View.VISIBLE
      freezeTexts[position]?.visibility = View.VISIBLE
    } else {
      freezeOverlays[position]?.visibility = View.GONE
      freezeTexts[position]?.visibility = View.GONE
    }
  }

  /**
   * Shows or hides the loader and starts or stops its animation together, so the two always match.
   */
  fun setLoading(position: Int, loading: Boolean) {
    val loaderContainer = loaderContainers[position]
    if (loaderContainer == null) {
      return
    }

    val loader = loaderContainer.findViewById<ImageView>(R.id.loader_iv)
    loaderContainer.visibility = if (loading) View.VISIBLE  else View.GONE
    LoaderUtils.toggleBackgroundAnimation(loader, loading)
  }
}
