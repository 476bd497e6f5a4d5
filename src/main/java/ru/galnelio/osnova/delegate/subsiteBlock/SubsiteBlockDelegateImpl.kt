/*
 * Drives blocking and unblocking of one subsite for a screen. setup stores the subsite id and
 * callback. The block click looks up the subsite's type and cached name and emits warning-dialog
 * data. The dialog's positive button, the unblock click and the snackbar's cancel listener all end
 * in handleBlockSubsite, which sends the mute request with isMuted taken from showCountdown and
 * reports the outcome as a snackbar through the callback. Each of these steps runs in a coroutine
 * launched on the injected ioCoroutineScope.
 */
package ru.galnelio.osnova.delegate.subsiteBlock

import android.content.Context

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.view.snackbar.CustomSnackbarDuration
import ru.galnelio.core_common.view.snackbar.SnackbarData
import ru.galnelio.core_common.view.snackbar.items.SnackbarButtonElement
import ru.galnelio.core_common.view.snackbar.items.SnackbarCountDownTimerElement
import ru.galnelio.core_common.view.snackbar.items.SnackbarElement
import ru.galnelio.core_common.view.snackbar.items.SnackbarTextElement
import ru.galnelio.core_common.view.snackbar.ktx.createSnackbarItems
import ru.galnelio.core_utils.color.Color
import ru.galnelio.core_utils.text.Text
import ru.galnelio.core_utils.text.createPlain
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.osnova.Either.Failure
import ru.galnelio.osnova.Either.Success
import ru.galnelio.osnova.common.dialogs.WarningDialog
import ru.galnelio.osnova.db.entities.DBSubsite.SubsiteSubType
import ru.galnelio.osnova.db.entities.DBSubsite.SubsiteSubType.BLOG
import ru.galnelio.osnova.db.entities.DBSubsite.SubsiteSubType.COMMUNITY
import ru.galnelio.osnova.db.entities.DBSubsite.SubsiteSubType.COMPANY
import ru.galnelio.osnova.db.entities.DBSubsite.SubsiteSubType.PERSONAL_BLOG
import ru.galnelio.osnova.delegate.snackbar.ktx.toSnackbarData
import ru.galnelio.osnova.mvvm.subsite.SubsiteBlockDelegateCallback
import ru.galnelio.osnova.mvvm.subsite.SubsiteViewModel
import ru.galnelio.osnova.valueOrNull
import ru.galnelio.osnova.usecase.subsite.GetCachedSubsiteUseCase
import ru.galnelio.osnova.usecase.subsite.GetSubsiteTypeUseCase
import ru.galnelio.osnova.usecase.subsite.SubsiteMuteUseCase

class SubsiteBlockDelegateImpl @Inject constructor(
    private val context: Context,
    internal val ioCoroutineScope: CoroutineScope,
    private val subsiteMuteUseCase: SubsiteMuteUseCase,
    private val dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>,
    private val getSubsiteTypeUseCase: GetSubsiteTypeUseCase,
    private val getCachedSubsiteUseCase: GetCachedSubsiteUseCase
) : SubsiteBlockDelegate {
    /**
     * Set only by setup; every showSnackbar call goes through requireNotNull, so a click before
     * setup throws instead of showing anything.
     */
    private var callback: SubsiteBlockDelegateCallback? = null
    /**
     * Stays null until setup; getSubsiteId turns the missing case into an exception rather than
     * falling back to a default id.
     */
    private var subsiteId: Long? = null

    /* Блокировка подсайта */
    private val mutableDataFlow = MutableSharedFlow<WarningDialog.Data>()
    /**
     * Read-only view handed out by getDialogDataFlow. The flow has no replay or buffer, so dialog
     * data emitted while nothing collects is dropped, not queued.
     */
    private val dataFlow: SharedFlow<WarningDialog.Data> = mutableDataFlow

    override fun onBlockSubsiteClicked() {
        ioCoroutineScope.launch {
            // A failed or empty type lookup ends the coroutine silently, with no dialog and no
            // error snackbar.
            val type = getSubsiteTypeOrNull() ?: return@launch
            // The cached subsite is looked up by the id narrowed to Int; a missing subsite or name
            // also aborts without any feedback.
            val name = getCachedSubsiteUseCase.executeCatching(getSubsiteId().toInt()).valueOrNull()?.name
                ?: return@launch
            // Topic-like subtypes get a message formatted with the subsite name, while
            // PERSONAL_BLOG uses a fixed resource with no name inserted.
            val (title, message) = when (type) {
                BLOG, COMMUNITY, COMPANY -> {
                    R.string.hide_topic_title to
                            createPlain(context.getString(R.string.hide_topic_message, name))
                }
                PERSONAL_BLOG -> {
                    R.string.hide_author_posts_title to
                            Text.Resource(R.string.hide_author_posts_message)
                }
            }
            // Blog, community and company dialogs confirm with a hide action; personal blogs
            // confirm with a block action.
            val acceptButtonText = when (type) {
                BLOG, COMMUNITY, COMPANY -> R.string.action_hide
                PERSONAL_BLOG -> R.string.action_block
            }
            val data = WarningDialog.Data(
                title = title,
                message = message,
                negativeButton = R.string.action_do_cancel,
                positiveButton = acceptButtonText
            )
            // Suspends until the current collectors have taken the value.
            mutableDataFlow.emit(data)
        }
    }

    override fun onUnblockSubsiteClicked() {
        ioCoroutineScope.launch {
            // isMuted is false here, and on success unban selects the unblock confirmation
            // snackbar.
            handleBlockSubsite(showCountdown = false, unban = true)
        }
    }

    /**
     * NEGATIVE sends no request. POSITIVE mutes the subsite and shows the countdown snackbar with a
     * cancel button.
     */
    override fun onBlockDialogButtonClicked(button: WarningDialog.Button) {
        when (button) {
            WarningDialog.Button.NEGATIVE -> Unit
            WarningDialog.Button.POSITIVE -> {
                ioCoroutineScope.launch {
                    // showCountdown is checked first in handleBlockSubsite, so the unban flag
                    // passed here does not change which snackbar appears.
                    handleBlockSubsite(showCountdown = true, unban = true)
                }
            }
        }
    }

    override fun getDialogDataFlow(): Flow<WarningDialog.Data> = dataFlow

    override fun setup(
        model: SubsiteViewModel,
        subsiteIdFlow: Long,
        callback: SubsiteBlockDelegateCallback
    ) {
        // Overwrites any earlier id and callback, so calling setup again retargets all later
        // clicks.
        subsiteId = subsiteIdFlow
        this@SubsiteBlockDelegateImpl.callback = callback
    }

    private suspend fun getSubsiteTypeOrNull(): SubsiteSubType? {
        // The use case result is reduced to a nullable value, and callers treat null as a reason
        // to stop.
        return getSubsiteTypeUseCase.executeCatching(GetSubsiteTypeUseCase.Params(getSubsiteId())).valueOrNull()
    }

    /**
     * Picks the snackbar text for a finished request. For example, COMPANY with block = false
     * gives unblock_topic_message, and PERSONAL_BLOG with block = true gives block_author_message;
     * the when covers every subtype, so it has no else branch.
     */
    private fun getBlockMessageRes(
        type: SubsiteSubType,
        block: Boolean
    ): Int {
        return when (type) {
            BLOG, COMMUNITY, COMPANY -> {
                if (block) R.string.block_topic_message
                else R.string.unblock_topic_message
            }
            PERSONAL_BLOG -> {
                if (block) R.string.block_author_message
                else R.string.unblock_author_message
            }
        }
    }

    private fun getSubsiteId(): Long {
        // Throws IllegalArgumentException if setup has not run yet.
        return requireNotNull(subsiteId)
    }

    /**
     * @param showCountdown - заблокировать подсайт и показать снекбар с таймером и отменой блокировки
     * @param unban - показать снекбар о разблокировке, если подсайт разблокирован
     */
    internal suspend fun handleBlockSubsite(
        showCountdown: Boolean,
        unban: Boolean
    ) {
        // Without a known type no request is sent and nothing is shown.
        val type = getSubsiteTypeOrNull() ?: return
        // The id is narrowed to Int for the request. showCountdown alone decides whether the
        // subsite is muted (true) or unmuted (false).
        val params = SubsiteMuteUseCase.Params(
            subsiteId = getSubsiteId().toInt(),
            isMuted = showCountdown
        )
        // On Failure, including an undo from the cancel listener, the exception is turned into an
        // error snackbar with the error_while_request string.
        when (val result = subsiteMuteUseCase(params)) {
            is Success -> {
                // showCountdown wins over unban. The positive dialog button passes (true, true)
                // and gets the countdown snackbar. The unblock click passes (false, true) and gets
                // the unban snackbar. The cancel listener passes (false, false) and gets null, so
                // a successful undo shows nothing.
                val snackbarElements = when {
                    showCountdown -> {
                        // Shows a countdown on the left, then the block message, then a cancel
                        // button tinted with the dark palette's accent whose listener undoes the
                        // mute through this same delegate.
                        listOf(
                            SnackbarCountDownTimerElement(
                                data = SnackbarCountDownTimerElement.Data(position = SnackbarElement.Position.LEFT)
                            ),
                            SnackbarTextElement(SnackbarTextElement.Data(
                                text = Text.Resource(getBlockMessageRes(type, block = true))
                            )),
                            SnackbarButtonElement(SnackbarButtonElement.Data(
                                text = Text.Resource(R.string.action_do_cancel),
                                color = Color.Raw(
                                    dynamicColors.getPrototype(ColorResources.Variants.DARK).accent
                                ),
                                listener = SubsiteBlockCancelClickListener(this)
                            ))
                        )
                    }
                    unban -> {
                        context.createSnackbarItems(
                            Text.Resource(getBlockMessageRes(type, block = false)),
                            R.drawable.ic_unban_outline
                        )
                    }
                    else -> null
                }
                // A null element list means no snackbar is built; otherwise the snackbar uses the
                // long duration.
                val snackbarData = snackbarElements?.let { data ->
                    SnackbarData(data, CustomSnackbarDuration.Long)
                }
                snackbarData?.let {
                    // The callback is only required once there is something to show.
                    requireNotNull(callback).showSnackbar(it)
                }
            }
            is Failure -> requireNotNull(callback).showSnackbar(
                result.exception.toSnackbarData(context, R.string.error_while_request)
            )
        }
    }
}
