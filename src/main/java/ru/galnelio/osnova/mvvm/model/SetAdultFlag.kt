/*
 * Requests the adult flag on the server; returns the reported isAdult, or null.
 */
package ru.galnelio.osnova.mvvm.model

import ru.galnelio.osnova.sdk.API

suspend fun setAdultFlag(): Boolean? {
    return API.instance.methodsV2.setIsAdult(true).result?.isAdult
}
