/*
 * Resolves the owner from ownerProducer on each call and returns its ViewModelStore; an owner that
 * is not a ViewModelStoreOwner throws ClassCastException.
 */
package ru.galnelio.osnova.mvvm.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class SubsiteFragmentViewModelStoreProducer(val ownerProducer: () -> Any): () -> ViewModelStore {
    override fun invoke(): ViewModelStore = (ownerProducer.invoke() as ViewModelStoreOwner).viewModelStore
}
