package ru.galnelio.osnova.mvvm.model

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import ru.galnelio.osnova.db.pojo.EntryPojoMini

/**
 * Every emission, including null or empty, sets the mediator to true.
 */
internal class MediatorFlowObserver2<T>(private val data: MediatorLiveData<Boolean>) : Observer<List<EntryPojoMini>?> {
    override fun onChanged(t: List<EntryPojoMini>?) {
        notifyLoaded(t)
    }

    private fun notifyLoaded(entries: List<EntryPojoMini>?) {
        data.value = true
    }
}
