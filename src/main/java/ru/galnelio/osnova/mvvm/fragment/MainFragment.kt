/*
 * Hosts the main screen: a navigation host with a bottom tab bar, a mini music player and window
 * bars themed per child screen. onCreate registers a recursive lifecycle callback on the child
 * fragment manager and builds the navigation resolver. onViewCreated then binds the layout, sets
 * the navigation graph, connects the tab listener to the NavController through
 * BottomNavBarNavigation, restores the selected tab and replays any intent that arrived before the
 * view existed. The binding, the bell message view and its animator exist only between
 * onViewCreated and onDestroyView, while the selected tab survives recreation through the saved
 * state bundle.
 */
package ru.galnelio.osnova.mvvm.fragment

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Html
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.AppCompatImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.animation.doOnEnd
import androidx.core.animation.doOnStart
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentOnAttachListener
import androidx.fragment.app.viewModels
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.fragment.NavHostFragment
import com.galnelio.app_debug.DebugFeatures
import com.google.android.material.textview.MaterialTextView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import messenger2.FragmentPlaybackRunnable
import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.drawable.DrawableHelper
import ru.galnelio.core_utils.view.WCompatUtil
import ru.galnelio.core_utils.view.ktx.dpToPxInt
import ru.galnelio.core_utils.window.ktx.setLightNavigationBar
import ru.galnelio.core_utils.window.ktx.setLightStatusBar
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.feature_achievements.mvvm.AchievementsFragment
import ru.galnelio.feature_analytics.AnalyticsManager
import ru.galnelio.feature_storage_preferences.PreferenceStorage
import ru.galnelio.feature_subscriptions_impl.mvvm.promore.ProMoreFragment
import ru.galnelio.osnova.databinding.FragmentMainBinding
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.modules.messenger.Messenger
import ru.galnelio.osnova.modules.music.MusicConnection
import messenger2.MainFragmentClickListener
import ru.galnelio.osnova.mvvm.discovery.DiscoveryFragment
import ru.galnelio.osnova.mvvm.fragment.entry.EntryFragment
import ru.galnelio.osnova.mvvm.model.MainModel
import ru.galnelio.osnova.mvvm.subsite.SubsiteFragment
import ru.galnelio.osnova.util.KeyboardManager
import ru.galnelio.osnova.util.deeplinks.AppDeepLinkHandler
import ru.galnelio.osnova.util.deeplinks.AppIntentHandler
import ru.galnelio.osnova.util.deeplinks.AppShortcutHandler
import ru.galnelio.osnova.util.deeplinks.IntentHandler
import ru.galnelio.osnova.util.deeplinks.NavigationResolverImpl
import ru.galnelio.osnova.util.helper.websocketio.WebSocketIO
import ru.galnelio.osnova.view.fragment.BaseFragment
import ru.galnelio.osnova.view.widget.navigation.BottomNavBar
import ru.galnelio.osnova.view.widget.navigation.BottomNavBarController
import ru.galnelio.osnova.view.widget.navigation.BottomNavBarNavigation
import ru.galnelio.osnova.view.widget.navigation.isTopLevelDestination

@AndroidEntryPoint(Fragment::class)
class MainFragment: Hilt_MainFragment(R.layout.fragment_main), BottomNavBarController {
  val mainModel by viewModels<MainModel>()
  var _binding: FragmentMainBinding? = null
  /**
   * The !! makes any access outside the view's lifetime (before onViewCreated or after
   * onDestroyView) throw a NullPointerException, so callers that touch binding must run only while
   * the view exists.
   */
  private val binding get() = _binding!!
  lateinit var navController: NavHostController
  /**
   * Holds an intent that arrived while there was no view; onViewCreated passes it back into
   * onIncomingIntent, and it is cleared once the resolver has handled it.
   */
  private var pendingIntent: Intent? = null
  private lateinit var bottomNavBarNavigation: BottomNavBarNavigation
  @Inject lateinit var keyboardManager: KeyboardManager
  @Inject lateinit var messenger: Messenger
  @Inject lateinit var webSocketIO: WebSocketIO
  @Inject lateinit var preferenceStorage: PreferenceStorage
  @Inject lateinit var auth: Auth
  @Inject lateinit var musicConnection: MusicConnection
  @Inject lateinit var navigationResolverFactory: NavigationResolverImpl.Factory
  /**
   * Assigned in onCreate, so onIncomingIntent must not reach handleIntent before onCreate, or the
   * lateinit access throws.
   */
  private lateinit var navigationResolver: NavigationResolverImpl

  @Inject
  lateinit var appDeepLinkHandler: AppDeepLinkHandler

  @Inject
  lateinit var analyticsManager: AnalyticsManager

  @Inject
  lateinit var dynamicResources: DynamicResources<ColorResources, ColorResources.Variants>

  /**
   * bottomNavBarNavigation is assigned only in onViewCreated; calling this earlier throws
   * UninitializedPropertyAccessException.
   */
  override fun getNavigation(): BottomNavBarNavigation = bottomNavBarNavigation

  val deferredAction = FragmentPlaybackRunnable(this, 0)
  /**
   * Updated on every tab selection, written to the saved state bundle and read back in
   * onViewCreated.
   */
  private var selectedTab = DEFAULT_POSITION
  private val tabHistory = mutableListOf<Int>()
  /**
   * Both are created lazily on bell-tab reselection and released in onDestroyView.
   */
  var bellAnimator: AnimatorSet? = null
  var bellMessageView: MaterialTextView? = null

  /**
   * Registered as recursive in onCreate, so it also sees fragments nested inside the navigation
   * host, not only direct children.
   */
  private val fragmentLifecycleCallback = object : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
      // A resumed ProfileMoreFragment triggers the same tab refresh this fragment runs in
      // onResume.
      if (f is ProfileMoreFragment) {
        mainModel.updateTabs(false)
      }
    }

    override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
      // Screens in this list keep whatever bar styling they set; for any other screen, the status
      // and navigation bars are reset to the theme's colors and light flags each time its view is
      // created. The match is on the exact class, so a subclass of a listed screen is not matched
      // and gets reset.
      val fragments = listOf(
          SubsiteFragment::class.java,
          SubsiteEntriesFragment::class.java,
          SubsiteCommentsFragment::class.java,
          RelaxFragment::class.java,
          ProMoreFragment::class.java,
          AchievementsFragment::class.java,
      )
      if (fragments.none { it == f.javaClass }) {
        requireActivity().window.setLightNavigationBar(
          requireContext().resources.getBoolean(R.bool.osnova_theme_is_dark_theme)
        )
        requireActivity().window.setLightStatusBar(
          requireContext().resources.getBoolean(R.bool.osnova_theme_is_dark_theme)
        )
        requireActivity().window.statusBarColor = ContextCompat.getColor(requireContext(), R.color.osnova_theme_skins_StatusBar)
      }
      // The bar's divider is hidden only while an EntryFragment view is created, and shown for any
      // other screen.
      binding.bottomNavBar.setDivider(f !is EntryFragment)
      mainModel.onNewFragmentViewCreated(f)
    }
  }


  /**
   * Forwards the result to every currently visible fragment inside the navigation host; hidden
   * fragments do not receive it.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    val navHostFragment = childFragmentManager
        .findFragmentById(R.id.nav_host_container) as NavHostFragment
    navHostFragment.childFragmentManager
        .fragments
        .filter { it.isVisible }
        .forEach { it.onActivityResult(requestCode, resultCode, data) }
  }

  override fun onCreate(state: Bundle?) {
    super.onCreate(state)
    // The true flag makes the callback recursive, so it covers the host's children too.
    childFragmentManager.registerFragmentLifecycleCallbacks(fragmentLifecycleCallback, true)
    // Combines one deep-link handler and two intent handlers; onIncomingIntent routes every intent
    // through this resolver.
    navigationResolver = navigationResolverFactory.create(
      deepLinkHandlers = listOf(appDeepLinkHandler),
      intentHandlers = listOf<IntentHandler>(
        AppIntentHandler(),
        AppShortcutHandler()
      ),
      navigator = OnCreateNavigationCallback(this)
    )
  }

  /**
   * The keyboard listener sits on the activity's content view, which outlives this fragment's
   * view, so it must be removed here. The animator is cancelled while bellMessageView is still
   * set, so its end listener still finds the view; only then are the view references and the
   * binding dropped, before super.
   */
  override fun onDestroyView() {
    val view = requireActivity().findViewById<View>(android.R.id.content)
    keyboardManager.job?.cancel()
    view.viewTreeObserver.removeOnGlobalLayoutListener(keyboardManager.layoutListener)
    bellAnimator?.cancel()
    bellAnimator = null
    bellMessageView = null
    _binding = null
    super.onDestroyView()
  }

  /**
   * Counters and tabs are refreshed on every resume, including returns from other activities.
   */
  override fun onResume() {
    super.onResume()
    mainModel.refreshMessengerCount()
    mainModel.refreshNotificationsCount()
    mainModel.updateTabs(false)
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // This key must match the one read in onViewCreated.
    outState.putInt("fragment_position", selectedTab)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    _binding = FragmentMainBinding.bind(view)
    binding.miniPlayer.setOnClickListener(MainFragmentClickListener(this, 0))
    binding.musicPlayIcon.setOnClickListener(MainFragmentClickListener(this, 1))
    binding.musicCloseIcon.setOnClickListener(MainFragmentClickListener(this, 2))

    val navHostFragment = childFragmentManager
        .findFragmentById(R.id.nav_host_container) as NavHostFragment
    navController = navHostFragment.navController as NavHostController

    // On restore, setting the graph rebuilds the back stack the NavController saved.
    val navGraph = navController
      .navInflater
      .inflate(R.navigation.main)
      .apply { setStartDestination(R.id.home) }
    // The start destination is set on the inflated graph before it is installed, so home is the
    // root of the back stack.
    navController.setGraph(navGraph, startDestinationArgs = null)

    // Only the bottom bar is padded, by the system bars' bottom inset; the insets are returned
    // unchanged so other listeners still receive them.
    WCompatUtil.Builder(view, binding.root)
        .setInsetsListener(object : WCompatUtil.OnApplyWindowInsets {
          override fun onApplyInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            binding.bottomNavBar.updatePadding(
              bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
            )
            return insets
          }
        })
        .apply()


    WCompatUtil.Builder(view, view.findViewById(R.id.nav_host_container)).apply()


    tabHistory.add(0)

    // The navigation host doesn't hand its controller the activity's back dispatcher (the screens' back arrows use it too).
    navController.setOnBackPressedDispatcher(requireActivity().onBackPressedDispatcher)
    navController.enableOnBackPressed(true)

    // Runs on the fragment's lifecycle, not the view's: it starts once the fragment is STARTED and
    // suspends below that state.
    lifecycleScope.launchWhenStarted {
      observeKeyboardVisibility()
    }

    // The tab is restored before selectTab further down, so the previously open tab is reselected
    // after recreation.
    if (savedInstanceState != null) {
      selectedTab = savedInstanceState.getInt("fragment_position")
    }

    val tabsListener = object : BottomNavBar.TabsListener {
      private var bellClickCounter: Int = 0
      // These arrays are paired by index: the count at index i selects the text at index i.
      private val bellClickMessageCounts = resources.getIntArray(R.array.bell_click_messages_count)
      private val bellClickMessageTexts = resources.getStringArray(R.array.bell_click_messages_texts)

      // Always returns true.
      override fun onTabSelected(position: Int, byUser: Boolean, navigationExtras: Bundle?): Boolean {
        selectedTab = position
        if (byUser) {
          // Named tab events are logged only for user taps: positions 0 to 3 have their own names,
          // and any other position, such as 4, is logged as the more tab.
          analyticsManager.logEvent(
              null,
              when (position) {
              0 -> "did_select_tab_home"
              1 -> "did_select_tab_discover"
              2 -> "did_select_tab_messenger"
              3 -> "did_select_tab_notifications"
              else -> "did_select_tab_more"
          })
        }
        val extras = bundleOf("position" to position)
        // Logged for every selection, including the programmatic selectTab call in onViewCreated.
        analyticsManager.logEvent(extras, "bottom_nav_bar_click")
        // Any selection resets the counter, so only consecutive reselections of the bell tab count
        // toward a message.
        bellClickCounter = 0

        // The size check guards the tabsView index before the bell icon is animated.
        if (position == 3 && position < binding.bottomNavBar.tabsView.size) {
          val anim = AnimationUtils.loadAnimation(requireContext(), R.anim.osnova_theme_bell)
          anim.setInterpolator(requireContext(), android.R.anim.accelerate_decelerate_interpolator)
          val tabView = binding.bottomNavBar.tabsView[position].view.findViewById<View>(R.id.tabIcon) as AppCompatImageView
          tabView.startAnimation(anim)
        }

        return true
      }

      override fun onTabLongClicked(position: Int): Boolean {
        analyticsManager.logEvent(bundleOf("position" to position), "tabbar_home_longtap")
        // Only a long press on position 4 is handled; every other position returns false.
        if (position == 4) {
          val launchCount = preferenceStorage.launchCount

          // Example: a launchCount of 2 gives true and switches to MODE_NIGHT_NO, while -1 or 3
          // follow the theme's dark flag. Any other value, such as 0 or 5, gives false and
          // switches to MODE_NIGHT_YES.
          val nightMode = when {
            listOf(-1, 3).contains(launchCount) -> requireContext().resources.getBoolean(R.bool.osnova_theme_is_dark_theme)
            launchCount == 2 -> true
            else -> false
          }

          // Toggles to the opposite of the current theme
          val nightModeInt = if (nightMode) {
            AppCompatDelegate.MODE_NIGHT_NO
          } else {
            AppCompatDelegate.MODE_NIGHT_YES
          }

          preferenceStorage.setMaxRetries(nightModeInt)
          // AppCompat applies the new default mode to running activities, which may recreate them
          // and this fragment.
          AppCompatDelegate.setDefaultNightMode(nightModeInt)
          return true
        }
        return false
      }

      override fun onTabReselected(position: Int) {
        if (position == 3) {
          // Example: if the counts array held 5 at index 1, the fifth consecutive reselection
          // shows the text at index 1. Counts that are not in the array show no message, but the
          // bell still shakes below.
          ++bellClickCounter
          if (bellClickMessageCounts.contains(bellClickCounter)) {
            val index = bellClickMessageCounts.indexOf(bellClickCounter)
            // The size check covers the texts array being shorter than the counts array.
            if (index != -1 && bellClickMessageTexts.size > index) {
              val message = bellClickMessageTexts[index]
              val builder = DrawableHelper.newGradientBuilder(requireContext())
              builder.setShape(GradientDrawable.RECTANGLE)
              builder.setColor(R.color.osnova_theme_toast_bell_background)
              builder.setCornerRadius(20)
              val back = builder.build()

              val dp16 = 16
              val dp12 = 12
              val dp100 = 100
              // Places the message at the bottom center, 100dp above the bottom edge, with
              // app_margin on both sides.
              val params = CoordinatorLayout.LayoutParams(
                CoordinatorLayout.LayoutParams.WRAP_CONTENT,
                CoordinatorLayout.LayoutParams.WRAP_CONTENT
              ).apply {
                gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                marginStart = resources.getDimension(R.dimen.app_margin).toInt()
                marginEnd = resources.getDimension(R.dimen.app_margin).toInt()
                bottomMargin = dpToPxInt(dp100, requireContext())
              }
              // The view is created and added only once, and later hits reuse it with new text;
              // params take effect only on that first add.
              if (bellMessageView == null) {
                bellMessageView = MaterialTextView(requireContext()).apply {
                  alpha = 0.0f
                  gravity = Gravity.CENTER
                  background = back
                  setTextColor(Color.WHITE)
                  setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f)
                  setPadding(
                    /* left = */ dpToPxInt(dp16, requireContext()),
                    /* top = */ dpToPxInt(dp12, requireContext()),
                    /* right = */ dpToPxInt(dp16, requireContext()),
                    /* bottom = */ dpToPxInt(dp12, requireContext())
                  )
                }
                // The root takes CoordinatorLayout params here.
                binding.root.addView(bellMessageView, params)
              }
              // The view is hidden and any running animator is cancelled, so only one fade runs at
              // a time.
              bellMessageView?.visibility = View.GONE
              // The legacy mode means the texts may carry HTML markup.
              bellMessageView?.text = Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY)
              bellAnimator?.cancel()
              bellAnimator = null
              // Shows the view at start, animates alpha toward 1 over 500 ms and hides it again
              // when the animation ends.
              bellAnimator = AnimatorSet().apply {
                playTogether(
                  ObjectAnimator.ofFloat(bellMessageView!!, View.ALPHA, 1.0f),
                )
                doOnStart {
                  bellMessageView?.visibility = View.VISIBLE
                }
                doOnEnd {
                  bellMessageView?.visibility = View.GONE
                }
                interpolator = LinearOutSlowInInterpolator()
                duration = 500
                start()
              }
            }
          }
          // The bell shakes on every bell reselection, whether or not a message was shown.
          val anim = AnimationUtils.loadAnimation(requireContext(), R.anim.osnova_theme_bell)
          anim.setInterpolator(requireContext(), android.R.anim.accelerate_decelerate_interpolator)
          val tabView = binding.bottomNavBar.tabsView[position].view.findViewById<View>(R.id.tabIcon) as AppCompatImageView
          tabView.startAnimation(anim)
        }
        // Reselecting the discovery tab asks the first DiscoveryFragment in the host to scroll to
        // the top and refresh; if none is present, nothing happens.
        if (position == 1) {
          val discoveryFragments = navHostFragment.childFragmentManager.fragments.mapNotNull {
            it as? DiscoveryFragment
          }
          discoveryFragments.firstOrNull()?.viewModel?.let {
            it.scrollToTopRequested.value = true
            it.refreshRequested.value = true
          }
        }
        // Only on a top-level destination, the host's first child, if it is a BaseFragment, gets
        // isBackHandled called; its result is not used here.
        if (isTopLevelDestination(navController, navController.currentDestination)) {
          navHostFragment.childFragmentManager
              .fragments
              .firstOrNull()
              ?.let { fragment -> (fragment as? BaseFragment) }
              ?.isBackHandled()
        }
      }

      // Returns false, so no tab click is intercepted.
      override fun interceptTabClick(position: Int): Boolean {
        return false
      }
    }

    // The navigation object must exist before getNavigation and selectTab are called below.
    bottomNavBarNavigation = BottomNavBarNavigation(binding.bottomNavBar, tabsListener)
    getNavigation().setNavController(navController)

    DebugFeatures.generalToggle.isEnabled
    DebugFeatures.secondaryToggle.isEnabled
    DebugFeatures.tertiaryToggle.isEnabled

    // Passing false skips the named tab event, but bottom_nav_bar_click is still logged, and the
    // bell shakes if the restored tab is 3.
    binding.bottomNavBar.selectTab(selectedTab, false, null)

    childFragmentManager.addFragmentOnAttachListener(object : FragmentOnAttachListener {
      override fun onAttachFragment(fragmentManager: FragmentManager, fragment: Fragment) {
        childFragmentManager.removeFragmentOnAttachListener(this)
      }
    })

    // Also scoped to the fragment rather than the view, so it lives across view recreation.
    lifecycleScope.launchWhenCreated {
      collectMessengerCounter()
    }

    // Scoped to the view, so this collection is cancelled in onDestroyView and started again for
    // each new view.
    viewLifecycleOwner.lifecycleScope.launch {
      collectWhileStarted()
    }

    // Replays an intent queued while there was no view; a null pendingIntent does nothing.
    onIncomingIntent(intent = pendingIntent)
    mainModel.provideAccountData()

    binding.stageIndicatorOverlay.setup(false)
  }

  /**
   * When there is no view, the intent is stored and replaces any earlier pending one. Otherwise,
   * it is handled in the fragment's lifecycleScope, and pendingIntent is cleared only after
   * handleIntent returns.
   */
  fun onIncomingIntent(intent: Intent?) {
    intent?.let { myIntent ->
      if (view == null) {
        pendingIntent = myIntent
        return@let
      }
      lifecycleScope.launch {
        navigationResolver.handleIntent(myIntent)
        pendingIntent = null
      }
    }
  }

  companion object {
    /**
     * The tab shown when there is no saved state.
     */
    const val DEFAULT_POSITION = 0
  }
}
