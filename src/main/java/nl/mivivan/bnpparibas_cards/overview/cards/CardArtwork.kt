/*
 * Maps a card brand code to the artwork, shadow colour and text colour used to draw that card. All
 * three lookups lower-case the code first, so matching ignores case. Each resolves a resource
 * through the given Context. Any code not listed gets the same result as "creation": the plain
 * Creation artwork, the light shadow and the dark text colour. The three methods are independent,
 * so a brand added to one mapping must be added to the others by hand.
 */
package nl.mivivan.bnpparibas_cards.overview.cards

import android.content.Context
import android.graphics.drawable.Drawable
import nl.mivivan.bnpparibas_cards.creation.R

internal class CardArtwork {

    companion object {
        /**
         * Example: "Wolves" becomes "wolves" and returns cc_wolves_mastercard, while an unlisted
         * "foo" returns cc_creation_mastercard, the same drawable as "creation".
         */
        fun getArtwork(context: Context, brandCode: String): Drawable {
            return when (brandCode.lowercase()) {
                "albion" -> context.getDrawable(R.drawable.cc_albion_mastercard)!!
                "creation" -> context.getDrawable(R.drawable.cc_creation_mastercard)!!
                "creation_cashback" -> context.getDrawable(R.drawable.cc_creation_mastercard_black)!!
                "creation_cashbackplus" -> context.getDrawable(R.drawable.cc_creation_mastercard_white)!!
                "creation_platinum" -> context.getDrawable(R.drawable.cc_creation_mastercard_platinum)!!
                "duet" -> context.getDrawable(R.drawable.cc_duet_storecard)!!
                "ihg_card" -> context.getDrawable(R.drawable.cc_ihg_white_mastercard)!!
                "ihg_premiumcard" -> context.getDrawable(R.drawable.cc_ihg_black_mastercard)!!
                "maximiles" -> context.getDrawable(R.drawable.cc_maximiles_mastercard)!!
                "m_and_co" -> context.getDrawable(R.drawable.cc_m_amp_co_storecard)!!
                "marriott" -> context.getDrawable(R.drawable.cc_marriot_mastercard)!!
                "selfridges" -> context.getDrawable(R.drawable.cc_selfridges_storecard)!!
                "wolves" -> context.getDrawable(R.drawable.cc_wolves_mastercard)!!
                "owls" -> context.getDrawable(R.drawable.cc_owls_mastercard)!!
                else -> context.getDrawable(R.drawable.cc_creation_mastercard)!!
            }
        }
        /**
         * Nine codes take the dark shadow. Every other code takes the light shadow, including
         * "creation", its platinum and cashbackplus variants, "ihg_card", "wolves" and unknown
         * codes.
         */
        fun getShadowColor(context: Context, brandCode: String): Int {
            return when (brandCode.lowercase()) {
                "albion",
                "creation_cashback",
                "maximiles",
                "m_and_co",
                "duet",
                "marriott",
                "selfridges",
                "ihg_premiumcard",
                "owls" ->
                    context.getColor(R.color.cc_shadow_dark)
                else -> context.getColor(R.color.cc_shadow_light)
            }
        }
        /**
         * "creation_cashback" has its own branch but resolves to the same colour as the group
         * below it. An unknown code gets cc_text_dark, the same as the "creation" group.
         */
        fun getTextColor(context: Context, brandCode: String): Int {
            return when (brandCode.lowercase()) {
                "albion" -> context.getColor(R.color.cc_text_light)
                "creation_cashback", -> context.getColor(R.color.cc_text_lightest)
                "duet",
                "maximiles",
                "m_and_co",
                "ihg_premiumcard",
                "selfridges",
                "marriott" -> context.getColor(R.color.cc_text_lightest)
                "ihg_card",
                "creation_platinum",
                "creation_cashbackplus",
                "creation" -> context.getColor(R.color.cc_text_dark)
                "wolves" -> context.getColor(R.color.cc_text_darkest)
                "owls" -> context.getColor(R.color.cc_text_gold)
                else -> context.getColor(R.color.cc_text_dark)
            }
        }
    }

}
