/*
 * Wraps the single counter value of an SDK Counter into a CounterModel, with no other fields.
 */
package ru.galnelio.osnova.mapper

import javax.inject.Inject

import ru.galnelio.osnova.models.CounterModel
import ru.galnelio.osnova.sdk.model.Counter

class CounterMapper @Inject constructor() : Mapper<Counter, CounterModel> {
    override fun convert(data: Counter) = CounterModel(data.counter)
}
