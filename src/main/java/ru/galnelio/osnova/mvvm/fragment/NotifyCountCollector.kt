/*
 * Drives the notify button from each new-entries count: a count of zero or below hides it with
 * GONE, and a positive count makes it visible.
 */
package ru.galnelio.osnova.mvvm.fragment

import android.view.View
import com.galnelio.app_debug.DebugFeatures
import kotlinx.coroutines.flow.FlowCollector

class NotifyCountCollector(private val fragment: HomeChildFragment) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        val count = value
        // Queried for its side effects only; the result is not used
        DebugFeatures.repeatShowAndHideNotifyButton.isEnabled
        // This throws if the binding is null, so emissions must arrive while the view exists.
        val binding = fragment.binding!!
        val notify = binding.notifyButton

        val numberHidden = count <= 0

        when (numberHidden) {
            true -> notify.visibility = View.GONE
            else -> {
                notify.visibility = View.VISIBLE
                // show() runs only when the button reports itself hidden.
                if (notify.hidden) {
                    notify.show()
                }
            }
        }
    }
}
