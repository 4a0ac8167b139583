/*
 * Holds the figures DashboardPieChart reads and makes them Parcelable, with a key string for
 * passing an instance as an extra. writeToParcel and the Parcel constructor must handle the fields
 * in exactly the same order, because a Parcel carries no field names. A new field has to be added
 * at the same position in both.
 */
package nl.mivivan.bnpparibas_cards.overview.dashboard

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import nl.mivivan.bnpparibas_cards.overview.dashboard.models.VoucherData
import nl.mivivan.bnpparibas_cards.overview.models.Amount
import nl.mivivan.bnpparibas_cards.overview.models.Loyalty

@Keep
class DashboardSummary() : Parcelable {
    companion object {
        @JvmField
        val CREATOR = ParcelableCreator()
        const val INTENT_EXTRA_KEY = "DASHBOARD_SUMMARY_EXTRA"
    }

    /**
     * Amounts default to an empty Amount rather than null, so readers such as DashboardPieChart
     * need no null checks.
     */
    var balance = Amount()
    var availableCredit = Amount()
    var minimumPayment = Amount()
    var pendingCredit = Amount()
    var creditLimit = Amount()
    var paymentDueDate: String? = null
    var markPaymentDueDate = false
    var isCreditBalance = false
    var loyalty: Loyalty? = null
    var cashbackVoucherModeEnabled = false
    var voucherData: VoucherData? = null

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(balance, flags)
        dest.writeParcelable(availableCredit, flags)
        dest.writeParcelable(minimumPayment, flags)
        dest.writeParcelable(pendingCredit, flags)
        dest.writeParcelable(creditLimit, flags)
        dest.writeString(paymentDueDate)
        // Each Boolean is one byte, 1 or 0, and reading it back treats any non-zero byte as true.
        dest.writeByte(if (markPaymentDueDate) 1 else 0)
        dest.writeByte(if (isCreditBalance) 1 else 0)
        dest.writeParcelable(loyalty, flags)
        dest.writeByte(if (cashbackVoucherModeEnabled) 1 else 0)
        dest.writeParcelable(voucherData, flags)
    }

    constructor(parcel: Parcel) : this() {
        // A null Amount from the parcel falls back to a fresh Amount(), which keeps these fields
        // non-null.
        balance =
            parcel.readParcelable<Amount>(Amount::class.java.classLoader) ?: Amount()
        availableCredit =
            parcel.readParcelable<Amount>(Amount::class.java.classLoader) ?: Amount()
        minimumPayment =
            parcel.readParcelable<Amount>(Amount::class.java.classLoader) ?: Amount()
        pendingCredit =
            parcel.readParcelable<Amount>(Amount::class.java.classLoader) ?: Amount()
        creditLimit =
            parcel.readParcelable<Amount>(Amount::class.java.classLoader) ?: Amount()
        paymentDueDate = parcel.readString()
        markPaymentDueDate = parcel.readByte() != 0.toByte()
        isCreditBalance = parcel.readByte() != 0.toByte()
        // loyalty and voucherData stay null when null was written.
        loyalty = parcel.readParcelable<Loyalty?>(
            Loyalty::class.java.classLoader
        ) ?: null
        cashbackVoucherModeEnabled = parcel.readByte() != 0.toByte()
        voucherData = parcel.readParcelable<VoucherData?>(
            VoucherData::class.java.classLoader
        ) ?: null
    }

    class ParcelableCreator : Parcelable.Creator<DashboardSummary> {
        override fun createFromParcel(parcel: Parcel) = DashboardSummary(parcel)
        override fun newArray(size: Int): Array<DashboardSummary?> = arrayOfNulls(size)
    }
}
