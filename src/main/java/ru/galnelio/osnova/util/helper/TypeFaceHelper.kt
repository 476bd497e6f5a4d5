package ru.galnelio.osnova.util.helper

import android.graphics.Typeface

import java.util.Hashtable

object TypeFaceHelper {
    /**
     * Process-wide typeface cache keyed by string. Hashtable synchronizes each access.
     */
    val typefaceCache: Hashtable<String, Typeface> = Hashtable(4)
}
