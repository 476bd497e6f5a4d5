/*
 * Turns Unix timestamps into display strings: relative text such as "N minutes" or "yesterday",
 * and absolute dates. Every word and month name comes from Android string resources. Each public
 * method first normalizes its input: values below 1_000_000_000_000 count as seconds and are
 * multiplied by 1000, and larger values count as milliseconds. Relative text is built by
 * formatTimeUnit, which picks one of three plural forms from the number's last digits. Absolute
 * dates go through formatDateLocalized, which chooses short or full month names. formatFutureTime
 * and isWithinDay pass seconds to getFutureTimeInfo, and every call measures against
 * System.currentTimeMillis in the default time zone and locale.
 */
package ru.galnelio.osnova.util.helper

import android.content.Context
import android.content.res.Resources
import android.text.format.DateUtils
import ru.artrobot.siliconrus.R
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Unit words and phrases are read once from the Context's resources at construction, so an
 * instance keeps the strings of the configuration it was created with.
 */
class DateHelper(context: Context) {

    private val resources = context.resources

    // Month names used when short month forms are requested
    private val shortMonthSymbols = object: DateFormatSymbols() {
        override fun getMonths(): Array<String> {
            return resources.getStringArray(R.array.osnova_common_months_short)
        }
    }

    /**
     * Full-name counterpart of shortMonthSymbols, used by formatDate, formatTime and
     * formatDateLocalized when short months are not requested.
     */
    private val monthSymbols = object: DateFormatSymbols() {
        // Reads the resource array again on every getMonths call rather than caching it.
        override fun getMonths(): Array<String> {
            return resources.getStringArray(R.array.osnova_common_months)
        }
    }

    /**
     * formatTimeUnit receives an ordinal and maps it back with values(), so callers pass
     * TYPE.X.ordinal. An Int outside the enum's range throws ArrayIndexOutOfBoundsException.
     * Members ending in _S select the short unit arrays.
     */
    enum class TYPE {
        NOW,
            MINUTE,
            MINUTES,
        HOUR,
            HOURS,
        TODAY,
            TODAY_AT,
        YESTERDAY,
            YESTERDAY_AT,
        TOMORROW,
            TOMORROW_AT,
            DAYS,
        WEEK,
            WEEKS,
        MONTH,
            MONTHS,
        YEAR,
            MINUTES_S,
            HOUR_S,
            HOURS_S,
            DAYS_S,
            WEEKS_S,
            MONTHS_S,
            YEARS_S,
            YEARS
    }

    /**
     * formatTimeUnit reads each plural array at index 0, 1 or 2, so every resource must hold at
     * least three forms. They are ordered as the form for 1 and 21, the form for 2–4 and 22–24,
     * and the form for 0, 5–20 and 25+.
     */
    private val minutes = resources.getStringArray(R.array.osnova_common_minute)
    private val hours = resources.getStringArray(R.array.osnova_common_hour)
    private val days = resources.getStringArray(R.array.osnova_common_day)
    private val weeks = resources.getStringArray(R.array.osnova_common_week)
    private val months = resources.getStringArray(R.array.osnova_common_month)
    private val years = resources.getStringArray(R.array.osnova_common_year)

    /**
     * Short unit forms, indexed by the same three-form plural rule as the long arrays above.
     */
    private val minutesShort = resources.getStringArray(R.array.osnova_common_minute_short)
    private val hoursShort = resources.getStringArray(R.array.osnova_common_hour_short)
    private val daysShort = resources.getStringArray(R.array.osnova_common_day_short)
    private val weeksShort = resources.getStringArray(R.array.osnova_common_week_short)
    private val monthsShort = resources.getStringArray(R.array.osnova_common_month_short)
    private val yearsShort = resources.getStringArray(R.array.osnova_common_year_short)

    /**
     * Appended after the unit for long relative types and for MONTHS_S.
     */
    private val ago = resources.getString(R.string.osnova_common_ago)
    private val now = resources.getString(R.string.osnova_common_now)
    private val yesterday = resources.getString(R.string.osnova_common_yesterday)
    private val today = resources.getString(R.string.osnova_common_yesterday)
    private val todayAt = resources.getString(R.string.osnova_common_today_at)
    private val yesterdayAt = resources.getString(R.string.osnova_common_yesterday_at)
    private val tomorrow = resources.getString(R.string.osnova_common_tomorrow)
    private val tomorrowAt = resources.getString(R.string.osnova_common_tomorrow_at)

    /**
     *  Format time units into String
     *  @param value Time value
     *  @param type Time unit type (see TYPE enum)
     */
    private fun formatTimeUnit(value: Long, type: Int): String? {
        // Converts the ordinal back to the enum constant chosen by the caller.
        val unitType = TYPE.values()[type]
        val index: Int

        // The last one and two digits decide the plural form, so only the count's tail matters,
        // not its size.
        val lastDigit = value % 10
        val lastTwoDigits = value % 100

        // Worked cases: 1 and 21 give 0; 11 gives 2 because its last two digits are 11; 3 and 23
        // give 1; 12 gives 2 because its last two digits fall in 10–19; 5 and 0 give 2.
        index = if ((lastDigit == 1L) && (lastTwoDigits != 11L)) {
            0
        } else if ((lastDigit in 2L..4L) && ((lastTwoDigits < 10) || (lastTwoDigits >= 20))) {
            1
        } else {
            2
        }

        // For count types, value is a number of units. For TODAY_AT and YESTERDAY_AT it is a
        // timestamp rendered by formatTime. Other types ignore it, and types without a branch
        // return null.
        return when (unitType) {
            TYPE.MINUTE -> minutes.first() + " " + ago
            TYPE.MINUTES -> value.toString() + " " + minutes[index] + " " + ago
            TYPE.HOUR -> hours.first() + " " + ago
            TYPE.HOURS -> value.toString() + " " + hours[index] + " " + ago
            TYPE.DAYS -> value.toString() + " " + days[index] + " " + ago
            TYPE.WEEK -> weeks.first() + " " + ago
            TYPE.WEEKS -> value.toString() + " " + weeks[index] + " " + ago
            TYPE.MONTH -> months.first() + " " + ago
            TYPE.MONTHS -> value.toString() + " " + months[index] + " " + ago
            TYPE.YEAR -> years.first() + " " + ago
            TYPE.YEARS -> value.toString() + " " + years[index] + " " + ago
            TYPE.NOW -> now
            TYPE.TODAY -> today
            // todayAt is a format pattern whose placeholder receives the HH:mm text of value.
            TYPE.TODAY_AT -> this.todayAt.format(Locale.getDefault(), formatTime(value))
            TYPE.YESTERDAY -> yesterday
            TYPE.YESTERDAY_AT -> this.yesterdayAt.format(Locale.getDefault(), formatTime(value))
            TYPE.TOMORROW -> tomorrow

            // Ignores value and always prints "1" with the first short hour form.
            TYPE.HOUR_S -> "1 " + hoursShort.first()
            TYPE.MINUTES_S -> value.toString() + " " + minutesShort[index]
            TYPE.HOURS_S -> value.toString() + " " + hoursShort[index]
            TYPE.DAYS_S -> value.toString() + " " + daysShort[index]
            TYPE.WEEKS_S -> value.toString() + " " + weeksShort[index]
            // Of the short forms, only MONTHS_S appends the "ago" word.
            TYPE.MONTHS_S -> value.toString() + " " + monthsShort[index] + " " + ago
            TYPE.YEARS_S -> value.toString() + " " + yearsShort[index]
            else -> null
        }
    }

    /**
     * Format timestamp to time ago string (f.e. 4 days ago)
     * @param timestamp Unix timestamp (milliseconds or seconds)
     */
    fun formatTimeAgo(timestamp: Long): String? {
        // Seconds-to-milliseconds normalization: for example, 1_500_000_000 becomes
        // 1_500_000_000_000, while an input already at or above the threshold is kept.
        var fixedTimestamp = timestamp
        if (fixedTimestamp < 1000000000000L) {
            fixedTimestamp *= 1000
        }

        val now = System.currentTimeMillis()
        // Positive for past timestamps; the check below rejects the future.
        val diff = now - fixedTimestamp

        // Future or non-positive timestamps yield null instead of text.
        return if (fixedTimestamp <= now && fixedTimestamp > 0) {
            when {
                /* < 1 minute: now */
                diff < TimeUnit.MINUTES.toMillis(1) -> formatTimeUnit(diff, TYPE.NOW.ordinal)

                /* < 1 hour: N minutes */
                diff < TimeUnit.HOURS.toMillis(1) -> {
                    // Integer division floors, so 150_000 ms gives 2 minutes and uses plural index
                    // 1.
                    val value = diff / TimeUnit.MINUTES.toMillis(1)
                    formatTimeUnit(value, TYPE.MINUTES_S.ordinal)
                }

                /* < 12 hours: N hours */
                diff < TimeUnit.HOURS.toMillis(12) -> {
                    // Floors to whole hours: 5 h 50 min gives 5, which uses index 2.
                    val value = diff / TimeUnit.HOURS.toMillis(1)
                    formatTimeUnit(value, TYPE.HOURS_S.ordinal)
                }

                /* later today: HH:mm */
                DateUtils.isToday(fixedTimestamp) -> formatTime(fixedTimestamp)

                /* yesterday */
                DateUtils.isToday(fixedTimestamp + TimeUnit.DAYS.toMillis(1)) -> {
                    // Shifting by one day lands on today only when the timestamp fell yesterday.
                    // YESTERDAY ignores the diff passed in.
                    formatTimeUnit(diff, TYPE.YESTERDAY.ordinal)
                }

                /* current year, text: d MMMM */
                else -> {
                    // Reached for timestamps at least 12 hours old that fall neither today nor
                    // yesterday.
                    val cal = Calendar.getInstance()
                    cal.timeInMillis = fixedTimestamp
                    val year = cal.get(Calendar.YEAR)

                    val curYear = Calendar.getInstance().get(Calendar.YEAR)
                    // A past timestamp cannot have a later year, so this branch in practice means
                    // the current year.
                    if (curYear <= year) {
                        formatDateLocalized(fixedTimestamp, "d MMMM", true)
                    } else { /* some time ago, text: dd.MM.yyyy */
                        formatDateLocalized(fixedTimestamp, "dd.MM.yyyy", true)
                    }
                }
            }
        } else {
            null
        }
    }

    /**
     * Format timestamp to date
     * @param timestamp Unix timestamp (milliseconds or seconds)
     * @param format Desired date format. Default: "dd.MM.yyyy"
     */
    fun formatDate(timestamp: Long, format: String = "dd.MM.yyyy"): String {
        // Uses the full month symbols. The default pattern is purely numeric, so month names
        // matter only for patterns with MMMM.
        val cal = Calendar.getInstance()

        var fixedTimestamp = timestamp
        if (fixedTimestamp < 1000000000000L) {
            fixedTimestamp *= 1000
        }

        cal.timeInMillis = fixedTimestamp
        // A new formatter is built on every call, so no formatter is shared between calls.
        val dateFormat = SimpleDateFormat(format, monthSymbols)

        return dateFormat.format(cal.time)
    }

    /**
     * Format timestamp to future time (now+)
     * @param timestamp Unix timestamp (milliseconds or seconds)
     */
    fun formatFutureTime(timestamp: Long): String? {
        // Converts to seconds because getFutureTimeInfo multiplies by 1000; for example,
        // 1_500_000_000_000 becomes 1_500_000_000.
        val info = getFutureTimeInfo(if (timestamp < 1000000000000L) timestamp else timestamp / 1000)
        // Null when the time is not in the future or is not positive.
        return info?.first
    }

    /**
     * Format timestamp to time
     * @param timestamp Unix timestamp (milliseconds or seconds)
     */
    fun formatTime(timestamp: Long): String {
        val cal = Calendar.getInstance()

        var fixedTimestamp = timestamp
        if (fixedTimestamp < 1000000000000L) {
            fixedTimestamp *= 1000
        }

        cal.timeInMillis = fixedTimestamp
        // 24-hour, zero-padded hours and minutes; the month symbols have no effect on this
        // pattern.
        val timeFormat = SimpleDateFormat("HH:mm", monthSymbols)

        return timeFormat.format(cal.time)
    }

    /**
     * Format timestamp to smart date string
     * @param timestamp Unix timestamp (milliseconds or seconds)
     */
    fun formatSmartDate(timestamp: Long): String {
        var fixedTimestamp = timestamp
        if (fixedTimestamp < 1000000000000L) {
            fixedTimestamp *= 1000
        }

        val now = System.currentTimeMillis()

        // Positive when the timestamp lies ahead of now.
        val diff = fixedTimestamp - now

        // Accepts any past time and up to one minute ahead; anything further ahead, or
        // non-positive, goes to the fixed literal at the end.
        if (diff <= TimeUnit.MINUTES.toMillis(1) && fixedTimestamp > 0) {

            /* Today, text: HH:mm */
            return if (DateUtils.isToday(fixedTimestamp)) {
                formatTime(fixedTimestamp)
            } else {
                // One calendar day before now. The check below compares yyyyMMdd strings in the
                // default zone, so only the date part matters.
                val dateCal = Calendar.getInstance()
                dateCal.add(Calendar.DAY_OF_YEAR, -1)

                val dateTimestamp = if (fixedTimestamp < 1000000000000L) fixedTimestamp * 1000 else fixedTimestamp

                /* Yesterday */
                val inputFormat = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
                val dateIsYesterday = inputFormat.format(dateCal.time) == inputFormat.format(
                    Date(dateTimestamp)
                )

                if (dateIsYesterday) {
                    // YESTERDAY ignores its value; the elvis only satisfies the nullable return
                    // type of formatTimeUnit.
                    formatTimeUnit(fixedTimestamp, TYPE.YESTERDAY.ordinal) ?: ""
                } else {

                    /* current year, text: d MMMM */
                    val cal = Calendar.getInstance()
                    cal.timeInMillis = fixedTimestamp
                    val year = cal.get(Calendar.YEAR)

                    val curYear = Calendar.getInstance().get(Calendar.YEAR)
                    // Requires an exact year match, so a timestamp up to a minute ahead that
                    // crosses into a new year takes the dd.MM.yyyy form.
                    if (curYear == year) {
                        formatDateLocalized(fixedTimestamp, "d MMMM", true)
                    } else { /* other year, text: dd.MM.yyyy */
                        formatDateLocalized(fixedTimestamp, "dd.MM.yyyy", true)
                    }
                }
            }
        } else {
            // Returned for timestamps more than a minute ahead and for non-positive ones.
            return "сейчас"
        }
    }

    /**
     * Format timestamp to time ago string in short form
     *
     * @param timestamp Timestamp
     * @return          Formatted date string
     */
    fun formatTimeAgoShort(timestamp: Long): String? {

        var fixedTimestamp = timestamp
        if (fixedTimestamp < 1000000000000L) {
            fixedTimestamp *= 1000
        }

        val now = System.currentTimeMillis()
        val diff = now - fixedTimestamp

        return if (fixedTimestamp <= now && fixedTimestamp > 0) {
            when {
                /* < 1 minute: 1 minute */
                diff < TimeUnit.MINUTES.toMillis(1) -> {
                    // Always evaluates to 1, so anything under a minute shows as one minute with
                    // short form index 0.
                    val value: Long = TimeUnit.MINUTES.toMillis(1) / TimeUnit.MINUTES.toMillis(1)
                    formatTimeUnit(value, TYPE.MINUTES_S.ordinal)
                }

                /* < 1 hour: N minutes */
                diff < TimeUnit.HOURS.toMillis(1) -> {
                    val value = diff / TimeUnit.MINUTES.toMillis(1)
                    formatTimeUnit(value, TYPE.MINUTES_S.ordinal)
                }

                /* < 1 day: N hours */
                diff < TimeUnit.DAYS.toMillis(1) -> {
                    // Floors to whole hours: 23 h 40 min gives 23.
                    val value = diff / TimeUnit.HOURS.toMillis(1)
                    formatTimeUnit(value, TYPE.HOURS_S.ordinal)
                }

                /* < 1 week: N days */
                diff < TimeUnit.DAYS.toMillis(7) ->  {
                    // Floors to whole days: 6.9 days gives 6, which uses index 2.
                    val value = diff / TimeUnit.DAYS.toMillis(1)
                    formatTimeUnit(value, TYPE.DAYS_S.ordinal)
                }

                /* < 30 days: N weeks */
                diff < TimeUnit.DAYS.toMillis(30) ->  {
                    // Floors to whole weeks: 20 days gives 2 and 29 days gives 4.
                    val value = diff / TimeUnit.DAYS.toMillis(7)
                    formatTimeUnit(value, TYPE.WEEKS_S.ordinal)
                }

                /* < 1 year, text: d MMMM */
                diff < TimeUnit.DAYS.toMillis(365) -> formatDateLocalized(fixedTimestamp, "d MMMM",
                    true)

                /* >= 1 year, text: d MMMM yyyy */
                else -> formatDateLocalized(fixedTimestamp, "d MMMM yyyy", true)
            }
        } else {
            // Future or non-positive timestamps yield null.
            null
        }
    }

    /**
     * Get relative date in future
     * @param timestamp Unix timestamp in seconds
     * @return Pair<Date string, boolean withinDay>
     */
    fun getFutureTimeInfo(timestamp: Long): Pair<String, Boolean>? {
        // Expects seconds; callers holding milliseconds must divide first, as formatFutureTime and
        // isWithinDay do.
        val fixedTimestamp = timestamp * 1000

        val now = System.currentTimeMillis()
        val diff = fixedTimestamp - now

        // The first match in the when decides. Under an hour, minutes are floored, so 30 seconds
        // ahead shows 0 with plural index 2. From one hour up to two hours, the text is always "1"
        // plus the first short hour form.
        return if (now <= fixedTimestamp && fixedTimestamp > 0) {
            when {
                /* Less than an hour: N minutes */
                diff < TimeUnit.HOURS.toMillis(1)
                -> Pair(formatTimeUnit(diff / TimeUnit.MINUTES.toMillis(1),
                    TYPE.MINUTES_S.ordinal)!!, true)

                /* Less than two hours: 1 hour */
                diff < TimeUnit.HOURS.toMillis(2)
                -> Pair(formatTimeUnit(diff, TYPE.HOUR_S.ordinal)!!, true)

                /* Less than a day: N hours */
                diff < TimeUnit.DAYS.toMillis(1)
                -> Pair(formatTimeUnit(diff / TimeUnit.HOURS.toMillis(1), TYPE.HOURS_S.ordinal)!!,
                    true)

                /* Same year: text: d MMMM */
                else -> {
                    // Beyond a day ahead, the Boolean is false. The current year gives d MMMM, and
                    // any other year also prints the year.
                    val cal = Calendar.getInstance()
                    cal.timeInMillis = fixedTimestamp
                    val year = cal.get(Calendar.YEAR)

                    val curYear = Calendar.getInstance().get(Calendar.YEAR)
                    when {
                        curYear == year -> Pair(formatDateLocalized(fixedTimestamp, "d MMMM",
                            true), false)
                        cal.get(Calendar.YEAR) > Calendar.getInstance().get(Calendar.YEAR) ->
                            Pair(formatDateLocalized(fixedTimestamp, "d MMMM yyyy", true),
                                false)

                        else -> {
                            Pair(formatDateLocalized(fixedTimestamp, "d MMMM yyyy", true), false)
                        }
                    }
                }

            }
        } else {
            null
        }
    }

    /**
     * Format timestamp to "day month" date string
     *
     * @param timestamp Unix timestamp (milliseconds or seconds)
     * @return     Formatted date string
     */
    fun formatDayMonth(timestamp: Long): String {
        // The year is read from the timestamp after scaling to milliseconds, the same scaling
        // formatDateLocalized applies to the raw value it receives.
        val cal = Calendar.getInstance()
        // The year is read from the timestamp scaled to milliseconds, as formatDateLocalized
        // scales it.
        cal.timeInMillis = if (timestamp < 1000000000000L) timestamp * 1000 else timestamp
        val year = cal.get(Calendar.YEAR)

        val curYear = Calendar.getInstance().get(Calendar.YEAR)
        // The current year or a later one omits the year; only earlier years print it. Month names
        // are full because useShortMonths keeps its default.
        return if (curYear <= year) {
            formatDateLocalized(timestamp, "d MMMM")
        } else {
            formatDateLocalized(timestamp, "d MMMM yyyy")
        }
    }

    /**
     * Check if the given future date is less than 24 hours ahead
     *
     * @param timestamp Unix timestamp
     * @return          Is within next 24 hours
     */
    fun isWithinDay(timestamp: Long): Boolean {
        val info = getFutureTimeInfo(if (timestamp < 1000000000000L) timestamp else timestamp / 1000)
        // True only for times less than a day ahead. Past, non-positive and farther-future
        // timestamps give false.
        if (info != null) return info.second
        return false
    }

    /**
     * Check if comparing date doesn't differ from present day
     *
     * @param timestamp Unix timestamp
     * @return          Is same day
     */
    fun isSameDay(timestamp: Long): Boolean {
        var fixedTimestamp = timestamp
        if (fixedTimestamp < 1000000000000L) {
            fixedTimestamp *= 1000
        }

        // Compares calendar dates in the default zone, not a 24-hour window: 23:59 and 00:01 of
        // the next day differ.
        val inputFormat = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
        return inputFormat.format(Date()) == inputFormat.format(Date(fixedTimestamp))
    }

    /**
     * Format date with specified format string and localized month names
     *
     * @param timestamp Timestamp in milliseconds or seconds
     * @param format    Target date format
     * @return          Formatted date string
     */
    fun formatDateLocalized(timestamp: Long, format: String, useShortMonths: Boolean = false): String {
        // Normalized here as well, so callers may pass seconds or milliseconds.
        var fixedTimestamp = timestamp
        if (fixedTimestamp < 1000000000000L) {
            fixedTimestamp *= 1000
        }

        // useShortMonths selects which DateFormatSymbols object is supplied to the formatter; the
        // pattern decides whether month names appear at all.
        val dateFormat = SimpleDateFormat(format, when {
            useShortMonths -> shortMonthSymbols
            else -> monthSymbols
        })
        return dateFormat.format(Date(fixedTimestamp))
    }
}
