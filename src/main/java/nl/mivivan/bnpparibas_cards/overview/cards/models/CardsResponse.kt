/*
 * Carries the card list together with its brand and activation type, and can pass through a Parcel
 * under INTENT_EXTRA_KEY.
 */
package nl.mivivan.bnpparibas_cards.overview.cards.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class CardsResponse() : Parcelable{

    var brandCode : String = "";
    var cardActivationType : String = "";
    var cards = ArrayList<Card>();
    var cardBrand : String = "";

    /**
     * Throws IllegalArgumentException unless cardActivationType is exactly ONLINE or PHONE.
     */
    val cardActivationTypeEnum : CardActivationType
        get() = CardActivationType.valueOf(cardActivationType)

    @Keep
    enum class CardActivationType(val str: String) {
        ONLINE("ONLINE"), PHONE("PHONE");
    }

    constructor(parcel: Parcel) : this() {
        brandCode = parcel.readString() ?: ""
        cardActivationType = parcel.readString() ?: ""
        // Fills the still empty cards list, rebuilding each element with Card.CREATOR; its
        // position between the second and last strings must match writeToParcel.
        parcel.readTypedList(cards, Card.CREATOR)
        cardBrand = parcel.readString() ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(brandCode)
        parcel.writeString(cardActivationType)
        parcel.writeTypedList(cards)
        parcel.writeString(cardBrand)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CardsResponse> {

        const val INTENT_EXTRA_KEY = "CARDS_RESPONSE_EXTRA";

        override fun createFromParcel(parcel: Parcel): CardsResponse {
            return CardsResponse(parcel)
        }

        override fun newArray(size: Int): Array<CardsResponse?> {
            return arrayOfNulls(size)
        }
    }
}
