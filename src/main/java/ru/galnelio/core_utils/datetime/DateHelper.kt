package ru.galnelio.core_utils.datetime

import android.content.Context
import android.text.format.DateUtils
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.types.tint.ktx.plural

/**
 * Formats the dates of posts, comments and media. Timestamps below 10^12 count as seconds.
 */
class DateHelper(context: Context) {

    private val resources = context.resources

    private val monthSymbols = DateFormatSymbols().apply {
        months = resources.getStringArray(R.array.osnova_common_months)
    }

    /**
     * A relative date is "now", minutes or hours up to 12 hours ago, "today at" or "yesterday at";
     * other dates are "d MMMM" this year, "d MMMM yyyy" before, or "dd.MM.yyyy" when the month is
     * not to be spelled.
     */
    fun format(timestamp: Long, relativeDatetime: Boolean, spellNumericMonth: Boolean): String {
        val millis = toMillis(timestamp)
        val diff = System.currentTimeMillis() - millis
        if (relativeDatetime && diff >= 0) {
            val minutes = TimeUnit.MILLISECONDS.toMinutes(diff).toInt()
            when {
                minutes < 1 -> return resources.getString(R.string.osnova_common_now)
                minutes < 60 -> return minutes.plural(resources.getStringArray(R.array.osnova_common_minute_short), null, true)
                minutes < 12 * 60 -> return (minutes / 60).plural(resources.getStringArray(R.array.osnova_common_hour_short), null, true)
                DateUtils.isToday(millis) -> return resources.getString(R.string.osnova_common_today_at, formatTime(millis))
                DateUtils.isToday(millis + DateUtils.DAY_IN_MILLIS) ->
                    return resources.getString(R.string.osnova_common_yesterday_at, formatTime(millis))
            }
        }
        val year = Calendar.getInstance().apply { timeInMillis = millis }.get(Calendar.YEAR)
        return formatDate(
            millis,
            when {
                !spellNumericMonth -> "dd.MM.yyyy"
                year == Calendar.getInstance().get(Calendar.YEAR) -> "d MMMM"
                else -> "d MMMM yyyy"
            }
        )
    }

    fun formatDate(timestamp: Long, pattern: String = "dd.MM.yyyy"): String =
        SimpleDateFormat(pattern, monthSymbols).format(Date(toMillis(timestamp)))

    fun formatTime(timestamp: Long): String = formatDate(timestamp, "HH:mm")

    /** Seconds as "m:ss", or "h:mm:ss" from an hour on. */
    fun formatDuration(seconds: Long): String =
        if (seconds >= 3600) "%d:%02d:%02d".format(seconds / 3600, seconds % 3600 / 60, seconds % 60)
        else "%d:%02d".format(seconds / 60, seconds % 60)

    private fun toMillis(timestamp: Long) = if (timestamp < 1000000000000L) timestamp * 1000 else timestamp
}
