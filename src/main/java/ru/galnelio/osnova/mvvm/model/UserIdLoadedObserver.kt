/*
 * Sets the shared MediatorLiveData to true whenever the user id emits, even null; the id is
 * ignored.
 */
package ru.galnelio.osnova.mvvm.model

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

internal class UserIdLoadedObserver<T>(private val data: MediatorLiveData<Boolean>) : Observer<Int?> {
    override fun onChanged(value: Int?) {
        notifyLoaded(value)
    }

    private fun notifyLoaded(userId: Int?) {
        data.value = true
    }
}
