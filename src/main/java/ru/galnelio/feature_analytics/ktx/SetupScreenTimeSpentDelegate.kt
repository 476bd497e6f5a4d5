/*
 * Connects a fragment's view lifecycle to a ScreenTimeSpentDelegate and tags each report with the
 * fragment's hash code and optional screen details.
 */
package ru.galnelio.feature_analytics.ktx

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import ru.galnelio.feature_analytics.delegate.ScreenTimeSpentDelegate
import ru.galnelio.feature_analytics.model.ScreenTimeSpentKey
import ru.galnelio.feature_analytics.model.ScreenTimeSpentParam

/**
 * Reports a [ScreenTimeSpentParam] to [delegate] each time the fragment's view lifecycle reaches RESUMED.
 */
fun Fragment.setupScreenTimeSpentDelegate(
    delegate: ScreenTimeSpentDelegate,
    screen: ScreenTimeSpentKey,
    screenId: Int? = null,
    product: Long? = null,
    section: String? = null
) {
    val hash = this.hashCode()
    // A screenId of 42 becomes "id42", and null stays null.
    val id = screenId?.let { "id${it}" }
    // viewLifecycleOwner needs an existing view, so call this from onViewCreated or later; the
    // coroutine ends when the view is destroyed.
    viewLifecycleOwner.lifecycleScope.launch {
        viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            delegate.onScreenTimeSpent(
                ScreenTimeSpentParam(hash, screen, id, product, section)
            )
        }
    }
}
