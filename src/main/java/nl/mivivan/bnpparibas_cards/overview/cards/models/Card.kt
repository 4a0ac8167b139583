/*
 * Holds one card's details and lets Android pass it between components through a Parcel. The
 * Parcel constructor must read fields in the same order that writeToParcel writes them, and the
 * platform rebuilds instances through CREATOR. A further constructor copies another Card field by
 * field.
 */
package nl.mivivan.bnpparibas_cards.overview.cards.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class Card() : Parcelable {

    var cardHolderName : String = ""
    var creditCardNumber : String = "0000"
    var cardType : String = ""
    var brandCode : String = ""
    var disabledFunctionality = arrayOf<String>()
    var activated = false
    var enabled = false
    var onlinePaymentCodeSet = false
    var onlinePaymentsEnabled = false

    //id
    var id : Int = 0

    /**
     * Parses cardType on every read; valueOf throws IllegalArgumentException for any text other
     * than PRIMARY or SUPPLEMENTAL, including the empty default.
     */
    val cardTypeEnum : CardType
        get() = CardType.valueOf(cardType)

    @Keep
    enum class CardType(val str: String) {
        PRIMARY("PRIMARY"),
        SUPPLEMENTAL("SUPPLEMENTAL");
    }

    /**
     * Reads four flag bytes, the id, four strings, then the array. A null string becomes empty, so
     * a null creditCardNumber ends up as an empty string rather than the default.
     */
    constructor(parcel: Parcel) : this() {
        activated = parcel.readByte() != 0.toByte()
        enabled = parcel.readByte() != 0.toByte()
        onlinePaymentCodeSet = parcel.readByte() != 0.toByte()
        onlinePaymentsEnabled = parcel.readByte() != 0.toByte()
        id = parcel.readInt()
        cardHolderName = parcel.readString() ?: ""
        creditCardNumber = parcel.readString() ?: ""
        cardType = parcel.readString() ?: ""
        brandCode = parcel.readString() ?: ""
        disabledFunctionality = parcel.createStringArray() ?: arrayOf()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each boolean takes one byte, 1 or 0; the reader counts any nonzero byte as true.
        parcel.writeByte(if (activated) 1 else 0)
        parcel.writeByte(if (enabled) 1 else 0)
        parcel.writeByte(if (onlinePaymentCodeSet) 1 else 0)
        parcel.writeByte(if (onlinePaymentsEnabled) 1 else 0)
        parcel.writeInt(id)
        parcel.writeString(cardHolderName)
        parcel.writeString(creditCardNumber)
        parcel.writeString(cardType);
        parcel.writeString(brandCode);
        parcel.writeStringArray(disabledFunctionality);
    }

    override fun describeContents(): Int {
        return 0
    }

    //simulate copy constructor
    constructor(card: Card) : this() {
        this.activated = card.activated
        this.enabled = card.enabled
        this.onlinePaymentCodeSet = card.onlinePaymentCodeSet
        this.onlinePaymentsEnabled = card.onlinePaymentsEnabled
        this.id = card.id
        this.brandCode = card.brandCode
        this.cardHolderName = card.cardHolderName
        this.creditCardNumber = card.creditCardNumber
        this.cardType = card.cardType
        this.disabledFunctionality = card.disabledFunctionality
    }

    companion object CREATOR : Parcelable.Creator<Card> {
        override fun createFromParcel(parcel: Parcel): Card {
            return Card(parcel)
        }

        override fun newArray(size: Int): Array<Card?> {
            return arrayOfNulls(size)
        }
    }

}
