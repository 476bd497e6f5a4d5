/*
 * Sends subsiteSetIsAdult(true) and returns the result's isAdult, or null without a result.
 */
package ru.galnelio.osnova.mvvm.model.entry

import ru.galnelio.osnova.sdk.model.results.AdultResult

internal suspend fun EntryModel.requestIsAdult(): Boolean? {
    val methods = api.methods()
    return (methods.subsiteSetIsAdult(true).result as AdultResult?)?.isAdult
}
