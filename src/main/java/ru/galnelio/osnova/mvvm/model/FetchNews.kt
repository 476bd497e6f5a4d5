/*
 * Loads the news page at an offset; null if the result is missing.
 */
package ru.galnelio.osnova.mvvm.model

import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.model.EntryV2

suspend fun fetchNews(offset: Int): List<EntryV2>? {
    return API.instance.methodsV2.news(offset).result?.news
}
