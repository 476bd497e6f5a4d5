/*
 * Shows the messenger's channel list, either to open a chat (screenType NORMAL) or, for any other
 * screenType, to pick a channel that a shared text or image is sent into. onViewCreated sends
 * logged-out users to auth, binds the layout, connects the toolbar search field to
 * viewModel.filterChannels, and observes the view model's channels, loading and scrollToTop
 * LiveData. While the view is STARTED it also collects the web socket events, toasts and
 * openChannel flows. A channel chosen in the view model arrives through openChannel and decides
 * the navigation target. binding exists only between onViewCreated and onDestroyView, and the
 * other callbacks rely on that.
 */
package ru.galnelio.osnova.mvvm.fragment

import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.view.fragment.BaseFragment
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_configuration.FlavorConfiguration
import ru.galnelio.core_utils.view.WCompatUtil
import ru.galnelio.feature_analytics.ktx.setupScreenTimeSpentDelegate
import ru.galnelio.feature_analytics.model.ScreenTimeSpentKey
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.Main
import ru.galnelio.osnova.adapter.AppItemDecoration
import ru.galnelio.osnova.adapter.ListAdapter
import ru.galnelio.osnova.ktx.hideKeyboard
import ru.galnelio.osnova.databinding.FragmentListV2Binding
import ru.galnelio.osnova.ktx.navigateTo
import ru.galnelio.osnova.ktx.navigateWithOptions
import ru.galnelio.osnova.mvvm.model.MessengerChannelsModel
import ru.galnelio.osnova.mvvm.model.MessengerChannelsModel.ScreenType
import ru.galnelio.osnova.util.helper.websocketio.WebSocketIO
import ru.galnelio.osnova.view.widget.recyclerview.CustomLinearLayoutManager

@AndroidEntryPoint(BaseFragment::class)
class MessengerChannelsFragment : Hilt_MessengerChannelsFragment(R.layout.fragment_list_v2) {
    /**
     * Non-null only from onViewCreated until onDestroyView; onBackPressed and onResume use
     * binding!!, so calling them while no view exists throws.
     */
    var binding: FragmentListV2Binding? = null

    @Inject lateinit var webSocketIO: WebSocketIO
    @Inject lateinit var configuration: FlavorConfiguration

    /**
     * Read lazily on first use; because the cast is to a non-null type, a missing "screenType"
     * argument throws at that point.
     */
    private val screenType by lazy { requireArguments()["screenType"] as ScreenType }
    /**
     * Nullable and passed unchanged into the share navigation arguments; it is only read when
     * screenType is not NORMAL.
     */
    private val shareMessageText by lazy { requireArguments()["shareMessageText"] as String? }
    private val shareMessageImageContentUri by lazy { requireArguments()["shareMessageImageContentUri"] as Uri? }

    val viewModel: MessengerChannelsModel by viewModels()
    /**
     * Lazy, so one adapter instance outlives view recreation; it is released in onDestroyView and
     * attached again to the new RecyclerView in the next onViewCreated.
     */
    private val adapter by lazy { ListAdapter() }

    /**
     * Returns true only when it scrolled the list back to its top. false leaves the back press to
     * the default handling.
     */
    override fun onBackPressed(): Boolean {
        val backPressBind = binding!!
        // canScrollVertically(-1) is true while the list is scrolled below its first row, so a
        // press there is consumed; at the top it returns false.
        return if (backPressBind.list.canScrollVertically(-1)) {
            backPressBind.list.scrollToPosition(0)
            // Posted so the divider refresh runs after the scroll request has been processed and
            // sees the list at its top.
            backPressBind.list.post { backPressBind.toolbarDivider.listener.refresh() }
            true
        } else false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (adapter as ListAdapter).release()
        // Dropped here so the fragment keeps no reference to the destroyed views while it stays on
        // the back stack.
        binding = null
    }

    override fun onResume() {
        super.onResume()

        // Обновить тоолбар при необходимости
        binding!!.toolbarDivider.listener.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pops messengerChannels inclusively so back from auth does not return here; the rest of
        // the setup below still runs.
        if (!Auth.instance.isLoggedIn()) {
            findNavController().navigate(
                GraphsDirections.toRootAuth(),
                NavOptions.Builder()
                    .setPopUpTo(R.id.messengerChannels, true)
                    .build()
            )
        }

        FragmentListV2Binding.bind(view).also { b ->
            binding = b
            (requireActivity() as? Main)?.getBottomNavBar()?.isVisible = true

            WCompatUtil.Builder(view, b.stateViewContainer, b.toolbar).apply()

            b.toolbar.apply {
                setTitleText(
                    getString(
                        if (screenType == ScreenType.REPLY) R.string.messenger_forward_title
                        else R.string.messenger_title
                    )
                )
                setOnClickListener { scrollToTop() }
            }

            b.toolbarSearchTextView.isGone = true
            b.toolbarSearchEditText.apply {
                isVisible = true

                addTextChangedListener(object: TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // The cancel button is shown only while the field holds text.
                        b.toolbarSearchCancel.isVisible = (!s.isNullOrEmpty())
                        // When filterChannels reports true, the same path as a back press runs,
                        // scrolling back to the first item.
                        val filteringFinished = viewModel.filterChannels(s.toString())
                        // True from filterChannels reuses onBackPressed, which scrolls only when
                        // the list is not already at its top.
                        if (filteringFinished) {
                            this@MessengerChannelsFragment.onBackPressed()
                        }
                    }

                    override fun afterTextChanged(s: Editable?) {
                        b.toolbarSearchCancel.isVisible = (!s.isNullOrEmpty())
                    }
                })

                // Returning true consumes every editor action after hiding the keyboard, so the
                // field's default action handling does not run.
                setOnEditorActionListener { v, actionId, event -> v.hideKeyboard(); true }
            }
            b.toolbarSearchCancel.apply {
                setOnClickListener {
                    // Clearing the text also fires the watcher above with an empty string, so
                    // filterChannels("") runs once there and once on the next line.
                    b.toolbarSearchEditText.text = null
                    viewModel.filterChannels("")
                }
            }

            // Restores the query kept in the view model after view recreation; setText fires the
            // watcher, which filters with that restored text.
            b.toolbarSearchEditText.setText(viewModel.searchText())

            b.list.apply {
                adapter = this@MessengerChannelsFragment.adapter

                // No item animator, so resubmitted lists update rows without change animations.
                itemAnimator = null
                layoutManager = CustomLinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
                addItemDecoration(AppItemDecoration(requireContext()))
                // The divider under the toolbar shows once the list leaves its top.
                addOnScrollListener(b.toolbarDivider.listener)
            }

            b.refresh.apply {
                // Pull-to-refresh reloads with isRefreshing = true; the loading observer below is
                // what turns the spinner off.
                setOnRefreshListener { viewModel.loadChannels(isRefreshing = true) }
                setColorSchemeResources(R.color.osnova_theme_colorAccentDark)
                setProgressBackgroundColorSchemeResource(R.color.osnova_theme_skins_ButtonBackground)
                setSwipeAnimations(configuration.logoAnimationFrames)
            }

            // Обновить список каналов
            viewModel.channels.observe(this@MessengerChannelsFragment.viewLifecycleOwner) { metaList ->
                (adapter as ListAdapter).submitItems(-1, metaList.first, true)
            }

            // Uses binding?. so a value delivered without a bound view is ignored rather than
            // throwing.
            viewModel.loading.observe(this@MessengerChannelsFragment.viewLifecycleOwner) { isLoading ->
                binding?.refresh?.isRefreshing = isLoading
            }

            // Only true scrolls; false, as set after opening a channel, leaves the position alone.
            viewModel.scrollToTop.observe(this@MessengerChannelsFragment.viewLifecycleOwner) { scrollToTop ->
                if (scrollToTop) {
                    binding?.list?.scrollToPosition(0)
                }
            }

            // Обновить список каналов по изменению данных в веб-сокете
            viewLifecycleOwner.lifecycleScope.launch {
                // Collectors are cancelled when the view stops and restarted when it starts again,
                // so flow items emitted while stopped are not handled by this screen.
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    launch {
                        webSocketIO.eventFlow.collect { event ->
                            when (event.action) {
                                "ACTION_MESSENGER_TYPING" -> {
                                    // Only typing events with typing data reach the view model;
                                    // any other action, or missing data, is ignored.
                                    event.messengerTypingData?.let {
                                        viewModel.onTypingEvent(
                                            typingTime = it.time,
                                            channelId = it.channelId
                                        )
                                    }
                                }
                                "ACTION_MESSENGER_ONLINE" -> {
                                    // Online events are not handled on this screen
                                }
                            }
                        }
                    }
                    // Each toast message emitted by the view model is shown by showInAppToast.
                    launch { viewModel.toasts.collect { showInAppToast(it) } }
                    launch {
                        viewModel.openChannel.collect { channelId ->
                            if (screenType == ScreenType.NORMAL) {
                                // NORMAL opens the chat and keeps this list on the back stack.
                                findNavController().navigateTo(
                                    GraphsDirections.toMessengerChat(
                                        channelId = channelId
                                    )
                                )
                            } else {
                                // Share mode opens the share chat with the shared text and image
                                // URI and pops this picker inclusively, so back from the share
                                // chat skips it.
                                findNavController().navigateWithOptions(
                                    MessengerChannelsFragmentDirections.actionMessengerChatShare(
                                        channelId = channelId,
                                        messageText = shareMessageText,
                                        messageImageContentUri = shareMessageImageContentUri,
                                    ),
                                    NavOptions.Builder()
                                        .setPopUpTo(R.id.messengerChannels, true)
                                )
                            }

                            // Resetting to false keeps LiveData from redelivering true to the
                            // observer when the view is recreated, which would jump the list to
                            // its top on return.
                            if (viewModel.scrollToTop.value == true) {
                                viewModel.scrollToTop.value = false
                            }
                        }
                    }
                }
            }
        }

        bindViewModel(viewModel)
        // Runs on every onViewCreated, so channels reload each time the view is recreated,
        // including when returning from the back stack.
        viewModel.loadChannels()
        setupScreenTimeSpentDelegate(viewModel, ScreenTimeSpentKey.Messenger)
    }
}
