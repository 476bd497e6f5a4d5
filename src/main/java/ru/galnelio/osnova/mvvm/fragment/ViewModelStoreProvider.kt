/*
 * Resolves a ViewModelStore lazily: each call asks the producer for the owner and returns that
 * owner's store.
 */
package ru.galnelio.osnova.mvvm.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreProvider(private val ownerProducer: () -> Any) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // The cast throws ClassCastException if the produced object is not a ViewModelStoreOwner.
        val owner = ownerProducer() as ViewModelStoreOwner
        return owner.viewModelStore
    }
}
