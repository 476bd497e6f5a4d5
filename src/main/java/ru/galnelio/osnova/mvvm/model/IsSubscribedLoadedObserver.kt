/*
 * Sets the shared MediatorLiveData to true on every emission; a false or null value still counts
 * as loaded.
 */
package ru.galnelio.osnova.mvvm.model

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

internal class IsSubscribedLoadedObserver<T>(private val data: MediatorLiveData<Boolean>) : Observer<Boolean?> {
    override fun onChanged(value: Boolean?) {
        notifyLoaded(value)
    }

    private fun notifyLoaded(isSubscribed: Boolean?) {
        data.value = true
    }
}
