/*
 * Sets the shared MediatorLiveData to true each time the entry list emits, whether the list is
 * null, empty or filled.
 */
package ru.galnelio.osnova.mvvm.model

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import ru.galnelio.osnova.db.pojo.EntryPojoMini

internal class EntryListLoadedObserver<T>(private val data: MediatorLiveData<Boolean>) : Observer<List<EntryPojoMini>?> {
    override fun onChanged(value: List<EntryPojoMini>?) {
        notifyLoaded(value)
    }

    private fun notifyLoaded(entries: List<EntryPojoMini>?) {
        data.value = true
    }
}
