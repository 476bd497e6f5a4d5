/*
 * Tracks which of the owner's views last gained focus and replays a restore action while the
 * fragment's view is resumed. Focus listeners write the saver's tag, and RestoreConditionAction
 * reads it on each resume.
 */
package ru.galnelio.osnova.focus

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.galnelio.osnova.focus.base.FocusStateOwner
import ru.galnelio.osnova.focus.base.FocusStateSaver
import ru.galnelio.osnova.focus.base.FocusTag

class DefaultRestoreFocusBehavior<V : View, T : FocusTag>(
    val owner: FocusStateOwner<V, T>,
) {

    private var restoreJob: Job? = null

    fun attachFocusListeners(saver: FocusStateSaver<T>) {
        // Setting the listener replaces any earlier one on each view, and losing focus leaves the
        // saved tag as it was.
        owner.focusPacks.forEach { (view, tag) ->
            view.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) saver.savedTag = tag
            }
        }
    }

    fun startRestore(fragment: Fragment, saver: FocusStateSaver<T>) = with(fragment) {
        // Cancels this instance's previous job so repeated calls keep a single restore loop.
        restoreJob?.cancel()
        restoreJob = lifecycleScope.launch {
            // The block reruns each time the view lifecycle re-enters RESUMED and is cancelled
            // when it falls below RESUMED.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                RestoreConditionAction(this@DefaultRestoreFocusBehavior, saver).invoke(this)
            }
        }
    }

}
