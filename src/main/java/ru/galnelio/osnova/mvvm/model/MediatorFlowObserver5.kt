package ru.galnelio.osnova.mvvm.model

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import ru.galnelio.osnova.db.pojo.RatingPOJO

/**
 * Any rating list emission, even null or empty, marks loaded.
 */
internal class MediatorFlowObserver5<T>(private val data: MediatorLiveData<Boolean>) : Observer<List<RatingPOJO>?> {
    override fun onChanged(t: List<RatingPOJO>?) {
        notifyLoaded(t)
    }

    private fun notifyLoaded(entries: List<RatingPOJO>?) {
        data.value = true
    }
}
