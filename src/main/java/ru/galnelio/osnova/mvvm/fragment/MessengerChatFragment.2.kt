/*
 * Shows one chat channel: a reverse-laid-out message list fed by a lazily created ListAdapter,
 * plus a toolbar and a message input, all driven by a MessengerChatModel built from the channelId
 * argument. onViewCreated wires toolbar and input callbacks to view-model calls, attaches the
 * playback, floating-date, endless-loading and read-marking scroll listeners, and observes the
 * model's LiveData and flows for the view's lifetime. The selected messages live in
 * viewModel.messages, and clearChat, which most toolbar actions end with, empties that selection.
 * binding exists only between onViewCreated and onDestroyView, which also cancels pending handler
 * callbacks, so listeners that use binding!! must only run while the view is alive. Video playback
 * follows currentPlaybackPosition, which the playback scroll listener updates and onPause stops.
 */
package ru.galnelio.osnova.mvvm.fragment

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import kotlinx.coroutines.launch
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import dialoglisteners.DialogClickListener
import dialoglisteners.DialogShowListener
import dialogs.DismissDialogListener
import javax.inject.Inject
import messenger2.ChatMenuActions
import messenger2.FragmentPlaybackRunnable
import messenger2.MessengerChatClickListener
import messenger2.MessengerChatObserver
import messenger2.MessengerChatResultHandler
import messenger2.NetworkStateObserver
import android.view.ViewGroup
import androidx.core.graphics.Insets
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.delegate.snackbar.ktx.setupSnackbarDelegate
import ru.galnelio.core_common.extentions.booleanOrFalse
import ru.galnelio.core_utils.datetime.DateHelper
import ru.galnelio.core_utils.toast.ktx.showToast
import ru.galnelio.core_utils.view.WCompatUtil
import ru.galnelio.feature_analytics.ktx.setupScreenTimeSpentDelegate
import ru.galnelio.feature_analytics.model.ScreenTimeSpentKey
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.Main
import ru.galnelio.osnova.adapter.AppItemDecoration
import ru.galnelio.osnova.adapter.ChangeItemsCallback
import ru.galnelio.osnova.adapter.ListAdapter
import ru.galnelio.osnova.coroutines.AppDispatchers
import ru.galnelio.osnova.databinding.FragmentChatBinding
import ru.galnelio.osnova.exoplayer.scroll.PlayableViewHolder
import ru.galnelio.osnova.exoplayer.scroll.ScrollCalculator
import ru.galnelio.osnova.exoplayer.scroll.ScrollEvent
import ru.galnelio.osnova.ktx.argumentDelegate
import ru.galnelio.osnova.ktx.assistedViewModels
import ru.galnelio.osnova.ktx.isViewResumed
import ru.galnelio.osnova.ktx.navigateWithOptions
import ru.galnelio.osnova.ktx.repeatOnViewLifecycle
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.mvvm.model.MessengerChatModel
import ru.galnelio.osnova.util.ConnectionStateMonitor
import ru.galnelio.osnova.util.helper.websocketio.WebSocketIO
import ru.galnelio.osnova.view.activity.OsnovaActivity
import ru.galnelio.osnova.view.dialog.OsnovaBottomSheetDialogFragment
import ru.galnelio.osnova.view.widget.notification.ToastBottomMargin
import ru.galnelio.osnova.view.fragment.BaseFragment
import ru.galnelio.osnova.view.listitem.ActionTextListItem
import ru.galnelio.osnova.view.listitem.ChatDateListItem
import ru.galnelio.osnova.view.listitem.ChatMessageListItem
import ru.galnelio.osnova.view.widget.messages.ChatToolbarV2
import ru.galnelio.osnova.view.widget.messages.MessageEnterView
import ru.galnelio.osnova.view.widget.recyclerview.CustomLinearLayoutManager
import ru.galnelio.osnova.view.widget.recyclerview.EndlessRecyclerOnScrollListener

@AndroidEntryPoint(BaseFragment::class)
class MessengerChatFragment : Hilt_MessengerChatFragment(R.layout.fragment_chat) {

    /**
     * Set in onViewCreated and nulled in onDestroyView; the listeners and runnables below
     * dereference it with !!, so they may only run while the view exists.
     */
    var binding: FragmentChatBinding? = null
    /**
     * Built with reverseLayout = true, so adapter position 0 is drawn at the bottom of the list;
     * changeItemsCallback scrolls to position 0 to keep the newest messages in sight.
     */
    var layoutManager: CustomLinearLayoutManager? = null
    /**
     * Recreated for each view in onViewCreated; onDestroyView cancels its pending read task.
     */
    var actionReadRunnable: ActionReadRunnable? = null
    @Inject lateinit var modelFactory: MessengerChatModel.Factory
    /**
     * Passed to the model factory, so this argument must be present before viewModel is first
     * touched.
     */
    val channelId by argumentDelegate<String>()
    /**
     * Optional text put into the input once, in onViewCreated.
     */
    val messageText by argumentDelegate<String?>()
    /**
     * Optional image handed to viewModel.addImageUri once, in onViewCreated.
     */
    val messageImageContentUri by argumentDelegate<Uri?>()
    /**
     * Built in onAttach around the host activity and used only for the remove confirmation.
     */
    var dialogs: Dialogs? = null
    /**
     * Created on the first More click and then reused; later clicks empty its items before
     * rebuilding the menu.
     */
    var bottomSheetDialog: OsnovaBottomSheetDialogFragment? = null
    @Inject lateinit var auth: Auth
    val viewModel: MessengerChatModel by assistedViewModels {
        modelFactory.create(channelId)
    }

    @Inject lateinit var webSocketIO: WebSocketIO
    @Inject lateinit var appDispatchers: AppDispatchers

    /**
     * In selection mode the back press is consumed and only leaves selection; otherwise false lets
     * the caller handle back as usual.
     */
    override fun onBackPressed(): Boolean {
        if (viewModel.selectionMode) {
            clearChat()
            return true
        }
        return false
    }

    /**
     * Resets the scroll offset and empties the selection, then has the model recompute its
     * selection state.
     */
    fun clearChat() {
        viewModel.scrollOffset.value = 0
        viewModel.messages.clear()
        viewModel.updateSelection()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The monitor is a shared static instance, so only the first attach of any fragment
        // creates it, using that context.
        if (ConnectionStateMonitor.instance == null) {
            ConnectionStateMonitor.instance = ConnectionStateMonitor(context)
        }
        val monitor = ConnectionStateMonitor.instance as ConnectionStateMonitor
        // distinctUntilChanged makes the observer in onViewCreated fire only on real state
        // changes, so the reload runs once per switch to connected.
        connectionState = monitor.distinctUntilChanged()

        dialogs = Dialogs(requireActivity())
    }

    /**
     * Clears binding and then removes the pending read task and floating-date hide task;
     * hideRunnable uses checkNotNull(binding), which would throw if it fired after this point.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null

        actionReadRunnable?.handler?.removeCallbacks(actionReadRunnable!!.readTask)
        floatingDateScrollListener.handler.removeCallbacks(floatingDateScrollListener.hideRunnable)
        // The adapter is a fragment-level lazy value that survives view recreation and is attached
        // again in the next onViewCreated.
        adapter.release()
    }

    /**
     * Set in onAttach and observed with the view lifecycle in onViewCreated.
     */
    var connectionState: LiveData<*>? = null

    override fun onPause() {
        super.onPause()
        // currentPlaybackHolder reads binding!!, which is still set here because onPause runs
        // before onDestroyView.
        currentPlaybackHolder?.stopPlayback()
    }

    override fun onResume() {
        super.onResume()
        // Posting defers the runnable to the main thread queue, so it runs after onResume has
        // returned.
        view?.post(FragmentPlaybackRunnable(this, 1))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.binding = FragmentChatBinding.bind(view)
        // The local non-null copy is captured by the observers below, which are all scoped to
        // viewLifecycleOwner.
        val binding = this.binding!!
        this.layoutManager = CustomLinearLayoutManager(requireContext(), RecyclerView.VERTICAL, true).apply {
            initialPrefetchItemCount = 6
            requestLayout()
        }

        // Animates with the keyboard and lets the listener set the bottom margin from the window
        // insets.
        WCompatUtil.Builder(view, binding.root, binding.toolbarView).apply {
            animateKeyboard = true
            layoutParamsListener = object : WCompatUtil.OnLayoutParamsUpdate {
                // Without the keyboard the margin is bottomInset minus the bottom bar height, e.g.
                // 180 − 168 = 12px, and it can go negative. With the keyboard it is the plain bottom inset.
                override fun onUpdateLayoutParams(layoutParams: ViewGroup.MarginLayoutParams, insets: Insets, ime: Boolean, bottomInset: Int, topInset: Int) {
                    layoutParams.bottomMargin = if (!ime) {
                        bottomInset - resources.getDimension(R.dimen.osnova_theme_bottombar_height).toInt()
                    } else insets.bottom
                }
            }
        }.apply()

        (requireActivity() as? Main)?.getBottomNavBar()?.visibility = View.GONE

        messageText?.let {
            binding.messageEnterView.setText(it)
        }

        messageImageContentUri?.let {
            viewModel.addImageUri(it)
        }

        binding.toolbarView.listener = object : ChatToolbarV2.Listener {
            override fun onTitleClick() {
                val channel = viewModel.channel.value
                // Only a channel of type 1 opens a subsite on title click, and only when channelId
                // parses as an Int; otherwise nothing happens.
                if (channel?.type == 1) {
                    viewModel.channelId.toIntOrNull()?.let {
                        findNavController().navigateWithOptions(GraphsDirections.toSubsite(it), NavOptions.Builder())
                    }
                }
            }

            override fun onActionIconClick(action: ChatToolbarV2.Action) {
                when (action) {
                    ChatToolbarV2.Action.RESEND -> {
                        // isIgnored decides whether resending is allowed; ignoredType 2 only picks
                        // which of the two blocked toasts is shown.
                        val blocked = viewModel.channel.value?.isIgnored == true
                        val blockedMe = viewModel.channel.value?.ignoredType == 2
                        if (!blocked) {
                            // Resends the last message of the selection; with an empty selection
                            // nothing is sent.
                            val id = viewModel.messages.lastOrNull()?.messageId
                            if (id != null) {
                                viewModel.resend(id)
                            }
                        } else {
                            requireContext().showToast(
                                if (blockedMe) R.string.messenger_blocked_me else R.string.messenger_blocked_i
                            )
                        }

                        // The selection is cleared whether or not the resend happened.
                        clearChat()
                    }
                    // If no single message is selected the reply is skipped, but also still runs
                    // clearChat.
                    ChatToolbarV2.Action.REPLY -> viewModel.message?.let { viewModel.replyToMessage(it.messageId) }.also { clearChat() }
                    // These actions return right away and keep the selection.
                    ChatToolbarV2.Action.BACK, ChatToolbarV2.Action.PIN, ChatToolbarV2.Action.FORWARD, ChatToolbarV2.Action.SHARE -> return
                    ChatToolbarV2.Action.REMOVE -> {
                        // The ids are copied before clearChat empties the selection, because
                        // onConfirm runs later, once the user accepts the dialog.
                        val ids = viewModel.messages.map { it.messageId }
                        // One id picks the singular title and message, any other count the plural
                        // ones.
                        dialogs?.showRemoveConfirmation(ids.size == 1, object : Dialogs.SimpleCallback {
                            override fun onConfirm() {
                                viewModel.remove(ids)
                            }
                        })

                        // The selection is cleared at once, before the user answers the dialog.
                        clearChat()
                    }
                    // Joins the selected texts with <br> markup, e.g. A "hi", A "yo", B "ok" gives
                    // "A:<br>hi<br><br>yo<br><br>B:<br>ok".
                    ChatToolbarV2.Action.COPY -> {
                        val messages = viewModel.messages

                        if (messages.isNotEmpty()) {
                            var lastAuthor: String? = null
                            var text = ""
                            messages.forEachIndexed { i, p ->
                                val message = p.text
                                val author = p.author?.title
                                // Messages without text are skipped entirely and leave lastAuthor
                                // unchanged.
                                if (message.isNullOrEmpty()) return@forEachIndexed

                                // An author header is written only when the author differs from
                                // the previous message that had text.
                                if (lastAuthor != author) {
                                    lastAuthor = author
                                    text += "$author:<br>"
                                }
                                text += message

                                // A separator is added only if some later message has text, so the
                                // result never ends with breaks.
                                if (messages.drop(i + 1).any { !it.text.isNullOrEmpty() }) {
                                    text += "<br><br>"
                                }
                            }
                            viewModel.copyMessagesText(text)
                        }

                        clearChat()
                    }
                    ChatToolbarV2.Action.CLOSE -> return
                }
            }

            override fun onMoreClick() {
                // The channel counts as the user's own when channelId equals the current subsite
                // id as text.
                val mine = viewModel.channelId == auth.getSubsite()?.id.toString()

                val channel = viewModel.channel.value
                val subscribedGroup = channel?.type == 2

                // On reuse the old items are removed and the empty list is pushed to the adapter,
                // so no stale entries remain before the new ones are added.
                if (bottomSheetDialog == null) {
                    bottomSheetDialog = OsnovaBottomSheetDialogFragment()
                } else {
                    val items = bottomSheetDialog!!.items
                    items.clear()
                    bottomSheetDialog!!.adapterLazy.value.setItems(items)
                }

                // Clear history is offered only outside type 2 channels and only when the channel
                // has a last message.
                if (!subscribedGroup && viewModel.channel.value?.lastMessage != null) {
                    bottomSheetDialog?.addItem(
                        ActionTextListItem(ActionTextListItem.Data(
                            textRes = R.string.messenger_clear_history,
                            onClick = ChatMenuActions(this@MessengerChatFragment, 2)
                        ))
                    )
                }

                // Report, block, mute and exit are not offered in the user's own channel.
                if (!mine) {
                    val notificationsMuted = channel?.isMuted ?: false
                    val blocked = channel?.isIgnored ?: false

                    bottomSheetDialog?.addItem(
                        ActionTextListItem(ActionTextListItem.Data(
                            textRes = R.string.action_report,
                            onClick = ChatMenuActions(this@MessengerChatFragment, 3)
                        ))
                    )

                    // Block or unblock is hidden in type 2 channels; its label follows the current
                    // isIgnored flag.
                    if (!subscribedGroup) {
                        bottomSheetDialog?.addItem(
                            ActionTextListItem(ActionTextListItem.Data(
                                textRes = if (blocked) R.string.messenger_channel_unblock else R.string.messenger_channel_block,
                                onClick = ChatMenuActions(this@MessengerChatFragment, 5)
                            ))
                        )
                    }

                    // The label follows the current isMuted flag, offering the opposite state.
                    bottomSheetDialog?.addItem(
                        ActionTextListItem(ActionTextListItem.Data(
                            textRes = if (notificationsMuted) R.string.messenger_enable_notifications else R.string.messenger_disable_notifications,
                            onClick = ChatMenuActions(this@MessengerChatFragment, 4)
                        ))
                    )

                    // Exit is offered only in type 2 channels, drawn in the negative button
                    // colour.
                    if (subscribedGroup) {
                        bottomSheetDialog?.addItem(
                            ActionTextListItem(ActionTextListItem.Data(
                                textRes = R.string.messenger_chat_exit,
                                textColorRes = R.color.osnova_theme_skins_ButtonPrimaryNegative,
                                onClick = ChatMenuActions(this@MessengerChatFragment, 6)
                            ))
                        )
                    }
                }

                // The tag joins the dialog's current tag with this class's canonical name.
                bottomSheetDialog?.show(
                    parentFragmentManager,
                    "${bottomSheetDialog?.tag}${MessengerChatFragment::class.java.canonicalName}"
                )
            }

            override fun onDismissClick() {
                clearChat()
            }

            override fun onCloseClick() {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }

        binding.messageEnterView.listener = object : MessageEnterView.Listener {
            override fun onAttachClick() {
                // ChatMenuActions is invoked directly here, the same kind of action the menu items
                // receive.
                ChatMenuActions(this@MessengerChatFragment, 1)()
            }

            override fun onReplyRequested(authorName: String, text: String) {
                viewModel.reply(text)
            }

            override fun onPlusClick() {
                // Only touches the selected messages, nothing else happens here
                viewModel.messages
            }

            // In selection mode send turns the selected message into a reply draft instead of
            // sending text.
            override fun onSendClick() {
                if (viewModel.selectionMode) {
                    val message = viewModel.message
                    val channel = viewModel.channel.value
                    val blocked = channel?.isIgnored ?: false

                    // The reply draft is set only when the channel isn't ignored and exactly one
                    // message is selected; the selection is cleared either way.
                    if (!blocked && message != null) {
                        this@MessengerChatFragment.binding!!.messageEnterView.setReplyData(MessageEnterView.MessageReplyData(
                            id = message.messageId,
                            authorName = message.author?.title,
                            text = message.text,
                            hasAttaches = !message.media.isNullOrEmpty()
                        ))
                        this@MessengerChatFragment.binding!!.messageEnterView.setReplyToMessageMode(true)
                    }

                    clearChat()
                } else {
                    // The text is read straight from the editText child of the input view, and
                    // blocked mode is then switched off.
                    viewModel.sendMessage(this@MessengerChatFragment.binding!!.messageEnterView.findViewById<TextView>(R.id.editText).text.toString())
                    this@MessengerChatFragment.binding!!.messageEnterView.setBlockedMode(false)
                }
            }

            override fun onEmojiClick() {
                viewModel.sendAnimatedSticker(null)
            }

            override fun onTyping() {
                viewModel.sendTyping()
            }

            override fun onReplyCancelClick() {
                viewModel.cancelReply()
            }

            override fun onBlockedTextClick(id: String) {
                // Looks up the chat message item with the given id and scrolls it into view at an
                // offset of 100 px.
                val position = adapter.getItems().indexOfFirst { item ->
                    if (item !is ChatMessageListItem) return@indexOfFirst false
                    item.data.message?.messageId == id
                }

                layoutManager?.scrollToPositionWithOffset(position, 100)
            }
        }

        binding.list.adapter = adapter
        // With no item animator, list changes are applied without animation.
        binding.list.itemAnimator = null
        binding.list.layoutManager = layoutManager
        binding.list.setActivity(requireActivity())
        binding.list.addOnScrollListener(PlaybackScrollListener())
        binding.list.addItemDecoration(AppItemDecoration(requireContext()))
        binding.list.addOnScrollListener(floatingDateScrollListener)
        // Further loading is allowed only while the model's request listener reports that more can
        // be loaded.
        binding.list.addOnScrollListener(
            object : EndlessRecyclerOnScrollListener(layoutManager!!, adapter) {
                override fun onLoadMore(): Boolean {
                    return viewModel.messagesRequestListener.canLoadMore()
                }
            }
        )
        // Every playable holder is stopped as it attaches, so newly shown items start out not
        // playing.
        binding.list.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                val list = this@MessengerChatFragment.binding!!.list
                list.findContainingItemView(view)?.let { list.getChildViewHolder(it) }?.let {
                    if (it is PlayableViewHolder) {
                        it.stopPlayback()
                    }
                }
            }

            override fun onChildViewDetachedFromWindow(view: View) {
                // Nothing to do on detach
            }
        })

        binding.floatingBottomButton.setIcon(R.drawable.osnova_theme_ic_chevron_down_2)
        binding.list.addOnScrollListener(binding.floatingBottomButton.scrollListener)
        binding.floatingBottomButton.setOnClickListener(MessengerChatClickListener(this, 0))

        // Scroll-driven read marks end up in viewModel.onIdSelected after the delay in
        // ActionReadRunnable.
        val listener: (Long) -> Unit = viewModel::onIdSelected
        actionReadRunnable = ActionReadRunnable(listener)
        binding.list.addOnScrollListener(actionReadRunnable!!.actionReadScrollListener)

        // The launched collectors run alongside one another; typingState is collected last because
        // collect suspends the block's own coroutine until the lifecycle stops.
        repeatOnViewLifecycle {
            launch { collectPending() }
            launch { collectClearReply() }
            launch { collectLinks() }
            launch { collectStartActions() }
            launch { collectRetry() }
            launch { collectShare() }
            viewModel.typingState.collect {
                binding.toolbarView.setTyping(it)
            }
        }

        viewModel.viewGoTo.observe(viewLifecycleOwner, MessengerChatObserver(this, 0))
        viewModel.viewScrollTo.observe(viewLifecycleOwner, MessengerChatObserver(this, 1))
        viewModel.layoutChange.observe(viewLifecycleOwner, MessengerChatObserver(this, 2))
        viewModel.showAnimatedSticker.observe(viewLifecycleOwner, NetworkStateObserver())
        viewModel.scrollOffset.observe(viewLifecycleOwner, MessengerChatObserver(this, 3))
        // A null channel is ignored; otherwise the toolbar and the input modes follow it, and the
        // input is blocked when the channel is banned or ignored.
        viewModel.channel.observe(viewLifecycleOwner) { channel ->
            channel ?: return@observe
            binding.toolbarView.setName(channel.title.orEmpty())
            binding.toolbarView.setMuted(channel.isMuted)
            binding.messageEnterView.setPendingAcceptanceMode(channel.pendingAcceptance)
            binding.messageEnterView.setBlockedMode(channel.isBanned || channel.isIgnored)
        }

        repeatOnViewLifecycle {
            viewModel.adapterItems.collect {
                binding.messageEnterView.setAttaches(it)
            }
        }

        // connectionState has an unknown element type, so only an exact true triggers the reload.
        connectionState?.observe(viewLifecycleOwner) { if (it == true) viewModel.loader.reload() }

        adapter.fragmentCallback = this
        adapter.changeItemsCallback = object : ChangeItemsCallback {
            override fun onChange(type: Int) {
                // Keeps the newest messages in sight when the items change
                if (type == 1) {
                    this@MessengerChatFragment.binding!!.list.scrollToPosition(0)
                } else if (type == 2) {
                    // A missing layout manager counts as position 0, so the list then jumps to the
                    // newest item.
                    val layoutManager = this@MessengerChatFragment.binding!!.list.layoutManager as LinearLayoutManager?
                    val firstVisiblePosition = layoutManager?.findFirstVisibleItemPosition() ?: 0

                    if (firstVisiblePosition < 2) {
                        this@MessengerChatFragment.binding!!.list.scrollToPosition(0)
                    }
                }
            }
        }

        // The snackbar delegate is given the bottomNavigation view found inside this layout's
        // root.
        setupSnackbarDelegate(
            viewModel,
            binding.root,
            binding.root.findViewById<View>(R.id.bottomNavigation)
        )

        setupScreenTimeSpentDelegate(viewModel, ScreenTimeSpentKey.Messenger)
    }

    /** A toast of the string [messageRes] with [iconRes], above the bottom menu. */
    fun showToast(messageRes: Int, iconRes: Int) {
        (activity as? OsnovaActivity)?.showToast(getString(messageRes), iconRes, ToastBottomMargin.WithBottomMenu.instance)
    }

    /**
     * Recomputed on each read from currentPlaybackPosition and the live list, so it needs binding
     * to be set.
     */
    val currentPlaybackHolder: PlayableViewHolder?
        get() {
            val list = binding!!.list
            return ScrollCalculator.findPlayableViewHolder(currentPlaybackPosition, list)
        }

    /**
     * Wraps a Material confirmation dialog built on the activity it holds.
     */
    class Dialogs(val activity: FragmentActivity) {

        fun showRemoveConfirmation(
            isOne: Boolean,
            callback: SimpleCallback
        ) {
            val mBuilder = MaterialAlertDialogBuilder(activity, R.style.osnova_theme_MaterialDialog).apply {
                setTitle(
                    when {
                        isOne -> R.string.messenger_dialog_title_remove_message
                        else -> R.string.messenger_dialog_title_remove_messages
                    }
                )
                setMessage(
                    when {
                        isOne -> R.string.messenger_dialog_remove_message
                        else -> R.string.messenger_dialog_remove_messages
                    }
                )
                setNegativeButton(R.string.action_cancel, DismissDialogListener(3))
                setPositiveButton(R.string.action_remove, DialogClickListener(callback, 4))
            }

            mBuilder.create().apply {
                // The show listener receives both the dialog and this Dialogs instance.
                setOnShowListener(DialogShowListener(3, this, this@Dialogs))
                show()
            }
        }

        /**
         * As a fun interface it can also be implemented with a lambda.
         */
        fun interface SimpleCallback {
            fun onConfirm()
        }
    }

    /**
     * Updates playback only while the view is resumed; on a change of position the old holder is
     * stopped before the position is replaced, since currentPlaybackHolder is looked up from that
     * position.
     */
    inner class PlaybackScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val event = ScrollEvent(recyclerView, layoutManager)
            if (recyclerView.isViewResumed().booleanOrFalse()) {
                val playbackPosition = scrollCalculator.calculateScroll(event)
                if (playbackPosition != currentPlaybackPosition) {
                    currentPlaybackHolder?.stopPlayback()
                    currentPlaybackPosition = playbackPosition
                    currentPlaybackHolder?.startPlayback()
                }
            }
        }
    }

    /**
     * readMessageId stores the dtCreated value of the newest visible message, and readTask hands
     * that value to the listener.
     */
    class ActionReadRunnable(listener: (Long) -> Unit) {
        var readMessageId: Long = 0
        /**
         * The no-argument Handler binds to the looper of the thread that creates it, which is the
         * main thread since this is built in onViewCreated.
         */
        val handler = Handler()
        val readTask = Runnable { listener(readMessageId) }
        // Schedules the read mark 500 ms after a newer message last became the newest visible one.
        val actionReadScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // In the reversed list the first visible position is the bottom-most item; a
                // non-message item there makes the listener return.
                val pos = (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: return
                val item = (recyclerView.adapter as? ListAdapter)?.getItems()?.getOrNull(pos) as? ChatMessageListItem ?: return
                val date = item.data.message?.dtCreated ?: 0L
                // The value only grows: after 1000, a scroll to a message at 900 is ignored and
                // schedules nothing.
                if (date > readMessageId) {
                    readMessageId = date
                    // Each newer value cancels the pending task and restarts the delay, so the
                    // listener gets one value once scrolling settles.
                    handler.removeCallbacks(readTask)
                    handler.postDelayed(readTask, 500)
                }
            }
        }
    }

    /**
     * Starts as Uri.EMPTY and is shared with the result handlers through this fragment.
     */
    var imageUri: Uri = Uri.EMPTY
    /**
     * Launchers are registered as field initializers, which meets the rule that
     * registerForActivityResult runs before the fragment is created.
     */
    val pickMediaLauncher = registerForActivityResult(
        ActivityResultContracts.PickVisualMedia(),
        MessengerChatResultHandler(this, 0) as ActivityResultCallback<Uri?>
    )
    val takePictureLauncher = registerForActivityResult(
        ActivityResultContracts.TakePicture(),
        MessengerChatResultHandler(this, 1) as ActivityResultCallback<Boolean>
    )
    val requestPermissionsLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        MessengerChatResultHandler(this, 2) as ActivityResultCallback<Map<String, Boolean>>
    )
    val requestPermissionsLauncher2 = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        MessengerChatResultHandler(this, 3) as ActivityResultCallback<Map<String, Boolean>>
    )
    /**
     * Starting at Int.MIN_VALUE, any first computed position other than Int.MIN_VALUE counts as a
     * change and starts playback.
     */
    var currentPlaybackPosition = Int.MIN_VALUE

    val scrollCalculator = ScrollCalculator()

    /**
     * Shows the date of the top-most visible item while scrolling and fades it out once scrolling
     * stops.
     */
    private val floatingDateScrollListener = object : RecyclerView.OnScrollListener() {
        val handler = Handler(Looper.getMainLooper())
        val hideRunnable = Runnable { // Скрываем плавающую дату
            checkNotNull(binding).floatingDate.animate().alpha(0f).setDuration(200L).start()
        }
        // -1 means no known date, which keeps the label hidden.
        var lastDate: Long = -1

        override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
            // In the reversed list the last visible position is the top-most item on screen; an
            // empty list gives -1 and skips the lookup.
            val index = (view.layoutManager as LinearLayoutManager?)?.findLastVisibleItemPosition()
            if (index != null && index >= 0) {
                when (val item = adapter.getItems()[index]) {
                    is ChatMessageListItem -> item.data.message?.dtCreated.let {
                        lastDate = it ?: -1
                    }
                    is ChatDateListItem -> lastDate = item.data.time
                }
            }
            // lastDate is updated on every scroll, but the label is changed only on vertical
            // movement.
            if (dy != 0) {
                // Only positive timestamps are formatted; zero or -1 gives a null date and hides
                // the label.
                val date = lastDate.takeIf { it > 0 }?.let {
                    DateHelper(requireContext()).formatDate(it)
                }
                val isEmpty = date.isNullOrEmpty()
                // The pending fade is cancelled each time, so while scrolling continues the label
                // stays shown; it starts a 200 ms fade 1200 ms after the last scroll.
                handler.removeCallbacks(hideRunnable)
                if (isEmpty) {
                    this@MessengerChatFragment.binding!!.floatingDate.alpha = 0f
                } else {
                    val binding = this@MessengerChatFragment.binding!!
                    binding.floatingDateText.text = date
                    binding.floatingDate.visibility = View.VISIBLE
                    binding.floatingDate.alpha = 0.95f
                    handler.postDelayed(hideRunnable, 1200)
                }
            }
        }
    }

    /**
     * One adapter per fragment instance, created on first use and kept across view recreation; the
     * scroll listeners and onDestroyView share it.
     */
    val adapter by lazy {
        ListAdapter()
    }
}
