/*
 * A Parcelable postal address made of four lines and a postcode, with a helper that joins them
 * into multi-line display text. The parcel constructor and writeToParcel must read and write the
 * five strings in the same order.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.personaldetails

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class AddressResult() : Parcelable {
    var addressLine1: String? = null
    var addressLine2: String? = null
    var addressLine3: String? = null
    var addressLine4: String? = null
    var postcode: String? = null

    constructor(parcel: Parcel) : this() {
        addressLine1 = parcel.readString()
        addressLine2 = parcel.readString()
        addressLine3 = parcel.readString()
        addressLine4 = parcel.readString()
        postcode = parcel.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    fun toFormattedText(): String {
        var formattedAddress = ""
        if (!addressLine1.isNullOrBlank()) {
            formattedAddress = addressLine1!!.toString()
        }
        if (!addressLine2.isNullOrBlank()) {
            formattedAddress = "$formattedAddress\n${addressLine2}"
        }
        if (!addressLine3.isNullOrBlank()) {
            formattedAddress = "$formattedAddress\n${addressLine3}"
        }
        if (!addressLine4.isNullOrBlank()) {
            formattedAddress = "$formattedAddress\n${addressLine4}"
        }

        if (!postcode.isNullOrBlank()) {
            formattedAddress = "$formattedAddress\n${postcode}"
        }

        return formattedAddress
    }

    /**
     * This order must match the parcel constructor; swapping two writes would put each value into
     * the other field on read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(addressLine1)
        parcel.writeString(addressLine2)
        parcel.writeString(addressLine3)
        parcel.writeString(addressLine4)
        parcel.writeString(postcode)
    }

    companion object CREATOR : Parcelable.Creator<AddressResult> {
        override fun createFromParcel(parcel: Parcel): AddressResult {
            return AddressResult(parcel)
        }

        override fun newArray(size: Int): Array<AddressResult?> {
            return arrayOfNulls(size)
        }
    }
}
