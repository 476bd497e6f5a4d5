package ru.galnelio.osnova.ktx

import java.util.Calendar
import java.util.Date

/**
 * Year and day of year must both match, using the device's default time zone.
 */
fun isSameDay(t1: Long, t2: Long): Boolean {
    val c1 = Calendar.getInstance()
    val c2 = Calendar.getInstance()

    // Values below 1e12 are treated as seconds, otherwise as milliseconds
    c1.time = Date(if (t1 < 1e12) t1 * 1000 else t1)
    c2.time = Date(if (t2 < 1e12) t2 * 1000 else t2)

    return c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR)
        && c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
}
