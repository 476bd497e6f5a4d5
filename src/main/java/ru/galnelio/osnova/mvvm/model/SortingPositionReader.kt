/*
 * Reads the saved timeline sorting position as an Int from shared preferences, with 0 as the
 * default.
 */
package ru.galnelio.osnova.mvvm.model

import ru.galnelio.osnova.util.helper.preferences.SharedPreferencesEnumApp
import ru.galnelio.osnova.util.helper.preferences.SharedPreferencesHelper

internal object SortingPositionReader : () -> Int {
    override fun invoke() =
        SharedPreferencesHelper.getInstance()
            .getIntPref(SharedPreferencesEnumApp.TIMELINE_SORT, 0)
}
