/*
 * Sets the adult flag either locally through Auth or on the server, where requestIsAdult returns
 * the reported flag, or null when the response has no result.
 */
package ru.galnelio.osnova.mvvm.model

import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.model.results.AdultResult

internal fun approveAdult() {
    Auth.instance.setAdultApproved(null, true)
}

internal suspend fun requestIsAdult(): Boolean? {
    val response = API.instance.methodsV2.setIsAdult(true)
    val result: AdultResult? = response.result
    return result?.isAdult
}
