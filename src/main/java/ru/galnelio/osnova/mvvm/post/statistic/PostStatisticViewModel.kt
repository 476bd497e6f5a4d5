/*
 * Exposes a flow of a post's view, hit and read counts from its stored entry, looked up by the
 * post id in the saved state.
 */
package ru.galnelio.osnova.mvvm.post.statistic

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.map
import ru.galnelio.osnova.storage.EntriesRepo

@HiltViewModel
class PostStatisticViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    entriesRepo: EntriesRepo
) : ViewModel() {

    // The argument is stored under the property's own name
    val postId: Int by lazy {
        // An absent argument makes this cast throw.
        savedStateHandle.get<Int>("postId") as Int
    }

    val statistics = entriesRepo.dao.entryFlow(postId).map { pojo ->
        with(pojo?.counters) {
            // A null entry or null counters yields zero views and hits, while reads stays null:
            // Statistic(0, 0, null).
            Statistic(
                viewsCount = this?.views ?: 0,
                hitsCount = this?.hits ?: 0,
                readsCount = this?.reads
            )
        }
    }

    data class Statistic(
        val viewsCount: Int,
        val hitsCount: Int,
        val readsCount: Int?,
    )
}
