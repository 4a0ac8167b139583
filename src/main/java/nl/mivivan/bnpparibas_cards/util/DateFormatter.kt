/*
 * Parses and formats dates for statements, date ranges and the profile, and keeps the offset
 * between server time and device time. ISO yyyy-MM-dd strings are read through one shared
 * SimpleDateFormat into Calendars in the device time zone. The display methods compare these with
 * now and render them in UK English. The offset is computed from a server time string via
 * toEpochMillis and calculateTimeDelta, then stored and read back through SharedPreferences.
 */
package nl.mivivan.bnpparibas_cards.util

import android.content.Context
import androidx.core.content.edit
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.overview.settings.models.ProfileInfoResponse
import nl.mivivan.bnpparibas_cards.util.extensionfunctions.clearTime
import nl.mivivan.bnpparibas_cards.util.extensionfunctions.isBefore
import nl.mivivan.bnpparibas_cards.util.extensionfunctions.isDayAfter
import nl.mivivan.bnpparibas_cards.util.extensionfunctions.isSameDay
import nl.mivivan.bnpparibas_cards.util.extensionfunctions.isSameDayOfMonth
import nl.mivivan.bnpparibas_cards.util.extensionfunctions.isSameMonth
import nl.mivivan.bnpparibas_cards.util.extensionfunctions.isSameYear
import org.threeten.bp.ZonedDateTime

class DateFormatter {

    companion object {
        private val shortDateFormat = SimpleDateFormat("d MMM", Locale.UK)
        private val isoFormat = SimpleDateFormat("yyyy-MM-dd", Locale.UK)
        private val dayMonthYearFormat = SimpleDateFormat("dd/MM/yyyy", Locale.UK)

        /**
         * Returns the shared instance itself, so any change a caller makes to it, such as its time
         * zone, affects every method here that parses ISO dates.
         */
        fun getIsoFormat(): SimpleDateFormat {
            return isoFormat
        }

        fun getShortDateFormat(): SimpleDateFormat {
            return shortDateFormat
        }

        // Fallback moments used when a date can't be parsed: 2000-01-01 and 2000-02-01, 00:00 CET
        private const val DEFAULT_START_MILLIS = 946681200000L
        private const val DEFAULT_END_MILLIS = 949359600000L

        /**
         * Parses an ISO date like "2025-05-15" into a Calendar.
         */
        fun parseToCalendar(dateString: String): Calendar {
            val iso = getIsoFormat()
            // The parse reads from the start and may ignore trailing text, so 2025-05-15T10:00
            // still yields 15 May 2025 at local midnight.
            val parsed = iso.parse(dateString)
            val cal = Calendar.getInstance().apply {
                timeInMillis = DEFAULT_START_MILLIS
            }
            parsed?.let { cal.time = it }
            return cal
        }

        /**
         * Now as Calendar.
         */
        fun getNowCalendar(): Calendar {
            return Calendar.getInstance()
        }

        fun formatDateOfBirth(response: ProfileInfoResponse): String {
            return StringBuilder().apply {
                // Reverses the dash-separated parts, so 1990-05-15 becomes 15/05/1990; an empty
                // dateOfBirth ends as an empty string once the trailing slash is removed.
                response.dateOfBirth.split('-').reversed().forEach {
                    append(it).append('/')
                }
            }.toString().removeSuffix("/")
        }

        /**
         * Formats display date for statement items.
         * - Shows "Today"/"Yesterday" for same month.
         * - Shows short date otherwise.
         */
        fun formatDisplayDate(dateString: String, context: Context, textDate: Boolean): String {
            val now = getNowCalendar()
            val thatDay = Calendar.getInstance()
            val iso = getIsoFormat()
            thatDay.time = iso.parse(dateString) ?: return dateString

            // Today and Yesterday are chosen only inside the current month and year, so on 1 June
            // a date of 31 May shows as 31 May; with textDate false every date uses the short d
            // MMM form.
            return if (now.isSameYear(thatDay) && now.isSameMonth(thatDay)) {
                when {
                    textDate && now.isSameDayOfMonth(thatDay) -> context.getString(R.string.dashboard_item_today)
                    textDate && now.isDayAfter(thatDay) -> context.getString(R.string.dashboard_item_yesterday)
                    else -> getShortDateFormat().format(thatDay.time)
                }
            } else {
                getShortDateFormat().format(thatDay.time)
            }
        }

        /**
         * Builds a new format on each call with MMM d, giving for example May 1 before the ordinal
         * suffix is added.
         */
        private fun formatMonthDay(cal: Calendar): String =
            SimpleDateFormat("MMM d", Locale.UK).format(cal.time)

        /**
         * General function: formats a date range from "May 1st" to "May 3rd", or to "Today".
         */
        fun formatDateRange(context: Context, cal1: Calendar, cal2: Calendar, today: Boolean, accessibility: Boolean): String {
            val d1 = formatMonthDay(cal1)
            val d2 = formatMonthDay(cal2)
            val day1 = cal1.get(Calendar.DAY_OF_MONTH)
            val day2 = cal2.get(Calendar.DAY_OF_MONTH)
            val suffix1 = ordinalSuffix(day1)
            val suffix2 = ordinalSuffix(day2)
            val part1 = "$d1$suffix1"
            // For 1 and 3 May this yields May 1st and May 3rd; with today set, the second part is
            // the literal Today rather than a localised string.
            val part2 = if (today) "Today" else "$d2$suffix2"
            // Both parts are passed as format arguments to either the accessibility or the plain
            // date_to_date string resource.
            return if (accessibility) {
                context.getString(R.string.date_to_date_accessibility).format(part1, part2)
            } else {
                context.getString(R.string.date_to_date).format(part1, part2)
            }
        }

        /**
         * Formats a date range from ISO date strings.
         */
        fun formatDateRangeStrings(context: Context, cal1: String, cal2: String, today: Boolean, accessibility: Boolean): String {
            val start = Calendar.getInstance().apply {
                timeInMillis = DEFAULT_START_MILLIS
            }
            // The ParsePosition overload returns null instead of throwing on bad input, so an
            // unparseable start keeps 1 January 2000 and an unparseable end keeps 1 February 2000.
            getIsoFormat().parse(cal1, ParsePosition(0))?.let { start.time = it }
            val end = Calendar.getInstance().apply {
                timeInMillis = DEFAULT_END_MILLIS
            }
            getIsoFormat().parse(cal2, ParsePosition(0))?.let { end.time = it }
            return formatDateRange(context, start, end, today, accessibility)
        }

        /**
         * Checks if a date string is before today.
         */
        fun isBeforeToday(dateString: String): Boolean {
            val cal = parseToCalendar(dateString)
            // The parsed date sits at local midnight from the yyyy-MM-dd pattern, and the current
            // time goes through clearTime before isBefore compares them.
            return cal.isBefore(Calendar.getInstance().clearTime())
        }

        /**
         * Checks if a date string is today's date.
         */
        fun isToday(dateString: String): Boolean {
            val cal = parseToCalendar(dateString)
            return cal.isSameDay(Calendar.getInstance().clearTime())
        }

        /**
         * Converts a date-time string to epoch millis.
         */
        fun toEpochMillis(systemDate: String?): Long {
            // Expects an ISO-8601 zoned date-time such as 2025-05-15T10:00:00Z; text it cannot
            // parse throws DateTimeParseException.
            return ZonedDateTime.parse(systemDate)
                .toInstant()
                .toEpochMilli()
        }

        /**
         * Calculates offset between the given system time and the device's current time.
         */
        fun calculateTimeDelta(systemTimeInMillis: Long): Long {
            // The delta is positive when the server is ahead, so a system time of 1,000,500
            // against a device time of 1,000,000 gives 500.
            return systemTimeInMillis - currentTimeMillis()
        }

        /**
         * Persists the time delta.
         */
        fun saveTimeDelta(context: Context, delta: Long) {
            // Writes under the same file and key that getTimeDelta reads; the edit block applies
            // asynchronously by default.
            context.getSharedPreferences("TIME_DELTA", Context.MODE_PRIVATE)
                .edit {
                    putLong("TIME_DELTA", delta)
                }
        }

        /**
         * Gets current time in millis.
         */
        private fun currentTimeMillis(): Long {
            return getNowCalendar().timeInMillis
        }

        /**
         * Gets stored time delta.
         */
        fun getTimeDelta(context: Context): Long {
            return context.getSharedPreferences("TIME_DELTA", Context.MODE_PRIVATE)
                .getLong("TIME_DELTA", 0L)
        }

        /**
         * Adds "st", "nd", "rd", "th" to numbers.
         */
        fun ordinalSuffix(nr: Int): String = when {
            // The teens check must come first so that 11, 12, 13 and 111 take th rather than st,
            // nd or rd; 21 gives st and 102 gives nd.
            nr % 100 in 11..13 -> "th"
            nr % 10 == 1 -> "st"
            nr % 10 == 2 -> "nd"
            nr % 10 == 3 -> "rd"
            else -> "th"
        }
    }
}
