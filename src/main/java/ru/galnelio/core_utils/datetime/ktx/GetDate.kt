/*
 * Formats a Unix timestamp given in seconds or milliseconds as a date string in the device time
 * zone. The default pattern is dd.MM.yyyy with an en-US locale, while formatDateDefault uses the
 * device locale.
 */
package ru.galnelio.core_utils.datetime.ktx

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

fun Long.formatDate(
    format: String = "dd.MM.yyyy",
    locale: Locale = Locale("en", "US")
): String {
    val calendar = Calendar.getInstance()
    // Values below 1000000000000 are treated as seconds, so 1700000000 becomes 1700000000000 ms,
    // and larger values are taken as milliseconds.
    calendar.timeInMillis = if (this < 1000000000000L) this * 1000 else this
    val dateFormat = SimpleDateFormat(format, locale)
    return dateFormat.format(calendar.time)
}

fun Long.formatDateDefault(): String = formatDate(locale = Locale.getDefault())
