/*
 * Stores a chosen discovery filter option in the view model and then clears a shared Compose
 * state. Branch 0 handles a sort choice and any other branch a date choice.
 */
package discoveryfilter

import androidx.compose.runtime.MutableState
import ru.galnelio.osnova.mvvm.discovery.discoverySearch.discoveryFilter.DiscoveryFilterViewModel
import ru.galnelio.osnova.mvvm.discovery.discoverySearch.discoveryFilter.model.DiscoveryFilter

class DiscoveryFilterCallback(private val viewModel: DiscoveryFilterViewModel, private val state: MutableState<Any?>, private val branch: Int) : (Any?) -> Unit {
    override operator fun invoke(o: Any?) {
        when (branch) {
            0 -> {
                val selectedSort = o as DiscoveryFilter.Sort
                viewModel.sortState.value = selectedSort
                // Both branches reset the same MutableState to null after storing the choice, so
                // anything observing it sees null once a selection is made.
                state.value = null
            }

            else -> {
                val selectedDate = o as DiscoveryFilter.Date
                viewModel.dateState.value = selectedDate
                state.value = null
            }
        }
    }
}
