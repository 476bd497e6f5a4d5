/*
 * Fetches news at an offset; a null result or news list becomes an empty list.
 */
package ru.galnelio.osnova.mvvm.model.homechild

import ru.galnelio.osnova.sdk.model.EntryV2

class NewsFetchAction(
    private val model: HomeChildModel,
    private val offset: Long?
) {
    suspend operator fun invoke(): List<EntryV2> =
        model.api.methods().news(offset).result?.news.orEmpty()
}
