/*
 * Describes one voucher by its amount, dates, event type, token and barcode image, all nullable,
 * and parcels them like VoucherData. The seven writes in writeToParcel are read back in the same
 * order by the Parcel constructor, so a new field must go at the same position in both.
 */
package nl.mivivan.bnpparibas_cards.overview.dashboard.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import nl.mivivan.bnpparibas_cards.overview.models.Amount

@Keep
class VoucherDetail() : Parcelable {
    var value: Amount? = null
    var creationDate: String? = null
    var eventDate: String? = null
    var voucherEventType: String? = null
    var token: String? = null
    var barcodeImage: String? = null
    var expiryDate: String? = null

    constructor(parcel: Parcel) : this() {
        value = parcel.readParcelable(Amount::class.java.classLoader)
        // readString returns null where writeString wrote null, so nullable strings round-trip
        // unchanged.
        creationDate = parcel.readString()
        eventDate = parcel.readString()
        voucherEventType = parcel.readString()
        token = parcel.readString()
        barcodeImage = parcel.readString()
        expiryDate = parcel.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // value goes first and is read back with Amount's class loader.
        parcel.writeParcelable(value, flags)
        parcel.writeString(creationDate)
        parcel.writeString(eventDate)
        parcel.writeString(voucherEventType)
        parcel.writeString(token)
        parcel.writeString(barcodeImage)
        parcel.writeString(expiryDate)
    }

    companion object CREATOR : Parcelable.Creator<VoucherDetail> {
        override fun createFromParcel(parcel: Parcel): VoucherDetail {
            return VoucherDetail(parcel)
        }

        override fun newArray(size: Int): Array<VoucherDetail?> {
            return arrayOfNulls(size)
        }
    }
}
