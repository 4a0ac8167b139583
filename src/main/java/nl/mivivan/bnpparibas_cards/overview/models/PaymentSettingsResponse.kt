/*
 * Holds payment settings in non-null fields with empty defaults and serializes them through
 * Parcel, with the companion CREATOR rebuilding them. The parcel constructor must read fields in
 * the order writeToParcel writes them.
 */
package nl.mivivan.bnpparibas_cards.overview.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
class PaymentSettingsResponse() : Parcelable {

    var token = ""
    var balance = Amount()
    var minimumPayment = Amount()
    var paymentMinimumAmount = Amount()
    var statementBalance = Amount()
    var enabled = false

    /**
     * A missing token becomes an empty string and a missing Amount becomes a fresh Amount(), so
     * every field stays non-null. Each nested Amount is read with Amount's class loader.
     */
    constructor(parcel: Parcel) : this() {
        token = parcel.readString() ?: ""
        balance = parcel.readParcelable<Amount>(Amount::class.java.classLoader) ?: Amount()
        minimumPayment = parcel.readParcelable<Amount>(Amount::class.java.classLoader) ?: Amount()
        paymentMinimumAmount = parcel.readParcelable<Amount>(Amount::class.java.classLoader) ?: Amount()
        statementBalance = parcel.readParcelable<Amount>(Amount::class.java.classLoader) ?: Amount()
        enabled = parcel.readByte() != 0.toByte()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(token)
        // Each Amount is written as a nested Parcelable and read back with readParcelable.
        parcel.writeParcelable(balance, flags)
        parcel.writeParcelable(minimumPayment, flags)
        parcel.writeParcelable(paymentMinimumAmount, flags)
        parcel.writeParcelable(statementBalance, flags)
        // The flag goes as one byte, 1 for true and 0 for false, matching the readByte check when
        // reading.
        parcel.writeByte(if (enabled) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<PaymentSettingsResponse> {
        const val INTENT_EXTRA_KEY = "PAYMENT_SETTINGS_EXTRA"

        override fun createFromParcel(parcel: Parcel): PaymentSettingsResponse {
            return PaymentSettingsResponse(parcel)
        }

        override fun newArray(size: Int): Array<PaymentSettingsResponse?> {
            return arrayOfNulls(size)
        }
    }
}
