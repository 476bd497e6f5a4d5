package ru.galnelio.osnova.util

import android.util.Log
import timber.log.Timber

/**
 * The app's debug log; messages below [level] are dropped.
 */
object LOG {
    var level = Log.VERBOSE

    fun log(tag: String, message: String) {
        if (level <= Log.DEBUG) Timber.tag(tag).d(message)
    }
}

/** Logs this text to the app's debug log. */
fun String.l() = LOG.log("LOG", this)
