/*
 * Sets the shared MediatorLiveData to true each time the rating list emits, null or empty
 * included; its entries are never read.
 */
package ru.galnelio.osnova.mvvm.model

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import ru.galnelio.osnova.db.pojo.RatingPOJO

internal class RatingListLoadedObserver<T>(private val data: MediatorLiveData<Boolean>) : Observer<List<RatingPOJO>?> {
    override fun onChanged(value: List<RatingPOJO>?) {
        notifyLoaded(value)
    }

    private fun notifyLoaded(entries: List<RatingPOJO>?) {
        data.value = true
    }
}
