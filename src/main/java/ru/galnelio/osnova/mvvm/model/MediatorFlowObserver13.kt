package ru.galnelio.osnova.mvvm.model

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import ru.galnelio.osnova.db.entities.DBBlackListInfo

/**
 * Marks loaded on any emission, including a null blacklist info object.
 */
internal class MediatorFlowObserver13<T>(private val data: MediatorLiveData<Boolean>) : Observer<DBBlackListInfo?> {
    override fun onChanged(t: DBBlackListInfo?) {
        notifyLoaded(t)
    }

    private fun notifyLoaded(blackListInfo: DBBlackListInfo?) {
        data.value = true
    }
}
