/*
 * Hosts a hashtag search screen with a toolbar search field, a paged list of results that can be
 * pulled to refresh, and inline media playback inside that list. The fragment builds
 * SearchHashtagModel through the injected factory from the "query" argument, sends the model's
 * items and refresh state to a ListAdapter, and requests further pages through an endless scroll
 * listener. Playback follows scrolling: PlaybackScrollListener picks an index, and pause, resume
 * and child detach stop or start the holder at that index. One-shot model events such as messages,
 * links, menus, snackbars and push prompts are collected only while the view is at least STARTED.
 */
package ru.galnelio.osnova.mvvm.fragment

import android.view.inputmethod.InputMethodManager
import android.content.Context
import ru.galnelio.osnova.view.fragment.BaseFragment
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import oa.EditorActionHandler
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.extentions.orFalse
import ru.galnelio.core_common.view.snackbar.ktx.showSnackbarWithDefaultDuration
import ru.galnelio.core_configuration.FlavorConfiguration
import ru.galnelio.core_utils.drawable.DrawableHelper
import ru.galnelio.core_utils.types.tint.ktx.plural
import ru.galnelio.core_utils.view.WCompatUtil
import ru.galnelio.feature_analytics.Referrer
import androidx.navigation.fragment.findNavController
import ru.galnelio.osnova.view.activity.OsnovaActivity
import ru.galnelio.osnova.view.widget.notification.InAppToastView
import ru.galnelio.osnova.view.widget.notification.ToastBottomMargin
import ru.galnelio.feature_analytics.ktx.setupScreenTimeSpentDelegate
import ru.galnelio.feature_analytics.model.ScreenTimeSpentKey
import ru.galnelio.feature_avatar.scroll.AvatarScrollListener
import ru.galnelio.feature_push_dialog.PushSuggestionApi
import ru.galnelio.feature_push_dialog_impl.PushSuggestionApiImpl
import ru.galnelio.osnova.Main
import ru.galnelio.osnova.adapter.AppItemDecoration
import ru.galnelio.osnova.adapter.ListAdapter
import ru.galnelio.osnova.databinding.FragmentListV2Binding
import ru.galnelio.osnova.delegate.donation.ktx.setupDonationDelegate
import ru.galnelio.osnova.delegate.postActions.ktx.setupPostActionsDelegate
import ru.galnelio.osnova.delegate.postHide.ktx.setupHidePostDelegate
import ru.galnelio.osnova.delegate.postShareMenu.ktx.setupPostShareMenuDelegate
import ru.galnelio.osnova.exoplayer.scroll.PlayableViewHolder
import ru.galnelio.osnova.exoplayer.scroll.ScrollCalculator
import ru.galnelio.osnova.exoplayer.scroll.ScrollEvent
import ru.galnelio.osnova.ktx.LinkAction
import ru.galnelio.osnova.ktx.isViewResumed
import ru.galnelio.osnova.ktx.openExternalLink
import ru.galnelio.osnova.ktx.openLink
import ru.galnelio.osnova.ktx.showKeyboard
import ru.galnelio.osnova.mvvm.model.SearchHashtagModel
import ru.galnelio.osnova.util.helper.ShareHelper
import ru.galnelio.osnova.view.widget.menu.OsnovaMenu
import ru.galnelio.osnova.view.widget.recyclerview.CustomLinearLayoutManager
import ru.galnelio.osnova.view.widget.recyclerview.EndlessRecyclerOnScrollListener
import ru.galnelio.osnova.view.widget.recyclerview.OsnovaRecyclerView

@AndroidEntryPoint(BaseFragment::class)
class SearchHashtagFragment : Hilt_SearchHashtagFragment(R.layout.fragment_list_v2) {
    /**
     * requireArguments throws when the fragment has no arguments, and the cast throws when "query"
     * is missing or is not a String.
     */
    private val query: String by lazy { requireArguments()["query"] as String }
    private val factoryArgs: String by lazy { "SearchHashtag" }
    /**
     * The factory lambda runs on the first read of viewModel, so the injected factory must already
     * be set by then. Because the model is scoped to the fragment, it outlives view recreation and
     * keeps currentQuery across it.
     */
    val viewModel: SearchHashtagModel by viewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return factory.create(query, factoryArgs) as T
            }
        }
    }
    /**
     * The lazy adapter lives as long as the fragment, not the view, so a recreated view gets the
     * same instance that onDestroyView released.
     */
    private val adapter by lazy { ListAdapter() }

    @Inject
    lateinit var factory: SearchHashtagModel.Factory

    @Inject
    lateinit var flavorConfiguration: FlavorConfiguration

    @Inject
    lateinit var pushSuggestionApi: PushSuggestionApi

    @Inject
    lateinit var avatarScrollListener: AvatarScrollListener

    private val scrollCalculator = ScrollCalculator()
    /**
     * Int.MIN_VALUE is the value before any scroll has reported an index; PlaybackScrollListener
     * replaces it with ScrollCalculator's result.
     */
    var playbackIndex = Int.MIN_VALUE

    /**
     * Set in onViewCreated and nulled in onDestroyView; every binding!! in this class relies on
     * being called between those two points.
     */
    var binding: FragmentListV2Binding? = null
    private var menu: OsnovaMenu? = null

    lateinit var endlessScrollListener: EndlessRecyclerOnScrollListener
    var layoutManager: CustomLinearLayoutManager? = null
    /**
     * Recomputed on every read from the current playbackIndex and list, and it passes a null list
     * once the binding has been cleared.
     */
    val playbackHolder: PlayableViewHolder?
        get() = ScrollCalculator.findPlayableViewHolder(playbackIndex, binding?.list)

    /**
     * Returns true to consume Back only while the list is scrolled: it jumps to the top and resets
     * the toolbar divider. Otherwise it returns false and default Back handling proceeds.
     */
    override fun onBackPressed(): Boolean {
        binding!!.apply {
            if (list.canScrollVertically(-1)) {
                list.scrollToPosition(0)
                // Posting defers the divider refresh until after the jump to position 0 has been
                // applied, so the refresh sees the list at the top.
                list.post { toolbarDivider.listener.refresh() }
                return true
            }
        }

        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter.release()
        // Dropping binding and menu releases the view hierarchy; the menu is rebuilt on the next
        // menu event after a new view is created.
        binding = null
        menu = null
    }

    override fun onPause() {
        super.onPause()
        // onResume reverses these two steps, so media stops whenever the fragment is not resumed.
        adapter.disableHolderCallbacks()
        playbackHolder?.stopPlayback()
    }

    override fun onResume() {
        super.onResume()
        adapter.enableHolderCallbacks()
        // The referrer is set again on every resume, so it reads HASHTAG again after returning
        // from any other screen.
        viewModel.analyticsManager.referrer.update(Referrer.Type.HASHTAG)
        binding!!.apply {
            toolbarDivider.listener.refresh()
        }
        // Posting waits for pending layout, so the holder at playbackIndex can be resolved before
        // playback starts.
        view?.post {
            playbackHolder?.startPlayback()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The local val is non-null and is captured by later closures, such as the refresh
        // observer; the field is the copy that gets cleared.
        val binding = FragmentListV2Binding.bind(view).apply {
            this@SearchHashtagFragment.binding = this
        }

        // Kept in a field because both EndlessRecyclerOnScrollListener and ScrollEvent need this
        // same layout manager.
        layoutManager = CustomLinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false).apply {
            initialPrefetchItemCount = 6

            requestLayout()
        }

        (requireActivity() as? Main)?.getBottomNavBar()?.isVisible = true

        WCompatUtil.Builder(
            view,
            binding.stateViewContainer,
            binding.toolbar
        ).apply()

        binding.toolbar.apply {
            setNavigationIcon(DrawableHelper
                .getTintedDrawable(R.drawable.osnova_theme_ic_nav_back, requireContext(), R.color.osnova_theme_skins_ButtonPrimaryDefault))
            setNavigationIconClickListener { findNavController().navigateUp() }

            setTitleRes(R.string.search)
        }
        // The static title text is swapped for the editable field, so this screen always opens in
        // editing mode.
        binding.toolbarSearchTextView.isVisible = false
        binding.toolbarSearchEditText.apply {
            isVisible = true

            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    // The cancel button is shown only while the field holds at least one
                    // character; an empty or null editable hides it.
                    this@SearchHashtagFragment.binding!!.toolbarSearchCancel.isVisible = editable != null && editable.isNotEmpty()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })
            setOnEditorActionListener(EditorActionHandler(this@SearchHashtagFragment, 2))

            showKeyboard()

            // When the model already holds a query, for example after the view is recreated, the
            // text is restored and focus dropped so the field stops being the active input.
            if (viewModel.currentQuery.isNotEmpty()) {
                setText(viewModel.currentQuery)
                clearFocus()
            }
        }

        binding.toolbarSearchCancel.setOnClickListener {
            // Clearing the text also hides the cancel button through the watcher above; any
            // exception from the input method manager is ignored.
            binding!!.toolbarSearchEditText.setText(null)
            val editText: View = binding!!.toolbarSearchEditText
            try {
                val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(editText.windowToken, 0)
            } catch (e: Exception) {
            }
        }

        // Asks for the page after the model's current offset using the model's queryText: an
        // offset of 20 calls search(21, query). If currentOffset is null, null is passed as the
        // offset.
        endlessScrollListener = object : EndlessRecyclerOnScrollListener(layoutManager!!, adapter) {
            override fun onLoadMore(): Boolean {
                with(viewModel) {
                    val query = queryText.value
                    val count = currentOffset.value
                    search(count?.plus(1), query)
                }
                return true
            }
        }

        binding.list.apply {
            adapter = this@SearchHashtagFragment.adapter
            setDrawSelectorOnTop(true)
            // The selector spans from the top of the first view in currentViews to the bottom of
            // the last one, and falls back to the single view's edges when the list is empty. If
            // view is null, rect is left unchanged.
            setSelectorBoundsProvider(object : OsnovaRecyclerView.SelectorBoundsProvider {
                override fun computeSelectorBounds(currentViews: List<View>, view: View?, rect: Rect?) {
                    val viewTop = currentViews.firstOrNull()?.top ?: view?.top
                    val viewBottom = currentViews.lastOrNull()?.bottom ?: view?.bottom

                    if (view != null && viewTop != null && viewBottom != null) {
                        rect?.set(view.left, viewTop, view.right, viewBottom)
                    }
                }
            })
            // With no item animator, submitted item changes appear without animation.
            itemAnimator = null
            layoutManager = this@SearchHashtagFragment.layoutManager
            setActivity(requireActivity())
            // Listeners run in the order they are added: playback selection first, then the
            // toolbar divider, paging and avatar updates.
            addOnScrollListener(this@SearchHashtagFragment.PlaybackScrollListener())
            addOnScrollListener(binding.toolbarDivider.listener)
            addOnScrollListener(endlessScrollListener)
            addOnScrollListener(avatarScrollListener)
            addItemDecoration(AppItemDecoration(requireContext()))

            addOnChildAttachStateChangeListener(
                object : RecyclerView.OnChildAttachStateChangeListener {
                    override fun onChildViewAttachedToWindow(childView: View) {}

                    // A playable holder is stopped as soon as its view leaves the window, even
                    // when playbackIndex still points at it.
                    override fun onChildViewDetachedFromWindow(view: View) {
                        val recyclerView = this@SearchHashtagFragment.binding!!.list
                        val holder = recyclerView.findContainingItemView(view)
                            ?.let { recyclerView.findContainingViewHolder(it) }
                                as? PlayableViewHolder
                        holder?.stopPlayback()
                    }
                }
            )
        }

        binding.refresh.apply {
            setOnRefreshListener {
                // Refresh reads the text from the field itself, while onLoadMore uses the model's
                // queryText.
                val query = this@SearchHashtagFragment.binding!!.toolbarSearchEditText.text.toString()
                // Paging is reset to page 1 with no counted items before the offset 0 search, so
                // the listener counts the new results from scratch.
                endlessScrollListener.currentPage = 1
                endlessScrollListener.previousItemCount = 0
                viewModel.search(0, query)
            }
            setColorSchemeResources(R.color.osnova_theme_colorAccentDark)
            setProgressBackgroundColorSchemeResource(R.color.osnova_theme_skins_ButtonBackground)
            setSwipeAnimations(flavorConfiguration.logoAnimationFrames)
        }

        // Every delegate is wired to the same model before bindViewModel and the observers below
        // are attached.
        setupHidePostDelegate(viewModel)
        setupPostShareMenuDelegate(viewModel)
        setupPostActionsDelegate(viewModel)
        setupDonationDelegate(viewModel)
        setupScreenTimeSpentDelegate(viewModel, screen = ScreenTimeSpentKey.Search)

        bindViewModel(viewModel)

        viewModel.items.observe(viewLifecycleOwner) { adapter.submitItems(-1, it, true) }
        viewModel.isRefreshing.observe(viewLifecycleOwner) { binding.refresh.isRefreshing = it }

        // repeatOnLifecycle cancels each collector when the view drops below STARTED and launches
        // it again when the view returns to STARTED.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.messageFlow.collect { message -> showInAppToast(InAppToastView.Data(message)) }
                }
                launch {
                    // The ban count is formatted with the days_plural array and inserted into the
                    // ban message.
                    viewModel.userBannedEvents.collect { count ->
                        showToast(
                            getString(
                                R.string.message_user_banned,
                                count.plural(resources.getStringArray(R.array.days_plural), null, true)
                            )
                        )
                    }
                }
                launch {
                    // copyDecodedUrl passes a string resource id to the callback, and that text is
                    // shown with the link-copy icon.
                    viewModel.copyLinkEvents.collect { link ->
                        ShareHelper.copyDecodedUrl(requireContext(), link) {
                            showToast(
                                text = getString(it),
                                icon = R.drawable.osnova_theme_ic_link_copy
                            )
                        }
                    }
                }
                launch {
                    viewModel.openLinkEvents.collect { link ->
                        openLink(requireContext(), link, LinkAction.NORMAL)
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.menuEvents.collect {
                        // One menu per view is created on first use and then reused.
                        // onItemSelected is reassigned for each event, so a selection is reported
                        // together with the event that opened the menu.
                        if (menu == null) {
                            menu = OsnovaMenu(this@SearchHashtagFragment.binding!!.root)
                        }
                        menu?.onItemSelected = { item -> viewModel.onMenuItemSelected(it, item) }
                        menu?.show(it.anchor, it.items)
                    }
                }

                launch {
                    viewModel.osnovaLinkEvents.collect {
                        Main.openOsnovaLink(requireContext(), it, true)
                    }
                }
                launch {
                    viewModel.externalLinkEvents.collect {
                        context?.openExternalLink(it)
                    }
                }
                launch {
                    viewModel.snackbars.collect { content ->
                        showSnackbarWithDefaultDuration(
                            items = content,
                            anchorId = R.id.bottomNavigation
                        )
                    }
                }
                // The injected PushSuggestionApi must be a PushSuggestionApiImpl, because the cast
                // throws otherwise.
                launch {
                    viewModel.pushSuggestionEvents.collect { type ->
                        (pushSuggestionApi as PushSuggestionApiImpl)
                            .showDialogIfNeeded(parentFragmentManager, type)
                    }
                }
            }
        }
    }

    /**
     * The toast is shown only when the host is an OsnovaActivity; with any other host the call
     * does nothing and returns null.
     */
    fun showToast(text: String?, icon: Int = 0) =
        (activity as? OsnovaActivity)?.showToast(text, icon, ToastBottomMargin.WithBottomMenu.instance)

    /**
     * On each scroll while the view is resumed, the new index is compared with playbackIndex. Only
     * when it changes, for example from 3 to 5, is the holder at 3 stopped, the index set to 5 and
     * the holder at 5 started. The stop must come before the assignment because playbackHolder
     * reads playbackIndex.
     */
    inner class PlaybackScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
            val scrollEvent = ScrollEvent(view, layoutManager)
            if (view.isViewResumed().orFalse()) {
                val index = scrollCalculator.calculateScroll(scrollEvent)
                if (index != playbackIndex) {
                    playbackHolder?.stopPlayback()
                    playbackIndex = index
                    playbackHolder?.startPlayback()
                }
            }
        }
    }
}
