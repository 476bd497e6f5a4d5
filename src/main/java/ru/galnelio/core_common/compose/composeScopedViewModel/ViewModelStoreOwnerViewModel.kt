/*
 * Keeps a separate ViewModelStore for each keyed composable, and gives each one a coroutine scope
 * that is a child of this ViewModel's scope. A detach event schedules disposal: it happens at once
 * if the tracked lifecycle is resumed, otherwise at that lifecycle's next ON_RESUME. A later
 * attach event cancels a pending disposal. Disposing cancels the entry's coroutines, clears its
 * store and removes it from the map, and clearing this ViewModel disposes every entry.
 */
package ru.galnelio.core_common.compose.composeScopedViewModel

import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.eventFlow
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch

class ViewModelStoreOwnerViewModel : ViewModel() {
    inner class AttachedComposable(
        @Suppress("MemberVisibilityCanBePrivate") val key: String,
        @Suppress("MemberVisibilityCanBePrivate") var composeView: ComposeView,
        lifecycle: Lifecycle,
    ) {
        val viewModelStoreOwner = object : ViewModelStoreOwner {
            override val viewModelStore = ViewModelStore()
        }
        val job = SupervisorJob()
        /**
         * Coroutines here use viewModelScope's context plus job, so they also stop when this
         * ViewModel is cleared, while dispose cancels only job's children.
         */
        val scope = CoroutineScope(viewModelScope.coroutineContext + job)
        val lifecycleFlow = MutableStateFlow<Lifecycle?>(lifecycle)
        val visibilityFlow = MutableSharedFlow<Boolean>()

        init {
            scope.launch {
                // On ON_DESTROY the lifecycle is replaced with null, so later detach events are
                // ignored and flatMapLatest switches to an empty flow instead of watching a dead
                // lifecycle.
                lifecycleFlow
                    .flatMapLatest { it?.eventFlow ?: emptyFlow() }
                    .collectLatest {
                        if (it == Lifecycle.Event.ON_DESTROY) {
                            while (true) {
                                val value = lifecycleFlow.value
                                if (lifecycleFlow.compareAndSet(value, null)) break
                            }
                        }
                    }
            }

            scope.launch {
                // collectLatest cancels a pending wait when a new visibility event arrives, so a
                // detach while paused followed by an attach before ON_RESUME keeps the composable
                // alive.
                visibilityFlow.collectLatest {
                    // ignore attach events and detaches from a removed lifecycle
                    if (it || lifecycleFlow.value == null) return@collectLatest

                    if (lifecycleFlow.value?.currentState == Lifecycle.State.RESUMED) {
                        //we were detached, but also we were resumed on same time
                        dispose(key)
                    } else {
                        //wait for next resume, then dispose this composable
                        lifecycleFlow
                            .flatMapLatest { it?.eventFlow ?: emptyFlow() }
                            .firstOrNull { it == Lifecycle.Event.ON_RESUME } ?: return@collectLatest

                        dispose(key)
                    }
                }
            }
        }

        fun attachComposable() {
            scope.launch {
                visibilityFlow.emit(true)
            }
        }

        fun detachComposable() {
            scope.launch {
                visibilityFlow.emit(false)
            }
        }
    }

    /**
     * The map is read-only and is replaced on each change, so dispose removes an entry by building
     * a new map.
     */
    var composables = mapOf<String, AttachedComposable>()

    fun detach(key: String) {
        composables[key]?.detachComposable()
    }

    fun dispose(key: String) {
        composables[key]?.let { composable ->
            composable.job.children.forEach { it.cancel() }
            composable.viewModelStoreOwner.viewModelStore.clear()

            composables = composables - key
        }
    }

    override fun onCleared() {
        composables.keys.forEach { dispose(it) }
        super.onCleared()
    }
}
