/*
 * Refresh action for the home fragment. With a connection, it starts loading the timeline in a
 * coroutine, turns on the refreshing state and scrolls to the top. Without one, it shows a network
 * error toast.
 */
package ru.galnelio.osnova.mvvm.fragment

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R

class HomeNetworkCheck(
    private val fragment: HomeChildFragment
) : () -> Unit {

    override fun invoke() {
        if (fragment.networkManager.isConnected()) {
            fragment.lifecycleScope.launch {
                fragment.loadTimeline()
            }
            fragment.model.setRefreshing(true)
            fragment.scrollToTop()
        } else {
            fragment.showToast(fragment.getString(R.string.error_network_connection))
        }
    }
}
