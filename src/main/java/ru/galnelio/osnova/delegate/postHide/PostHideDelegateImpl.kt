/*
 * Drives hiding a feed post: it loads the entry, asks the view which hide scope to use, and shows
 * an undo snackbar with a countdown. It also updates local lists of hidden post, author and
 * subsite ids, and sends a mute request six seconds later. View-bound work runs in viewScope, so
 * every public entry point does nothing while viewScope is null. hiddenPost must be set by
 * onPostHideClicked before a hide type is handled; otherwise the snackbar still shows, but no ids
 * change and no request is sent.
 */
package ru.galnelio.osnova.delegate.postHide

import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.view.snackbar.items.SnackbarButtonElement
import ru.galnelio.core_common.view.snackbar.items.SnackbarCountDownTimerElement
import ru.galnelio.core_common.view.snackbar.items.SnackbarElement
import ru.galnelio.core_common.view.snackbar.items.SnackbarTextElement
import ru.galnelio.core_utils.color.Color
import ru.galnelio.core_utils.text.Text
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.osnova.common.dialogs.WarningDialog
import ru.galnelio.osnova.db.pojo.EntryPOJO
import ru.galnelio.osnova.Either
import ru.galnelio.osnova.usecase.entry.EntryUseCase
import ru.galnelio.osnova.usecase.entry.MutePostUseCase
import ru.galnelio.osnova.usecase.subsite.SubsiteMuteUseCase

class PostHideDelegateImpl @Inject constructor(
    private val appScope: CoroutineScope,
    private val entryUseCase: EntryUseCase,
    private val mutePostUseCase: MutePostUseCase,
    private val subsiteMuteUseCase: SubsiteMuteUseCase,
    private val dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>,
) : PostHideDelegate {
    /**
     * Receives each new snapshot of hidden ids on the main dispatcher, and is skipped while null.
     */
    override var callback: PostHideDelegate.Callback? = null

    private val hiddenSubsiteIds = mutableListOf<Int>()
    private val hiddenAuthorIds = mutableListOf<Int>()
    private val hiddenPostIds = mutableListOf<Int>()
    /**
     * Set from the loaded entry by onPostHideClicked and read when a hide type is handled; each
     * click replaces it.
     */
    @JvmField var hiddenPost: PostHideDelegate.HiddenPost? = null
    @JvmField var hideType: PostHideDelegate.Type? = null
    /**
     * Reassigned on every handled hide, so it holds only the latest pending mute timer.
     */
    @JvmField var hideTimerJob: Job? = null

    /**
     * These shared flows have no replay or buffer, so emit suspends until current collectors take
     * the value, and a value emitted with no collector is dropped.
     */
    private val snackbarMutableFlow = MutableSharedFlow<List<SnackbarElement<*>>>()
    override val snackbarFlow: Flow<List<SnackbarElement<*>>> = snackbarMutableFlow

    private val requestDialogMutableFlow = MutableSharedFlow<PostHideDelegate.RequestDialog>()
    override val requestDialogFlow: Flow<PostHideDelegate.RequestDialog> = requestDialogMutableFlow

    private val authorHiddenMutableFlow = MutableSharedFlow<Unit>()
    override val authorHiddenFlow: Flow<Unit> = authorHiddenMutableFlow

    override var viewScope: CoroutineScope? = null

    override fun onPostHideClicked(postId: Int) {
        viewScope?.launch {
            // Loads the entry to learn its author and subsite ids; on failure nothing is shown.
            val result = entryUseCase.executeCatching(EntryUseCase.Params(postId, false))
            // Errors while handling the loaded entry are swallowed
            try {
                when (result) {
                    is Either.Success -> {
                        val post: EntryPOJO = result.value
                        hiddenPost = PostHideDelegate.HiddenPost(
                            postId,
                            authorId = post.authorId,
                            subsiteId = post.subsiteId
                        )
                        // The flag is true when the post sits in a subsite other than its author's
                        // own: authorId 7 with subsiteId 12 gives true, while both 7 gives false.
                        requestDialogMutableFlow.emit(PostHideDelegate.RequestDialog(postId, post.subsiteId != post.authorId))
                    }
                    is Either.Failure -> {
                    }
                }
            } catch (e: Exception) {
                Either.Failure(e)
            }
        }
    }

    override fun onHideTypeSelected(type: PostHideDelegate.Type) {
        when (type) {
            // Author hiding is not applied here; the view is signalled so it can confirm, and the
            // hide runs only from handleDialogButton with POSITIVE.
            PostHideDelegate.Type.HIDE_AUTHOR_POSTS -> viewScope?.launch { authorHiddenMutableFlow.emit(Unit) }
            PostHideDelegate.Type.HIDE_CURRENT_POST,
            PostHideDelegate.Type.HIDE_SUBSITE_POSTS ->
                viewScope?.launch { handlePostHideType(type) }
        }
    }

    override fun handleDialogButton(button: WarningDialog.Button) {
        when (button) {
            WarningDialog.Button.POSITIVE -> viewScope?.launch {
                val type = PostHideDelegate.Type.HIDE_AUTHOR_POSTS
                handlePostHideType(type)
            }
            // Declining the confirmation leaves all state untouched.
            WarningDialog.Button.NEGATIVE -> {
            }
        }
    }

    private suspend fun handlePostHideType(type: PostHideDelegate.Type) {
        val resId = when (type) {
            PostHideDelegate.Type.HIDE_CURRENT_POST -> R.string.hide_post_message_only_post
            PostHideDelegate.Type.HIDE_AUTHOR_POSTS -> R.string.block_author_message
            PostHideDelegate.Type.HIDE_SUBSITE_POSTS -> R.string.hide_post_message_by_subsite
        }

        // The snackbar holds a countdown, the message and a cancel button; the cancel listener
        // receives this delegate, whose hideTimerJob, hideType and hiddenPost are public fields.
        val snackbar = listOf<SnackbarElement<*>>(
            SnackbarCountDownTimerElement(
                data = SnackbarCountDownTimerElement.Data()
            ),
            SnackbarTextElement(
                data = SnackbarTextElement.Data(
                    text = Text.Resource(resId),
                    position = SnackbarElement.Position.MIDDLE
                )
            ),
            SnackbarButtonElement(
                data = SnackbarButtonElement.Data(
                    text = Text.Resource(R.string.action_do_cancel),
                    color = Color.Raw(dynamicColors.getPrototype(ColorResources.Variants.DARK).accent),
                    listener = PostHideCleanupAction(this)
                )
            )
        )

        // The delayed job uses the type selected for its own hide, so a later selection does not
        // change which request an earlier pending timer sends.
        hideType = type
        // The local lists change right away, before the server request is sent; updateHiddenPosts
        // launches its own coroutine, so the list update may finish after the snackbar emit below.
        hiddenPost?.let { hidden ->
            updateHiddenPosts(type, true, hidden)
        }

        snackbarMutableFlow.emit(snackbar)
        // appScope keeps the timer running even after the view scope ends.
        hiddenPost?.let { hidden ->
            hideTimerJob = appScope.launch {
                // The mute request is sent only after the snackbar countdown
                delay(6000)

                when (type) {
                    PostHideDelegate.Type.HIDE_CURRENT_POST -> mutePostUseCase.executeCatching(
                        MutePostUseCase.Params(hidden.postId)
                    )
                    // Author and subsite hiding both mute a subsite id, passing either the
                    // author's id or the post's subsite id with true.
                    PostHideDelegate.Type.HIDE_AUTHOR_POSTS -> subsiteMuteUseCase(
                        SubsiteMuteUseCase.Params(hidden.authorId, true)
                    )
                    PostHideDelegate.Type.HIDE_SUBSITE_POSTS -> subsiteMuteUseCase(
                        SubsiteMuteUseCase.Params(hidden.subsiteId, true)
                    )
                    else -> { }
                }
            }
        }
    }

    /**
     * isHidden true appends the id, and false removes one occurrence of it; after repeated hides
     * the list may be [5, 5], and one removal leaves [5].
     */
    fun updateHiddenPosts(type: PostHideDelegate.Type, isHidden: Boolean, hidden: PostHideDelegate.HiddenPost) {
        viewScope?.launch {
            when (type) {
                PostHideDelegate.Type.HIDE_CURRENT_POST ->
                    if (isHidden) hiddenPostIds.add(hidden.postId) else hiddenPostIds.remove(hidden.postId)
                PostHideDelegate.Type.HIDE_AUTHOR_POSTS ->
                    if (isHidden) hiddenAuthorIds.add(hidden.authorId) else hiddenAuthorIds.remove(hidden.authorId)
                PostHideDelegate.Type.HIDE_SUBSITE_POSTS ->
                    if (isHidden) hiddenSubsiteIds.add(hidden.subsiteId) else hiddenSubsiteIds.remove(hidden.subsiteId)
            }
            // Copies are passed, so the callback never sees later changes to the lists.
            val hiddenPosts = PostHideDelegate.HiddenPosts(
                hiddenPostIds.toList(),
                hiddenAuthorIds.toList(),
                hiddenSubsiteIds.toList(),
            )
            // The callback runs on the main thread whatever dispatcher viewScope uses.
            withContext(Dispatchers.Main) {
                callback?.invoke(hiddenPosts)
            }
        }
    }
}
