/*
 * Marks registered content ids as read and, once at least three quarters of them are read,
 * launches the sender a single time on the IO dispatcher with the given count.
 */
package ru.galnelio.feature_analytics_impl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.galnelio.feature_analytics.ContentReadCountTracker

internal class ContentReadCountTrackerImpl(
	private val analyticsSender: suspend (Int) -> Unit,
	private val scope: CoroutineScope
) : ContentReadCountTracker {
	private var sent = false
	private val readStates = mutableMapOf<Int, Boolean>()

	override fun trackReadCount(contentId: Int, count: Int) {
		// Ids never registered through trackContentRead are ignored here.
		if (readStates.containsKey(contentId))
			readStates[contentId] = true

		val readCount = readStates.filterValues { it }.size
		val allCount = readStates.size

		// With nothing registered this is 0/0.0, which is NaN, so the check fails; 3 of 4 read
		// gives exactly 0.75 and fires.
		if (readCount / allCount.toDouble() >= .75) {
			if (!sent) {
				sent = true
				scope.launch(Dispatchers.IO) {
					analyticsSender(count)
				}
			}
		}
	}

	override fun trackContentRead(contentId: Int) {
		if (!readStates.containsKey(contentId)) {
			readStates[contentId] = false
		}
	}
}
