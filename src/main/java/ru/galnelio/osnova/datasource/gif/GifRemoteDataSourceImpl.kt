/*
 * Implements the GIF calls: favourites go to the app's own API endpoints, while search sends an
 * absolute Tenor URL through the same API client. getFavorites turns a missing result or item list
 * into an empty list, and addFavorite returns null when the response has no result. Exceptions are
 * not caught here and reach the caller.
 */
package ru.galnelio.osnova.datasource.gif

import android.content.Context
import java.util.Locale
import javax.inject.Inject
import ru.galnelio.data_gif.factory.GifApiKeyFactory
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.apiUrl

class GifRemoteDataSourceImpl @Inject constructor(
    private val api: API,
    private val context: Context,
    private val apiKeyFactory: GifApiKeyFactory,
) : GifRemoteDataSource {

    override suspend fun getFavorites() = api.methodsV2.getFavoriteGifs().result?.items.orEmpty()

    override suspend fun addFavorite(type: String, id: String, data: String) = api.methodsV2.addGifToFavorite(type, id, data).result

    override suspend fun removeFavorite(uuid: String) {
        // The response is ignored, so removal reports nothing back.
        api.methodsV2.removeGifFromFavorite(uuid)
    }

    // The search goes to Tenor with the device's language and country; "all" keeps every aspect ratio.
    override suspend fun search(query: String, pos: String?, limit: Int, mediaFilter: String, contentFilter: String) =
        Locale.getDefault().let { locale ->
            api.methodsV2.getSearchedGifList(
                apiUrl("https://tenor.googleapis.com/v2/search"), query, apiKeyFactory.getApiKey(), context.packageName,
                pos, limit, locale.toString(), mediaFilter, "all", locale.country, contentFilter
            )
        }
}
