/*
 * Tracks the named places that currently want a loading indicator, as a set held in a state flow.
 * showLoading adds a place and hideLoading removes it. observeLoading reports whether any place
 * remains, but only after the set has stayed unchanged for 500 ms, so short show/hide bursts never
 * surface.
 */
package ru.galnelio.osnova.manager

import javax.inject.Inject
import javax.inject.Singleton
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import ru.galnelio.core_common.manager.loadingIndicator.LoadingIndicatorManager

@Singleton
class LoadingIndicatorManagerImpl @Inject constructor() : LoadingIndicatorManager {
    /**
     * Because this is a set, repeated showLoading calls for one place collapse, and a single
     * hideLoading clears it.
     */
    private val loadingPlaces = MutableStateFlow(setOf<String>())

    /**
     * debounce emits a set only after 500 ms with no newer one, and the initial empty set yields
     * false. distinctUntilChanged then suppresses repeated true or false values.
     */
    private val isLoadingFlow = loadingPlaces
        .debounce(500.milliseconds)
        .map { isLoading -> isLoading.isNotEmpty() }
        .distinctUntilChanged()

    override fun showLoading(place: String) {
        loadingPlaces.update { places ->
            places + place
        }
    }

    override fun hideLoading(place: String) {
        loadingPlaces.update { places ->
            places - place
        }
    }

    override fun observeLoading(): Flow<Boolean> {
        return isLoadingFlow
    }
}
