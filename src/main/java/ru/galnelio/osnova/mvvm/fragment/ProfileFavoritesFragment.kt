/*
 * Shows a paged favorites list for one profile section and turns the model's one-off events into
 * navigation, sharing, toasts and notifications. The model is built by the injected factory from
 * the fragment arguments, the activity's music connection and stackNames. In onViewCreated, the
 * RecyclerView gets the PagingListAdapter with a load-state footer, and one coroutine is started
 * per model flow. Media playback follows the list: playingPosition holds an adapter position, and
 * playableViewHolder looks up the holder at that position again each time it is read. Resume,
 * pause, scrolling and child attachment each start or stop playback through that lookup.
 */
package ru.galnelio.osnova.mvvm.fragment

import kotlinx.coroutines.launch
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.lifecycleScope
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.paging.LoadState
import androidx.paging.map
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.OsnovaConfiguration
import ru.galnelio.osnova.adapter.paging.PagingFooterAdapter
import ru.galnelio.osnova.adapter.paging.PagingItemDecoration
import ru.galnelio.osnova.adapter.paging.OsnovaPagingListItem
import ru.galnelio.osnova.adapter.paging.PagingListAdapter
import ru.galnelio.osnova.databinding.FragmentLceInnerBinding
import ru.galnelio.osnova.exoplayer.scroll.PlayableViewHolder
import ru.galnelio.osnova.exoplayer.scroll.ScrollCalculator
import ru.galnelio.osnova.exoplayer.scroll.ScrollEvent
import ru.galnelio.osnova.ktx.toast
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.mvvm.fragment.entry.EntryFragment
import ru.galnelio.osnova.mvvm.model.ProfileFavoritesModel
import ru.galnelio.osnova.provider.MediaOptionsNavDirectionsProvider
import ru.galnelio.osnova.util.device.Device
import ru.galnelio.osnova.util.helper.ShareHelper
import ru.galnelio.osnova.view.LCEView
import ru.galnelio.osnova.view.activity.AppLinksActivity
import ru.galnelio.osnova.view.activity.OsnovaActivity
import ru.galnelio.osnova.view.dialog.OsnovaBottomSheetDialogFragment
import ru.galnelio.osnova.view.fragment.BaseFragment
import ru.galnelio.osnova.view.listitem.ActionTextListItem
import ru.galnelio.osnova.view.widget.OsnovaTextView

/**
 * The layout R.layout.fragment_lce_inner is passed to the base constructor, which inflates it;
 * onViewCreated then binds it to FragmentLceInnerBinding.
 */
class ProfileFavoritesFragment :
    Hilt_ProfileFavoritesFragment(R.layout.fragment_lce_inner) {
    companion object {
        /**
         * The key "section" must equal the name of the section property, because
         * ArgumentLazyProvider looks the value up by property name.
         */
        fun newInstance(section: ProfileFavoritesModel.Section) = ProfileFavoritesFragment().apply {
            arguments = bundleOf("section" to section)
        }
    }

    @Inject lateinit var factory: ProfileFavoritesModel.Factory
    @Inject lateinit var device: Device
    @Inject lateinit var configuration: OsnovaConfiguration

    /**
     * Read lazily from the arguments under the key "section" and cast to Section; requireArguments
     * throws if the fragment was created without arguments.
     */
    val section by ArgumentLazyProvider()

    private var binding: FragmentLceInnerBinding? = null

    /**
     * Resolved on first use, when the model is first created; the cast throws if the host activity
     * is not an OsnovaActivity.
     */
    private val musicConnection by lazy {
        (requireActivity() as OsnovaActivity).musicConnection
    }

    /**
     * The custom factory runs only when no model exists yet for this fragment; later reads and
     * view recreations reuse the same model instance.
     */
    private val model by viewModels<ProfileFavoritesModel> {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return factory.create(requireArguments(), musicConnection, stackNames) as T
            }
        }
    }

    /**
     * Created with the fragment rather than with the view, so the adapter and its paged data
     * survive onDestroyView and are reattached to the new RecyclerView.
     */
    private val adapter = PagingListAdapter()
    private val scrollCalculator : ScrollCalculator = ScrollCalculator()
    // Adapter position of the item whose media is currently playing
    private var playingPosition = Integer.MIN_VALUE
    /**
     * Reads the default display's height in pixels once, on first access; a context must be
     * attached at that moment.
     */
    private val deviceHeight by lazy {
        val windowManager = requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val size = Point()
        windowManager.defaultDisplay.getSize(size)
        size.y
    }

    /**
     * Created in onViewCreated; onResume and the scroll events read it to find visible positions.
     */
    private var layoutManager: LinearLayoutManager? = null

    /**
     * While a view exists, back scrolls the list to the top, hides the toolbar divider's tracking
     * and returns true to consume the event; without a view it returns false.
     */
    override fun onBackPressed(): Boolean {
        return if (binding != null) {
            binding?.recyclerView?.smoothScrollToPosition(0)
            binding?.toolbarDividerView?.listener?.hideTracking()
            true
        } else {
            false
        }
    }

    /**
     * The scroll and attach listeners capture this fragment, so they are removed before the
     * binding is dropped; with binding null, onBackPressed returns false and playableViewHolder
     * resolves to null.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding!!.recyclerView.clearOnScrollListeners()
        binding!!.recyclerView.clearOnChildAttachStateChangeListeners()
        binding = null
    }

    /**
     * Stops the holder at playingPosition, if it is laid out and playable.
     */
    override fun onPause() {
        super.onPause()
        playableViewHolder?.stopPlayback()
    }

    /**
     * Requires a live view, because binding is dereferenced with !!.
     */
    override fun onResume() {
        super.onResume()
        binding!!.toolbarDividerView.listener.showTracking()

        // Posting defers the work until after layout, so visible positions are valid. On the first
        // resume playingPosition is Integer.MIN_VALUE and finds no holder, so it becomes the first
        // visible position; for example, with item 3 on top, the holder at 3 starts if it is
        // playable.
        view?.post {
            if (playableViewHolder == null) {
                playingPosition = layoutManager?.findFirstVisibleItemPosition() ?: 0
            }

            playableViewHolder?.startPlayback()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = FragmentLceInnerBinding.bind(view)

        // initialPrefetchItemCount takes effect only when this list is nested inside another
        // RecyclerView; isItemPrefetchEnabled lets items be prepared ahead during scrolling.
        layoutManager = LinearLayoutManager(context).apply {
            initialPrefetchItemCount = 6
            isItemPrefetchEnabled = true
        }

        // Restoring the scroll position waits until the adapter has items, so a recreated view
        // lands on loaded data instead of an empty list.
        adapter.stateRestorationPolicy =
            RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY

        // The footer shows the append load state, and its retry button retries the failed page
        // load.
        val concatAdapter = adapter.withLoadStateFooter(
            PagingFooterAdapter { adapter.retry() }
        )

        // The when is an expression over the Section enum with no else, so any new section needs a
        // branch here.
        binding!!.lceView.apply {
            setLoadingType(
                when(model.section) {
                    ProfileFavoritesModel.Section.OFFLINE -> LCEView.LoadingType.EntriesMock
                    ProfileFavoritesModel.Section.ENTRIES -> LCEView.LoadingType.EntriesMock
                    ProfileFavoritesModel.Section.VACANCIES -> LCEView.LoadingType.ProgressBar
                    ProfileFavoritesModel.Section.EVENTS -> LCEView.LoadingType.ProgressBar
                    ProfileFavoritesModel.Section.COMMENTS -> LCEView.LoadingType.CommentsMock
                }
            )

            // The errors getter supplies the per-section error and empty texts; the action reloads
            // the list from the start.
            setErrorsAndActions(errors, {
                adapter.refresh()
            })
        }

        binding!!.recyclerView.apply {
            this.adapter = concatAdapter
            itemAnimator = null
            this.layoutManager = this@ProfileFavoritesFragment.layoutManager
            setActivity(this@ProfileFavoritesFragment.requireActivity())
            // The playback listener and the toolbar divider's listener are both removed again in
            // onDestroyView.
            addOnScrollListener(PlaybackScrollListener())
            addOnScrollListener(binding!!.toolbarDividerView.listener)
            addItemDecoration(PagingItemDecoration(requireContext()))
            // Any playable holder that attaches is stopped, whether or not it sits at
            // playingPosition; a detach does nothing.
            addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
                override fun onChildViewAttachedToWindow(view: View) {
                    val holder = binding!!.recyclerView.getChildViewHolder(view)
                    if (holder is PlayableViewHolder) {
                        holder.stopPlayback()
                    }
                }

                override fun onChildViewDetachedFromWindow(view: View) = Unit
            })
        }

        // Pull-to-refresh reloads the data; the spinner is switched off by the load-state
        // collector below.
        binding!!.swipeRefreshLayout.apply {
            setOnRefreshListener {
                adapter.refresh()
            }

            setColorSchemeResources(R.color.osnova_theme_colorAccentDark)
            setProgressBackgroundColorSchemeResource(R.color.osnova_theme_skins_ButtonBackground)

            setSwipeAnimations(configuration.getSwipeAnimations())
        }

        // lceView is registered as an observer of the view lifecycle, so it receives that
        // lifecycle's events.
        viewLifecycleOwner.lifecycle.addObserver(binding!!.lceView)

        // Every collector in this method follows the same pattern: it runs from view creation
        // until the view is destroyed, then it is cancelled. collectLatest is needed because
        // submitData suspends for as long as one generation is current; a new PagingData cancels
        // the old submission. Each item is wrapped in OsnovaPagingListItem.
        viewLifecycleOwner.lifecycleScope.launch { viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            model.feed.collectLatest {
                adapter.submitData(it.map(::OsnovaPagingListItem))
            }
        } }

        viewLifecycleOwner.lifecycleScope.launch { viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            // Each combined load state is passed to lceView together with adapter.errorState(),
            // which drives the loading, error and empty views.
            adapter.loadStateFlow.collectLatest {
                binding!!.lceView.updateLoadStates(
                    it,
                    adapter.errorState()
                ) {}

                // After a pull-to-refresh, refresh goes from Loading to NotLoading or Error; the
                // spinner is turned off in both cases.
                if (it.refresh !is LoadState.Loading) {
                    binding!!.swipeRefreshLayout.isRefreshing = false
                }
            }
        } }

        viewLifecycleOwner.lifecycleScope.launch { viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            model.mediaFlow.collect {
                // A null emission is ignored; otherwise the provider builds the media options
                // directions and the nav controller navigates to them.
                it?.let { item -> MediaOptionsNavDirectionsProvider().mediaOptionsDirections(item) }?.let { findNavController().navigate(it) }
            }
        } }

        viewLifecycleOwner.lifecycleScope.launch { viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            model.linkFlow.collect {
                // The pair holds the link text and its type; only hashtags take their own route,
                // and every other type opens as a link.
                when (it.second) {
                    OsnovaTextView.LinkType.Hashtag -> AppLinksActivity.openHashtag(requireContext(), it.first)
                    else -> AppLinksActivity.startLink(requireContext(), it.first)
                }
            }
        } }

        viewLifecycleOwner.lifecycleScope.launch { viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            model.subsiteFlow.collect {
                findNavController().navigate(GraphsDirections.toSubsite(it))
            }
        } }

        viewLifecycleOwner.lifecycleScope.launch { viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            // The action is passed by its ordinal, so the order of that enum's constants is part
            // of what EntryFragment receives.
            model.entryFlow.collect {
                showFragment(
                    EntryFragment.newInstance(
                        it.key,
                        null,
                        it.action.ordinal,
                        it.commentId
                    )
                )
            }
        } }

        viewLifecycleOwner.lifecycleScope.launch { viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            model.widgetLinks.collect {
                AppLinksActivity.startLink(requireContext(), it)
            }
        } }

        // A long press on a widget link copies it to the clipboard instead of opening it.
        viewLifecycleOwner.lifecycleScope.launch { viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            model.widgetLongLinks.collect {
                ShareHelper.copyPlainText(requireContext(), it)
            }
        } }

        // The emitted value is converted to a string and opened as an entry.
        viewLifecycleOwner.lifecycleScope.launch { viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            model.snackbarFlow.collect {
                AppLinksActivity.openEntry(requireContext(), it.toString())
            }
        } }

        viewLifecycleOwner.lifecycleScope.launch { viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            model.authFlow.collect {
                showFragment(AuthFragment.newInstanceNoSocial(true))
            }
        } }

        viewLifecycleOwner.lifecycleScope.launch { viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            model.errorFlow.collect {
                toast(it)
            }
        } }

        viewLifecycleOwner.lifecycleScope.launch { viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            model.menuFlow.collect {
                showEntryMenu(it.first)
            }
        } }

        // The share text is the configured base URL followed by a slash and the emitted value.
        viewLifecycleOwner.lifecycleScope.launch { viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            model.shareFlow.collect {
                ShareHelper.shareText(requireActivity(), "${configuration.getBaseUrl()}/$it")
            }
        } }

        viewLifecycleOwner.lifecycleScope.launch { viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            model.repostIdFlow.collect {
                showFragment(RepostsFragment.newInstance(it).apply {
                    listener = object : RepostsFragment.Listener {
                        // Bundle.getInt and getBoolean return 0 and false for missing keys, so the
                        // bundle must carry entryId, id and isReposted.
                        override fun onRepostSelected(bundle: Bundle) {
                            model.updateRepost(bundle.getInt("entryId"), bundle.getInt("id"), bundle.getBoolean("isReposted"))
                        }
                    }
                })
            }
        } }

        viewLifecycleOwner.lifecycleScope.launch { viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            model.notificationFlow.collect {
                // Title and message each accept a string resource id or any other value, which is
                // turned into text with toString; for example, a message of "Saved" is shown as
                // is. A null title stays null, and type is 0 on success and -1 otherwise.
                showNotification(it.title?.let { v ->
                    when (v) {
                        is Int -> getString(v)
                        else -> v.toString()
                    }
                }, it.message.let { v ->
                    when (v) {
                        is Int -> getString(v)
                        else -> v.toString()
                    }
                }, type = if (it.success) 0 else -1)
            }
        } }

        viewLifecycleOwner.lifecycleScope.launch { viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            model.offlineBanner.collect {
                showFragment(PreferencesOfflineFragment())
            }
        } }

        viewLifecycleOwner.lifecycleScope.launch { viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            model.repostCreated.collect {
                // An Int message is passed through unchanged; any other value is formatted into
                // R.string.repost_subsite_created.
                showNotification(message = when (it) {
                    is Int -> it
                    else -> getString(R.string.repost_subsite_created, it)
                })
            }
        } }

        viewLifecycleOwner.lifecycleScope.launch { viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            model.repostRemoved.collect {
                // The same rule as above, using R.string.repost_subsite_removed.
                showNotification(message = when (it) {
                    is Int -> it
                    else -> getString(R.string.repost_subsite_removed, it)
                })
            }
        } }
    }

    /**
     * The second text is the per-section empty placeholder; OFFLINE falls through to else and uses
     * the generic error text for both.
     */
    private val errors
        get() = when (model.section) {
            ProfileFavoritesModel.Section.ENTRIES -> LCEView.Errors(R.string.error_loading_wrong, R.string.placeholder_favorite_entries_empty)
            ProfileFavoritesModel.Section.VACANCIES -> LCEView.Errors(R.string.error_loading_wrong, R.string.placeholder_favorite_vacancies_empty)
            ProfileFavoritesModel.Section.EVENTS -> LCEView.Errors(R.string.error_loading_wrong, R.string.placeholder_favorite_events_empty)
            ProfileFavoritesModel.Section.COMMENTS -> LCEView.Errors(R.string.error_loading_wrong, R.string.placeholder_favorite_comments_empty)
            else -> LCEView.Errors(R.string.error_loading_wrong, R.string.error_loading_wrong)
    }

    /**
     * Items are added in a fixed order: share, copy link, report, votes. Each click handler
     * dismisses the sheet.
     */
    private fun showEntryMenu(entryId: Int) {
        val logged = Auth.instance.isLoggedIn()
        // Copy link is offered only below Android Q and only when the device does not restrict the
        // clipboard; for example, API 28 without restriction gives true, and API 29 gives false.
        val additional = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && !device.isClipboardRestricted()
        val showVotes = configuration.isEntryVotesEnabled()
        // A single sheet instance is reused; clearing its items keeps entries from an earlier menu
        // from being repeated.
        if (bottomSheet == null) {
            bottomSheet = OsnovaBottomSheetDialogFragment()
        } else {
            bottomSheet?.clearItems()
        }
        bottomSheet?.let {
            it.addItem(ActionTextListItem(ActionTextListItem.Data(
                textRes = R.string.action_share,
                onClick = {
                    val url = "${configuration.getBaseUrl()}/$entryId"
                    ShareHelper.shareText(requireActivity(), url)
                    bottomSheet?.dismiss()
                }
            )))
        }
        if (additional) {
            bottomSheet?.let {
                it.addItem(ActionTextListItem(ActionTextListItem.Data(
                    textRes = R.string.action_copy_link,
                    onClick = {
                        val url = "${configuration.getBaseUrl()}/$entryId"
                        ShareHelper.copyPlainText(requireContext(), url)
                        bottomSheet?.dismiss()
                    }
                )))
            }
        }
        if (logged) {
            bottomSheet?.let {
                it.addItem(ActionTextListItem(ActionTextListItem.Data(
                    textRes = R.string.action_report,
                    onClick = {
                        showReportDialog {
                            // The reason picked in the report dialog is sent to the model together
                            // with the entry id.
                            model.reportEntry(entryId, it)
                        }
                        bottomSheet?.dismiss()
                    }
                )))
            }
        }
        if (showVotes) {
            bottomSheet?.let {
                it.addItem(ActionTextListItem(ActionTextListItem.Data(
                    textRes = R.string.action_entry_votes,
                    onClick = {
                        bottomSheet?.dismiss()

                        when {
                            // Plus users see the voter list; AppGallery builds get a toast;
                            // everyone else is sent to the Plus screen titled with the voters list
                            // string.
                            Auth.instance.isPlus() -> {
                                showFragment(VotersFragment.newInstance(entryId, 0))
                            }
                            configuration.isAppGalleryBuild() -> {
                                toast(R.string.plus_votes_error_app_gallery)
                            }
                            else -> {
                                showFragment(PlusFragment.newInstance(getString(R.string.title_voters_list)))
                            }
                        }
                    }
                )))
            }
        }
        // The sheet is shown on the parent fragment manager, with a tag that joins the sheet's
        // current tag and this class's canonical name.
        bottomSheet?.show(
            parentFragmentManager,
            "${bottomSheet?.tag}${ProfileFavoritesFragment::class.java.canonicalName}"
        )
    }

    private inner class PlaybackScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Every scroll builds a new ScrollEvent from the RecyclerView and the shared
            // layoutManager.
            val event = ScrollEvent(recyclerView, layoutManager)
            // The calculator returns the position of the playable item most on screen.
            updatePlayback(recyclerView, scrollCalculator.calculateScroll(event))
        }

        // Moves playback to the item at the given position
        fun updatePlayback(view: RecyclerView?, position: Int) {
            // If the target is already playing, nothing happens, so playback does not restart. The
            // stop must come before playingPosition changes, because playableViewHolder is found
            // through it. For example, when playing 2 and the target is 4, the holder at 2 stops,
            // then the holder at 4 starts if it is laid out and playable.
            if (position == playingPosition) return
            playableViewHolder?.stopPlayback()
            playingPosition = position
            playableViewHolder?.startPlayback()
        }
    }

    /**
     * Returns null when nothing is laid out at the position, and also when the holder there is not
     * a PlayableViewHolder.
     */
    private fun findPlayableViewHolder(view: RecyclerView?, position: Int): PlayableViewHolder? =
        view?.findViewHolderForAdapterPosition(position) as? PlayableViewHolder

    /**
     * Recomputed on every read and never cached, so it follows recycling and returns null once the
     * binding is cleared.
     */
    private val playableViewHolder
        get() = findPlayableViewHolder(binding?.recyclerView, playingPosition)

}
