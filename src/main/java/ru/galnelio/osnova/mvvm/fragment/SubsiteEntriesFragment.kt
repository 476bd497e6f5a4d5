/*
 * Shows a subsite's feed of entries in a RecyclerView and starts or stops media playback in list
 * items as the user scrolls. The view model is built from the fragment arguments by an injected
 * factory; its item list feeds a footer-aware adapter, and its one-shot event flows drive menus,
 * toasts, snackbars, link handling and the push dialog. Playback follows one index,
 * currentPlaybackIndex: the scroll listener changes it, getPlaybackHolder turns it into a holder,
 * and the pause, resume and detach callbacks stop or restart that holder. The binding exists only
 * from onViewCreated to onDestroyView, so every binding!! call must run inside that window.
 */
package ru.galnelio.osnova.mvvm.fragment

import ru.galnelio.osnova.view.fragment.BaseFragment
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.extentions.booleanOrFalse
import ru.galnelio.core_common.view.snackbar.ktx.showSnackbarWithDefaultDuration
import ru.galnelio.core_utils.types.tint.ktx.plural
import ru.galnelio.feature_analytics.AnalyticsManager
import ru.galnelio.feature_avatar.scroll.AvatarScrollListener
import ru.galnelio.feature_push_dialog.PushSuggestionApi
import ru.galnelio.osnova.Main
import ru.galnelio.osnova.adapter.AppItemDecoration
import ru.galnelio.osnova.adapter.FeedHitScrollListener
import ru.galnelio.osnova.adapter.ListAdapterWithFooter
import ru.galnelio.osnova.databinding.FragmentListInsideBinding
import ru.galnelio.osnova.delegate.donation.ktx.setupDonationDelegate
import ru.galnelio.osnova.delegate.postActions.ktx.setupPostActionsDelegate
import ru.galnelio.osnova.delegate.postShareMenu.ktx.setupPostShareMenuDelegate
import ru.galnelio.osnova.exoplayer.scroll.PlayableViewHolder
import ru.galnelio.osnova.exoplayer.scroll.ScrollCalculator
import ru.galnelio.osnova.exoplayer.scroll.ScrollEvent
import ru.galnelio.osnova.ktx.isViewResumed
import ru.galnelio.osnova.ktx.openExternalLink
import ru.galnelio.osnova.mvvm.model.SubsiteEntriesModel
import ru.galnelio.osnova.util.NetworkManager
import ru.galnelio.osnova.util.helper.ShareHelper
import ru.galnelio.osnova.view.activity.OsnovaActivity
import ru.galnelio.osnova.view.widget.notification.ToastBottomMargin
import ru.galnelio.osnova.view.widget.menu.OsnovaMenu
import ru.galnelio.osnova.view.widget.recyclerview.CustomLinearLayoutManager
import ru.galnelio.osnova.view.widget.recyclerview.OsnovaRecyclerView

@AndroidEntryPoint(BaseFragment::class)
class SubsiteEntriesFragment : Hilt_SubsiteEntriesFragment(R.layout.fragment_list_inside), SubsiteChildFragment {

    /**
     * Cleared in onDestroyView so the destroyed view tree is not kept; code that uses binding!!
     * outside the view lifecycle throws.
     */
    private var binding: FragmentListInsideBinding? = null

    /**
     * Used only inside the viewModels factory below, receiving the subsite id and sorting from the
     * arguments.
     */
    @Inject
    lateinit var factory: SubsiteEntriesModel.Factory

    @Inject
    lateinit var networkManager: NetworkManager

    @Inject
    lateinit var pushSuggestionApi: PushSuggestionApi

    @Inject
    lateinit var avatarScrollListener: AvatarScrollListener

    @Inject
    lateinit var feedHitScrollListener: FeedHitScrollListener

    // Argument keys match the property names
    private val subsiteId: Int by lazy {
        // Each of these lazy reads throws on first use if there are no arguments, or if the key is
        // missing or holds another type.
        requireArguments().get("subsiteId") as Int
    }

    private val subsiteSorting: SubsiteEntriesModel.Sorting by lazy {
        requireArguments().get("subsiteSorting") as SubsiteEntriesModel.Sorting
    }

    /**
     * Subsite type, e.g. PERSONAL_BLOG
     */
    private val subtype: String by lazy {
        requireArguments().get("subtype") as String
    }

    /**
     * The factory ignores modelClass and always returns the injected factory's result through an
     * unchecked cast. The model is scoped to this fragment, so the id and sorting from the first
     * creation are the ones it keeps.
     */
    val viewModel: SubsiteEntriesModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return factory.create(subsiteId, subsiteSorting) as T
            }
        }
    }

    val listAdapter: ListAdapterWithFooter by lazy {
        // Setting onLoadMore reads viewModel, so the first access to listAdapter also creates the
        // view model. The adapter outlives each view and is released in onDestroyView.
        ListAdapterWithFooter().apply { onLoadMore = viewModel.entriesLoader::loadMore }
    }

    var layoutManager: CustomLinearLayoutManager? = null

    // Playback scroll related props
    private val scrollCalculator = ScrollCalculator()
    /**
     * Int.MIN_VALUE means no item is playing yet; the first scroll that calculates a different
     * index starts playback there.
     */
    var currentPlaybackIndex = Int.MIN_VALUE

    /**
     * Created on the first menu event, reused for later ones, and dropped with the view.
     */
    private var menu: OsnovaMenu? = null

    companion object

    /**
     * Always reports the back press as handled after jumping to the top, so back never leaves the
     * screen through this path.
     */
    override fun isBackPressHandled(): Boolean {
        binding!!.list.scrollToPosition(0)
        return true
    }

    /**
     * Once the view is destroyed the list is null, and that null is passed on to the lookup.
     */
    fun getPlaybackHolder(): PlayableViewHolder? {
        return ScrollCalculator.findPlayableViewHolder(
            currentPlaybackIndex,
            binding?.list
        )
    }

    override fun refreshContent() {
        viewModel.entriesLoader.reload(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is lazy and shared across views, so it is released here rather than
        // recreated; menu and binding belong to the old view and are dropped.
        listAdapter.release()
        menu = null
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Callbacks are switched off before playback stops, so holders get no callbacks while the
        // fragment is paused.
        listAdapter.disableHolderCallbacks()
        getPlaybackHolder()?.stopPlayback()
    }

    override fun onResume() {
        super.onResume()
        listAdapter.enableHolderCallbacks()
        // Posting defers the start until queued layout work has run, so the holder at the current
        // index can be found.
        view?.post { getPlaybackHolder()?.startPlayback() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentListInsideBinding.bind(view)

        // Setup recycler layout manager
        layoutManager = CustomLinearLayoutManager(requireContext()).also {
            it.initialPrefetchItemCount = 6
            it.requestLayout()
        }

        with(binding!!.list) {
            itemAnimator = DefaultItemAnimator().apply {
                changeDuration = 100L
                addDuration = 100L
                moveDuration = 100L
                removeDuration = 80L
            }
            setDrawSelectorOnTop(true)
            setSelectorBoundsProvider(object : OsnovaRecyclerView.SelectorBoundsProvider {
                override fun computeSelectorBounds(
                    currentViews: List<View>,
                    holder: View?,
                    outBounds: Rect?
                ) {
                    // The selector covers the item's visible span. For example, if the first
                    // current view's top is 120, the last one's bottom is 480 and the holder spans
                    // 0 to 1080, the bounds become (0, 120, 1080, 480). With no current views it
                    // falls back to the holder's own edges, and if any value is null outBounds is
                    // left unchanged.
                    val visibleTop = currentViews.firstOrNull()?.top ?: holder?.top
                    val visibleBottom = currentViews.lastOrNull()?.bottom ?: holder?.bottom
                    if (holder != null && visibleTop != null && visibleBottom != null && outBounds != null) {
                        outBounds.set(
                            holder.left,
                            visibleTop,
                            holder.right,
                            visibleBottom
                        )
                    }
                }
            })
            adapter = listAdapter
            // Inside with(list), a bare layoutManager would name the RecyclerView's own property,
            // so the qualified this is needed to read the fragment's field.
            layoutManager = this@SubsiteEntriesFragment.layoutManager
            setActivity(requireActivity())
            addItemDecoration(AppItemDecoration(requireContext()))
            addOnScrollListener(PlaybackScrollListener())
            addOnScrollListener(avatarScrollListener)
            // Only the exact subtype "PERSONAL_BLOG" is reported as a user blog; every other
            // value, including unknown ones, counts as a subsite feed.
            feedHitScrollListener.feedType = when (subtype) {
                "PERSONAL_BLOG" -> AnalyticsManager.FeedType.USER_BLOG
                else -> AnalyticsManager.FeedType.SUBSITE
            }
            addOnScrollListener(feedHitScrollListener)
            addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
                // When an item scrolls off and detaches, its media stops, even if the scroll
                // listener has not yet moved the playback index.
                override fun onChildViewDetachedFromWindow(child: View) {
                    // Stop playback of the holder that contains this child view
                    (binding!!.list.findContainingViewHolder(child) as? PlayableViewHolder)?.stopPlayback()
                }

                override fun onChildViewAttachedToWindow(child: View) {}
            })
        }

        bindViewModel(viewModel)

        // Each new list is submitted whole and re-enables loading more, so paging can resume after
        // the footer was turned off.
        viewModel.items.observe(viewLifecycleOwner) { items ->
            listAdapter.submitItems(-1, items, true).also { listAdapter.canLoadMore = true }
        }
        viewModel.refreshEvents.observe(viewLifecycleOwner) {
            viewModel.entriesLoader.reload(false)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // The collectors run only while the view is at least STARTED: they are cancelled on
            // stop and relaunched on start. Each one has its own launch so that a suspended
            // collector does not block the others.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.inAppToastEvents.collect { showInAppToast(it) }
                }
                launch {
                    // The lambda parameter menu hides the fragment's menu property, which is why
                    // the property is reached through the qualified this.
                    viewModel.menuEvents.collect { menu ->
                        // If menu view does not exist, create new menu
                        if (this@SubsiteEntriesFragment.menu == null) {
                            this@SubsiteEntriesFragment.menu = OsnovaMenu(binding!!.root)
                        }
                        // Attach item click listener and show the menu
                        this@SubsiteEntriesFragment.menu?.onItemSelected = { id ->
                            viewModel.onMenuItemSelected(menu, id)
                        }
                        this@SubsiteEntriesFragment.menu?.show(menu.anchor, menu.items)
                    }
                }
                launch {
                    viewModel.externalLinkEvents.collect { link ->
                        context?.openExternalLink(link)
                    }
                }
                launch {
                    viewModel.snackbarEvents.collect {
                        showSnackbarWithDefaultDuration(it, R.id.bottomNavigation)
                    }
                }
                launch {
                    viewModel.pushSuggestionEvents.collect { pushSuggestionType ->
                        pushSuggestionApi.showDialogIfNeeded(parentFragmentManager, pushSuggestionType)
                    }
                }
                launch {
                    // The ban length in days is put into the message with the plural form taken
                    // from the days_plural array.
                    viewModel.userBannedEvents.collect { days ->
                        val message =
                            getString(
                                R.string.message_user_banned,
                                days.plural(resources.getStringArray(R.array.days_plural), null, true)
                            )
                        showToast(message)
                    }
                }
                launch {
                    viewModel.openLinkEvents.collect { url ->
                        Main.openOsnovaLink(requireContext(), url, true)
                    }
                }
                launch {
                    // The copy helper passes back a string resource id, which is shown as a toast
                    // with the link icon.
                    viewModel.copyLinkEvents.collect { url ->
                        ShareHelper.copyDecodedUrl(
                            requireContext(),
                            url,
                        ) {
                            showToast(getString(it), R.drawable.osnova_theme_ic_link_copy)
                        }
                    }
                }
            }
        }

        setupPostShareMenuDelegate(viewModel)
        setupPostActionsDelegate(viewModel)
        setupDonationDelegate(viewModel)
    }

    /**
     * Does nothing when the host activity is not an OsnovaActivity; iconRes 0 is passed on as the
     * default icon.
     */
    fun showToast(message: String?, iconRes: Int = 0) =
        (activity as? OsnovaActivity)?.showToast(message, iconRes, ToastBottomMargin.WithBottomMenu.instance)

    inner class PlaybackScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Playback switches only while the view is resumed. The old holder must be stopped
            // before the index changes, because getPlaybackHolder reads currentPlaybackIndex. For
            // example, moving from 3 to 5 stops holder 3, stores 5, then starts holder 5.
            val event = ScrollEvent(recyclerView, layoutManager)
            val calculator = scrollCalculator
            if (recyclerView.isViewResumed().booleanOrFalse()) {
                // Switch playback when the calculated playable position changes
                val index = calculator.calculateScroll(event)
                if (index != currentPlaybackIndex) {
                    getPlaybackHolder()?.stopPlayback()
                    currentPlaybackIndex = index
                    getPlaybackHolder()?.startPlayback()
                }
            }
        }
    }
}
