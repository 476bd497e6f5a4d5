/*
 * An androidx Function that maps a DataLoaderData to its refreshState LiveData.
 */
package ru.galnelio.osnova.mvvm.model

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData

internal class RefreshStateMap : Function<SubsitesByTagModel.DataLoader.DataLoaderData, LiveData<*>> {
    override fun apply(o: SubsitesByTagModel.DataLoader.DataLoaderData): LiveData<*> = o.refreshState
}
