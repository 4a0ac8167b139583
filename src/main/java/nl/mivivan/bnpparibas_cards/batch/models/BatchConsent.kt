/*
 * Holds the user's two consent flags, in-app marketing and push notifications, as a Gson-mapped
 * value that can also be passed through a Parcel.
 */
package nl.mivivan.bnpparibas_cards.batch.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BatchConsent(
    @SerializedName("inAppMarketing")
    val inAppMarketing: Boolean,
    @SerializedName("pushNotifications")
    val pushNotifications: Boolean
) : Parcelable {

    /**
     * Reads the flags in the same order writeToParcel writes them, and any nonzero byte counts as
     * true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte()
    ) {
    }

    /**
     * Each flag becomes one byte, 1 or 0; reordering these lines without reordering the reader
     * would swap the two flags.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (inAppMarketing) 1 else 0)
        parcel.writeByte(if (pushNotifications) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BatchConsent> {
            override fun createFromParcel(parcel: Parcel): BatchConsent {
                return BatchConsent(parcel)
            }

            override fun newArray(size: Int): Array<BatchConsent?> {
                return arrayOfNulls(size)
            }
        }
    }
}
