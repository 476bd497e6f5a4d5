/*
 * Default behaviors for an owner with one focusable view, always tagged SingleFocusTag.Tag.
 */
package ru.galnelio.osnova.focus

import android.view.View
import ru.galnelio.osnova.focus.base.SingleFocusTag
import ru.galnelio.osnova.focus.base.SingleViewFocusOwner

interface DefaultSingleViewFocusOwner<V : View> : SingleViewFocusOwner<V> {

    /**
     * The getter builds a new object on every read, so each read starts again from Tag.
     */
    override val saveFocusBehavior: DefaultSaveFocusBehavior<SingleFocusTag>
        get() = DefaultSaveFocusBehavior(SingleFocusTag.Tag)

    override val restoreFocusBehavior: DefaultRestoreFocusBehavior<V, SingleFocusTag>
        get() = DefaultRestoreFocusBehavior(this)

}
