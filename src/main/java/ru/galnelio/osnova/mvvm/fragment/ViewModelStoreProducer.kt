/*
 * Asks the supplied producer for its owner on each call, then returns that owner's ViewModelStore.
 */
package ru.galnelio.osnova.mvvm.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreProducer(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
