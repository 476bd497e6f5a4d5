/*
 * Refreshes the model's badges in a coroutine launched in the model's view model scope.
 */
package ru.galnelio.osnova.mvvm.model

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class CacheClearedObserver(
    private val model: MainModel,
) {
    fun run() {
        model.viewModelScope.launch { model.updateBadges() }
    }
}
