/*
 * Wraps a view that was built elsewhere as a preference item.
 */
package ru.galnelio.osnova.view.widget.preference

import android.view.LayoutInflater
import android.view.View

class PreferenceItemCustom(
    private val view: View,
    preferenceViewInfo: PreferenceViewInfo
) : PreferenceItem<Any>(preferenceViewInfo) {
    /**
     * Returns the same instance on every call, so the view can only sit in one parent at a time.
     */
    override fun createView(layoutInflater: LayoutInflater): View {
        return view
    }
}
