package ru.galnelio.osnova.util.helper

import android.content.Context
import android.graphics.Typeface

import java.util.Hashtable

object TypeFaceHelper {
    /**
     * Process-wide typeface cache keyed by string. Hashtable synchronizes each access.
     */
    val typefaceCache: Hashtable<String, Typeface> = Hashtable(4)

    /** The font [name] from the assets' fonts/ folder, read once and then served from the cache. */
    fun loadTypeface(context: Context, name: String): Typeface =
        typefaceCache.getOrPut(name) { Typeface.createFromAsset(context.assets, "fonts/$name") }
}
