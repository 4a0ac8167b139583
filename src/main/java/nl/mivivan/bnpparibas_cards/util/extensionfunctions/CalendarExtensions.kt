/*
 * Date helpers on java.util.Calendar: truncating to midnight, comparing fields of two calendars
 * and formatting with the app's short date format. isDayAfter builds on isSameDay, which builds on
 * isSameYear.
 */
package nl.mivivan.bnpparibas_cards.util.extensionfunctions

import java.util.Calendar
import nl.mivivan.bnpparibas_cards.util.DateFormatter

/**
 * Sets hours, minutes, seconds and milliseconds to 0 and returns the same calendar.
 */
fun Calendar.clearTime(): Calendar {
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
    // The receiver itself is changed; clone it first to keep its time.
    return this
}

fun Calendar.isBefore(other: Calendar): Boolean = before(other)

fun Calendar.isSameYear(other: Calendar): Boolean = get(Calendar.YEAR) == other.get(Calendar.YEAR)

/**
 * Compares the month only, not the year: March 2023 and March 2024 match.
 */
fun Calendar.isSameMonth(other: Calendar): Boolean = get(Calendar.MONTH) == other.get(Calendar.MONTH)

fun Calendar.isSameDayOfMonth(other: Calendar): Boolean =
    get(Calendar.DAY_OF_MONTH) == other.get(Calendar.DAY_OF_MONTH)

fun Calendar.isSameDay(other: Calendar): Boolean =
    isSameYear(other) && get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR)

/**
 * True when this calendar's date is the day after other's date.
 */
fun Calendar.isDayAfter(other: Calendar): Boolean {
    // Cloned so that add leaves other unchanged; adding one day rolls over months and years, e.g.
    // 31 Dec gives 1 Jan of the next year.
    val dayAfter = other.clone() as Calendar
    dayAfter.add(Calendar.DAY_OF_MONTH, 1)
    return isSameDay(dayAfter)
}

/**
 * The date in the app's short date format, such as "15 May".
 */
fun Calendar.formatDate(): String = DateFormatter.getShortDateFormat().format(time)
