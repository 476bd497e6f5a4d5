/*
 * Sets the shared MediatorLiveData to true each time the event list emits, with null or empty
 * lists included.
 */
package ru.galnelio.osnova.mvvm.model

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import ru.galnelio.osnova.db.entities.DBEvent

internal class EventListLoadedObserver<T>(private val data: MediatorLiveData<Boolean>) : Observer<List<DBEvent>?> {
    override fun onChanged(value: List<DBEvent>?) {
        notifyLoaded(value)
    }

    private fun notifyLoaded(events: List<DBEvent>?) {
        data.value = true
    }
}
