/*
 * Models one transaction as mutable fields. The two secondary constructors fill these fields from
 * a category, a Calendar date and an amount in cents, and format the date with DateFormatter's ISO
 * format. In both constructors, and in the field default, a null category falls back to the OTHER
 * category value.
 */
package nl.mivivan.bnpparibas_cards.overview.models

import androidx.annotation.Keep

import java.util.Calendar

import nl.mivivan.bnpparibas_cards.util.DateFormatter
import nl.mivivan.bnpparibas_cards.util.SpendingCategoryHelper

@Keep
class Transaction() {
    var type: String? = null
    var lastTransaction: Boolean = false
    var summary: String? = SpendingCategoryHelper.SpendingCategory.OTHER.value
    var description: String = ""
    var amount: Amount = Amount()
    var date: String? = null
    var cycle: Int = 0
    var pending: Boolean = false
    var paymentReceived: Boolean = false
    var firstTransactionInCycle: Boolean = false
    var nullCycle: Boolean = false
    var cashback: Amount? = null
    var transactionDetail: TransactionDetail? = null

    constructor(
        summary: SpendingCategoryHelper.SpendingCategory?,
        description: String,
        date: Calendar,
        currencySymbol: String,
        amountInCents: Int
    ): this() {
        this.summary = summary?.value ?: SpendingCategoryHelper.SpendingCategory.OTHER.value
        this.description = description
        this.date = DateFormatter.getIsoFormat().format(date.time)
        // Sets values on the Amount the field initializer already created instead of building a
        // new one, so its ISO code and sign code are left untouched.
        this.amount.currencySymbol = currencySymbol
        this.amount.amountInCents = amountInCents
        this.pending = false
        this.paymentReceived = false
    }

    constructor(
        summary: SpendingCategoryHelper.SpendingCategory?,
        description: String,
        date: Calendar,
        cycle: Int,
        currencySymbol: String,
        currencyISOCode: String,
        amountInCents: Int,
        signCode: String,
        pending: Boolean,
        paymentReceived: Boolean,
        cashback: Amount
    ): this() {
        this.summary = summary?.value ?: SpendingCategoryHelper.SpendingCategory.OTHER.value
        this.description = description
        this.date = DateFormatter.getIsoFormat().format(date.time)
        this.cycle = cycle
        // Unlike the shorter constructor, this builds a new Amount, so the ISO code and sign code
        // are set too.
        this.amount = Amount(currencySymbol, currencyISOCode, signCode, amountInCents)
        this.pending = pending
        this.paymentReceived = paymentReceived
        this.cashback = cashback
    }

    /**
     * True only once transactionDetail holds a non-null value.
     */
    fun hasDetails() = transactionDetail != null

    enum class TransactionType {
        TRANSACTION, PENDING
    }
}
