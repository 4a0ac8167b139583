/*
 * Holds loyalty values in nullable fields and flattens them into an Android Parcel, which the
 * companion CREATOR turns back into a Loyalty. The parcel constructor and writeToParcel must keep
 * the same field order, so change both together.
 */
package nl.mivivan.bnpparibas_cards.overview.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
open class Loyalty() : Parcelable {

    var loyaltyNumber: String? = null
    var balance: Double? = null
    var balanceMonth: Double? = null
    var loyaltyType: String? = null
    var showLoyaltyProgressBar: Boolean? = null
    var anniversarySpendNeeded: Float? = null
    var anniversaryPurchaseSpend: Float? = null

    /**
     * Reads in the order writeToParcel writes: type, balance, month balance, number, flag,
     * purchase spend, spend needed. A null number was written as zero, so it comes back as 0.0 or
     * 0.0F, not null.
     */
    constructor(parcel: Parcel) : this() {
        loyaltyType = parcel.readString()
        balance = parcel.readDouble()
        balanceMonth = parcel.readDouble()
        loyaltyNumber = parcel.readString()
        showLoyaltyProgressBar = parcel.readByte() != 0.toByte()
        anniversaryPurchaseSpend = parcel.readFloat()
        anniversarySpendNeeded = parcel.readFloat()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(loyaltyType)
        parcel.writeDouble(balance ?: 0.0)
        parcel.writeDouble(balanceMonth ?: 0.0)
        parcel.writeString(loyaltyNumber)
        // A null flag is written as 0, so it reads back as false.
        parcel.writeByte((if (showLoyaltyProgressBar == true) 1 else 0).toByte())
        parcel.writeFloat(anniversaryPurchaseSpend ?: 0.0F)
        parcel.writeFloat(anniversarySpendNeeded ?: 0.0F)
    }

    companion object CREATOR : Parcelable.Creator<Loyalty> {
        const val TYPE_CREATION = "CREATION"
        const val TYPE_IHG = "IHG"
        const val TYPE_OTHER = "OTHER"

        override fun createFromParcel(parcel: Parcel): Loyalty {
            return Loyalty(parcel)
        }

        override fun newArray(size: Int): Array<Loyalty?> {
            return arrayOfNulls(size)
        }
    }
}
