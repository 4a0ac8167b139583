/*
 * Holds voucher amount limits, one voucher detail and a count of active vouchers, and flattens
 * them into a Parcel so they can pass between Android components. writeToParcel and the Parcel
 * constructor must visit the four fields in the same order, or values land in the wrong fields.
 */
package nl.mivivan.bnpparibas_cards.overview.dashboard.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import nl.mivivan.bnpparibas_cards.overview.models.Amount

@Keep
class VoucherData() : Parcelable {
    var voucherMinimumAmount: Amount? = null
    var voucherMaximumAmount: Amount? = null
    var voucherDetail: VoucherDetail? = null
    var activeVouchers: Int = 0

    constructor(parcel: Parcel) : this() {
        voucherMinimumAmount = parcel.readParcelable(Amount::class.java.classLoader)
        voucherMaximumAmount = parcel.readParcelable(Amount::class.java.classLoader)
        voucherDetail = parcel.readParcelable(VoucherDetail::class.java.classLoader)
        activeVouchers = parcel.readInt()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(voucherMinimumAmount, flags)
        parcel.writeParcelable(voucherMaximumAmount, flags)
        parcel.writeParcelable(voucherDetail, flags)
        parcel.writeInt(activeVouchers)
    }

    /**
     * The companion is named CREATOR because Android looks up that static field to rebuild
     * parcelled objects.
     */
    companion object CREATOR : Parcelable.Creator<VoucherData> {
        override fun createFromParcel(parcel: Parcel): VoucherData {
            return VoucherData(parcel)
        }

        override fun newArray(size: Int): Array<VoucherData?> {
            return arrayOfNulls(size)
        }
    }
}
