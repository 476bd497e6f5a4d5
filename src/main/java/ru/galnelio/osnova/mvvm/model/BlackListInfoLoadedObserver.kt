/*
 * Sets the shared MediatorLiveData to true whenever the observed blacklist info emits, null
 * included; the value itself is never read.
 */
package ru.galnelio.osnova.mvvm.model

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import ru.galnelio.osnova.db.entities.DBBlackListInfo

internal class BlackListInfoLoadedObserver<T>(private val data: MediatorLiveData<Boolean>) : Observer<DBBlackListInfo?> {
    override fun onChanged(value: DBBlackListInfo?) {
        notifyLoaded(value)
    }

    private fun notifyLoaded(blackListInfo: DBBlackListInfo?) {
        data.value = true
    }
}
