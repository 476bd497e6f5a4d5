/*
 * Brings back focus by finding the owner's view whose tag matches the saver's tag and calling
 * showKeyboard on it three times, 200 ms apart, inside the given scope.
 */
package ru.galnelio.osnova.focus

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.galnelio.osnova.ktx.showKeyboard
import ru.galnelio.osnova.focus.base.FocusStateSaver
import ru.galnelio.osnova.focus.base.FocusTag

class RestoreConditionAction<V : View, T : FocusTag>(
    private val focusBehavior: DefaultRestoreFocusBehavior<V, T>,
    private val saver: FocusStateSaver<T>,
) : (CoroutineScope) -> Unit {

    override fun invoke(lifecycleScope: CoroutineScope) {
        val fragmentPack = focusBehavior.owner.focusPacks.firstOrNull { (_, tag) -> tag == saver.savedTag }
        // If no pack matches, this is null, and the loop still waits its delays without acting.
        val restoreView = fragmentPack?.view
        // The launch is a child of the passed scope, so leaving RESUMED stops the retries.
        lifecycleScope.launch {
            repeat(3) {
                restoreView?.showKeyboard()
                delay(200L)
            }
        }
    }

}
