/*
 * Hosts three feed pages in a ViewPager with a matching TabLayout, each page a HomeChildFragment
 * built with its own timeline settings. Selecting a tab moves the pager, and the pager writes the
 * selected index into the view model, which restores the page and the selected tab when the view
 * is recreated. The adapter outlives the view and caches live child fragments by position, so back
 * presses and tab reselection reach the visible page. onViewCreated wires the listeners, and
 * onDestroyView removes them before the binding is cleared.
 */
package ru.galnelio.osnova.mvvm.fragment

import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_colors.ktx.applyDynamicIconActiveColorToImageTintColor
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.dynamic_resources.ktx.bindUpdate
import ru.galnelio.feature_beta.BetaApi
import ru.galnelio.osnova.Main
import ru.galnelio.osnova.databinding.FragmentHomeBinding
import ru.galnelio.osnova.ktx.setDebouncedClickListener
import ru.galnelio.osnova.ktx.setWindowInsetsListener
import ru.galnelio.osnova.models.TimelineSettings
import ru.galnelio.osnova.mvvm.model.HomeModel
import ru.galnelio.osnova.provider.PostEditorNavDirectionsProvider
import ru.galnelio.osnova.sdk.enums.FeedType
import ru.galnelio.osnova.view.fragment.BaseFragment

@AndroidEntryPoint(BaseFragment::class)
class HomeFragment : Hilt_HomeFragment(R.layout.fragment_home) {
    companion object {
        /**
         * Passed as the second argument for the popular page's settings; the other two pages take
         * that value from the view model.
         */
        private const val initialTab = 0
    }

    /**
     * Non-null only between onViewCreated and onDestroyView; the listeners use it with !! and rely
     * on being removed in time.
     */
    private var binding: FragmentHomeBinding? = null
    /**
     * Kept across view recreation, so its fragment cache survives while the pager is rebuilt.
     */
    private var adapter: FragmentsAdapter? = null

    private val viewModel: HomeModel by viewModels()
    /**
     * Lazy because getString needs an attached context; the order must match pager positions 0 to
     * 2, which getPageTitle indexes directly.
     */
    private val tabTitles by lazy {
        listOf(
            getString(R.string.PopularFeedTitle),
            getString(R.string.DateFeedTitle),
            getString(R.string.SubscriptionsFeedHeaderTitle)
        )
    }

    @Inject lateinit var dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>
    @Inject lateinit var postEditorNavDirectionsProvider: PostEditorNavDirectionsProvider
    @Inject lateinit var betaApi: BetaApi

    /**
     * The stored index is read back in onViewCreated both to select a tab and to restore the pager
     * position.
     */
    private val pageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            viewModel.newCountLimit = position
        }
    }

    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            binding!!.viewPager.setCurrentItem(tab.position, true)
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
        }

        // Reselecting the current tab is treated like a back press forwarded to the visible page.
        override fun onTabReselected(tab: TabLayout.Tab) {
            onBackPressed()
        }
    }

    /**
     * Returns true only if the current page is cached and its fragment reports the press handled;
     * with no view, or a page not yet instantiated, it returns false.
     */
    override fun onBackPressed(): Boolean {
        val binding = binding ?: return false
        val fragment = adapter?.fragmentsByPosition?.get(binding.viewPager.currentItem)
        return fragment?.onBackPressed() ?: false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This must run before binding is cleared, or the pager is no longer reachable. The tab
        // listener goes too: the posted setupWithViewPager may still reselect a tab after this.
        binding!!.viewPager.removeOnPageChangeListener(pageChangeListener)
        binding!!.tabLayout.removeOnTabSelectedListener(tabSelectedListener)
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The local shadows the field so the lambdas below capture this view's binding rather than
        // reading the nullable field.
        val binding = FragmentHomeBinding.bind(view).also { this.binding = it }

        (requireActivity() as? Main)?.getBottomNavBar()?.isVisible = true

        // Created once per fragment instance; later views reattach the same adapter and its cached
        // pages.
        if (adapter == null) {
            adapter = FragmentsAdapter(childFragmentManager)
        }

        binding.root.setWindowInsetsListener { view, insets ->
            view.updatePadding(bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom)
            insets
        }

        binding.tabLayout.setWindowInsetsListener { view, insets ->
            view.updatePadding(top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top)
            insets
        }

        // Cleared first so tabs are not duplicated. For example, if newCountLimit is 1, the second
        // tab is added as selected.
        binding.tabLayout.removeAllTabs()
        tabTitles.onEachIndexed { index, title ->
            binding.tabLayout.addTitleTab(title, index, index == viewModel.newCountLimit)
        }
        binding.tabLayout.addOnTabSelectedListener(tabSelectedListener)
        // Unselected text gets the fixed secondary colour; selected text and the indicator get the
        // accent and follow dynamic colour updates.
        binding.tabLayout.bindUpdate(dynamicColors) { view ->
            view.setTabTextColors(ContextCompat.getColor(view.context, R.color.osnova_theme_skins_TextSecondaryDefault), accent)
            view.setSelectedTabIndicatorColor(accent)
        }

        binding.viewPager.apply {
            adapter = this@HomeFragment.adapter
            // Keeps one page on each side alive. From page 0, page 2 can be destroyed and leaves
            // the cache.
            offscreenPageLimit = 1
            val offset = resources.getDimension(R.dimen.app_margin).toInt()
            pageMargin = offset
            // Restores the stored page without animation.
            setCurrentItem(viewModel.newCountLimit, false)
        }
        // Added after the restore, so the initial setCurrentItem is not reported back to the view
        // model.
        binding.viewPager.addOnPageChangeListener(pageChangeListener)

        // Posted to run after the pager is laid out. setupWithViewPager rebuilds the tabs from the
        // adapter's titles and keeps tabs and pager in step.
        binding.viewPager.post {
            binding.tabLayout.setupWithViewPager(binding.viewPager)
        }

        // Bound to the view lifecycle. If the page does not consume the press, the callback
        // disables itself, re-dispatches so the next handler runs, then re-enables.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            if (!onBackPressed()) { isEnabled = false; requireActivity().onBackPressedDispatcher.onBackPressed(); isEnabled = true }
        }

        // Runs in the view's scope, so it is cancelled with the view. After 2000 ms it reads
        // onboarding only if the fragment is still attached.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(2000)
            if (activity == null) return@launch
            betaApi.onboarding
        }

        // A nested fragment navigates through its parent's NavController; otherwise it uses its
        // own.
        binding.addPostButton.setDebouncedClickListener {
            parentFragment?.also { parent ->
                parent.findNavController()
                    .navigate(postEditorNavDirectionsProvider.postEditorDirections())
            } ?: findNavController().navigate(
                postEditorNavDirectionsProvider.postEditorDirections()
            )
        }
        binding.addPostButtonIcon.applyDynamicIconActiveColorToImageTintColor(dynamicColors)
    }

    /**
     * Inner so it can reach tabTitles, viewModel and requireContext of the host.
     */
    private inner class FragmentsAdapter(
        manager: FragmentManager
    ) : FragmentPagerAdapter(manager) {
        override fun getCount(): Int {
            // Fixed at three to match tabTitles and the cases in getItem.
            return 3
        }

        override fun getPageTitle(position: Int): CharSequence {
            return tabTitles[position]
        }

        override fun getItem(position: Int): Fragment {
            // Each page gets its feed type plus a second value: the constant for 0,
            // viewModel.feedType for 1, and viewModel.initialFeedType for every other position.
            return when (position) {
                0 -> {
                    val settings = TimelineSettings.create(
                        FeedType.POPULAR,
                        initialTab,
                        requireContext()
                    )
                    HomeChildFragment.newInstance(settings)
                }
                1 -> {
                    val settings = TimelineSettings.create(
                        FeedType.NEW,
                        viewModel.feedType,
                        requireContext()
                    )
                    HomeChildFragment.newInstance(settings)
                }
                else -> {
                    val settings = TimelineSettings.create(
                        FeedType.MY,
                        viewModel.initialFeedType,
                        requireContext()
                    )
                    HomeChildFragment.newInstance(settings)
                }
            }
        }

        /**
         * super returns the fragment already held by the FragmentManager, or calls getItem. Either
         * way the result is cached for back-press forwarding.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val item = super.instantiateItem(container, position) as HomeChildFragment
            fragmentsByPosition.put(position, item)
            return item
        }

        // Forgets the cached fragment for this position and lets the base adapter detach it
        override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
            fragmentsByPosition.remove(position)
            super.destroyItem(container, position, any)
        }

        /**
         * Keyed by page position. instantiateItem fills it and destroyItem empties it, so it holds
         * only pages currently instantiated.
         */
        val fragmentsByPosition = SparseArray<HomeChildFragment>()
    }
}
