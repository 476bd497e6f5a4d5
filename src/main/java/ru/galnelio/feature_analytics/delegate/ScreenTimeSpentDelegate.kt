/*
 * Receiver for screen-time parameters, such as those sent on each fragment resume.
 */
package ru.galnelio.feature_analytics.delegate

import ru.galnelio.feature_analytics.model.ScreenTimeSpentParam

interface ScreenTimeSpentDelegate {
    fun onScreenTimeSpent(param: ScreenTimeSpentParam)
}
