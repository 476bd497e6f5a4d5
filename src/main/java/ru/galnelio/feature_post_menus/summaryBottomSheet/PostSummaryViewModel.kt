/*
 * Holds the summary state for one post. A summary passed in through the assisted param is shown
 * right away. Otherwise the summary is fetched by post id, and the state moves through Loading to
 * Data or Error. retry can be called again after an error.
 */
package ru.galnelio.feature_post_menus.summaryBottomSheet

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.launch
import ru.galnelio.core_common.compose.list.ImmutableList
import ru.galnelio.domain_post_menus.usecase.GetPostSummaryUseCase
import ru.galnelio.feature_post_menus.summaryBottomSheet.model.PostSummaryParam
import ru.galnelio.feature_post_menus.summaryBottomSheet.model.PostSummaryState

@HiltViewModel(assistedFactory = PostSummaryViewModel.Factory::class)
class PostSummaryViewModel @AssistedInject constructor(
    @Assisted private val param: PostSummaryParam,
    private val getPostSummaryUseCase: GetPostSummaryUseCase
) : ViewModel() {
    
    @AssistedFactory
    interface Factory {
        fun create(param: PostSummaryParam): PostSummaryViewModel
    }
    
    /**
     * A non-null summary starts as Data and null starts as Loading. An empty list first becomes
     * Data too, but init then switches it to Loading.
     */
    val summaryState = mutableStateOf<PostSummaryState>(
        param.summary?.let { PostSummaryState.Data(ImmutableList.toImmutableList(it)) }
            ?: PostSummaryState.Loading
    )
    
    init {
        // Fetches whenever no summary was passed in, or it was empty.
        if (param.summary.isNullOrEmpty()) retry()
    }

    fun retry() {
            viewModelScope.launch {
                // Set to Loading before every request, so a retry after Error shows loading again.
                summaryState.value = PostSummaryState.Loading
                getPostSummaryUseCase.executeCatching(
                    GetPostSummaryUseCase.Param(param.postId)
                ).onSuccess { result ->
                    summaryState.value = PostSummaryState.Data(ImmutableList.toImmutableList(result.summary))
                }.onFailure {
                    // Any failure is shown only as Error; the cause is dropped.
                    summaryState.value = PostSummaryState.Error
                }
            }
    }
}
