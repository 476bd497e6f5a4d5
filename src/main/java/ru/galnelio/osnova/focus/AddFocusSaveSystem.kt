/*
 * Hooks a fragment into focus saving: listeners that record the focused view's tag into the saver
 * are attached before the restore job that reads that tag is started.
 */
package ru.galnelio.osnova.focus

import android.view.View
import androidx.fragment.app.Fragment
import ru.galnelio.osnova.focus.base.FocusStateOwner
import ru.galnelio.osnova.focus.base.FocusStateSaver
import ru.galnelio.osnova.focus.base.FocusTag

fun <V : View, T : FocusTag> Fragment.addFocusSaveSystem(owner: FocusStateOwner<V, T>, saver: FocusStateSaver<T>) {
    owner.restoreFocusBehavior.attachFocusListeners(saver)
    owner.restoreFocusBehavior.startRestore(this@addFocusSaveSystem, saver)
}
