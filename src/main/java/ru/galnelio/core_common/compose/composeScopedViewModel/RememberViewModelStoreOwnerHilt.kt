/*
 * Gives a composable subtree its own ViewModelStore, kept in a view model that belongs to the
 * surrounding ViewModelStoreOwner and is keyed by the call site's composite key hash, so the store
 * outlives recomposition. Each call looks up the entry for its key. It clears that entry's store
 * when the host ComposeView has changed and pushes the current parent lifecycle into it, or it
 * creates a new entry. A remembered observer attaches the entry on entering composition and
 * detaches it on leaving or abandonment. Children then receive the owner through
 * LocalViewModelStoreOwner, along with the parent's default factory when the parent has one.
 */
package ru.galnelio.core_common.compose.composeScopedViewModel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import kotlinx.coroutines.flow.update

@Composable
fun rememberViewModelStoreOwner(
    composeView: ComposeView,
    content: @Composable () -> Unit
) {
    // Stable per call site, so the owner survives recompositions of this composable
    val key = "rememberViewModelStoreOwner#" + currentCompositeKeyHash.toString(36)
    val lifecycleOwner = LocalLifecycleOwner.current
    val parentLifecycle = lifecycleOwner.lifecycle
    val parentViewModelStoreOwner = LocalViewModelStoreOwner.current
    // The holder view model is scoped to the parent owner, so every call site under that owner
    // shares its one map of entries.
    val vm = viewModel<ViewModelStoreOwnerViewModel>(
        factory = viewModelFactory { initializer { ViewModelStoreOwnerViewModel() } }
    )
    // Read before the update block, so a new entry is created below only when none exists for this
    // key.
    var viewModelStoreOwner = vm.composables[key]?.viewModelStoreOwner
    vm.composables[key]?.also {
        // A different view means the stored view models belong to a stale host
        if (it.composeView != composeView) {
            it.composeView = composeView
            // Drops every view model in the store, so children recreate theirs for the new view
            // instead of reusing ones made for the old host.
            it.viewModelStoreOwner.viewModelStore.clear()
        }
        // Runs on every recomposition, so a reused entry always follows the parent's current
        // lifecycle.
        it.lifecycleFlow.update { parentLifecycle }
    }
    if (viewModelStoreOwner == null) {
        val viewModelStore = vm.AttachedComposable(key, composeView, parentLifecycle)
        // Assigns a new map with the entry added instead of mutating the existing one.
        vm.composables = vm.composables + (key to viewModelStore)
        viewModelStoreOwner = viewModelStore.viewModelStoreOwner
    }
    // Remembered without keys, so attach runs once on entering composition and detach runs once on
    // leaving or abandonment.
    remember {
        object : RememberObserver {
            override fun onRemembered() {
                vm.composables[key]?.attachComposable()
            }

            override fun onForgotten() {
                vm.detach(key)
            }

            override fun onAbandoned() {
                vm.detach(key)
            }
        }
    }
    // Keep the parent's default factory and creation extras available to children
    val childViewModelStoreOwner = remember(parentViewModelStoreOwner, viewModelStoreOwner) {
        // Store calls go to this call site's own store, while factory and creation extras come
        // from the parent.
        if (parentViewModelStoreOwner is HasDefaultViewModelProviderFactory) {
            object : ViewModelStoreOwner by viewModelStoreOwner,
                HasDefaultViewModelProviderFactory by parentViewModelStoreOwner {}
        } else {
            viewModelStoreOwner
        }
    }

    CompositionLocalProvider(LocalViewModelStoreOwner provides childViewModelStoreOwner, content)
}
