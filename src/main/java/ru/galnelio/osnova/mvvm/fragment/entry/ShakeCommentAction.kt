/*
 * A no-argument callback that launches shakeCommentAfterDelay in the fragment's view-lifecycle
 * scope, which cancels it when the view is destroyed.
 */
package ru.galnelio.osnova.mvvm.fragment.entry

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

internal class ShakeCommentAction(
    private val fragment: EntryFragment,
    private val position: Int
) : () -> Unit {
    override fun invoke() {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.shakeCommentAfterDelay(position)
        }
    }
}
