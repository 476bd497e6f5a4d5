/*
 * Sets the shared MediatorLiveData to true on every booster emission, null included, without
 * reading the booster itself.
 */
package ru.galnelio.osnova.mvvm.model

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import ru.galnelio.osnova.sdk.model.Booster

internal class BoosterLoadedObserver<T>(private val data: MediatorLiveData<Boolean>) : Observer<Booster?> {
    override fun onChanged(value: Booster?) {
        notifyLoaded(value)
    }

    private fun notifyLoaded(booster: Booster?) {
        data.value = true
    }
}
