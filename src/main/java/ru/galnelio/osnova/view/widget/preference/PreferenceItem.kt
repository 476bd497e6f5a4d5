/*
 * Holds the display data and handlers that every row of a preference block reads. Each subclass
 * inflates its own layout in createView and fills it from these fields. The info constructor
 * copies a PreferenceViewInfo field by field. The no-argument one sets fixed defaults for rows
 * without text, such as spaces. title and summary stay mutable so the block can fill them from
 * titleRes and summaryRes before it calls createView.
 */
package ru.galnelio.osnova.view.widget.preference

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View

abstract class PreferenceItem<E> {
    abstract fun createView(inflater: LayoutInflater): View
    @Deprecated("")
    var title: String? = null
    @Deprecated("")
    var summary: String? = null
    @Deprecated("")
    var titleRes: Int = 0
    @Deprecated("")
    var summaryRes: Int = 0
    @Deprecated("")
    var titleColorRes: Int = 0
    @Deprecated("")
    val isEnabled: Boolean
    @Deprecated("")
    val titleGravity: Int
    @Deprecated("")
    var sharedPreferencesName: String? = null
    @Deprecated("")
    var initial: E? = null
    @Deprecated("")
    val isBottomDividerEnabled: Boolean
    @Deprecated("")
    val onClick: (View) -> Any?
    @Deprecated("")
    val onLongClick: (View) -> Boolean
    @Deprecated("")
    @JvmField
    var onChange: (() -> Unit)? = null
    @Deprecated("")
    val onCheckedChange: (Boolean) -> Any?

    constructor() {
        // Defaults: enabled, left-aligned, with a bottom divider, and handlers that do nothing;
        // onCheckedChange returns false.
        this.isEnabled = true
        this.titleGravity = Gravity.LEFT
        this.isBottomDividerEnabled = true
        this.onClick = {}
        this.onLongClick = { false }
        this.onCheckedChange = { false }
    }

    constructor(info: PreferenceViewInfo) {
        this.title = info.title
        this.summary = info.summary
        this.titleRes = info.titleRes
        this.summaryRes = info.summaryRes
        this.titleColorRes = info.titleColorRes
        this.isEnabled = info.isEnabled
        this.titleGravity = info.titleGravity
        this.sharedPreferencesName = info.sharedPreferencesName
        // The cast is unchecked, so the type is only checked where a subclass reads initial as E.
        this.initial = info.initial as E?
        this.isBottomDividerEnabled = info.isBottomDividerEnabled
        this.onClick = info.onClick
        this.onLongClick = info.onLongClick
        this.onChange = info.onChange
        this.onCheckedChange = info.onCheckedChange
    }
}
