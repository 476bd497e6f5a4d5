/*
 * Holds the state of a screen that switches between a discovery view and a search view. An
 * optional Data value is read from saved state, and a Search payload fills the three search flows
 * in init. The state flow combines those flows into a State and reports screen time through the
 * delegated onScreenTimeSpent each time it emits.
 */
package ru.galnelio.osnova.mvvm.discovery

import dagger.hilt.android.lifecycle.HiltViewModel
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import java.io.Serializable
import javax.inject.Inject
import kotlin.random.Random
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import ru.galnelio.feature_analytics.delegate.ScreenTimeSpentDelegate
import ru.galnelio.feature_analytics.model.ScreenTimeSpentKey
import ru.galnelio.feature_analytics.model.ScreenTimeSpentParam
import ru.galnelio.osnova.mvvm.discovery.view.DiscoveryToolbar

@HiltViewModel
class DiscoveryViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    screenTimeSpentDelegate: ScreenTimeSpentDelegate
) : ViewModel(), ScreenTimeSpentDelegate by screenTimeSpentDelegate {

    // Separate ids for time-spent tracking of the search and discovery screens
    private val searchId = Random.nextInt()
    private val discoveryId = Random.nextInt()

    val data = if (savedStateHandle.contains("data")) {
        // Fails at construction when Data can't be stored in saved state; Java enums implement
        // Serializable, so an enum passes this check.
        if (!Parcelable::class.java.isAssignableFrom(DiscoveryFragment.Data::class.java) &&
            !Serializable::class.java.isAssignableFrom(DiscoveryFragment.Data::class.java)
        ) {
            throw UnsupportedOperationException(
                DiscoveryFragment.Data::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        savedStateHandle.get<DiscoveryFragment.Data>("data")
    } else null

    val searchText = MutableStateFlow("")
    val searchActive = MutableStateFlow(false)
    val searchMode = MutableStateFlow(false)

    // Set by MainFragment when the Discover tab is reselected.
    val scrollToTopRequested = MutableStateFlow(false)
    val refreshRequested = MutableStateFlow(false)

    /**
     * Combine starts only when state is collected, then emits once all three StateFlows have given
     * values and again on any change. Each emission reports time spent, so every keystroke in
     * search text reports the Search key again. Example: search true and active false gives Search
     * with toolbar ENABLED; search false gives Default with DISABLED.
     */
    val state: Flow<State> = combine(searchActive, searchMode, searchText) { active, search, text ->
        if (search) {
            val toolbarState = if (active.not()) DiscoveryToolbar.State.ENABLED else DiscoveryToolbar.State.ACTIVE
            onScreenTimeSpent(ScreenTimeSpentParam(searchId, ScreenTimeSpentKey.Search))
            State.Search(
                searchText = text,
                toolbarState = toolbarState
            )
        } else {
            onScreenTimeSpent(ScreenTimeSpentParam(discoveryId, ScreenTimeSpentKey.Discovery))
            State.Default(
                toolbarState = DiscoveryToolbar.State.DISABLED
            )
        }
    }

    /**
     * Runs after state is built, but because combine is cold, the values set here still appear in
     * the first emitted State.
     */
    init {
        when (data) {
            is DiscoveryFragment.Data.Discovery -> { }
            is DiscoveryFragment.Data.Search -> {
                searchText.value = data.query
                searchMode.value = true
                searchActive.value = true
            }
            null -> { }
        }
    }

    sealed interface State {
        val toolbarState: DiscoveryToolbar.State

        data class Default(
            override val toolbarState: DiscoveryToolbar.State = DiscoveryToolbar.State.DISABLED,
        ) : State

        data class Search(
            val searchText: String,
            override val toolbarState: DiscoveryToolbar.State,
        ) : State
    }
}
