/*
 * Gathers many unrelated callback bodies into one function class. Its invoke picks a branch by an
 * integer id and casts the three captured values to the types that branch expects. The branches
 * cover: confirming the button and person editor screens, reaction and menu clicks, Compose
 * runtime and layout internals, lock-free counter bookkeeping, certificate pinning calls and
 * building a user info state flow. Each id must be paired with values of exactly the expected
 * types and order, because a mismatch only fails with ClassCastException when invoke runs, not at
 * construction. Ids 4 and 10 and the fallback branch return a computed value, ids 7 and 8 return
 * whatever their delegate yields, and the rest return Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.callbacks

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.animation.core.TweenSpec
import androidx.compose.foundation.gestures.BringIntoViewSpec
import androidx.compose.foundation.gestures.ContentInViewNode
import androidx.compose.foundation.gestures.UpdatableAnimationState
import androidx.compose.foundation.internal.c
import androidx.compose.foundation.relocation.BringIntoViewResponderNode
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.changelist.OperationErrorContext
import androidx.compose.runtime.composer.gapbuffer.Anchor
import androidx.compose.runtime.composer.gapbuffer.SlotWriter
import androidx.compose.runtime.internal.AwaiterQueue
import androidx.compose.runtime.tooling.ComposeStackTrace
import androidx.compose.runtime.tooling.ComposeStackTraceFrame
import androidx.compose.runtime.tooling.a
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.node.NodeCoordinator
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import okhttp3.Address
import okhttp3.CertificatePinner
import okhttp3.Handshake
import okhttp3.internal.connection.ConnectPlan
import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.file.ktx.getCreatedImage
import ru.galnelio.core_utils.text.Text
import ru.galnelio.feature_avatar.provider.AvatarProvider
import ru.galnelio.feature_editor_ui.delegate.toolbar.EditorToolbarDelegateImpl
import ru.galnelio.feature_editor_ui.delegate.toolbar.UserInfoStateFlow
import ru.galnelio.feature_editor_ui.mvvm.editButton.EditButtonViewModel
import ru.galnelio.feature_editor_ui.mvvm.editButton.model.EditButtonScreenParam
import ru.galnelio.feature_editor_ui.mvvm.editButton.model.EditButtonScreenResult
import ru.galnelio.feature_editor_ui.mvvm.editPerson.EditPersonViewModel
import ru.galnelio.feature_editor_ui.mvvm.editPerson.model.EditPersonAvatarState
import ru.galnelio.feature_editor_ui.mvvm.editPerson.model.EditPersonScreenParam
import ru.galnelio.feature_editor_ui.mvvm.editPerson.model.EditPersonScreenResult
import ru.galnelio.feature_editor_ui.post.block.ButtonBlock
import ru.galnelio.feature_editor_ui.post.block.MediaData
import ru.galnelio.feature_editor_ui.post.block.PersonBlock
import ru.galnelio.feature_editor_ui.provider.EditorSettingsProvider
import ru.galnelio.feature_post_menus.shareBottomSheet.model.ShareBottomSheetCallbacks
import ru.galnelio.feature_post_menus.shareBottomSheet.model.ShareBottomSheetState
import ru.galnelio.feature_post_menus.sourceBottomSheet.PostSourceTelegramAction
import ru.galnelio.feature_post_menus.sourceBottomSheet.PostSourceTelegramState
import ru.galnelio.feature_post_menus.sourceBottomSheet.animationSpec
import ru.galnelio.feature_reaction.model.ReactionCallbacks
import ru.galnelio.feature_reaction.state.ReactionUi
import ru.galnelio.osnova.di.impl.editor.CurrentUserMapFlow
import ru.galnelio.osnova.di.impl.editor.EditorSettingsProviderImpl
import ru.galnelio.osnova.mvvm.evlaVanInfo.commentSettings.CommentAccess
import ru.galnelio.osnova.mvvm.evlaVanInfo.commentSettings.CommentAccessCallbacks

// Runs one of several callback bodies, chosen by [id], on the three captured values.
class DispatchingAction(val first: Any?, val second : Any?, val third : Any?, val id : Int): () -> Any? {
    /**
     * Any id outside 0..13, including negative ones, falls to the else branch, so an unexpected id
     * does not fail fast but attempts the editor settings casts there.
     */
    override fun invoke(): Any? {
        return when (id) {
            0 -> {
                val focusManager = first as FocusManager
                val viewModel = second as EditButtonViewModel
                val isEnabled = third as State<Boolean>
                // Focus is cleared before the enabled check, so it happens even when the button is
                // disabled and nothing else follows.
                focusManager.clearFocus(false)
                if (isEnabled.value) {
                    val repository = viewModel.crossScreenRepository
                    val actions = viewModel.actionFlow
                    val title = viewModel.titleState.value
                    var link = viewModel.linkState.value
                    // The title is checked before the link, and whitespace counts as empty: "  "
                    // trims to length 0 and takes the title error branch, so an invalid link is
                    // not reported until a real title exists.
                    if (title.trim().length > 0) {
                        // When the use case's regex check returns false, only the URL error is
                        // shown; nothing is written to the result flow and the screen stays open.
                        if (!viewModel.isLinkValidUseCase.linkRegex.f(link)) {
                            actions.value = EditButtonViewModel.Action.ShowError(
                                Text.Resource(R.string.editor_button_dialog_url_body_message)
                            )
                        } else {
                            if (!Regex("(http|https)://?.*").f(link)) {
                                link = "https://" + link
                            }
                            // Create builds a fresh ButtonBlock whose other text fields are empty
                            // strings, while Edit copies the existing block and replaces only the
                            // URL and title, keeping everything else.
                            val block = when (val param = repository.getParam() as EditButtonScreenParam) {
                                is EditButtonScreenParam.Create ->
                                    ButtonBlock(ButtonBlock.Data.Text(link, "", ""), title)
                                is EditButtonScreenParam.Edit -> {
                                    // An edited button block is expected to hold Text data; any
                                    // other data kind throws ClassCastException here.
                                    val text = param.block.data as ButtonBlock.Data.Text
                                    param.block.copy(text.copy(url = link), title)
                                }
                            }
                            // The param is read again to pick the result type: Create maps to a
                            // Create result and Edit to an Update result wrapping the same block.
                            val result = when (repository.getParam() as EditButtonScreenParam) {
                                is EditButtonScreenParam.Create -> EditButtonScreenResult.Create(block)
                                is EditButtonScreenParam.Edit -> EditButtonScreenResult.Update(block)
                            }
                            // The result is written to the shared repository before NavigateBack
                            // is emitted, so it is already available when the back navigation is
                            // handled.
                            repository.resultFlow.value = result
                            actions.value = EditButtonViewModel.Action.NavigateBack
                        }
                    } else {
                        actions.value = EditButtonViewModel.Action.ShowError(
                            Text.Resource(R.string.editor_button_dialog_title_body_message)
                        )
                    }
                }
                Unit
            }
            1 -> {
                val focusManager = first as FocusManager
                val viewModel = second as EditPersonViewModel
                val isEnabled = third as State<Boolean>
                focusManager.clearFocus(false)
                // A disabled state makes the confirm a no-op apart from the focus clearing above;
                // unlike the button screen, no field is validated here.
                if (isEnabled.value) {
                    val repository = viewModel.crossScreenRepository
                    val title = viewModel.titleFlow.value
                    val description = viewModel.descriptionFlow.value
                    // Only an External avatar state yields media; any other state leaves image
                    // null, and on Edit that null replaces the block's previous image.
                    val external = viewModel.avatarState.value as? EditPersonAvatarState.External
                    val image: MediaData? = external?.media
                    val block = when (val param = repository.getParam() as EditPersonScreenParam) {
                        is EditPersonScreenParam.Create ->
                            PersonBlock(image = image, title = title, description = description)
                        is EditPersonScreenParam.Edit ->
                            param.block.copy(image = image, title = title, description = description)
                    }
                    // The same Create/Edit split as the button screen picks Create or Update for
                    // the result.
                    val result = when (repository.getParam() as EditPersonScreenParam) {
                        is EditPersonScreenParam.Create -> EditPersonScreenResult.Create(block)
                        is EditPersonScreenParam.Edit -> EditPersonScreenResult.Update(block)
                    }
                    // As with the button screen, the result is stored before the NavigateBack
                    // action is set.
                    repository.resultFlow.value = result
                    viewModel.actionFlow.value = EditPersonViewModel.Action.NavigateBack
                }
                Unit
            }
            2 -> {
                val reactionId = first as Int?
                val reactionApi = second as ReactionCallbacks
                val selectedReaction = third as MutableIntState
                // A null reaction id is ignored entirely, so neither the local selection nor the
                // callback changes.
                if (reactionId != null) {
                    // The local selection is updated before the callback runs, so the UI reflects
                    // the click even if the callback is slow.
                    selectedReaction.intValue = reactionId
                    reactionApi.onReactionClicked.invoke(reactionId)
                }
                Unit
            }
            3 -> {
                val onClick = first as (Any?) -> Unit
                val reactionUi = second as ReactionUi
                val onExitCallback = third as () -> Unit
                // The reaction id is delivered before the exit callback runs.
                onClick.invoke(reactionUi.reactionId)
                onExitCallback.invoke()
                Unit
            }
            4 -> {
                val anchor = first as Anchor?
                val slotWriter = second as SlotWriter
                val frameProvider = third as OperationErrorContext
                // When an anchor is given, the writer's a is called with the value from c minus
                // the writer's t field; with no anchor this step is skipped.
                if (anchor != null) slotWriter.a(slotWriter.c(anchor) - slotWriter.t)

                // Frames from the writer form the tail of the trace, and the info of the first of
                // them is handed to the provider to build its own frames.
                val readerFrames = a(slotWriter, null, slotWriter.t, null)
                val firstReaderFrame = readerFrames.O()
                val firstReaderFrameInfo = firstReaderFrame?.b
                var frameInfos = frameProvider.c(firstReaderFrameInfo)

                // With both reader info and provider frames present, the id of the frame from B is
                // reused in a new frame carrying the reader info, appended after the frames from
                // v.
                if (firstReaderFrameInfo != null && !frameInfos.isEmpty()) {
                    val frameInfo = frameInfos.B()
                    val otherFrameInfos = frameInfos.v()
                    val frameId = frameInfo.a
                    frameInfos = otherFrameInfos + listOf(ComposeStackTraceFrame(frameId, null, firstReaderFrameInfo))
                }

                // Provider frames come before reader frames in the resulting trace.
                ComposeStackTrace(frameInfos + readerFrames)
            }
            5 -> {
                val thiz = first as ContentInViewNode
                val animationState = second as UpdatableAnimationState
                val contentIntoViewSpec = third as BringIntoViewSpec
                val requests = thiz.t
                // Remove pending requests that can be satisfied without scrolling
                while (true) {
                    val pending = requests.a
                    var size = pending.c
                    // An empty vector ends the loop; each pass only ever inspects the last element
                    // of the vector.
                    if (size == 0) break
                    if (size == 0) throw NoSuchElementException("MutableVector is empty.")
                    size--
                    val compare = (pending.a[size] as ContentInViewNode.Request).a_3.invoke()
                    // A request whose rectangle supplier returns null is treated as done and
                    // resumed; a non-null rectangle ends the loop when n2 returns false for it.
                    if (compare != null && !thiz.n2(compare)) break
                    // The checked request is removed from the end and its continuation resumed
                    // with Unit, waking its suspended caller.
                    val remaining = requests.a
                    (remaining.n(remaining.c - 1) as ContentInViewNode.Request).b.resume(Unit)
                }

                // The flag v is cleared only when the rectangle from m2 passes the same n2 check
                // used in the loop; a null from m2 leaves it set.
                if (thiz.v) {
                    thiz.m2()?.let {
                        if (thiz.n2(it)) {
                            thiz.v = false
                        }
                    }
                }
                // The animation state's e is assigned only after pruning and the flag update, with
                // a zero offset passed to k2.
                animationState.e = thiz.k2(contentIntoViewSpec, IntOffset.Zero)
                Unit
            }
            6 -> {
                val awaiterWas = first as AwaiterQueue.Awaiter
                val queue = second as AwaiterQueue
                val tries = third as Ref.IntRef
                // awaiterWas.a is called before the shared counter is touched.
                awaiterWas.a()
                var old: Int
                do {
                    old = queue.c.get()
                    // The four bits starting at bit 27 are compared with tries; only on a match is
                    // the counter lowered by one, e.g. tries 2 with those bits equal to 2 turns
                    // old into old - 1.
                    val newTail = if ((old ushr 27 and 0xF) == tries.element) {
                        old - 1
                    } else {
                        old
                    }
                } while (!queue.c.compareAndSet(old, newTail))

                Unit
            }
            // Ids 7 and 8 forward straight to static helpers on CertificatePinner and ConnectPlan
            // and return whatever those yield.
            7 -> CertificatePinner.a(first as CertificatePinner, second as List<*>, third as String)
            8 -> ConnectPlan.a(first as CertificatePinner, second as Handshake, third as Address)
            9 -> {
                val callbacks = first as CommentAccessCallbacks
                val param = second as CommentAccess
                val onDismiss = third as () -> Unit
                // The access change is reported before the dismiss callback runs.
                callbacks.onAccessChanged(param)
                onDismiss.invoke()
                Unit
            }
            10 -> {
                val thisResponder = first as BringIntoViewResponderNode
                val layoutCoordinates = second as NodeCoordinator
                val currentRect = third as () -> Rect?
                val rect = thisResponder.k2(layoutCoordinates, currentRect)
                var targetRect: Rect? = null

                // A null rectangle from k2 leaves the result null, so there is no target
                // rectangle.
                if (rect != null) {
                    val contentNode = thisResponder.o
                    // A zero size of the content node at this point is reported through c with the
                    // message below.
                    if (contentNode.x == IntSize.Zero) {
                        c("Expected BringIntoViewRequester to not be used before parents are placed.")
                    }
                    val destination = contentNode.p2(rect, contentNode.x, IntOffset.Zero)
                    // The rectangle is shifted by the negated destination offset, e.g. a rectangle
                    // with top 300 and a destination of (0, 200) ends with top 100.
                    targetRect = rect.translate(-destination)
                }
                targetRect
            }
            11 -> {
                val context = first as Context
                val takePicture = second as ManagedActivityResultLauncher<Uri?, Boolean>
                val sourceUri = third as MutableState<Uri?>
                // The uri is stored before launching. If getCreatedImage returns null, the state
                // becomes null and the camera is not launched.
                sourceUri.value = context.getCreatedImage()
                // The launcher only ever receives the uri that was just stored, so the result
                // callback can read the same value back from the state.
                sourceUri.value?.let {
                    takePicture.launch(it)
                }
                Unit
            }
            12 -> {
                val callbacks = first as ShareBottomSheetCallbacks
                val item = second as ShareBottomSheetState.Item
                val onDismiss = third as (() -> Unit)
                // The item id is passed to the click callback before the sheet is dismissed.
                callbacks.onItemClick.invoke(item.id)
                onDismiss.invoke()
                Unit
            }
            13 -> {
                val onAction = first as (PostSourceTelegramAction) -> Unit
                val state = second as PostSourceTelegramState
                val onDismiss = third as (() -> Unit)
                val spec: TweenSpec<Float> = animationSpec
                // The channel from the current state is wrapped in an OpenChannel action, which is
                // sent before dismissing.
                onAction(PostSourceTelegramAction.OpenChannel(state.channel))
                onDismiss()
                Unit
            }
            else -> {
                // The settings provider must be the concrete EditorSettingsProviderImpl, because
                // the auth field is read from it.
                val settingsProvider = first as EditorSettingsProvider
                val toolbarDelegate = second as EditorToolbarDelegateImpl
                val avatarProvider = third as AvatarProvider
                val currentUser = (settingsProvider as EditorSettingsProviderImpl).auth.currentSubsiteFlow()
                // requireNotNull throws IllegalArgumentException when the toolbar scope is still
                // null, so this branch needs the delegate's scope to be set first.
                val scope = requireNotNull(toolbarDelegate.editorToolbarScope)
                // With WhileSubscribed defaults, the upstream flow is collected only while there
                // are subscribers and stops as soon as the last one leaves; the state starts as
                // null until the first emission.
                UserInfoStateFlow(CurrentUserMapFlow(currentUser), avatarProvider, toolbarDelegate)
                    .stateIn(scope, SharingStarted.WhileSubscribed(), null)
            }
        }
    }
}
