package ru.galnelio.core_common.view.toolbar.widgets

import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * One item of SimpleToolbar. Its view takes the data's id, which the toolbar's constraints are
 * keyed by; binding is set once createView has inflated the view.
 */
abstract class ToolbarItem<B : ViewBinding>(private val data: ToolbarData) {
    enum class Position { LEFT, MIDDLE, RIGHT }

    abstract class ToolbarData(open val position: Position) {
        open val id: Int = View.generateViewId()
    }

    var binding: B? = null

    fun getData(): ToolbarData = data

    abstract fun createView(inflater: LayoutInflater): View
}
