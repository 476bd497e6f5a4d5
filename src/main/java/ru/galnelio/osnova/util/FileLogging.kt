package ru.galnelio.osnova.util

import android.content.Context
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object FileLogging {
    /**
     * Uses the default locale and time zone. A new formatter per call means no SimpleDateFormat
     * instance is shared between threads.
     */
    fun getTodayDate(): String = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(Date())

    /** Today's log dump, as the log screen writes it: cache/AppLogs/<date>.html. */
    fun getLogFile(context: Context): File = File(context.cacheDir, "AppLogs/${getTodayDate()}.html")
}
