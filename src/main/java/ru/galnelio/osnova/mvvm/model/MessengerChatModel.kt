/*
 * Backs one chat screen for the channel id it is created with. Stored messages and the stored
 * channel feed viewScrollTo, which is rebuilt whenever either source changes or the selection
 * changes. Loader writes history pages into the repository rather than into the list, so rows
 * appear only through the stored source. Sending writes a local row first, then updates it with
 * the server's answer or marks it failed; retry, resend and removal all work on those rows.
 * One-off screen events go out through shared flows, and the init block sets the uploader's draft
 * key before the first reload.
 */
package ru.galnelio.osnova.mvvm.model

import android.net.Uri
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.delegate.snackbar.SnackbarDelegate
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.feature_analytics.delegate.ScreenTimeSpentDelegate
import ru.galnelio.feature_text_parser_api.model.Hyperlink
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.db.entities.DBMessengerChannelSettings
import ru.galnelio.osnova.db.entities.DBMessengerMessage
import ru.galnelio.osnova.db.pojo.MessengerChannelPOJO
import ru.galnelio.osnova.db.pojo.MessengerMessagePOJO
import ru.galnelio.osnova.messenger.MessengerService
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.storage.MessengerRepository
import ru.galnelio.osnova.util.helper.websocketio.WebSocketIO
import ru.galnelio.osnova.view.listitem.ChatDateListItem
import ru.galnelio.osnova.view.listitem.ChatMessageListItem
import ru.galnelio.osnova.view.listitem.FileListItem
import ru.galnelio.osnova.view.widget.fileitem.FileUploader

/**
 * One chat: its stored messages (newest first, with a date row after each day), history pages
 * from the API, sending with a local copy under its temporary id (the socket's addMessage
 * replaces it), selection, reply, removal, read marks and the channel's menu actions.
 */
class MessengerChatModel @AssistedInject constructor(
    @Assisted val channelId: String,
    private val api: API,
    private val repo: MessengerRepository,
    private val auth: Auth,
    private val fileUploader: FileUploader,
    webSocketIO: WebSocketIO,
    snackbarDelegate: SnackbarDelegate,
    screenTimeSpentDelegate: ScreenTimeSpentDelegate,
    private val messengerService: MessengerService
) : ViewModel(), SnackbarDelegate by snackbarDelegate, ScreenTimeSpentDelegate by screenTimeSpentDelegate {

    /**
     * Dagger fills every other constructor argument; the caller passes only the channel id.
     */
    @AssistedFactory
    interface Factory {
        fun create(channelId: String): MessengerChatModel
    }

    /**
     * Carries the state of the first page load (layoutChange) and of a send (showAnimatedSticker).
     */
    data class NetworkState(val state: State) {
        enum class State { LOADING, CONTENT, ERROR }
    }

    /** kind 1: reply to [replyToMessage], 2: leave the screen, 3: confirm removing [names]. */
    data class StartAction(val kind: Int, val names: List<String>? = null)

    /**
     * The loader takes the last element as the oldest message when it asks for the next page.
     */
    private val stored = repo.dao.observeMessages(channelId)
    val channel = MediatorLiveData<MessengerChannelPOJO?>().apply {
        /**
         * Each channel update also resets viewGoTo to its unread count, or to 0 when the channel
         * is missing.
         */
        addSource(repo.dao.observeChannel(channelId)) { value = it; viewGoTo.value = it?.unreadCount ?: 0 }
    }

    /** The selected messages, in the order they were picked. */
    val messages = mutableListOf<MessengerMessagePOJO>()
    /**
     * True while at least one message is selected; only updateSelection sets it.
     */
    var selectionMode = false
    /**
     * The most recently picked message, or null when nothing is selected.
     */
    val message get() = messages.lastOrNull()
    /**
     * Set by replyToMessage, then read and cleared by sendMessage, which copies it into the new
     * message's replyTo.
     */
    var replyToMessage: MessengerMessagePOJO? = null

    /** The number of selected messages (the toolbar's selection state). */
    val scrollOffset = MutableLiveData(0)
    val viewGoTo = MutableLiveData(0)
    /**
     * Holds the chat rows; it is assigned from either source here and directly by updateSelection.
     */
    val viewScrollTo = MediatorLiveData<List<ListItem>>().apply {
        addSource(stored) { value = buildItems(it) }
        // Names and avatars show in group chats only, so the rows are built again once the channel is known.
        addSource(channel) { value = buildItems(stored.value) }
    }
    /**
     * Shows LOADING or ERROR only for the first page; later pages post only CONTENT, and only on
     * success.
     */
    val layoutChange = MutableLiveData<NetworkState>()
    /** The state of the last send. */
    val showAnimatedSticker = MutableLiveData<NetworkState>()
    /**
     * Builds rows for the attachments waiting to be sent, following the uploader's files flow.
     */
    val adapterItems = fileUploader.filesFlow.map { files -> files.map<FileUploader.FileData, ListItem>(::FileListItem) }

    /**
     * transformLatest restarts on each matching event, so true holds until 5 s after the last one.
     * For example, events at 0 s and 3 s give true, true, and then false at 8 s.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val typingState = webSocketIO.eventFlow
        .filter { it.action == "ACTION_MESSENGER_TYPING" && it.messengerTypingData?.channelId == channelId }
        .transformLatest { emit(true); delay(TYPING_MILLIS); emit(false) }

    val pendingFlow = MutableSharedFlow<Unit>()
    val clearInputEvents = MutableSharedFlow<Unit>()
    val linkClicks = MutableSharedFlow<Hyperlink>()
    /**
     * Kinds are 1 after a reply target is set, 2 after leaving succeeds, and 3 from a row's delete
     * click.
     */
    val startActions = MutableSharedFlow<StartAction>()
    val retryMessageEvents = MutableSharedFlow<String>()
    /**
     * Pairs the text to copy with the string resource of the confirmation to show.
     */
    val copyEvents = MutableSharedFlow<Pair<String, Int>>()

    /**
     * Pages through history backwards in time. The two flags are volatile because the IO coroutine
     * writes them and the caller reads them.
     */
    inner class Loader {
        @Volatile private var loading = false
        // Turns false after an empty page, which blocks canLoadMore until reload runs.
        @Volatile private var hasMore = true

        /** Loads the page before the oldest stored message; returns false when none is asked. */
        fun canLoadMore(): Boolean {
            if (loading || !hasMore) return false
            // With nothing stored the anchor is null, so this loads the newest page exactly as
            // reload does, including the channel fetch and the LOADING state.
            load(stored.value?.lastOrNull()?.dtCreated)
            return true
        }

        fun reload() {
            // Reload starts paging again from now and forgets an earlier end of history.
            hasMore = true
            load(null)
        }

        // before is the anchor in milliseconds; null means the newest page.
        private fun load(before: Long?) {
            loading = true
            if (before == null) layoutChange.value = NetworkState(NetworkState.State.LOADING)
            viewModelScope.launch(Dispatchers.IO) {
                // A failed first page shows ERROR only when nothing is stored; a failed later page
                // changes no state.
                runCatching {
                    // The channel itself is refreshed only with the first page.
                    if (before == null) api.methodsV2.messengerChannel(channelId).result?.channel?.let { repo.saveChannels(listOf(it), false) }
                    // The API takes seconds with a fraction, so an anchor of 5_500 ms is sent as
                    // 5.5.
                    val page = api.methodsV2.messengerMessages(channelId, (before ?: System.currentTimeMillis()) / 1000.0).result?.items.orEmpty()
                    hasMore = page.isNotEmpty()
                    // The page goes to the repository, and the list updates through the stored
                    // source.
                    repo.saveMessages(channelId, page)
                }.onSuccess { layoutChange.postValue(NetworkState(NetworkState.State.CONTENT)) }
                    .onFailure { if (before == null) layoutChange.postValue(NetworkState(if (stored.value.isNullOrEmpty()) NetworkState.State.ERROR else NetworkState.State.CONTENT)) }
                // Cleared on success and on failure alike, because runCatching swallows the
                // exception.
                loading = false
            }
        }
    }

    val loader = Loader()
    /**
     * Same object as loader, under a second name.
     */
    val messagesRequestListener = loader

    /**
     * Row callbacks shared by every ChatMessageListItem that buildItems creates.
     */
    private val messageListener = object : ChatMessageListItem.Listener {
        // The value is used as a message id and looked up among the stored messages.
        override fun onReply(kind: String?) { kind?.let(::replyToMessage) }
        override fun onDelete(id: String?) { id?.let { emit(startActions, StartAction(3, listOf(it))) } }
        override fun onAuthorClick(authorTitle: String?) {}
        override fun onSelect(item: MessengerMessagePOJO, cb: (Boolean) -> Unit) = onSelectChanged(item, true, cb)
        override fun onSelectChanged(item: MessengerMessagePOJO, value: Boolean, cb: (Boolean) -> Unit) {
            // Removing by id first keeps one entry per message and moves a re-selected one to the
            // end, so message is always the latest pick.
            messages.removeAll { it.messageId == item.messageId }
            if (value) messages += item
            // The row learns its new state before updateSelection rebuilds the list.
            cb(value)
            updateSelection()
        }
        override fun onRetry(id: String?) { id?.let { emit(retryMessageEvents, it) } }
        override fun onLinkClick(link: Hyperlink) = emit(linkClicks, link)
        override fun onLinkLongClick(link: String?) { link?.let { emit(copyEvents, it to R.string.message_text_copied) } }
        override fun onToast(messageRes: Int) {}
    }

    /**
     * The draft key is set before anything else; reload then fetches the channel and the first
     * page.
     */
    init {
        fileUploader.setDraftKey(channelId)
        loader.reload()
    }

    /**
     * Lets non-suspending callbacks emit. A MutableSharedFlow with no buffer drops the value if
     * nothing is collecting at that moment.
     */
    private fun <T> emit(flow: MutableSharedFlow<T>, value: T) {
        viewModelScope.launch { flow.emit(value) }
    }

    /**
     * Builds one row per stored message plus date rows, and marks the rows whose ids are in
     * messages.
     */
    private fun buildItems(list: List<MessengerMessagePOJO>?): List<ListItem> {
        // Type 2 counts as a group chat; there, other users' messages get the two group-only
        // flags.
        val group = channel.value?.type == 2
        // A set of ids, so selection is matched by id and not by object.
        val selected = messages.map { it.messageId }.toSet()
        val items = ArrayList<ListItem>()
        list.orEmpty().forEachIndexed { i, m ->
            val mine = auth.isCurrentUser(m.authorId)
            items += ChatMessageListItem().apply {
                data = ChatMessageListItem.Data(m, m.messageId in selected, selectionMode, group && !mine, group && !mine, mine)
                messageListener = this@MessengerChatModel.messageListener
            }
            // The list is newest first, so a day's date row follows its oldest message.
            val older = list?.getOrNull(i + 1)
            // Example, newest first: A late on day 2, B early on day 2, C on day 1 give A, B, the
            // date of B, C, the date of C. A null time dates its row at 0.
            if (older == null || day(older.dtCreated) != day(m.dtCreated)) items += ChatDateListItem(m.dtCreated ?: 0L)
        }
        return items
    }

    /**
     * Day key in the device's default time zone: year * 1000 plus the day of year. It stays unique
     * because the day of year is at most 366. A null time counts as 0.
     */
    private fun day(time: Long?) = Calendar.getInstance().run { timeInMillis = time ?: 0L; get(Calendar.YEAR) * 1000 + get(Calendar.DAY_OF_YEAR) }

    /**
     * Runs after every selection change and rebuilds all rows so each one gets the new selected
     * and mode flags.
     */
    fun updateSelection() {
        selectionMode = messages.isNotEmpty()
        scrollOffset.value = messages.size
        viewScrollTo.value = buildItems(stored.value)
    }

    /**
     * Same as onImageSelected.
     */
    fun addImageUri(uri: Uri) = onImageSelected(uri)

    fun onImageSelected(uri: Uri) {
        // The upload runs on the IO dispatcher, off the caller's thread.
        viewModelScope.launch(Dispatchers.IO) { fileUploader.upload(channelId, uri) }
    }

    fun replyToMessage(id: String) {
        // An id that is not stored leaves the current reply target unchanged and emits nothing.
        replyToMessage = stored.value?.firstOrNull { it.messageId == id } ?: return
        emit(startActions, StartAction(1))
    }

    fun cancelReply() {
        replyToMessage = null
    }

    fun copyMessagesText(text: String) = emit(copyEvents, text to R.string.message_text_copied)

    fun sendTyping() {
        // A failed typing signal is ignored and not retried.
        viewModelScope.launch { runCatching { api.methodsV2.messengerTyping(channelId) } }
    }

    fun sendAnimatedSticker(sticker: String?) {
        // A sticker is sent as message text; null sends nothing.
        sticker?.let(::sendMessage)
    }

    /** Accepts a pending chat and answers it with [text]. */
    fun reply(text: String) {
        viewModelScope.launch {
            // A failed accept does not stop the send or the reload.
            runCatching { api.methodsV2.messengerAcceptChannel(channelId) }
            if (text.isNotBlank()) sendMessage(text)
            // sendMessage only starts its request, so the reload may run before the new message
            // reaches the server.
            loader.reload()
        }
    }

    fun sendMessage(text: String) {
        // Files are read before the blank check, so files with no text still send.
        val files = fileUploader.getFiles(channelId)
        // Blank text with no files sends nothing and keeps the reply target and the files.
        if (text.isBlank() && files.isEmpty()) return
        // The current time in milliseconds serves as both the temporary id and the creation time.
        val idTmp = System.currentTimeMillis()
        val reply = replyToMessage
        // The local copy starts with status 0 and inAppStatus 1; a failed send rewrites both to
        // -1.
        val local = DBMessengerMessage(
            messageId = "$idTmp", status = 0, authorId = auth.getUserId()?.toString(), text = text.trim(),
            replyTo = reply?.let { Embeds.MessengerReplyTo(it.messageId, it.type, it.authorId.toString(), it.author?.title, it.status, it.text, it.removed, it.media?.size ?: 0) },
            dtCreated = idTmp, channel = Embeds.MessengerChannel(channelId, channel.value?.idOriginal, channel.value?.type),
            inAppStatus = 1
        )
        // The reply target and files are cleared only after the local copy has captured them.
        replyToMessage = null
        fileUploader.clearFiles(channelId)
        emit(clearInputEvents, Unit)
        viewModelScope.launch(Dispatchers.IO) {
            // The local row is written before the request so the message shows at once.
            repo.dao.insertMessages(listOf(local))
            // Only files with metadata are sent, serialized as a JSON array; with none the value
            // is "[]".
            send(local, api.gson.toJson(files.mapNotNull { it.metadata }))
        }
    }

    /**
     * Shared by sendMessage and retryMessage. The temporary id goes to the API and back to the
     * repository so the server's copy updates the local row.
     */
    private suspend fun send(local: DBMessengerMessage, media: String) {
        showAnimatedSticker.postValue(NetworkState(NetworkState.State.LOADING))
        val idTmp = local.messageId.toLong()
        val text = local.text.orEmpty()
        runCatching {
            val replyId = local.replyTo?.id
            // A reply uses the overload that also takes the id of the replied message.
            if (replyId == null) api.methodsV2.messengerSendMessage(channelId, text, idTmp, idTmp, media)
            else api.methodsV2.messengerSendMessage(channelId, replyId, text, idTmp, idTmp, media)
        }.onSuccess { result ->
            result.result?.message?.let { repo.updateMessage(local.messageId, it) }
            // If the result carries no message, the local row stays as written, yet the state
            // still becomes CONTENT.
            showAnimatedSticker.postValue(NetworkState(NetworkState.State.CONTENT))
        }.onFailure {
            // A failed message shows its retry button; a click on it asks to retry or remove.
            repo.dao.insertMessages(listOf(local.copy(status = -1, inAppStatus = -1, inAppMedia = media)))
            // The failed copy keeps the media JSON so retryMessage can send the same attachments.
            showAnimatedSticker.postValue(NetworkState(NetworkState.State.ERROR))
        }
    }

    /**
     * Sends a failed message again under its own id, with the media JSON kept on failure.
     */
    fun retryMessage(id: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // An id that is no longer stored does nothing.
            val m = repo.dao.getMessage(id) ?: return@launch
            // Keeps the id, text, reply and creation time, so the row is written under the same id
            // again.
            val local = DBMessengerMessage(m.messageId, m.type, 0, m.authorId.toString(), m.text, m.replyTo, m.removed, m.dtCreated, m.channel, m.paramsJson, 1)
            repo.dao.insertMessages(listOf(local))
            // An empty stored media value becomes the same empty JSON array a send with no files
            // gets.
            send(local, m.inAppMedia.ifEmpty { "[]" })
        }
    }

    /** Resends the text of a sent message as a new one. */
    fun resend(id: String) {
        // Only the text is reused; any files attached at that moment and the current reply target
        // go with it, as in every sendMessage.
        stored.value?.firstOrNull { it.messageId == id }?.text?.let(::sendMessage)
    }

    /**
     * Same as removeMessages.
     */
    fun remove(ids: List<String>) = removeMessages(ids)

    /** Messages that never reached the server (failed, temporary id) are only dropped here. */
    fun removeMessages(ids: List<String>) {
        viewModelScope.launch(Dispatchers.IO) {
            // Any id that is not stored counts as remote, since only a stored status of -1 marks a
            // local-only message.
            val remote = ids.filter { id -> stored.value?.firstOrNull { it.messageId == id }?.status != -1 }
            // Ids go as one comma-separated string. Local rows for all ids are deleted only when
            // the call succeeds or is skipped, so a failure keeps every row.
            runCatching { if (remote.isNotEmpty()) api.methodsV2.messengerRemoveMessages(channelId, remote.joinToString(",")) }
                .onSuccess { repo.dao.deleteMessages(channelId, ids) }
        }
    }

    /** Marks the chat read up to [time], the creation time of the newest message seen. */
    fun onIdSelected(time: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            // The API gets whole seconds, so 5_500 ms becomes 5.
            runCatching { api.methodsV2.messengerMarkAsRead(channelId, time / 1000) }
            // The read time is stored locally in milliseconds under the channel's idOriginal, even
            // when the API call failed.
            channel.value?.let { repo.dao.insertChannelSettings(DBMessengerChannelSettings(it.idOriginal, time)) }
        }
    }

    /** Clears the stored history; the newest message stays as the chat list's preview. */
    fun clearHistory() {
        // Only the local store is cleared; no API call is made.
        viewModelScope.launch { repo.dao.clearChannelMessages(channelId) }
    }

    fun sendReport(reason: Int) {
        viewModelScope.launch {
            // Failures are swallowed, and nothing is reported to the screen.
            runCatching { messengerService.markChannelAsSpam(reason, channelId) }
        }
    }

    fun toggleMute() {
        // The current state is read before launching; with no stored channel, nothing happens.
        val muted = channel.value?.isMuted ?: return
        viewModelScope.launch(Dispatchers.IO) {
            // The stored flag flips only when the service answers true.
            runCatching { if (muted) messengerService.unmuteChannel(channelId) else messengerService.muteChannel(channelId) }
                .onSuccess { if (it) repo.dao.setChannelMuted(channelId, !muted) }
        }
    }

    fun toggleBlock() {
        val ignored = channel.value?.isIgnored ?: return
        viewModelScope.launch {
            // A true answer reloads the channel and the first page instead of changing a flag
            // locally.
            runCatching { if (ignored) messengerService.unignoreChannel(channelId) else messengerService.ignoreChannel(channelId) }
                .onSuccess { if (it) loader.reload() }
        }
    }

    fun leave() {
        viewModelScope.launch(Dispatchers.IO) {
            // On failure nothing changes and the screen stays.
            runCatching { api.methodsV2.messengerChannelLeave(channelId) }.onSuccess {
                repo.dao.messengerChannelLeave(channelId)
                // Kind 2 tells the screen to close once the local channel is gone.
                startActions.emit(StartAction(2))
            }
        }
    }

    override fun onCleared() {
        // The pending files of this channel's draft are dropped when the model goes away.
        fileUploader.clearFiles(channelId)
    }

    companion object {
        /**
         * How long typingState stays true after the last typing event.
         */
        private const val TYPING_MILLIS = 5_000L
    }
}
