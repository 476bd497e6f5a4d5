/*
 * Sets the shared MediatorLiveData to true on each emission of the observed Int, including null;
 * the number is ignored.
 */
package ru.galnelio.osnova.mvvm.model

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

internal class MediatorFlowObserver6<T>(private val data: MediatorLiveData<Boolean>) : Observer<Int?> {
    override fun onChanged(value: Int?) {
        notifyLoaded(value)
    }

    private fun notifyLoaded(number: Int?) {
        data.value = true
    }
}
