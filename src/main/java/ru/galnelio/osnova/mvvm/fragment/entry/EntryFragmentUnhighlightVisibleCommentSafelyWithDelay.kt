/*
 * Waits 150 ms and then marks comments seen asynchronously. Cancelling during the wait skips the
 * marking.
 */
package ru.galnelio.osnova.mvvm.fragment.entry

import kotlinx.coroutines.delay

suspend fun EntryFragment.unhighlightVisibleCommentSafelyWithDelay() {
    delay(150L)
    markCommentsSeen(async = true)
}
