/*
 * Relays the news footer's load-more action to paginateNews, in a viewModelScope coroutine on the
 * main dispatcher.
 */
package ru.galnelio.osnova.mvvm.model.homechild

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class HomeChildModelEntryNewsFooterListener(
    private val model: HomeChildModel
) {
    fun onLoadMoreNews() {
        model.viewModelScope.launch(Dispatchers.Main) {
            model.paginateNews()
        }
    }
}
