package ru.galnelio.osnova.mvvm.model

import ru.galnelio.osnova.sdk.API

/**
 * Null when the response has no result or no news list.
 */
suspend fun fetchNews(offset: Int): MutableList<Any?>? {
    return API.instance.methodsV2.news(offset).result?.news
}
