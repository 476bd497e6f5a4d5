/*
 * Sets a MediatorLiveData to true whenever the observed entry changes, signalling the change
 * without passing the entry along.
 */
package ru.galnelio.osnova.mvvm.model

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import ru.galnelio.osnova.db.pojo.EntryPojoMini

internal class MediatorFlowObserver<T>(
    private val data: MediatorLiveData<Boolean>
) : Observer<EntryPojoMini> {
    override fun onChanged(value: EntryPojoMini) {
        data.value = true
    }
}
