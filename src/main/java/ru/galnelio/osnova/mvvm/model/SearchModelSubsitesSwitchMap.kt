/*
 * Picks the subsites LiveData from a loader's data, so a switchMap tracks the current loader.
 */
package ru.galnelio.osnova.mvvm.model

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData

@Suppress("ClassName")
class SearchModelSubsitesSwitchMap<I, O> : Function<SearchModel.DataLoader.DataLoaderData, LiveData<*>> {
    override fun apply(input: SearchModel.DataLoader.DataLoaderData) = input.subsites
}
