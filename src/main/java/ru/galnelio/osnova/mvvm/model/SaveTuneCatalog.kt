/*
 * Posts subsite feed settings to the user tune-catalog endpoint, discarding the response.
 */
package ru.galnelio.osnova.mvvm.model

import ru.galnelio.osnova.sdk.API

suspend fun saveTuneCatalog(settings: HashMap<String, String>) {
    API.instance.methods.userMeTuneCatalog(settings)
}
