/*
 * Shows one home feed in a list fed by HomeChildModel, which HomeChildViewModelFactory creates for
 * this fragment. onViewCreated wires the list, pull-to-refresh and the error retry to the model,
 * sets up the post delegates and starts every collector for the view's lifetime; onDestroyView
 * drops the view references. A reload goes through model.setRefreshing(true) and paging through
 * setRefreshing(false). The two adapters are fields of the fragment, so they outlive the view and
 * are reattached each time a view is created.
 */
package ru.galnelio.osnova.mvvm.fragment

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.feature_push_dialog.PushSuggestionApi
import ru.galnelio.osnova.adapter.LoaderAdapter
import ru.galnelio.osnova.adapter.LoaderFooterAdapter
import ru.galnelio.osnova.databinding.FragmentLceInnerHomeChildBinding
import ru.galnelio.osnova.delegate.postActions.ktx.setupPostActionsDelegate
import ru.galnelio.osnova.delegate.postHide.ktx.setupHidePostDelegate
import ru.galnelio.osnova.delegate.postShareMenu.ktx.setupPostShareMenuDelegate
import ru.galnelio.osnova.delegate.promo.ktx.setupPromoDelegate
import ru.galnelio.osnova.exoplayer.scroll.PlayableViewHolder
import ru.galnelio.osnova.models.TimelineSettings
import ru.galnelio.osnova.mvvm.model.homechild.HomeChildModel
import ru.galnelio.osnova.util.NetworkManager
import ru.galnelio.osnova.view.activity.OsnovaActivity
import ru.galnelio.osnova.view.fragment.BaseFragment
import ru.galnelio.osnova.view.listitem.FeedSortingListItem
import ru.galnelio.osnova.view.widget.menu.OsnovaMenu
import ru.galnelio.osnova.view.widget.notification.ToastBottomMargin

/**
 * One feed of the home screen (popular, new or subscriptions), built from the TimelineSettings in
 * its arguments.
 */
@AndroidEntryPoint(BaseFragment::class)
class HomeChildFragment : Hilt_HomeChildFragment(R.layout.fragment_lce_inner_home_child) {

    @Inject lateinit var factory: HomeChildModel.Factory
    @Inject lateinit var networkManager: NetworkManager
    @Inject lateinit var pushSuggestionApi: PushSuggestionApi

    /**
     * Created on first access and kept across view recreation, like any view model scoped to the
     * fragment.
     */
    val model: HomeChildModel by viewModels { HomeChildViewModelFactory(this) }

    /**
     * Set in onViewCreated and nulled in onDestroyView, so it is non-null only while the view
     * exists.
     */
    var binding: FragmentLceInnerHomeChildBinding? = null
    var layoutManager: LinearLayoutManager? = null
    var menu: OsnovaMenu? = null
    var feedSortingView: FeedSortingListItem.ViewHolder? = null
    var playableHolder: PlayableViewHolder? = null
    var playingPosition = 0
    val loaderAdapter = LoaderAdapter()
    val headerAdapter = LoaderFooterAdapter()
    /**
     * The home screen's view lifecycle for which the hide delegate was last set up. onViewCreated
     * compares against it to skip a second setup for the same home view.
     */
    private var hideDelegateOwner: LifecycleOwner? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentLceInnerHomeChildBinding.bind(view).also { binding = it }
        layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.layoutManager = layoutManager
        // The loader's rows come first and headerAdapter's rows follow them, in one list.
        binding.recyclerView.adapter = ConcatAdapter(loaderAdapter, headerAdapter)
        // Scrolling near the end asks the model to load with refreshing false, unlike the swipe
        // and reload paths, which pass true.
        loaderAdapter.loadMoreListener = { model.setRefreshing(false) }
        binding.swipeRefreshLayout.setOnRefreshListener { model.setRefreshing(true) }
        binding.notifyButton.setOnClickListener(View.OnClickListener { HomeNetworkCheck(this).invoke() })
        // The error and empty states say why, and their button loads the feed again.
        binding.lceView.setMessages(R.string.error_loading_data, R.string.placeholder_empty) { model.loader.retry() }
        setupPostActionsDelegate(model)
        // The hide dialogs open in the navigation host, whose fragment manager is the home screen's
        // own: their results are listened for there, once for each view of the home screen.
        val home = requireParentFragment() as BaseFragment
        // Example: if this child's view is recreated while the home screen keeps its view, the
        // owner matches and the setup is skipped; a new home view brings a new owner and a fresh
        // setup.
        if (hideDelegateOwner != home.viewLifecycleOwner) {
            hideDelegateOwner = home.viewLifecycleOwner
            home.setupHidePostDelegate(model)
        }
        setupPostShareMenuDelegate(model)
        viewLifecycleOwner.lifecycleScope.launch {
            // Each collector runs in its own child coroutine, because a collect suspends for as
            // long as its flow runs and would hold back the ones after it.
            repeatOnViewLifecycle {
                launch { collectLoaderData() }
                launch { observeLoaderStates(this@HomeChildFragment) }
                launch { observeLoaderState() }
                launch { collectNotifyCount() }
                launch { collectSortingPosition() }
                launch { observeScrollToTop() }
                launch { observeSnackbars() }
                launch { observeMenu() }
                launch { observePushSuggestions() }
                launch { observeOpenLink() }
                launch { observeOpenLinks(this@HomeChildFragment) }
                launch { observeShares(this@HomeChildFragment) }
                launch { observeToasts(this@HomeChildFragment) }
            }
        }
        setupPromoDelegate(model)
    }

    override fun onDestroyView() {
        // The view references are dropped before super, so the fragment, which outlives its view,
        // does not keep the old views.
        binding = null
        layoutManager = null
        menu = null
        super.onDestroyView()
    }

    override fun scrollToTop(): Boolean {
        // Offset 0 puts the first row flush with the top, without a smooth scroll.
        layoutManager?.scrollToPositionWithOffset(0, 0)
        // Always reports the request as handled, even when there is no layout manager.
        return true
    }

    /** At the top a back press is not used; elsewhere it scrolls the feed up. */
    override fun onBackPressed(): Boolean =
        (layoutManager?.findFirstVisibleItemPosition() ?: 0) > 0 && scrollToTop()

    /** Reloads the feed from the first page. */
    suspend fun loadTimeline() {
        // The new-entries count is reset before the reload is requested.
        resetNewEntriesOne()
        model.setRefreshing(true)
    }

    /** Puts the new settings into the arguments, so the model built next reads them, and reloads. */
    fun applyTimelineSettings(settings: TimelineSettings) {
        requireArguments().putParcelable(ARG_SETTINGS, settings)
        model.setRefreshing(true)
    }

    /**
     * Places the toast above the bottom menu. Outside an OsnovaActivity nothing is shown and the
     * call returns null.
     */
    fun showToast(message: String?, iconRes: Int = 0) =
        (activity as? OsnovaActivity)?.showToast(message, iconRes, ToastBottomMargin.WithBottomMenu.instance)

    companion object {
        private const val ARG_SETTINGS = "timelineSettings"

        // The settings travel in the arguments, so a fragment recreated by the system shows the
        // same feed.
        fun newInstance(settings: TimelineSettings) =
            HomeChildFragment().apply { arguments = bundleOf(ARG_SETTINGS to settings) }
    }
}
