/*
 * Returns the epoch second that lies the given duration before the current local time, converted
 * with the system zone's offset at this moment.
 */
package ru.galnelio.core_utils.datetime.ktx

import java.time.LocalDateTime
import java.time.ZoneId

import kotlin.time.Duration

fun Duration.secondsAgo(): Long =
    LocalDateTime
        .now()
        .minus(
            toComponents { seconds, nanoseconds -> java.time.Duration.ofSeconds(seconds, nanoseconds.toLong()) }
        )
        .toInstant(
            ZoneId.systemDefault().rules.getOffset(LocalDateTime.now())
        ).epochSecond
