/*
 * Runs a search screen that shows paged results from SearchModel in a RecyclerView, with an
 * editable query field in the toolbar. Arguments from newInstance (title, initial query, search
 * type) feed the view model factory. LiveData observers turn list, network and refresh states into
 * adapter updates, a loading footer and state views, and turn one-shot events into navigation,
 * sharing, toasts and entry menus. Two scroll listeners share the fragment's counters: one asks
 * the view model for more items near the end, and the other starts and stops playback on the
 * playable item chosen by ScrollCalculator.
 */
package ru.galnelio.osnova.mvvm.fragment

import androidx.core.view.WindowInsetsCompat
import ru.galnelio.osnova.view.fragment.BaseFragment
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.OsnovaConfiguration
import ru.galnelio.osnova.adapter.AppItemDecoration
import ru.galnelio.osnova.adapter.OsnovaListAdapterWithFooter
import ru.galnelio.osnova.databinding.FragmentListV2Binding
import ru.galnelio.osnova.db.pojo.EntryPOJO
import ru.galnelio.osnova.exoplayer.scroll.PlayableViewHolder
import ru.galnelio.osnova.exoplayer.scroll.ScrollCalculator
import ru.galnelio.osnova.exoplayer.scroll.ScrollEvent
import ru.galnelio.osnova.ktx.setWindowInsetsListener
import ru.galnelio.osnova.ktx.hideKeyboard
import ru.galnelio.osnova.ktx.showKeyboard
import ru.galnelio.osnova.ktx.toast
import ru.galnelio.osnova.ktx.pluralize
import ru.galnelio.osnova.livedata.EventObserver
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.modules.music.MusicConnection
import ru.galnelio.osnova.mvvm.BaseViewModel
import ru.galnelio.osnova.mvvm.model.SearchModel
import ru.galnelio.osnova.mvvm.model.SubsitesByTagModel
import ru.galnelio.osnova.util.device.Device
import ru.galnelio.osnova.util.helper.DrawableHelper
import ru.galnelio.osnova.util.helper.ShareHelper
import ru.galnelio.osnova.view.activity.AppLinksActivity
import ru.galnelio.osnova.view.activity.OsnovaActivity
import ru.galnelio.osnova.view.dialog.OsnovaBottomSheetDialogFragment
import ru.galnelio.osnova.view.listitem.ActionTextListItem
import ru.galnelio.osnova.mvvm.fragment.entry.EntryFragment
import ru.galnelio.osnova.modules.entries.EntryKey
import ru.galnelio.osnova.mvvm.fragment.PlusFragment
import ru.galnelio.osnova.mvvm.fragment.RepostsFragment
import ru.galnelio.osnova.mvvm.fragment.VotersFragment

@AndroidEntryPoint(BaseFragment::class)
class SearchFragment : Hilt_SearchFragment(R.layout.fragment_list_v2) {
	companion object {
		/**
		 * A random UUID gives each pushed instance its own tag, and that tag also becomes the view
		 * model key in the factory below.
		 */
		fun createTag(): String = "SearchFragment-${UUID.randomUUID()}"

		/**
		 * The bundle keys here must match the lazy readers below. When searchType is left out, it
		 * defaults to 1.
		 */
		fun newInstance(@StringRes titleRes: Int, initialSearchText: String? = null, searchType: Int = 1): SearchFragment {
			return SearchFragment().apply {
				arguments = bundleOf(
					"titleRes" to titleRes,
					"searchText" to initialSearchText,
					"searchType" to searchType
				)
			}
		}
	}

	private var binding: ru.galnelio.osnova.databinding.FragmentListV2Binding? = null
	private var totalItemCount = 0
	private var visibleItemCount = 0
	private var pastVisibleItemCount = 0
	private var lastVisibleItemPosition = 0
	/**
	 * Int.MIN_VALUE matches no adapter position, so currentPlayableViewHolder stays null until
	 * onResume or a scroll picks a real position.
	 */
	private var playingPosition: Int = Int.MIN_VALUE
	/**
	 * This flag must be true before the paging listener may fire. The listener sets it to false,
	 * and the refreshState observer sets it back to true once the status is no longer RUNNING, so
	 * only one load request is sent per refresh cycle.
	 */
	private var isLoading: Boolean = true

	@Inject
	lateinit var factory: SearchModel.Factory

	@Inject
	lateinit var device: Device

	@Inject
	lateinit var configuration: OsnovaConfiguration

	/**
	 * These are read once, on first access. The casts throw if the bundle did not come from
	 * newInstance.
	 */
	private val titleRes by lazy { requireArguments().get("titleRes") as Int }
	private val searchType by lazy { requireArguments().get("searchType") as Int }
	private val searchText by lazy { requireArguments().get("searchText") as String? }

	/**
	 * The view model is scoped to this fragment. It is built from the injected factory with the
	 * search type, the initial query (empty when null) and the fragment tag, falling back to
	 * viewModelTag when there is no tag.
	 */
	private val viewModel by viewModels<SearchModel> {
		object : ViewModelProvider.Factory {
			override fun <T : ViewModel> create(modelClass: Class<T>): T {
				@Suppress("UNCHECKED_CAST")
				return factory.create(
					searchType,
					searchText.orEmpty(),
					tag ?: viewModelTag
				) as T
			}
		}
	}

	/**
	 * This model is scoped to the activity, so a subsite chosen here reaches whichever screen
	 * started the share selection.
	 */
	private val selectShareViewModel: SubsitesByTagModel.SelectShareViewModel by activityViewModels()
	private val musicConnection: MusicConnection by lazy { (requireActivity() as OsnovaActivity).musicConnection }
	private val listAdapter: OsnovaListAdapterWithFooter by lazy { OsnovaListAdapterWithFooter() }
	private var layoutManager: LinearLayoutManager? = null
	private val scrollCalculator = ScrollCalculator()
	private val deviceHeight by lazy {
		val display = (requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay

		val point = Point()
		display.getSize(point)

		point.y
	}

	/**
	 * This is only valid between onViewCreated and onDestroyView. Outside that window the `!!`
	 * throws.
	 */
	private val requireBinding: ru.galnelio.osnova.databinding.FragmentListV2Binding
		get() = binding!!

	/**
	 * On each scroll, ScrollCalculator picks the adapter position that should play, and
	 * switchPlayback moves playback there.
	 */
	private inner class PlaybackScrollListener : RecyclerView.OnScrollListener() {
		override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
			super.onScrolled(recyclerView, dx, dy)

			val scrollEvent = ScrollEvent(recyclerView, layoutManager)
			val scrollResult = scrollCalculator.calculateScroll(scrollEvent)
			switchPlayback(recyclerView, scrollResult)
		}

		/**
		 * The old holder must be stopped before playingPosition changes, because
		 * currentPlayableViewHolder is looked up from that field. If the order were reversed, the
		 * new holder would be stopped and the old one would keep playing.
		 */
		fun switchPlayback(recyclerView: RecyclerView, nextPosition: Int) {
			if (nextPosition == playingPosition) return

			currentPlayableViewHolder?.stopPlayback()
			playingPosition = nextPosition
			currentPlayableViewHolder?.startPlayback()
		}
	}

	/**
	 * The scroll and attach listeners are cleared before the binding is dropped, so that none of
	 * them runs against a null binding later.
	 */
	override fun onDestroyView() {
		super.onDestroyView()

		listAdapter.invalidateLayout()

		requireBinding.list.clearOnScrollListeners()
		requireBinding.list.clearOnChildAttachStateChangeListeners()
		binding = null
	}

	/**
	 * Playback is stopped whenever the screen leaves the foreground. onResume restarts it.
	 */
	override fun onPause() {
		super.onPause()
		currentPlayableViewHolder?.stopPlayback()
	}

	override fun onResume() {
		super.onResume()
		requireBinding.toolbarDivider.listener.refresh()
		// This is posted so that it runs after layout. If no playable holder sits at the stored
		// position, it falls back to the first visible item, or 0 when there is no layout manager.
		view?.post {
			if (currentPlayableViewHolder == null) {
				playingPosition = layoutManager?.findFirstVisibleItemPosition() ?: 0
			}
			currentPlayableViewHolder?.startPlayback()
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		binding = ru.galnelio.osnova.databinding.FragmentListV2Binding.bind(view)

		// Up to six items are prefetched ahead of scrolling.
		layoutManager = LinearLayoutManager(context).apply {
			initialPrefetchItemCount = 6
			isItemPrefetchEnabled = true
		}

		// The state view is kept above the navigation bar by using the bottom system-bar inset as
		// its margin.
		requireBinding.stateViewContainer.setWindowInsetsListener { v, insets ->
			(v.layoutParams as ViewGroup.MarginLayoutParams).run {
				bottomMargin = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
			}
			insets
		}

		requireBinding.toolbar.run {
			setWindowInsetsListener { v, insets ->
				(v.layoutParams as ViewGroup.MarginLayoutParams).run {
					val resources = requireContext().resources
					// The top margin comes from the platform's status_bar_height dimension rather
					// than from the insets. It is 0 when that resource is not found.
					val id = resources.getIdentifier("status_bar_height", "dimen", "android")
					topMargin = if (id > 0) resources.getDimensionPixelSize(id) else 0
				}
				insets
			}

			setNavigationIcon(DrawableHelper.getTintedDrawable(requireContext(), R.drawable.osnova_theme_ic_nav_back, R.color.osnova_theme_skins_ButtonPrimaryDefault))
			setNavigationIconClickListener { navigateBack() }

			setTitleRes(titleRes)
		}

		requireBinding.list.run {
			setAdapter(listAdapter)
			setLayoutManager(this@SearchFragment.layoutManager)
			setItemAnimator(null)
			setActivity(requireActivity())
			addOnScrollListener(requireBinding.toolbarDivider.listener)
			addOnScrollListener(PlaybackScrollListener())
			addItemDecoration(AppItemDecoration(requireContext()))

			// This runs only on downward scrolls. It compares the layout's child count plus the
			// first visible position, with a slack of 3 when few children are shown, against the
			// adapter item count.
			addOnScrollListener(object : RecyclerView.OnScrollListener() {
				override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
					if (dy > 0) {
						totalItemCount = this@SearchFragment.layoutManager?.childCount ?: 0
						visibleItemCount = this@SearchFragment.layoutManager?.itemCount ?: 0
						pastVisibleItemCount = this@SearchFragment.layoutManager?.findFirstVisibleItemPosition() ?: 0

						// For example, with childCount 5, first visible 20 and itemCount 25, the
						// check is 5+20+0=25≥25, so it loads. With childCount 2, first visible 0
						// and itemCount 5, the check is 2+0+3=5≥5, so it also loads.
						if (isLoading && totalItemCount + pastVisibleItemCount + (if (totalItemCount > 3) 0 else 3) >= visibleItemCount) {
							isLoading = false
							viewModel.invokeLoadingCallback()
						}
					}
				}
			})

			// A playable row that scrolls off screen is stopped right away, even if the scroll
			// calculator has not yet picked another position.
			addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
				override fun onChildViewDetachedFromWindow(view: View) {
					val viewHolder = requireBinding.list.getChildViewHolder(view)
					if (viewHolder is PlayableViewHolder) {
						viewHolder.stopPlayback()
					}
				}

				override fun onChildViewAttachedToWindow(view: View) {
				}
			})
		}

		requireBinding.refresh.run {
			isEnabled = true
			setOnRefreshListener {
				viewModel.invokeRefreshCallback()
			}
			setColorSchemeResources(R.color.osnova_theme_colorAccentDark)
			setProgressBackgroundColorSchemeResource(R.color.osnova_theme_skins_ButtonBackground)
			setSwipeAnimations(configuration.isSwipeAnimationsEnabled())
		}

		// The static search label is swapped for the editable field. The cancel button shows only
		// while the field has text.
		requireBinding.toolbarSearchTextView.visibility = View.GONE
		requireBinding.toolbarSearchEditText.visibility = View.VISIBLE
		requireBinding.toolbarSearchEditText.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
			}

			override fun afterTextChanged(s: Editable?) {
				requireBinding.toolbarSearchCancel.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
			}

			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
			}
		})

		// Only the IME search action with non-empty text submits. The query is trimmed first, and
		// returning true consumes the action.
		requireBinding.toolbarSearchEditText.setOnEditorActionListener { v, actionId, _ ->
			if (actionId == EditorInfo.IME_ACTION_SEARCH && !v.text.isNullOrEmpty()) {
				viewModel.setSearchText(v.text.trim().toString())
				requireBinding.toolbarSearchEditText.hideKeyboard()
				return@setOnEditorActionListener true
			}
			false
		}

		// An initial query is shown in the field without focus, so the keyboard stays closed.
		if (!searchText.isNullOrEmpty()) {
			requireBinding.toolbarSearchEditText.setText(searchText!!)
			requireBinding.toolbarSearchEditText.clearFocus()
		}

		// Clearing the field also clears the view model's query, passing null rather than an empty
		// string.
		requireBinding.toolbarSearchCancel.setOnClickListener {
			requireBinding.toolbarSearchEditText.run {
				setText(null)
				hideKeyboard()
			}

			viewModel.setSearchText(null)
		}

		// When there is no initial query, the field gets focus and the keyboard after 200 ms. The
		// nullable binding covers the case where the view is destroyed before then.
		view.postDelayed({
			if (searchText.isNullOrEmpty()) {
				binding?.toolbarSearchEditText?.run {
					requestFocus()
					showKeyboard()
				}
			}
		}, 200L)

		bindViewModel(viewModel)

		// Each new list from the view model replaces the adapter's contents.
		viewModel.listItems.observe(viewLifecycleOwner, { listAdapter.submitList(it, true) })

		// FAILED ends the pull-to-refresh spinner and shows either an error with a retry button or
		// an empty message. A message from the state takes priority over the defaults.
		viewModel.networkState.observe(viewLifecycleOwner, {
			when (it.status) {
				BaseViewModel.NetworkState.Status.FAILED -> {
					requireBinding.refresh.isRefreshing = false
					if (it.hasError) {
						requireBinding.stateViewContainer.showError(it.message ?: R.string.error_loading_wrong, View.OnClickListener { viewModel.invokeRefreshCallback() })
					} else {
						requireBinding.stateViewContainer.setMessage(it.message ?: R.string.placeholder_empty)
					}
				}

				BaseViewModel.NetworkState.Status.RUNNING -> {
					requireBinding.stateViewContainer.showLoading()
				}

				BaseViewModel.NetworkState.Status.SUCCESS -> {
					requireBinding.refresh.isRefreshing = false
					requireBinding.stateViewContainer.showContent()
				}

				else -> {
				}
			}
		})

		// RUNNING maps to footer type 2, FAILED to 1, and any other status to -1.
		viewModel.refreshState.observe(viewLifecycleOwner, {
			isLoading = it.status != BaseViewModel.NetworkState.Status.RUNNING

			val footerType = when (it.status) {
				BaseViewModel.NetworkState.Status.RUNNING -> 2
				BaseViewModel.NetworkState.Status.FAILED -> 1
				else -> -1
			}

			listAdapter.setFooterType(footerType)
		})

		viewModel.subsiteEvent.observe(viewLifecycleOwner, EventObserver {
			selectShareViewModel.selectSubsite(it)
		})

		// Each event opens another SearchFragment with the event's title and type, carrying over
		// the current query under a fresh tag.
		viewModel.scrollEvent.observe(viewLifecycleOwner, EventObserver { (title, type) ->
			this.showFragment(newInstance(title, viewModel.searchText, type), createTag())
		})

		viewModel.entryMenuEvent.observe(viewLifecycleOwner, EventObserver {
			// The menu is shown only when the view model finds the entry and calls back with it.
			viewModel.findEntry(it.first, it.second) { showEntryMenu(it) }
		})

		viewModel.openEntryEvent.observe(viewLifecycleOwner, EventObserver {
			this.showFragment(EntryFragment.newInstance(EntryKey(it.entryId, ""), null, it.type.ordinal, it.commentId))
		})

		// The title and message may be string resource ids or plain values. An Int becomes
		// getString, anything else becomes toString, and a null title stays null.
		viewModel.notificationEvent.observe(viewLifecycleOwner, EventObserver {
			val title = it.title
			this.showNotification(
				if (title == null) null else if (title is Int) getString(title) else title.toString(),
				if (it.message is Int) getString(it.message as Int) else it.message.toString(),
				it.isClosable,
				it.type
			)
		})

		viewModel.mediaEvent.observe(viewLifecycleOwner, EventObserver {
			openMedia(it)
		})

		viewModel.shareEvent.observe(viewLifecycleOwner, EventObserver {
			// The shared link is the site URL followed by a slash and the event value.
			ShareHelper.shareText(requireActivity(), "${configuration.siteUrl()}/$it")
		})

		viewModel.userBannedEvent.observe(viewLifecycleOwner, EventObserver {
			// The ban length is pluralized with the days_plural array before being put into the
			// message.
			val daysArray = resources.getStringArray(R.array.days_plural)
			toast(getString(R.string.message_user_banned, it.pluralize(daysArray)))
		})

		viewModel.textEvent.observe(viewLifecycleOwner, EventObserver {
			AppLinksActivity.startLink(requireContext(), it)
		})

		viewModel.linkEvent.observe(viewLifecycleOwner, EventObserver {
			ShareHelper.copyPlainText(requireContext(), it)
		})

		viewModel.repostMessageEvent.observe(viewLifecycleOwner, EventObserver {
			// An Int payload is used as the message directly. Any other payload is put into the
			// repost_subsite_created format.
			this.showNotification(message = it as? Int ?: getString(R.string.repost_subsite_created, it), isClosable = true, type = 1)
		})

		viewModel.repostRemoveEvent.observe(viewLifecycleOwner, EventObserver {
			this.showNotification(message = it as? Int ?: getString(R.string.repost_subsite_removed, it), isClosable = true, type = -1)
		})

		// Collection is active only while the view is at least STARTED, so a repost click never
		// opens a fragment over a stopped screen.
		viewLifecycleOwner.lifecycleScope.launch { viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
			viewModel.repostClickFlow.collect {
				RepostsFragment
					.newInstance(it)
					.apply {
						listener = (object : RepostsFragment.Listener {
							override fun onRepostSelected(bundle: Bundle) {
								// The listener reads entryId, id and isReposted from the returned
								// bundle and passes them back to the view model.
								val entryId = bundle.getInt("entryId")
								val id = bundle.getInt("id")
								val isReposted = bundle.getBoolean("isReposted")
								viewModel.updateRepost(entryId, id, isReposted)
							}
						})
					}.also { showFragment(it) }
			}
		} }
	}

	/**
	 * This returns null when the list is gone, when no holder is bound at that position, or when
	 * the holder does not play media.
	 */
	private fun findPlayableViewHolder(recyclerView: RecyclerView?, position: Int) = recyclerView?.findViewHolderForAdapterPosition(position) as? PlayableViewHolder

	private val currentPlayableViewHolder get() = findPlayableViewHolder(binding?.list, playingPosition)

	private fun showEntryMenu(entry: EntryPOJO) {
		val isAuthorized = Auth.instance.isLoggedIn()
		// Copy link is offered only below Android Q and when the device does not restrict the
		// clipboard.
		val showCopyLink: Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && !device.isClipboardRestricted()
		// The moderation entry shows if pin or ban is allowed. Null controls hide it, and
		// unpublishEntry alone does not show it.
		val showModeration: Boolean = entry.etcControls?.let { it.pinContent || it.banSubsite } == true
		val showVotes: Boolean = configuration.isVotesListEnabled()

		// An existing sheet is reused with its items cleared, so the items never pile up across
		// openings.
		if (bottomSheet == null) {
			bottomSheet = OsnovaBottomSheetDialogFragment()
		} else {
			bottomSheet?.clearItems()
		}

		//moderation
		if (showModeration) {
			bottomSheet?.addItem(ActionTextListItem(ActionTextListItem.Data(textRes = R.string.moderation) {
				showModerationMenu(entry)
				bottomSheet?.dismiss()
			}))
		}

		//share
		bottomSheet?.addItem(ActionTextListItem(ActionTextListItem.Data(textRes = R.string.action_share) {
			ShareHelper.shareText(requireActivity(), "${configuration.siteUrl()}/${entry.id}")
			bottomSheet?.dismiss()
		}))

		//copy link
		if (showCopyLink) {
			bottomSheet?.addItem(ActionTextListItem(ActionTextListItem.Data(textRes = R.string.action_copy_link) {
				ShareHelper.copyPlainText(requireContext(), "${configuration.siteUrl()}/${entry.id}")
				bottomSheet?.dismiss()
			}))
		}

		//report
		if (isAuthorized) {
			bottomSheet?.addItem(ActionTextListItem(ActionTextListItem.Data(textRes = R.string.action_report) {
				showReportDialog { reason -> viewModel.reportEntry(entry.id, reason) }
				bottomSheet?.dismiss()
			}))
		}

		//show votes
		if (showVotes) {
			bottomSheet?.addItem(ActionTextListItem(ActionTextListItem.Data(textRes = R.string.action_entry_votes) {
				bottomSheet?.dismiss()
				// Plus users see the voters list. Other users get a toast on AppGallery builds and
				// the Plus screen on all other builds.
				if (Auth.instance.isPlus()) {
					showFragment(VotersFragment.newInstance(entry.id, 0))
				} else {
					if (configuration.isAppGalleryBuild()) {
						toast(R.string.plus_votes_error_app_gallery)
					} else {
						showFragment(PlusFragment.newInstance(getString(R.string.title_voters_list)))
					}
				}
			}))
		}

		// The sheet's tag is joined with this class's canonical name to form the fragment manager
		// tag.
		bottomSheet?.show(parentFragmentManager, bottomSheet?.tag + SearchFragment::class.java.canonicalName)
	}

	private fun showModerationMenu(entry: EntryPOJO) {
		val showPin: Boolean = entry.etcControls?.pinContent == true
		val showUnpublish: Boolean = entry.etcControls?.unpublishEntry == true
		// Ban is never offered on the user's own entry, even when banSubsite is allowed.
		val showBan: Boolean = !Auth.instance.isCurrentUser(entry.authorId) && entry.etcControls?.banSubsite == true

		OsnovaBottomSheetDialogFragment().apply {
			if (showPin) {
				addItem(ActionTextListItem(ActionTextListItem.Data(textRes = if (entry.isPinned) R.string.action_unpin else R.string.action_pin) {
					viewModel.togglePin(entry.id, entry.subsiteId, !entry.isPinned)
					dismiss()
				}))
			}

			if (showUnpublish) {
				addItem(ActionTextListItem(ActionTextListItem.Data(textRes = R.string.moderation_unpublish) {
					showUnpublishDialog { viewModel.unpublishEntry(entry.id, it, entry.subsiteId) }
					dismiss()
				}))
			}

			if (showBan) {
				addItem(ActionTextListItem(ActionTextListItem.Data(textRes = R.string.moderation_ban_in_subsite) {
					showBanDialog { duration, comment ->
						viewModel.banUser(entry.subsiteId, entry.authorId, duration, comment, "ban")
					}
					dismiss()
				}))
			}
		}.let { it.show(parentFragmentManager, "${it.tag}${SearchFragment::class.java.canonicalName}") }
	}
}
