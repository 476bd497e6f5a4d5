/*
 * Copies the adult flag from an SDK result into the app's AdultModel, and nothing else is carried
 * over.
 */
package ru.galnelio.osnova.mapper

import javax.inject.Inject

import ru.galnelio.osnova.models.AdultModel
import ru.galnelio.osnova.sdk.model.results.AdultResult

class AdultMapper @Inject constructor() : Mapper<AdultResult, AdultModel> {
    override fun convert(data: AdultResult): AdultModel {
        return AdultModel(
            isAdult = data.isAdult
        )
    }
}
