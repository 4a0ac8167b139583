/*
 * Represents a money value in cents with its currency symbol, ISO code and sign code, parcels it,
 * and renders it as text. toString formats the signed amount, toAbsoluteString drops the sign and
 * appends a credit marker, and toForeignString adds the ISO code after that. getCopy lets them
 * change a copy instead of this object.
 */
package nl.mivivan.bnpparibas_cards.overview.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.abs

@Keep
class Amount() : Parcelable {
    var currencySymbol: String = ""
    var currencyISOCode: String = ""
    var signCode: String = ""
    var amountInCents: Int = 0

    constructor(
        currencySymbol: String,
        currencyISOCode: String,
        signCode: String,
        amountInCents: Int
    ) : this() {
        this.currencySymbol = currencySymbol
        this.currencyISOCode = currencyISOCode
        this.signCode = signCode
        this.amountInCents = amountInCents
    }

    /**
     * Null strings read from the parcel become empty, matching the field defaults.
     */
    constructor(parcel: Parcel) : this() {
        currencySymbol = parcel.readString() ?: ""
        currencyISOCode = parcel.readString() ?: ""
        signCode = parcel.readString() ?: ""
        amountInCents = parcel.readInt()
    }


    override fun describeContents(): Int {
        return 0
    }


    fun getCopy(): Amount {
        val c = Amount()
        c.amountInCents = amountInCents
        c.currencyISOCode = currencyISOCode
        c.currencySymbol = currencySymbol
        c.signCode = signCode
        return c
    }

    val isCredit: Boolean
        get() = signCode == "CR"

    /**
     * Example: amountInCents -1250, symbol "€" and signCode "CR" give "€12.50 CR"; with any other
     * signCode the result is "€12.50 " with a trailing space.
     */
    fun toAbsoluteString(): String {
        val c = getCopy()
        c.amountInCents = abs(c.amountInCents)
        val plusSign: String? = if (isCredit) "CR" else ""
        return c.toString() + " " + plusSign
    }

    fun toForeignString(): String {
        return toAbsoluteString() + "(" + currencyISOCode + ")"
    }

    /**
     * Divides cents by 100 and formats with UK grouping and two decimals: 123456 with symbol "€"
     * becomes "€1,234.56", and -500 becomes "€-5.00".
     */
    override fun toString(): String {
        val df = NumberFormat.getInstance(Locale.UK) as DecimalFormat
        df.applyPattern("###,###,##0.00")
        return "$currencySymbol${
            String.format(
                "%s", df.format((amountInCents / 100f).toDouble())
            )
        }"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(currencySymbol)
        parcel.writeString(currencyISOCode)
        parcel.writeString(signCode)
        parcel.writeInt(amountInCents)
    }

    companion object CREATOR : Parcelable.Creator<Amount> {
        override fun createFromParcel(parcel: Parcel): Amount {
            return Amount(parcel)
        }

        override fun newArray(size: Int): Array<Amount?> {
            return arrayOfNulls(size)
        }
    }
}
