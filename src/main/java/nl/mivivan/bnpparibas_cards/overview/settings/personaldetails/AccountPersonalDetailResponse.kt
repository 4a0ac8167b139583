/*
 * A Parcelable holder for contact details and an address, passed through an Intent under
 * INTENT_EXTRA_KEY. The parcel constructor and writeToParcel must handle the same fields in the
 * same order. The address is kept non-null on both paths.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.personaldetails

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class AccountPersonalDetailResponse() : Parcelable {
    var emailAddress: String? = null
    var mobilePhoneNumber: String? = null
    var homePhoneNumber: String? = null
    /**
     * Never null: it defaults to an empty AddressResult, so readers can format it without a null
     * check.
     */
    var address: AddressResult = AddressResult()

    constructor(parcel: Parcel) : this() {
        emailAddress = parcel.readString()
        mobilePhoneNumber = parcel.readString()
        homePhoneNumber = parcel.readString()
        // If the parcel holds a null address, an empty AddressResult is used instead so the field
        // stays non-null.
        address = parcel.readParcelable(AddressResult::class.java.classLoader) ?: AddressResult()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(emailAddress)
        parcel.writeString(mobilePhoneNumber)
        parcel.writeString(homePhoneNumber)
        // Written last, matching the read order in the parcel constructor.
        parcel.writeParcelable(address, flags)
    }

    companion object CREATOR : Parcelable.Creator<AccountPersonalDetailResponse> {
        override fun createFromParcel(parcel: Parcel): AccountPersonalDetailResponse {
            return AccountPersonalDetailResponse(parcel)
        }

        override fun newArray(size: Int): Array<AccountPersonalDetailResponse?> {
            return arrayOfNulls(size)
        }
        /**
         * Extra key the response is stored under when it is put into an Intent.
         */
        const val INTENT_EXTRA_KEY = "ACCOUNT_PERSONAL_DETAILS"
    }
}
