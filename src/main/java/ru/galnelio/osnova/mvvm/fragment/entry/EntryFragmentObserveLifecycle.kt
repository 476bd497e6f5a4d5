/*
 * Binds the entry model's flows to the fragment's view while the view lifecycle is at least
 * CREATED. repeatOnLifecycle runs seven collectors in parallel and cancels them when the lifecycle
 * drops below CREATED. The suspend call returns only once that lifecycle is destroyed. Each
 * collector pushes one stream into the fragment: state, entry, error, paged list, comment state,
 * refresh indicator and FAB visibility.
 */
package ru.galnelio.osnova.mvvm.fragment.entry

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.launch

suspend fun EntryFragment.observeViewLifecycle(
    viewFragment: EntryFragment
) = viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {

    launch {
        viewFragment.model.stateLiveData.run {
            collect {
                // Each emission is a pair that is unpacked into updateState's two arguments.
                it.apply { viewFragment.updateState(first, second) }
            }
        }
    }

    launch {
        viewFragment.model.entryFlow.run {
            collect { viewFragment.entryViewModelFactory.updateEntry(it) }
        }
    }

    launch {
        viewFragment.model.entryErrorFlow.run {
            collect {
                viewFragment.entryViewModelFactory.apply {
                    // The error is shown as a one-item list, and then updateList() is called
                    // without arguments.
                    updateList(listOf(it))
                    updateList()
                }
            }
        }
    }

    launch {
        viewFragment.model.pagedFlow.run {
            collect { viewFragment.setList(it) }
        }
    }

    launch {
        viewFragment.model.commentStateLiveData.run {
            collect {
                viewFragment.entryViewModelFactory.updateComment(it)
            }
        }
    }

    launch {
        viewFragment.model.swipeRefreshState.run {
            collect {
                // binding!! throws if the binding is null while these collectors are running.
                viewFragment.binding!!.fragmentSwipeRefresh.isRefreshing = it
            }
        }
    }

    launch {
        viewFragment.model.hideFabLiveData.run {
            collect { hide -> viewFragment.binding!!.fabV2.run { if (hide) hide() else show() } }
        }
    }
}
