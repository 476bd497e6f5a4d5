/*
 * Sends the adult flag to the server and returns the value it reports, or null.
 */
package ru.galnelio.osnova.mvvm.model

import ru.galnelio.osnova.sdk.API

internal suspend fun approveAdult(): Boolean? {
    val response = API.instance.methodsV2.setIsAdult(true)
    val result = response.result
    return result?.isAdult
}
