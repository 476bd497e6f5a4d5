/*
 * Collects promoFlow on the main dispatcher, storing each promo in itemsManager and posting a
 * fresh item list to adapterItems.
 */
package ru.galnelio.osnova.mvvm.model.entry

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.galnelio.osnova.models.AdapterItems

internal fun EntryModel.initBooster(scope: CoroutineScope) {
    scope.launch(Dispatchers.Main) {
        promoFlow.collect {
            itemsManager.promo = it
            adapterItems.postValue(AdapterItems(itemsManager.getItems(), false))
        }
    }
}
