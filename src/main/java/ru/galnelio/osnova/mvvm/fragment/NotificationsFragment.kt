/*
 * Shows a paged notifications list whose behaviour is driven mostly by flows in the view model.
 * onCreateView inflates and stores the binding, and onViewCreated sets up the list,
 * pull-to-refresh, toolbar and placeholder before launching collectors that run only while the
 * view is STARTED. The start, stop and resume callbacks push screen activity and the referrer into
 * the view model. The adapter's load states are passed back through onLoadStatesChanged, and
 * onDestroyView drops every reference tied to the old view.
 */
package ru.galnelio.osnova.mvvm.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.delegate.snackbar.ktx.setupSnackbarDelegate
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarIconItem
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarItem
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarTextItem
import ru.galnelio.core_configuration.FlavorConfiguration
import ru.galnelio.core_utils.color.Color
import ru.galnelio.core_utils.view.WCompatUtil
import ru.galnelio.feature_analytics.Referrer
import ru.galnelio.feature_analytics.ktx.setupScreenTimeSpentDelegate
import ru.galnelio.feature_analytics.model.ScreenTimeSpentKey
import ru.galnelio.osnova.Main
import ru.galnelio.osnova.adapter.paging.PagingListAdapter
import ru.galnelio.osnova.databinding.FragmentNotificationsBinding
import ru.galnelio.osnova.ktx.handleBackPress
import ru.galnelio.osnova.mvvm.model.notifications.NotificationsModel
import ru.galnelio.osnova.view.widget.menu.OsnovaMenu
import ru.galnelio.osnova.view.widget.mock.StaticMockView
import ru.galnelio.osnova.view.widget.recyclerview.CustomLinearLayoutManager

@AndroidEntryPoint(Fragment::class)
class NotificationsFragment : Hilt_NotificationsFragment(R.layout.fragment_notifications) {

  /**
   * Non-null only between onCreateView and onDestroyView, so the fragment does not keep a
   * destroyed view tree reachable.
   */
  private var binding: FragmentNotificationsBinding? = null

  val viewModel by viewModels<NotificationsModel>()

  @Inject
  lateinit var configuration: FlavorConfiguration

  companion object {
    private const val DEFAULT_INDEX = 0
  }

  /**
   * Scoped to the fragment rather than the view, so the same adapter is reattached when the view
   * is recreated and receives fresh paging data on the next STARTED.
   */
  private val adapter: PagingListAdapter by lazy {
    PagingListAdapter()
  }

  /**
   * viewModel is a lazy delegate, so capturing it in this lambda during construction does not
   * resolve it; that happens on the first click.
   */
  private val moreItem = ToolbarIconItem(
    data = ToolbarIconItem.Data(
      res = R.drawable.osnova_theme_ic_dots,
      buttonIconColor = Color.Resource(R.color.osnova_theme_skins_IconDefault),
      position = ToolbarItem.Position.RIGHT,
      listener = { viewModel.onMoreClick() }
    )
  )

  private val titleItem = ToolbarTextItem(
    data = ToolbarTextItem.Data(
      textRes = R.string.notifications,
      position = ToolbarItem.Position.LEFT
    )
  )

  /**
   * Built on binding.root, so it must be discarded with the view; it is created on the first menu
   * event and then reused.
   */
  private var popoverMenu: OsnovaMenu? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Registered once per fragment instance, not once per view.
    handleBackPress()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ) = FragmentNotificationsBinding.inflate(inflater, null, false)
    .apply { binding = this }.root

  override fun onDestroyView() {
    super.onDestroyView()
    // Cleared in onDestroyView. Every binding!! below relies on onCreateView having set it first.
    binding = null
    popoverMenu = null
  }

  override fun onResume() {
    super.onResume()
    // Runs on every resume, so the referrer points back to notifications whenever the user returns
    // to this screen.
    viewModel.referrerProvider.referrer.update(Referrer.Type.NOTIFICATIONS)
  }

  override fun onStart() {
    super.onStart()
    // Together with onStop, this marks the same STARTED window in which the collectors below run.
    viewModel.isScreenActive.update { true }
  }

  override fun onStop() {
    super.onStop()
    viewModel.isScreenActive.update { false }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    (requireActivity() as? Main)?.let {
      // Only a Main host has its bottom bar shown; any other host is skipped.
      it.getBottomNavBar().isVisible = true
    }

    WCompatUtil.Builder(binding!!.root, binding!!.root, binding!!.toolbar).apply()

    binding!!.list.apply {
      adapter = this@NotificationsFragment.adapter
      itemAnimator = null
      requireContext()
      layoutManager = CustomLinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
    }

    binding!!.swipeRefreshLayout.apply {
      setOnRefreshListener { viewModel.onRefresh() }
      setSwipeAnimations(configuration.logoAnimationFrames)
      setColorSchemeResources(R.color.osnova_theme_colorAccentDark)
      setProgressBackgroundColorSchemeResource(R.color.osnova_theme_skins_ButtonBackground)
    }

    binding!!.mock.populate(StaticMockView.Type.Notification)

    binding!!.toolbar.setItems(titleItem, moreItem)

    viewLifecycleOwner.lifecycleScope.launch {
      // Leaving STARTED cancels every child collector, and returning relaunches them; separate
      // launches keep one suspended collect from blocking the others.
      viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        launch {
          // A new PagingData cancels the previous submitData call that is still suspended.
          viewModel.pagingData.collectLatest(adapter::submitData)
        }
        launch {
          viewModel.adapterRefreshEvent.collect {
            adapter.refresh()
          }
        }
        launch {
          viewModel.notificationViewed.collect {
            viewModel.onNotificationViewed()
          }
        }
        launch {
          viewModel.reloadEvent.collect {
            viewModel.reload(withScroll = false)
          }
        }
        launch {
          viewModel.scrollToTopEvent.collect { binding!!.list.scrollToPosition(DEFAULT_INDEX) }
        }
        launch {
          viewModel.refreshFinished.collect {
            binding!!.swipeRefreshLayout.isRefreshing = false
          }
        }
        launch {
          viewModel.isMockVisible.collect { isShow ->
            binding!!.mockContainer.isVisible = isShow
          }
        }
        launch {
          // The listener is reassigned on every event, so a selection is reported with this
          // event's data and not an older one.
          viewModel.menuEvent.collect { data ->
            if (popoverMenu == null) {
              popoverMenu = OsnovaMenu(binding!!.root)
            }
            popoverMenu?.onItemSelected = { item -> viewModel.onMenuItemSelected(data, item) }
            popoverMenu?.show(data.anchor, data.items)
          }
        }
        launch {
          // collectLatest drops handling of a stale load state once a newer one arrives.
          adapter.loadStateFlow.collectLatest(viewModel::onLoadStatesChanged)
        }
        launch {
          // itemCount is read only when isIdle emits, e.g. true with 0 items shows the
          // placeholder, and a later true with 5 items hides it.
          viewModel.isIdle.collect { isShow ->
            binding!!.emptyPlaceHolder.isVisible = isShow && adapter.itemCount < 1
          }
        }
        launch {
          // Jump back to the top once a refresh finishes while the list is already at the top
          adapter.loadStateFlow.distinctUntilChangedBy { it.source.refresh }.filter {
            // These checks run only when the refresh state changes, e.g. Loading to NotLoading
            // with offset 0 and 3 items passes; offset 120 is filtered out.
            val isAtTop = binding!!.list.computeVerticalScrollOffset() == 0
            val hasItems = adapter.itemCount > 0
            it.source.refresh is LoadState.NotLoading && isAtTop && hasItems
          }.collect {
            binding!!.list.scrollToPosition(DEFAULT_INDEX)
          }
        }
      }
    }

    setupSnackbarDelegate(
      viewModel,
      mainView = binding!!.root,
      anchor = binding!!.root.findViewById<View>(R.id.bottomNavigation)
    )

    setupScreenTimeSpentDelegate(viewModel, screen = ScreenTimeSpentKey.Notifications)

    // These run on every view creation, including a return from the back stack, while the
    // collectors above start only once the view reaches STARTED.
    viewModel.navigateToAuthIfNeeded()
    viewModel.refreshIfNeeded()
  }
}
