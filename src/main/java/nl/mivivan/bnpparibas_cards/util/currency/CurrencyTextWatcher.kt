/*
 * Reformats an amount while the user types. Each change strips commas, counts the digits after the
 * point, and parses the remaining digits. It then rewrites the whole text with UK grouping and at
 * most two decimals. The updating flag stops this rewrite from running on its own edits.
 */
package nl.mivivan.bnpparibas_cards.util.currency

import android.text.Editable
import android.text.TextWatcher
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.floor

/**
 * EditText TextWatcher which applies amount formatting to the text content of an EditText object
 *
 */
class CurrencyTextWatcher() : TextWatcher {
    /**
     * True while afterTextChanged replaces the text. clear and append call this watcher again, and
     * the flag makes those nested calls return at once.
     */
    private var updating = false

    override fun afterTextChanged(editable: Editable?) {
        if (updating || editable == null || editable.isEmpty()) return

        updating = true
        var str = editable.toString()
        if (str.contains(",")) {
            str = str.replace(",", "")
        }

        // Counts the digits after the first point, then drops every point. For example, "1234.5"
        // has its point at index 4 and length 6, so 6 - 4 - 1 = 1, leaving "12345".
        val pointPosition: Int = if (str.contains(".")) {
            val i = str.length - str.indexOf(".") - 1
            str = str.replace(".", "")
            i
        } else {
            -1
        }

        val doubleStr = str.toDoubleOrNull()
        // Text that does not parse becomes 0.0 and is written back as "0".
        var parsed = doubleStr ?: 0.0

        val formatter: DecimalFormat = NumberFormat.getInstance(Locale.UK) as DecimalFormat

        // In case 0 a trailing point is kept, so "12." stays "12.". For example, "1234.567" gives
        // 3: floor(1234567 / 10) / 100 = 1234.56, written as "1,234.56".
        when (pointPosition) {
            0 -> {
                formatter.applyPattern("###,###,##0.")
            }
            1 -> {
                parsed /= 10.0
                formatter.applyPattern("###,###,##0.0")
            }
            2 -> {
                parsed /= 100.0
                formatter.applyPattern("###,###,##0.00")
            }
            3 -> {
                parsed = floor(parsed / 10) / 100
                formatter.applyPattern("###,###,##0.00")
            }
            else -> {
                if (pointPosition > 3) {
                    // For example, "1.23456" gives 5, so 123456 / 10^3 = 123.456, floor gives 123,
                    // and /100 gives 1.23.
                    parsed = floor(parsed / Math.pow(10.0, (pointPosition - 2).toDouble())) / 100
                    formatter.applyPattern("###,###,##0.00")
                }
            }
        }
        // When there is no point, the default UK format is used on the raw digits; more than
        // three decimals are cut to two.
        val formatted = formatter.format(parsed).toString()
        // Both calls fire this watcher again; updating stays true until both are done.
        editable.clear()
        editable.append(formatted)
        updating = false
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
