/*
 * Shows one subsite's profile screen: the header with cover, avatar, name, counters and action
 * buttons, and a tabbed pager of entries, comments and, when present, vacancies and events. The
 * SubsiteModel view model is built from the fragment's arguments and feeds the screen through
 * LiveData and flows; bindSubsite rebuilds the header and tabs each time a changed subsite
 * arrives. The app bar offset listener and refreshToolbar keep the toolbar colours, status bar,
 * title and pull-to-refresh in step with how far the header has scrolled. Cover and avatar changes
 * go through a bottom sheet, a runtime permission request, then a content picker or camera, and
 * end in model.uploadFile with the image type set beforehand. All binding access is valid only
 * between onViewCreated and onDestroyView.
 */
package ru.galnelio.osnova.mvvm.fragment

import dagger.hilt.android.AndroidEntryPoint
import android.Manifest
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.SparseArray
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.fragment.app.viewModels
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.addRepeatingJob
import androidx.lifecycle.distinctUntilChanged
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.flow.collect
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.Main
import ru.galnelio.osnova.OsnovaConfiguration
import ru.artrobot.siliconrus.R as CommonR
import ru.galnelio.osnova.databinding.FragmentSubsiteBinding
import ru.galnelio.osnova.db.Embeds.DBThumb
import ru.galnelio.osnova.db.entities.DBSubsite
import ru.galnelio.osnova.db.pojo.SubsiteEditorPojo
import ru.galnelio.osnova.ktx.dp
import ru.galnelio.osnova.ktx.getCreatedImageUri
import ru.galnelio.osnova.ktx.pluralize
import ru.galnelio.osnova.ktx.setDarkNavigationBar
import ru.galnelio.osnova.ktx.setDarkStatusBar
import ru.galnelio.osnova.ktx.setIconTint
import ru.galnelio.osnova.ktx.setOnViewClickListener
import ru.galnelio.osnova.ktx.setTextFromRes
import ru.galnelio.osnova.ktx.setTicButtonTypeByString
import ru.galnelio.osnova.ktx.toFile
import ru.galnelio.osnova.ktx.toastResource
import ru.galnelio.osnova.ktx.toastText
import ru.galnelio.osnova.livedata.EventObserver
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.mvvm.BaseViewModel
import ru.galnelio.osnova.mvvm.model.SubsiteModel
import ru.galnelio.osnova.storage.RepoTags
import ru.galnelio.osnova.util.helper.DateHelper
import ru.galnelio.osnova.util.helper.DrawableHelper
import ru.galnelio.osnova.util.helper.ShareHelper
import ru.galnelio.osnova.util.onPermissionDenied
import ru.galnelio.osnova.view.activity.GalleryActivity
import ru.galnelio.osnova.view.dialog.OsnovaBottomSheetDialogFragment
import ru.galnelio.osnova.view.fragment.BaseFragment
import ru.galnelio.osnova.view.fragment.PreferencesFragment
import ru.galnelio.osnova.view.listitem.ActionTextListItem
import ru.galnelio.osnova.view.widget.OsnovaTextView
import ru.galnelio.osnova.view.widget.blocks.EntryWriteBlockView
import ru.galnelio.osnova.view.widget.media.MediaItem

@AndroidEntryPoint(BaseFragment::class)
class SubsiteFragment : Hilt_SubsiteFragment(R.layout.fragment_subsite) {
	/**
	 * The view model is scoped to this fragment and created by the injected factory from
	 * requireArguments(), so the fragment must carry the bundle built by newInstance or creation
	 * throws.
	 */
	private val model: SubsiteModel by viewModels({ this }) {
		object : ViewModelProvider.Factory {
			@Suppress("UNCHECKED_CAST")
			override fun <T : ViewModel> create(modelClass: Class<T>): T {
				return modelFactory.create(requireArguments()) as T
			}
		}
	}

	/**
	 * Holds the view binding only while a view exists; it is set in onViewCreated and cleared in
	 * onDestroyView.
	 */
	private var _binding: FragmentSubsiteBinding? = null
	/**
	 * Throws if read outside the view lifetime, which is why the app bar listener checks _binding
	 * before touching views.
	 */
	private val binding: FragmentSubsiteBinding
		get() = _binding!!

	@Inject lateinit var modelFactory: SubsiteModel.Factory
	@Inject lateinit var configuration: OsnovaConfiguration
	/**
	 * Last selected pager page; updated by pageChangeListener, saved in onSaveInstanceState and
	 * restored in onViewCreated.
	 */
	private var viewPagerPosition: Int = 0
	private var fragmentsAdapter: FragmentsAdapter? = null
	/**
	 * Set once the user taps subscribe or unsubscribe; while true a subscribed subsite shows the
	 * unsubscribe state instead of write, and the more-menu hides its unsubscribe item.
	 */
	private var pendingSubscribe: Boolean = false
	/**
	 * Set when the ignore card is tapped, so the card stays visible and the more-menu omits its
	 * notifications item even after the subsite's notification flag changes.
	 */
	private var ignoreRequested = false
	/**
	 * Last toolbar background state passed to animateBackground; null until the first call, so the
	 * first non-forced call always animates.
	 */
	private var lastItemsBackground: Boolean? = null

	/**
	 * TakePicture only reports success or failure, so the target URI is kept here to find the
	 * photo when the result comes back.
	 */
	private var photoUri: Uri = Uri.EMPTY
	/**
	 * Launchers are registered as fields because the Activity Result API requires registration
	 * before the fragment is created; the model's image type must already be set when a result
	 * arrives.
	 */
	private val pickContentLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
		if (uri == null) return@registerForActivityResult

		// A null result means the URI could not be turned into a file, reported as content not
		// found.
		val file = requireContext().contentResolver.toFile(uri)
		if (file != null) {
			// Only files strictly smaller than the configured limit are uploaded; larger ones just
			// show a size error.
			if (file.length() < configuration.maxFileSize()) {
				model.uploadFile(file)
			} else {
				toastResource(R.string.error_file_max_size)
			}
		} else {
			toastResource(R.string.error_content_not_found)
		}
	}
	/**
	 * Uploads the photo written to photoUri; a cancelled or failed capture does nothing.
	 */
	private val takePictureLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
		if (success) {
			val file = requireContext().contentResolver.toFile(photoUri)
			if (file != null) {
				model.uploadFile(file)
			} else {
				toastResource(R.string.error_content_not_found)
			}
		}
	}
	/**
	 * Each permission launcher pairs one image type with one source: on grant it sets the type,
	 * starts the picker or camera and closes the sheet; on denial it reports the denied
	 * permission.
	 */
	private val coverCameraLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
		if (isGranted) {
			model.setImageType(SubsiteModel.ImageType.COVER)
			// A new output URI is created per capture and stored before launching, so the result
			// callback reads the file for this shot.
			photoUri = requireActivity().getCreatedImageUri()
			takePictureLauncher.launch(photoUri)

			bottomSheet?.dismiss()
		} else {
			requireActivity().onPermissionDenied(Manifest.permission.CAMERA)
		}
	}
	private val avatarCameraLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
		if (isGranted) {
			model.setImageType(SubsiteModel.ImageType.AVATAR)
			photoUri = requireActivity().getCreatedImageUri()
			takePictureLauncher.launch(photoUri)

			bottomSheet?.dismiss()
		} else {
			requireActivity().onPermissionDenied(Manifest.permission.CAMERA)
		}
	}
	private val coverStorageLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
		if (isGranted) {
			model.setImageType(SubsiteModel.ImageType.COVER)
			pickContentLauncher.launch("image/*")

			bottomSheet?.dismiss()
		} else {
			requireActivity().onPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE)
		}
	}
	/**
	 * Same as the cover image picker but asks for videos; it is offered only to Plus users in
	 * onCoverClicked.
	 */
	private val coverVideoLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
		if (isGranted) {
			model.setImageType(SubsiteModel.ImageType.COVER)
			pickContentLauncher.launch("video/*")

			bottomSheet?.dismiss()
		} else {
			requireActivity().onPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE)
		}
	}
	private val avatarStorageLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
		if (isGranted) {
			model.setImageType(SubsiteModel.ImageType.AVATAR)
			pickContentLauncher.launch("image/*")

			bottomSheet?.dismiss()
		} else {
			requireActivity().onPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE)
		}
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		// Persists the page index so a recreated view reopens on the same tab.
		outState.putInt("viewPagerPosition", viewPagerPosition)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		_binding = FragmentSubsiteBinding.bind(view)
		if (savedInstanceState != null) {
			// getInt returns 0 when the key is absent, which selects the first tab.
			viewPagerPosition = savedInstanceState.getInt("viewPagerPosition")
		}

		(requireActivity() as Main).bottomBar.visibility = View.VISIBLE

		// Removed again in onDestroyView before the binding is dropped.
		binding.appBar.addOnOffsetChangedListener(appBarListener)

		binding.stateView.apply {
			setOnViewClickListener {}

			// The status bar height comes from the system dimension resource; when the identifier
			// is not found (0) the height stays 0 and no extra top margin is applied.
			val statusBarId = requireContext().resources.getIdentifier("status_bar_height", "dimen", "android")
			var statusBarHeight = 0
			if (statusBarId > 0) statusBarHeight = requireContext().resources.getDimensionPixelSize(statusBarId)

			notContentMarginTop = statusBarHeight
			val recycleDrawable = DrawableHelper.getTintDrawable(requireContext(), R.drawable.osnova_theme_ic_nav_arrow_left, R.color.osnova_theme_skins_ButtonPrimaryDefault)
			setBackButtonIconDrawable(recycleDrawable)
			setOnBackPressListener {
				navigateBack()
			}

			val backgroundColor = ContextCompat.getColor(requireContext(), R.color.osnova_theme_skins_BgFillDefault)
			setBackgroundColor(backgroundColor)
		}

		// Push-navigated screens get no back arrow; others get a tinted arrow that calls
		// navigateBack.
		binding.toolbar.let {
			if (!isPushNavigation) {
				val navigationIcon = DrawableHelper.getTintDrawable(requireContext(), R.drawable.osnova_theme_ic_nav_arrow_left, R.color.osnova_theme_skins_ButtonPrimaryDefault)
				it.setNavigationIcon(navigationIcon)
				it.setNavigationIconClickListener { navigateBack() }
			}

			it.setOnClickListener {
				// Tapping the toolbar opens the cover sheet when isCollapsed holds and a cover is
				// loaded; otherwise it scrolls the page to the top.
				if (appBarListener.isCollapsed && !binding.coverView.isEmpty()) {
					onCoverClicked(model.subsiteLiveData)
				} else {
					scrollToTop()
				}
			}

			it.setBackgroundColor(Color.TRANSPARENT)

			val itemDrawable = DrawableHelper.getTintDrawable(
				requireContext(),
				R.drawable.osnova_theme_ic_nav_share,
				R.color.osnova_theme_skins_ButtonPrimaryDefault
			)
			it.setMenuItem(0, itemDrawable) {
				ShareHelper.shareUrl(requireContext(), model.subsiteLiveData?.url)
			}
		}

		// Pads the toolbar container by the status bar height so its content sits below the status
		// bar.
		binding.toolbarContainer.let {
			val statusBarId = requireContext().resources.getIdentifier("status_bar_height", "dimen", "android")
			var statusBarHeight = 0
			if (statusBarId > 0) statusBarHeight = requireContext().resources.getDimensionPixelSize(statusBarId)
			it.setPadding(it.paddingLeft, statusBarHeight, it.paddingRight, it.paddingBottom)
		}

		binding.refresh.let {
			// A pull reloads the subsite header and refreshes only the page currently shown.
			it.setOnRefreshListener {
				model.loadSubsite(model.subsiteId)
				fragmentsAdapter?.refreshCurrentFragment()
			}
			it.setColorSchemeResources(R.color.osnova_theme_colorAccentDark)
			it.setProgressBackgroundColorSchemeResource(R.color.osnova_theme_skins_ButtonBackground)
			it.setProgressViewOffset(
				true,
				0,
				it.resources.getDimension(R.dimen.osnova_theme_toolbar_height).toInt()
			)

			// Pull-to-refresh is enabled only when the app bar offset is 0 (fully expanded) or a
			// refresh is already running; the offset listener updates this as the bar moves.
			it.isEnabled = it.isRefreshing || appBarListener.offset == 0
		}

		// The adapter outlives the view, so a recreated view reuses it and its tab list.
		if (fragmentsAdapter == null) {
			fragmentsAdapter = FragmentsAdapter(childFragmentManager)
		}

		binding.viewPager.let {
			it.adapter = fragmentsAdapter
			it.offscreenPageLimit = 1
			it.pageMargin = it.resources.getDimension(R.dimen.app_margin).toInt()
			it.addOnPageChangeListener(pageChangeListener)
			// Restores the saved page; bindSubsite later sets the page again after rebuilding the
			// tabs.
			it.currentItem = viewPagerPosition
		}

		binding.tabs.setupWithViewPager(binding.viewPager, true)

		// The cover flow is collected only while the view is at least STARTED, and restarted each
		// time it returns there.
		viewLifecycleOwner.addRepeatingJob(Lifecycle.State.STARTED) {
			model.coverFlow.collect {
				bindCover(it)
			}
		}

		// Cover loading is collected from CREATED, so the spinner state keeps updating while the
		// view is stopped.
		viewLifecycleOwner.addRepeatingJob(Lifecycle.State.CREATED) {
			model.coverLoadingFlow.collect {
				binding.coverView.setLoading(it)
			}
		}

		bindViewModel(model)

		// RUNNING shows the loading state; FAILED stops the refresh spinner and shows an error
		// whose retry reloads the subsite; SUCCESS stops the spinner and shows content.
		model.networkState.observe(viewLifecycleOwner, Observer<BaseViewModel.NetworkState> { state ->
			when (state.status) {
				BaseViewModel.NetworkState.Status.RUNNING -> binding.stateView.showLoading()
				BaseViewModel.NetworkState.Status.FAILED -> {
					binding.refresh.isRefreshing = false
					binding.stateView.showError(state.message ?: R.string.error_loading_wrong) {
						model.loadSubsite(model.subsiteId)
					}
				}
				BaseViewModel.NetworkState.Status.SUCCESS -> {
					binding.refresh.isRefreshing = false
					binding.stateView.showContent()
				}
				else -> {
				}
			}
		})

		// distinctUntilChanged skips values equal to the previous one, so bindSubsite runs only
		// for a changed subsite.
		val subsite = model.subsiteData.distinctUntilChanged()

		subsite.observe(viewLifecycleOwner, Observer<DBSubsite> {
			if (it != null) bindSubsite(it)
		})

		model.messageEvent.observe(viewLifecycleOwner, EventObserver<String> {
			toastText(it)
		})

		model.avatarLoadingEvent.observe(viewLifecycleOwner, EventObserver<Boolean> {
			binding.avatarView.setLoading(it)
		})

		// The event carries a number of days, which is pluralized with the days string array and
		// inserted into the ban message.
		model.userBannedEvent.observe(viewLifecycleOwner, EventObserver<Int> {
			val days = it.pluralize(resources.getStringArray(R.array.days_plural))
			toastText(getString(R.string.message_user_banned, days))
		})

		model.openLinkEvent.observe(viewLifecycleOwner, EventObserver<Pair<String, OsnovaTextView.LinkType>> {
			handleLink(it.first, it.second) { url ->
				model.openLink(url)
			}
		})

		model.openFavoritesEvent.observe(viewLifecycleOwner, EventObserver<Long> {
			open(ProfileFavoritesTabsFragment())
		})

		// Only on the user's own profile: if the signed-in user still has the shown id the cached
		// user object is pushed into subsiteData, otherwise the new user's subsite is loaded.
		Auth.instance.userLiveData.observe(viewLifecycleOwner, Observer<DBSubsite> {
			if (model.isMine && it != null) {
				when (model.subsiteLiveData?.id) {
					it.id -> {
						Auth.instance.user?.let { user -> model.subsiteData.value = user }
					}
					else -> model.loadSubsite(it.id)
				}
			}
		})
	}


	override fun onResume() {
		super.onResume()

		// Playback is posted so it starts after the cover view has been laid out.
		binding.coverView.post {
			binding.coverView.startPlayback()
		}

		// Forced so the toolbar background is reapplied on return, even though lastItemsBackground
		// has not changed.
		animateBackground(lastItemsBackground == true, true)

		binding.toolbar.let {
			// The subsite name is shown as the toolbar title only while isAppBarCollapsed is true.
			val title = if (isAppBarCollapsed) model.subsiteLiveData?.name else null
			it.setToolbarTitle(title)
		}
		refreshToolbar()
	}

	override fun onPause() {
		super.onPause()
		// Playback is stopped on pause, stop and view destruction, and restarted only from
		// onResume.
		binding.coverView.stopPlayback()
	}

	override fun onStop() {
		super.onStop()
		binding.coverView.stopPlayback()
	}

	override fun onDestroyView() {
		super.onDestroyView()
		binding.appBar.removeOnOffsetChangedListener(appBarListener)
		binding.coverView.stopPlayback()
		// Dropping the binding after removing the listener keeps late offset callbacks from
		// touching dead views.
		_binding = null
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		// Menu item id 1 shares the subsite URL; the call still falls through to the default
		// handling.
		if (item.itemId == 1) {
			ShareHelper.shareUrl(
				requireContext(),
				model.subsiteLiveData?.url
			)
		}

		return super.onOptionsItemSelected(item)
	}

	/**
	 * Expands the app bar and asks the current page's cached fragment to scroll up; returns true
	 * even if no page is cached.
	 */
	override fun scrollToTop(): Boolean {
		binding.appBar.setExpanded(true)
		fragmentsAdapter?.getFragmentAt(binding.viewPager.currentItem)?.scrollToTop()

		return true
	}

	/**
	 * Pager adapter whose pages are chosen by the tab codes in tabs; with
	 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches RESUMED.
	 */
	private inner class FragmentsAdapter(
		manager: FragmentManager
	) : FragmentStatePagerAdapter(
		manager,
		FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
	) {
		/**
		 * Tab codes in page order: 0 entries, 1 comments, 2 vacancies, 3 events. Position indexes
		 * this list, not the codes directly.
		 */
		private var tabs: List<Int> = emptyList()
		/**
		 * Live page fragments by position, filled in instantiateItem and cleared in destroyItem,
		 * so lookups return null for pages not currently instantiated.
		 */
		private val fragmentCache = SparseArray<BaseFragment>()

		/**
		 * Maps a position to its tab code; for tabs [0, 1, 3], position 2 builds the events page.
		 * Any other code throws.
		 */
		override fun getItem(position: Int): Fragment {
			return when (tabs[position]) {
				0 -> SubsiteEntriesFragment.newInstance(model.subsiteId, model.subsiteLiveData?.entriesSorting ?: emptyList())
				1 -> SubsiteCommentsFragment.newInstance(model.subsiteId, 0)
				2 -> SubsiteJobsFragment.newInstance(model.subsiteId)
				3 -> SubsiteEventsFragment.newInstance(model.subsiteId)
				else -> throw Exception("getItem error")
			}
		}

		override fun getCount(): Int {
			return tabs.size
		}

		@SuppressLint("MissingSuperCall")
		override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
			fragmentCache.remove(position)
		}

		override fun instantiateItem(container: ViewGroup, position: Int): Any {
			// The cast requires every page fragment to extend BaseFragment.
			val fragment = super.instantiateItem(container, position) as BaseFragment
			fragmentCache.put(position, fragment)

			return fragment
		}

		fun getFragmentAt(position: Int): BaseFragment? {
			return fragmentCache[position]
		}

		/**
		 * Calls refresh on the current page for the four known page types; anything else,
		 * including no cached page, is ignored.
		 */
		fun refreshCurrentFragment() {
			when (val fragment = fragmentsAdapter?.getFragmentAt(binding.viewPager.currentItem)) {
				is SubsiteEntriesFragment -> fragment.refresh()
				is SubsiteCommentsFragment -> fragment.refresh()
				is SubsiteJobsFragment -> fragment.refresh()
				is SubsiteEventsFragment -> fragment.refresh()
			}
		}

		// Vacancies and events tabs are shown only when the subsite has any.
		fun updateTabs() {
			// Entries and comments are always present; for example vacancies 3 and events 0 give
			// [0, 1, 2].
			val newItems = listOfNotNull(
				0,
				1,
				if ((model.subsiteLiveData?.counters?.vacancies ?: 0) > 0) 2 else null,
				if ((model.subsiteLiveData?.counters?.events ?: 0) > 0) 3 else null
			)

			// Unchanged lists skip notifyDataSetChanged, so rebinding the same subsite does not
			// rebuild the pages.
			if (tabs == newItems) return

			tabs = newItems
			notifyDataSetChanged()
		}

		override fun getPageWidth(position: Int): Float {
			return 1F
		}
	}

	/**
	 * Remembers the selected page for state saving and for reselection after the tabs are rebuilt.
	 */
	private val pageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
		override fun onPageSelected(position: Int) {
			viewPagerPosition = position
		}
	}

	private val appBarListener = object : AppBarLayout.OnOffsetChangedListener {
		// Last vertical offset seen: 0 when fully expanded and negative as the header scrolls up;
		// isCollapsed and the refresh check read it.
		var offset: Int = 0

		override fun onOffsetChanged(
			appBarLayout: AppBarLayout,
			verticalOffset: Int
		) {
			// Skips callbacks after the view or activity is gone and repeated offsets, so toolbar
			// work runs once per actual change.
			if (activity == null || _binding == null || verticalOffset == offset) return
			offset = verticalOffset

			val nameTextViewLocation = IntArray(2)
			val appBarLocation = IntArray(2)

			binding.refresh.isEnabled = binding.refresh.isRefreshing || verticalOffset == 0

			binding.nameTextView.getLocationOnScreen(nameTextViewLocation)
			binding.appBar.getLocationOnScreen(appBarLocation)

			// The result controls whether the toolbar title shows the subsite name, here and in
			// onResume.
			isAppBarCollapsed = appBarLocation[0] >= nameTextViewLocation[1] - binding.nameTextView.height
			binding.toolbar.setToolbarTitle(
				if (isAppBarCollapsed) this@SubsiteFragment.model.subsiteLiveData?.name else null
			)

			refreshToolbar()
		}

		// True while the header has moved less than 5 dp without a cover or 45 dp with one; for
		// example an offset of -30 dp with a cover gives 30 < 45, so true.
		val isCollapsed: Boolean
			get() {
				val maxOffset = if (binding.coverView.isEmpty()) 5F else 45F
				return abs(offset) < maxOffset.dp(requireContext())
			}
	}

	/**
	 * Title visibility flag, written by the offset listener and read in onResume.
	 */
	private var isAppBarCollapsed: Boolean = false

	/**
	 * Recomputes the toolbar look from isCollapsed and whether a cover is loaded: with both true
	 * it uses white icons, a shadow, the dark status bar style and a transparent background;
	 * otherwise it uses the primary tint and the items background.
	 */
	private fun refreshToolbar() {
		val collapsed = appBarListener.isCollapsed

		setStatusBarStyle(collapsed && !binding.coverView.isEmpty())
		animateBackground(collapsed && !binding.coverView.isEmpty(), false)

		val iconColorDrawable = DrawableHelper.getTintDrawable(
			requireContext(),
			R.drawable.osnova_theme_ic_nav_arrow_left,
			if (collapsed && !binding.coverView.isEmpty()) {
				android.R.color.white
			} else {
				R.color.osnova_theme_skins_ButtonPrimaryDefault
			}
		)

		val share = DrawableHelper.getTintDrawable(
			requireContext(),
			R.drawable.osnova_theme_ic_nav_share_new,
			if (!collapsed || binding.coverView.isEmpty()) {
				R.color.osnova_theme_skins_ButtonPrimaryDefault
			} else {
				android.R.color.white
			}
		)

		binding.toolbar.let {
			// The share item's click action is set again here along with its new icon.
			if (!isPushNavigation) it.setNavigationIcon(iconColorDrawable)
			it.setMenuItem(0, share) {
				ShareHelper.shareUrl(
					requireContext(),
					model.subsiteLiveData?.url
				)
			}

			it.setShadowEnabled(collapsed && !binding.coverView.isEmpty())
			// The divider follows isCollapsed alone, not the cover.
			it.setDivider(!collapsed)
		}
	}

	/**
	 * Over a cover the status bar gets the dark style and the themed status bar colour; otherwise
	 * the dark style follows the night_mode flag. The navigation bar always follows night_mode.
	 */
	private fun setStatusBarStyle(collapsed: Boolean) {
		if (collapsed) {
			requireActivity().window.setDarkStatusBar(true)
			requireActivity().window.statusBarColor = ContextCompat.getColor(requireContext(), R.color.osnova_theme_skins_StatusBar)
		} else {
			requireActivity().window.setDarkStatusBar(requireContext().resources.getBoolean(CommonR.bool.night_mode))
			requireActivity().window.statusBarColor = ContextCompat.getColor(requireContext(), R.color.osnova_theme_skins_BgContentDefault)
		}

		requireActivity().window.setDarkNavigationBar(requireContext().resources.getBoolean(CommonR.bool.night_mode))
	}

	/**
	 * Rebuilds the whole header and the tabs from one subsite snapshot; the click listeners set
	 * here capture this snapshot.
	 */
	private fun bindSubsite(subsite: DBSubsite) {
		val subscribers = subsite.counters?.subscribers ?: 0
		val isPlus = subsite.isPlus && Auth.instance.user?.isPlus == true
		// The action state: subscribed Plus pairs with no pending tap → write; other subscribed →
		// unsubscribe; not subscribed → subscribe; unknown subscription → null, which hides the
		// button.
		val state = when {
			subsite.isSubscribed == true && !pendingSubscribe && isPlus -> STATE_WRITE
			subsite.isSubscribed == true -> STATE_UNSUBSCRIBE
			subsite.isSubscribed == false -> STATE_SUBSCRIBE
			else -> null
		}

		bindCover(subsite.cover)

		binding.coverCard.let { coverCard ->
			coverCard.cardElevation = if (requireContext().resources.getBoolean(CommonR.bool.night_mode)) {
				0f
			} else {
				2.0f.dp(coverCard.context)
			}

			// The add-cover card appears only on the user's own, unbanned subsite that may change
			// its cover and has no cover URL yet.
			coverCard.visibility =
				if (
					model.isMine
					&& subsite.canChangeCover
					&& !subsite.isBanned
					&& subsite.cover?.url.isNullOrEmpty()
			) View.VISIBLE else View.GONE

			coverCard.setOnClickListener {
				onCoverClicked(subsite)
			}
		}

		binding.avatarView.let {
			it.setImageUrl(subsite.avatarUrl.toString())
			// The change-image control is shown under the same rules as the cover card, using the
			// avatar URL.
			it.setChangeImageVisibility(
				model.isMine
					&& subsite.canChangeAvatar
					&& !subsite.isBanned
					&& subsite.avatarUrl.isNullOrEmpty()
			)
			it.setOnClickListener {
				onAvatarClicked(subsite)
			}
		}

		binding.nameTextView.text = subsite.name

		binding.verifiedImageView.visibility = if (subsite.isVerified) {
			View.VISIBLE
		} else {
			View.GONE
		}

		binding.plusIcon.let {
			it.visibility = if (configuration.isPlusEnabled() && subsite.isPlusBadgeVisible == true) View.VISIBLE else View.GONE
			it.setOnClickListener {
				// With purchases disabled, the Plus screen opens only for users who already have
				// Plus; otherwise it always opens.
				if (configuration.isPlusPurchaseDisabled()) {
					if (Auth.instance.hasPlus()) {
						open(PlusFragment.newInstance())
					}
				} else {
					open(PlusFragment.newInstance())
				}
			}
		}

		binding.badgeText.let {
			it.setTextFromRes(subsite.badge)
			it.setTicButtonTypeByString(subsite.badge)
			// The badge is shown only for user-type subsites.
			it.visibility = if (subsite.type == USER_TYPE) {
				View.VISIBLE
			} else {
				View.GONE
			}
		}

		binding.subscribersCard.let {
			it.setOnClickListener {
				open(
					SubsitesByTagFragment.newInstance(
						subsite.id,
						R.string.subscribers,
						RepoTags.subscribersTag(subsite.id),
						2,
						shortList = true,
						stories = true
					)
				)
			}

			it.visibility = if (subscribers > 0) View.VISIBLE else View.GONE
		}

		binding.avatarsLayout.let {
			val avatars = subsite.subscribersAvatars ?: emptyList()
			it.setAvatars(avatars)
			// The avatar row is shown only with at least three avatars; for two it stays hidden
			// though still filled.
			it.visibility = if (avatars.size >= 3) View.VISIBLE else View.GONE
		}

		binding.avatarsLayout.setAvatars(subsite.subscribersAvatars ?: emptyList())
		binding.subscribersTextView.text = subscribers.pluralize(
			resources.getStringArray(R.array.subscribers_plural)
		)

		binding.descriptionText.let {
			it.setFormattedText(subsite.description, false)

			it.visibility = if (subsite.description.isNullOrEmpty()) {
				View.GONE
			} else {
				View.VISIBLE
			}
		}

		// Subscribe, message and ignore controls exist only on other people's subsites.
		binding.buttonsContainer.visibility = if (model.isMine) View.GONE else View.VISIBLE

		if (!model.isMine) {
			binding.actionButton.let { button ->
				button.setOnClickListener {
					// The click reads the state stored in the tag by setActionButtonState, so it
					// follows the last state shown.
					when (it.tag as? Int) {
						STATE_SUBSCRIBE, STATE_UNSUBSCRIBE -> {
							pendingSubscribe = true

							if (Auth.instance.isAuthorized()) {
								// Passes true to subscribe when the snapshot says not subscribed,
								// false to unsubscribe.
								model.subscribe(
									model.subsiteId,
									model.subsiteLiveData?.hash.toString(),
									subsite.isSubscribed == false
								)
							} else {
								open(AuthFragment.newInstance(true))
							}
						}
						STATE_WRITE -> {
							open(MessengerChatFragment.newInstance(subsite.id.toString()))
						}
					}
				}

				if (state == null) {
					button.visibility = View.GONE
				} else {
					button.visibility = View.VISIBLE
					setActionButtonState(state)
				}
			}

			binding.messageCard.let {
				it.strokeWidth = if (requireContext().resources.getBoolean(CommonR.bool.night_mode)) 1.dp(requireContext()) else 0
				// The message card is shown for a Plus pair only when the main button is not
				// already the write button.
				it.visibility =
					if (isPlus && state != STATE_WRITE) View.VISIBLE else View.GONE
				it.setOnClickListener {
					open(MessengerChatFragment.newInstance(subsite.id.toString()))
				}
			}

			binding.ignoreCard.let {
				it.strokeWidth = if (requireContext().resources.getBoolean(CommonR.bool.night_mode)) 1.dp(requireContext()) else 0
				// The ignore card needs a subscription and either notifications off or a prior tap
				// on this card.
				it.visibility = if (
					subsite.isSubscribed == true
					&& (subsite.isNotificationsEnabled == false || ignoreRequested)
				) View.VISIBLE else View.GONE

				it.setOnClickListener {
					ignoreRequested = true

					if (Auth.instance.isAuthorized()) {
						model.toggleNotifications(subsite)
					} else {
						open(AuthFragment.newInstance(true))
					}
				}
			}

			binding.arrowIcon.let {
				// Turned 30 degrees and tinted primary while notifications are on; flat and
				// text-coloured otherwise.
				it.rotation = if (subsite.isNotificationsEnabled == true) 30F else 0F
				it.drawable.setTint(ContextCompat.getColor(
					it.context,
					if (subsite.isNotificationsEnabled == true) {
						R.color.osnova_theme_skins_ButtonPrimaryDefault
					} else {
						R.color.osnova_theme_skins_TextPrimaryDefault
					}
				))
			}
		}

		binding.moreCard.let {
			it.strokeWidth = if (requireContext().resources.getBoolean(CommonR.bool.night_mode)) {
				1.dp(requireContext())
			} else {
				0
			}

			it.setOnClickListener {
				// The more-menu gets the unsubscribe item only for a subscribed subsite with no
				// pending tap, and the notifications item only while notifications are on and no
				// ignore tap was made.
				onMoreClicked(
					subscribe = subsite.isSubscribed == true && !pendingSubscribe,
					ignore = subsite.isNotificationsEnabled == true && !ignoreRequested,
					isIgnored = subsite.isIgnored
				)
			}
		}

		binding.settingsButton.let {
			it.strokeWidth = if (requireContext().resources.getBoolean(CommonR.bool.night_mode)) {
				1.dp(requireContext())
			} else {
				0
			}
			it.visibility = if (model.isMine) View.VISIBLE else View.GONE

			if (model.isMine) {
				it.setOnClickListener {
					open(PreferencesFragment())
				}
			} else {
				it.setOnClickListener(null)
			}

			(it.layoutParams as ViewGroup.MarginLayoutParams).let { params ->
				val topMargin = if (binding.buttonsContainer.visibility == View.VISIBLE) {
					6.dp(requireContext())
				} else {
					12.dp(requireContext())
				}
				params.topMargin = topMargin
				it.layoutParams = params
			}
		}

		binding.registerDateTextView.let { textView ->
			if (subsite.createdDate != null && subsite.type == USER_TYPE) {
				textView.text = getString(R.string.user_register_date, DateHelper(requireContext()).formatDate(subsite.createdDate))
				textView.visibility = View.VISIBLE
			} else {
				textView.visibility = View.GONE
			}
		}

		binding.infoButton.let { view ->
			(view.layoutParams as ViewGroup.MarginLayoutParams).let { params ->
				val topMargin = if (binding.registerDateTextView.visibility == View.VISIBLE) {
					view.resources.getDimension(R.dimen.app_margin_half)
				} else {
					view.resources.getDimension(R.dimen.app_margin)
				}
				params.topMargin = topMargin.toInt()
				view.layoutParams = params
			}

			view.setOnClickListener {
				val id = model.subsiteId
				open(SubsiteInfoFragment.newInstance(id))
			}
		}

		// The write block is shown on the user's own subsite or where the subsite allows writing.
		bindWriteBlock(subsite, model.isMine || subsite.canWrite)

		// Tabs are updated before titles are added, so the pager's page count matches the titles
		// for the same counters.
		fragmentsAdapter?.updateTabs()

		val entries = subsite.counters?.entries
		val comments = subsite.counters?.comments
		val jobs = subsite.counters?.vacancies
		val events = subsite.counters?.events

		// Counts of 0 or null give an empty argument and the result is trimmed, leaving a bare tab
		// name. Vacancies and events titles are only built for non-user subsites.
		val tabsTitles = listOf(
			getString(R.string.tab_entries_count, if (entries != null && entries > 0) entries else "").trim(),
			getString(R.string.tab_comments_count, if (comments != null && comments > 0) comments else "").trim(),
			if (subsite.type != USER_TYPE && jobs != null && jobs > 0) {
				getString(R.string.tab_vacancies_count, jobs.toString())
			} else null,
			if (subsite.type != USER_TYPE && events != null && events > 0) {
				getString(R.string.tab_events_count, events.toString())
			} else null
		)

		// Keeps the remembered page when it is below the list size (four slots, nulls included),
		// otherwise falls back to the first page.
		val selectedTabPosition = if (viewPagerPosition < tabsTitles.size) {
			viewPagerPosition
		} else {
			0
		}

		binding.tabs.clearTabs()
		tabsTitles.filterNotNull().forEachIndexed { index, tabTitle ->
			binding.tabs.addTab(index, tabTitle, index == 0)
		}

		binding.viewPager.currentItem = selectedTabPosition
	}

	/**
	 * Shows or hides the write block; each action requires authorization, otherwise the auth
	 * screen opens, and the listener is removed when hidden.
	 */
	private fun bindWriteBlock(subsite: DBSubsite, isWrite: Boolean) {
		val listener = object : EntryWriteBlockView.Listener {
			override fun onEntryClick() {
				if (Auth.instance.isAuthorized()) {
					val editorPojo = SubsiteEditorPojo(
						subsite.id,
						subsite.name,
						subsite.avatarUrl
					)

					// Each action builds the same editor data from the subsite and differs only in
					// the extra argument passed to EntryNewFragment.newInstance.
					open(EntryNewFragment.newInstance(editorPojo, 1))
				} else {
					open(AuthFragment.newInstance(true))
				}
			}

			override fun onQuestionClick() {
				if (Auth.instance.isAuthorized()) {
					val editorPojo = SubsiteEditorPojo(
						subsite.id,
						subsite.name,
						subsite.avatarUrl
					)

					open(EntryNewFragment.newInstance(editorPojo, 3))
				} else {
					open(AuthFragment.newInstance(true))
				}
			}

			override fun onWriteClick() {
				if (Auth.instance.isAuthorized()) {
					val editorPojo = SubsiteEditorPojo(
						subsite.id,
						subsite.name,
						subsite.avatarUrl
					)

					open(EntryNewFragment.newInstance(editorPojo))
				} else {
					open(AuthFragment.newInstance(true))
				}
			}
		}

		binding.spaceInfoWriteView.visibility = if (isWrite) View.VISIBLE else View.GONE

		with(binding.writeView) {
			visibility = if (isWrite) View.VISIBLE else View.GONE
			setListener(if (isWrite) listener else null)
		}
	}

	/**
	 * Lays out the header for a cover or none: with one the cover is 179 dp tall and the avatar's
	 * top margin 143 dp; without, 145 dp and 109 dp. In both cases the avatar top sits 36 dp above
	 * the cover's bottom.
	 */
	private fun bindCover(coverImage: DBThumb?) {
		if (!coverImage?.url.isNullOrEmpty()) {
			// margin
			binding.avatarView.let { view ->
				(view.layoutParams as ViewGroup.MarginLayoutParams).let { params ->
					params.topMargin = 143F.dp(requireContext()).toInt()
					view.layoutParams = params
				}
			}

			// cover
			binding.coverView.let { view ->
				val params = view.layoutParams
				params.height = 179F.dp(requireContext()).toInt()
				view.layoutParams = params

				// A new cover is shown with its loading state cleared, then the toolbar is
				// restyled for a cover.
				view.setMediaItem(MediaItem.fromThumb(0, coverImage))
				view.startPlayback()
				view.setLoading(false)

				view.setOnClickListener {
					onCoverClicked(model.subsiteLiveData)
				}
			}

			refreshToolbar()
		} else {
			// margin
			binding.avatarView.let { view ->
				(view.layoutParams as ViewGroup.MarginLayoutParams).let { params ->
					params.topMargin = 109F.dp(requireContext()).toInt()
					view.layoutParams = params
				}
			}

			// cover
			binding.coverView.let { view ->
				val params = view.layoutParams
				params.height = 145F.dp(requireContext()).toInt()

				// Without a cover the media is cleared and the add-cover card is shown only for
				// the user's own, changeable, unbanned subsite.
				view.clear()
				view.layoutParams = params
			}

			binding.coverCard.visibility = if (
				model.isMine
				&& model.subsiteLiveData?.canChangeCover == true
				&& model.subsiteLiveData?.isBanned == false
			) View.VISIBLE else View.GONE
		}
	}

	/**
	 * Stores the state in the button's tag for the click handler, then restyles background, icon
	 * and text for subscribe, unsubscribe or write; other values only set the tag.
	 */
	private fun setActionButtonState(actionState: Int) {
		binding.actionButton.tag = actionState

		when (actionState) {
			STATE_SUBSCRIBE -> {
				binding.actionButton.let { button ->
					button.strokeColor = ContextCompat.getColor(requireContext(), R.color.osnova_theme_skins_ButtonPrimaryDefault)
					button.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.osnova_theme_skins_ButtonPrimaryDefault))
				}

				binding.actionIcon.let { image ->
					image.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.osnova_theme_ic_plus_12))
					image.setIconTint(android.R.color.white)

					(image.layoutParams as ViewGroup.MarginLayoutParams).let { params ->
						params.height = 16.dp(requireContext())
						params.width = 15.dp(requireContext())
						params.marginStart = 16.dp(requireContext())
						image.layoutParams = params
					}
				}

				binding.actionText.let { text ->
					text.setText(R.string.action_subscribe)
					text.setTextColor(ContextCompat.getColor(requireContext(), android.R.color.white))

					(text.layoutParams as ViewGroup.MarginLayoutParams).let { params ->
						params.marginStart = 24.dp(requireContext())
						text.layoutParams = params
					}
				}
			}
			STATE_UNSUBSCRIBE -> {
				binding.actionButton.let { button ->
					button.strokeWidth = if (requireContext().resources.getBoolean(CommonR.bool.night_mode)) {
						1.dp(requireContext())
					} else {
						0
					}
					button.strokeColor = ContextCompat.getColor(requireContext(), R.color.osnova_theme_skins_SettingsButtonStroke)
					button.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.osnova_theme_skins_WidgetsEmbedBackground))
				}

				binding.actionIcon.let { image ->
					image.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.osnova_theme_ic_check))
					image.setIconTint(R.color.osnova_theme_skins_ButtonPrimaryPositive)

					(image.layoutParams as ViewGroup.MarginLayoutParams).let { params ->
						params.height = 11.dp(requireContext())
						params.width = 14.dp(requireContext())
						params.marginStart = 17.dp(requireContext())
						image.layoutParams = params
					}
				}

				binding.actionText.let { text ->
					text.setText(R.string.unsubscribe)
					text.setTextColor(ContextCompat.getColor(requireContext(), R.color.osnova_theme_skins_TextPrimaryDefault))

					(text.layoutParams as ViewGroup.MarginLayoutParams).let { params ->
						params.marginStart = 24.dp(requireContext())
						text.layoutParams = params
					}
				}
			}
			STATE_WRITE -> {
				binding.actionButton.let { button ->
					button.strokeWidth = if (requireContext().resources.getBoolean(CommonR.bool.night_mode)) {
						1.dp(requireContext())
					} else {
						0
					}
					button.strokeColor = ContextCompat.getColor(requireContext(), R.color.osnova_theme_skins_SettingsButtonStroke)
					button.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.osnova_theme_skins_WidgetsEmbedBackground))
				}

				binding.actionIcon.let { image ->
					image.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.osnova_theme_ic_messages_messenger))
					image.setIconTint(R.color.osnova_theme_skins_TextPrimaryDefault)

					(image.layoutParams as ViewGroup.MarginLayoutParams).let { params ->
						params.height = 25.dp(requireContext())
						params.width = 25.dp(requireContext())
						params.marginStart = 15.dp(requireContext())
						image.layoutParams = params
					}
				}

				binding.actionText.let { text ->
					text.setText(R.string.action_write)
					text.setTextColor(ContextCompat.getColor(requireContext(), R.color.osnova_theme_skins_TextPrimaryDefault))

					(text.layoutParams as ViewGroup.MarginLayoutParams).let { params ->
						params.marginStart = 30.dp(requireContext())
						text.layoutParams = params
					}
				}
			}
		}
	}

	/**
	 * Fades the toolbar container between the items background and transparent over 50 ms; a
	 * repeated state is ignored unless forced.
	 */
	private fun animateBackground(collapsed: Boolean, force: Boolean) {
		if ((collapsed == lastItemsBackground) && !force) return

		lastItemsBackground = collapsed

		// Collapsed animates from the items background to transparent; expanded animates the
		// reverse.
		val fromColor = ContextCompat.getColor(requireContext(), if (collapsed) R.color.osnova_theme_skins_ItemsBackground else android.R.color.transparent)
		val toColor = ContextCompat.getColor(requireContext(), if (collapsed) android.R.color.transparent else R.color.osnova_theme_skins_ItemsBackground)
		val animator = ObjectAnimator
			.ofObject(binding.toolbarContainer, "backgroundColor", ArgbEvaluator(), fromColor, toColor)

		animator.interpolator = LinearOutSlowInInterpolator()
		animator.duration = 50L
		animator.start()
	}

	/**
	 * Builds the more-menu on the shared bottom sheet, creating it on first use and clearing old
	 * items otherwise, then shows it.
	 */
	private fun onMoreClicked(
		subscribe: Boolean,
		ignore: Boolean,
		isIgnored: Boolean
	) {
		if (bottomSheet == null) {
			showBottomSheet(OsnovaBottomSheetDialogFragment())
		} else bottomSheet?.clearItems()

		bottomSheet?.clearItems()

		if (subscribe) {
			// The unsubscribe label depends on the subsite type: user, company, or any other.
			val unsubscribeTitle = when (model.subsiteLiveData?.type) {
				USER_TYPE -> R.string.action_unsubscribe_from_user
				COMPANY_TYPE -> R.string.action_unsubscribe_from_company
				else -> R.string.action_unsubscribe_from_subsite
			}
			bottomSheet?.addItem(ActionTextListItem(ActionTextListItem.Data(titleRes = unsubscribeTitle, onClick = {
				model.subsiteLiveData?.let {
					// Passes the inverse of the current subscription, so a subscribed subsite is
					// unsubscribed.
					model.subscribe(model.subsiteId, it.hash, !(it.isSubscribed == true))
				}
				bottomSheet?.dismiss()
			})))
		}

		if (ignore) {
			bottomSheet?.addItem(ActionTextListItem(ActionTextListItem.Data(titleRes = R.string.action_user_unsubscribe_notifications, onClick = {
				model.subsiteLiveData?.let {
					model.toggleNotifications(it)
				}
				bottomSheet?.dismiss()
			})))
		}

		// The ignore item is always added; its label flips between ignore and unignore per type.
		val ignoreTitle = when (model.subsiteLiveData?.type) {
			USER_TYPE -> if (isIgnored) R.string.action_unignore_user else R.string.action_ignore_user
			COMPANY_TYPE -> if (isIgnored) R.string.action_unignore_company else R.string.action_ignore_company
			else -> if (isIgnored) R.string.action_unignore_subsite else R.string.action_ignore_subsite
		}
		bottomSheet?.addItem(ActionTextListItem(ActionTextListItem.Data(titleRes = ignoreTitle, onClick = {
			if (Auth.instance.isAuthorized()) {
				// Requests the opposite of the current ignored state for this subsite type.
				model.ignore(
					!isIgnored,
					model.subsiteLiveData?.type
				)
			} else {
				open(AuthFragment.newInstance(true))
			}
			bottomSheet?.dismiss()
		})))

		// The show tag is the sheet's current tag joined with this class's canonical name.
		bottomSheet?.show(
			parentFragmentManager,
			bottomSheet?.tag + SubsiteFragment::class.java.canonicalName
		)
	}

	/**
	 * Does nothing while an avatar upload is showing progress or without a subsite.
	 */
	private fun onAvatarClicked(subsite: DBSubsite?) {
		if (binding.avatarView.isLoading() || subsite == null) return

		// An editable subsite gets a sheet with open (only if an avatar exists), pick from
		// storage, and take photo (only on devices with any camera); others just open an existing
		// avatar in the gallery.
		if (subsite.canChangeAvatar && !subsite.isBanned) {
			if (bottomSheet == null) {
				showBottomSheet(OsnovaBottomSheetDialogFragment())
			} else bottomSheet?.clearItems()

			// if avatar is set, show 'Open' item
			if (!subsite.avatarUrl.isNullOrEmpty()) {
				bottomSheet?.addItem(ActionTextListItem(ActionTextListItem.Data(titleRes = R.string.action_open, onClick = {
					GalleryActivity.start(requireContext(), GalleryActivity.GalleryItem(
						if (subsite.avatarUrl.isNullOrEmpty()) "https://null" else subsite.avatarUrl.toString(),
						if (subsite.avatarUrl.isNullOrEmpty()) "https://null" else subsite.avatarUrl.toString()
					))

					bottomSheet?.dismiss()
				})))
			}

			// The picker starts only after the storage permission launcher reports a grant.
			bottomSheet?.addItem(ActionTextListItem(ActionTextListItem.Data(titleRes = R.string.attach_avatar, onClick = {
				avatarStorageLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
			})))

			if (requireContext().packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
				bottomSheet?.addItem(ActionTextListItem(ActionTextListItem.Data(titleRes = R.string.attach_take_photo, onClick = {
					avatarCameraLauncher.launch(Manifest.permission.CAMERA)
				})))
			}

			bottomSheet?.show(
				parentFragmentManager,
				bottomSheet?.tag + SubsiteFragment::class.java.canonicalName
			)
		} else if (subsite.avatarUrl.isNullOrEmpty().not()) {
			GalleryActivity.start(requireContext(), GalleryActivity.GalleryItem(
				if (subsite.avatarUrl.isNullOrEmpty()) "https://null" else subsite.avatarUrl.toString(),
				if (subsite.avatarUrl.isNullOrEmpty()) "https://null" else subsite.avatarUrl.toString()
			))
		}
	}

	/**
	 * Ignores taps while the cover is loading or before a subsite is known.
	 */
	private fun onCoverClicked(subsite: DBSubsite?) {
		if (binding.coverView.isLoading()) return
		if (subsite == null) return

		// An editable cover gets open (only with a URL), pick image, pick video (only with Plus
		// enabled and owned), take photo (only with a camera) and remove (whenever a cover object
		// exists); otherwise an existing cover opens in the gallery.
		if (subsite.canChangeCover && !subsite.isBanned)  {
			if (bottomSheet == null) {
				showBottomSheet(OsnovaBottomSheetDialogFragment())
			} else bottomSheet?.clearItems()

			// if cover is set, show 'Open' item
			if (!subsite.cover?.url.isNullOrEmpty()) {
				bottomSheet?.addItem(ActionTextListItem(ActionTextListItem.Data(titleRes = R.string.action_open, onClick = {
					GalleryActivity.start(
						requireContext(),
						GalleryActivity.GalleryItem.fromMediaItem(MediaItem.fromThumb(0, subsite.cover))
					)

					bottomSheet?.dismiss()
				})))
			}

			bottomSheet?.addItem(ActionTextListItem(ActionTextListItem.Data(titleRes = R.string.attach_cover_image, onClick = {
				coverStorageLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
			})))

			if (configuration.isPlusEnabled() && Auth.instance.hasPlus()) {
				bottomSheet?.addItem(ActionTextListItem(ActionTextListItem.Data(titleRes = R.string.attach_cover_video, onClick = {
					coverVideoLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
				})))
			}

			if (requireContext().packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
				bottomSheet?.addItem(ActionTextListItem(ActionTextListItem.Data(titleRes = R.string.attach_take_photo, onClick = {
					coverCameraLauncher.launch(Manifest.permission.CAMERA)
				})))
			}

			if (subsite.cover != null) {
				bottomSheet?.addItem(ActionTextListItem(ActionTextListItem.Data(titleRes = R.string.remove_cover, onClick = {
					model.removeCover()
					bottomSheet?.dismiss()
				})))
			}

			bottomSheet?.show(
				parentFragmentManager,
				bottomSheet?.tag + SubsiteFragment::class.java.canonicalName
			)
		} else if (subsite.cover?.url.isNullOrEmpty().not()) {
			GalleryActivity.start(
				requireContext(),
				GalleryActivity.GalleryItem.fromMediaItem(MediaItem.fromThumb(0, subsite.cover))
			)
		}
	}

	/**
	 * The STATE values are stored in the action button's tag; the TYPE values are compared with
	 * the subsite's type field.
	 */
	companion object {
		private const val STATE_SUBSCRIBE = 1
		private const val STATE_UNSUBSCRIBE = 2
		private const val STATE_WRITE = 3

		private const val USER_TYPE = 1
		private const val COMPANY_TYPE = 3

		/**
		 * The id is stored under "subsiteId" in the arguments, which the view-model factory
		 * receives through requireArguments().
		 */
		fun newInstance(id: Int): SubsiteFragment {
			val fragment = SubsiteFragment()
			fragment.arguments = bundleOf("subsiteId" to id)
			return fragment
		}
	}
}
