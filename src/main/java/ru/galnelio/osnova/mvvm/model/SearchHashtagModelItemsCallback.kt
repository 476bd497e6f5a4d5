/*
 * Retries a failed load by searching again, using the model's current count as the offset and its
 * current query.
 */
package ru.galnelio.osnova.mvvm.model

import ru.galnelio.osnova.adapter.ItemsManager

class SearchHashtagModelItemsCallback(
    private val model: SearchHashtagModel
) : ItemsManager.Callback {
    override fun onRetry() {
        model.search(
            offset = model.count.value,
            query = model.query.value
        )
    }
}
