/*
 * Loads one banned post or comment and exposes it as UI state. The assisted param supplies the
 * header (title and parsed message, set once at construction) and the entity type and id that init
 * loads in viewModelScope. contentState moves from Loading to mapped Content on success, or to
 * Idle on failure, when an error dialog action is also posted to actions; onBackClicked posts
 * navigation to the same flow.
 */
package ru.galnelio.feature_notifications.bans

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_model.notifications.bannedContent.BannedContent
import ru.galnelio.core_utils.context.ThemeResourcesProvider
import ru.galnelio.core_utils.text.Text
import ru.galnelio.core_utils.text.createPlain
import ru.galnelio.domain_notifications.usecase.GetBannedContentUseCase
import ru.galnelio.feature_comment.mapper.CommentUiMapper
import ru.galnelio.feature_notifications.bans.model.BannedContentParam
import ru.galnelio.feature_notifications.bans.model.BannedContentState
import ru.galnelio.feature_post.mapper.PostUiMapper
import ru.galnelio.feature_post.ui.model.EmbedBlockUi
import ru.galnelio.feature_text_parser_api.TextParser
import ru.galnelio.feature_text_parser_api.model.HtmlLinksMetadata
import ru.galnelio.osnova.exception.ServiceException

@HiltViewModel(assistedFactory = BannedContentViewModel.Factory::class)
class BannedContentViewModel @AssistedInject constructor(
    @Assisted private val param: BannedContentParam,
    private val bannedContentUseCase: GetBannedContentUseCase,
    private val postUiMapper: PostUiMapper,
    private val commentUiMapper: CommentUiMapper,
    textParser: TextParser,
    themeResourcesProvider: ThemeResourcesProvider
) : ViewModel() {
    /**
     * A null title shows as an empty string.
     */
    val titleState = mutableStateOf(param.title.orEmpty())
    /**
     * The message is parsed once here, with links coloured by text_active; a null message is
     * parsed as an empty string.
     */
    val parsedTextState = mutableStateOf(
        textParser.parseToAnnotatedString(
            text = param.message.orEmpty(),
            metadata = HtmlLinksMetadata(color = R.color.text_active)
        )
    )

    /**
     * Holds only the latest action, and StateFlow skips equal values, so setting NavigateBack
     * while it is already the current value emits nothing new.
     */
    val actions = MutableStateFlow<Action?>(null)
    val actionFlow = actions.asStateFlow()

    private val mutableContentState = MutableStateFlow<BannedContentState>(BannedContentState.Loading)
    val contentState = mutableContentState.asStateFlow()

    init {
        viewModelScope.launch {
            val useCaseParam = GetBannedContentUseCase.Param(
                type = param.entityType,
                contentId = param.entityId
            )

            bannedContentUseCase.executeCatching(useCaseParam)
                .onSuccess { content ->
                    mutableContentState.value = when (content) {
                        is BannedContent.Comment -> {
                            BannedContentState.Content.Comment(commentUiMapper.convert(content.comment))
                        }
                        is BannedContent.Post -> {
                            val postUi = postUiMapper.convert(content.post)
                            // The post is wrapped as an embed block keyed by its own id, while a
                            // comment is mapped directly into its state.
                            BannedContentState.Content.Post(EmbedBlockUi(content.post.id, postUi))
                        }
                    }
                }
                .onFailure {
                    // Only a ServiceException with a non-null message is shown as that text; any
                    // other error, or a null message, falls back to the undefined-error string.
                    val message = (it as? ServiceException)?.message?.let { text -> createPlain(text) }
                        ?: Text.Resource(R.string.error_summary_undefined)
                    actions.value = Action.ShowErrorDialog(message)

                    // Idle replaces Loading so the screen stops waiting once the failure has been
                    // reported.
                    mutableContentState.value = BannedContentState.Idle
                }
        }
    }

    fun onBackClicked() {
        actions.value = Action.NavigateBack
    }

    sealed interface Action {
        data class ShowErrorDialog(val message: Text) : Action

        data object NavigateBack : Action
    }

    /**
     * Lets Hilt build the view model with the per-screen param, which is passed in at creation
     * rather than taken from the dependency graph.
     */
    @AssistedFactory
    interface Factory {
        fun create(param: BannedContentParam): BannedContentViewModel
    }
}
