/*
 * Shows a subsite's page: a header view, a toolbar whose title fades in as the app bar collapses,
 * and a ViewPager2 of tabs, all fed by SubsiteViewModel. onViewCreated wires insets, system bars,
 * swipe-to-refresh, tabs, click listeners, fragment results and delegates, then setupObservers
 * collects the view model's flows while the view is at least STARTED. Header and toolbar clicks
 * are forwarded to the view model, and the toolbar is rebuilt with the subsite's nickname or name
 * when data arrives. onDestroyView detaches the listeners and page callback that hold view
 * references, drops the binding and clears the result listeners registered in onViewCreated.
 */
package ru.galnelio.osnova.mvvm.subsite

import androidx.core.view.updateLayoutParams
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayoutMediator
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import ru.galnelio.core_utils.view.ktx.getScreenPoint
import ru.galnelio.feature_badges.delegate.ktx.ChangeBadgePopupData
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.delegate.snackbar.ktx.setupSnackbarDelegate
import ru.galnelio.core_common.view.systembar.SystemBarSettings
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarAnyTextItem
import kotlinx.coroutines.flow.map
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarIconItem
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarItem
import ru.galnelio.core_utils.color.Color
import ru.galnelio.core_utils.fragment.ktx.clearFragmentResult
import ru.galnelio.core_utils.fragment.ktx.observeFragmentResult
import ru.galnelio.core_utils.navigation.ktx.observeNavigationResult
import ru.galnelio.core_utils.text.createPlain
import ru.galnelio.core_utils.view.WCompatUtil
import ru.galnelio.core_utils.view.ktx.dpToPxIntSystem
import ru.galnelio.core_utils.window.ktx.setLightNavigationBar
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_colors.ktx.apply
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.dynamic_resources.ktx.bindUpdate
import ru.galnelio.feature_analytics.Referrer
import ru.galnelio.feature_analytics.ktx.setupScreenTimeSpentDelegate
import ru.galnelio.feature_analytics.model.ScreenTimeSpentKey
import ru.galnelio.feature_avatar.scroll.AvatarViewPagerCallback
import ru.galnelio.feature_badges.delegate.ktx.setupBadgesDelegate
import ru.galnelio.feature_subsite.view.SubsiteView
import ru.galnelio.osnova.databinding.FragmentSubsiteBinding
import ru.galnelio.osnova.delegate.avatarCoverOpener.ktx.setupFragmentAvatarCoverOpenerDelegate
import ru.galnelio.osnova.delegate.subsiteBlock.ktx.setupSubsiteBlockDelegate
import ru.galnelio.osnova.ktx.handleBackPress
import ru.galnelio.osnova.mvvm.subsite.subsiteTabsAdapter.SubsiteTabsAdapter
import javax.inject.Inject
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Фрагмент сабсайта.
 */
@AndroidEntryPoint(Fragment::class)
class SubsiteFragment : Hilt_SubsiteFragment() {

    /**
     * Динамические цвета
     */
    @Inject
    lateinit var dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>

    /**
     * Настройки статус бара и навигационной
     */
    @Inject
    lateinit var systemBarSettings: SystemBarSettings

    /**
     * ViewModel
     */
    val subsiteViewModel by viewModels<SubsiteViewModel>()

    /**
     * Биндинг фрагмента
     */
    internal var binding: FragmentSubsiteBinding? = null

    /**
     * Адаптер для табов
     */
    private var tabsAdapter: SubsiteTabsAdapter? = null

    private var isInitialized = false

    /**
     * Created on first use in onViewCreated and kept for the fragment's whole life, so the
     * instance registered on the pager is the same one unregistered in onDestroyView, even though
     * the view is recreated.
     */
    private val avatarCallbackLazy = lazy { AvatarViewPagerCallback() }

    /**
     * Обработчик клика по кнопке "Меню".
     */
    private val menuClickAction = { view: View ->
        subsiteViewModel.onSettingsClicked(view.getScreenPoint())
    }

    /**
     * Данные кнопки "Назад"
     */
    private val backItemData: ToolbarIconItem.Data = ToolbarIconItem.Data(
        res = R.drawable.osnova_theme_ic_back,
        buttonIconColor = Color.Resource(R.color.text_white),
        position = ToolbarItem.Position.LEFT,
        listener = {
            findNavController().popBackStack()
        }
    )

    /**
     * Данные кнопки перехода в меню сабсайта
     */
    private var menuItemData: ToolbarIconItem.Data = ToolbarIconItem.Data(
        res = R.drawable.ic_dots_vertical,
        buttonIconColor = Color.Resource(R.color.text_white),
        position = ToolbarItem.Position.RIGHT,
        listener = menuClickAction
    )

    /**
     * Данные заголовка
     */
    private val titleItemData: ToolbarAnyTextItem.Data = ToolbarAnyTextItem.Data(
        text = createPlain(""),
        position = ToolbarItem.Position.MIDDLE
    )

    /**
     * Слушатель скролла от AppBarLayout
     */
    private val scrollListener = AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
        val titleItemView = binding?.toolbar?.findItemById(titleItemData.id) as ToolbarAnyTextItem?
        titleItemView?.binding?.textView?.alpha =
            (-verticalOffset.toFloat() / SCROLL_OFFSET_PX).coerceIn(0f, 1f)
    }

    /**
     * Обработчик действий на шапке сабсайта
     */
    private val subsiteListener = object : SubsiteView.Listener {
        fun onMoreAchievementsClick() {
            subsiteViewModel.onMoreAchievementsClicked()
        }

        // Close and cover clicks from the header are accepted and ignored here.
        override fun onClose() = Unit

        override fun onAvatarClick() {
            subsiteViewModel.onAvatarClicked()
        }

        override fun onCoverClick() = Unit

        // Reads the current subsite once; if the subsite is still null or has no badgeId, nothing
        // is shown.
        override fun onBadgeClick() {
            subsiteViewModel.subsite.value?.badgeId?.let { subsiteViewModel.showBadge(it) }
        }

        // The stats block of the header leads to the same view-model action as a subscribers
        // click.
        override fun onSubsiteStatsClick() {
            subsiteViewModel.onSubscribersClicked()
        }

        override fun onSubscribeClick() {
            subsiteViewModel.onSubscribeClicked()
        }

        override fun onAchievementClick(id: Long) {
            subsiteViewModel.onAchievementClicked(id)
        }

        override fun onAchievementsClick() {
            subsiteViewModel.onAchievementsClicked()
        }

        override fun onDonateClick() {
            subsiteViewModel.onDonateClicked()
        }

        override fun onStatsSubsiteClick() {
            subsiteViewModel.onStatsSubsiteClicked()
        }

        fun onRatingClick() {
            subsiteViewModel.onRatingClicked()
        }

        override fun onSubscriptionsClick() {
            subsiteViewModel.onSubscriptionsClicked()
        }

        override fun onRulesClick() {
            subsiteViewModel.onRulesClicked()
        }

        fun onSubscribersClick() {
            subsiteViewModel.onSubscribersClicked()
        }

        override fun onMelteZoClick() {
            subsiteViewModel.onMelteZoClicked()
        }

        override fun onMessageClick() {
            subsiteViewModel.onMessageClicked()
        }

        fun onLinkClick() {
            // The link is copied into a local so the null check and the call see the same value.
            val link = subsiteViewModel.link
            if (link != null) {
                subsiteViewModel.onLinkClicked(link)
            }
        }

        override fun onEvlaVanClick() {
            subsiteViewModel.onEvlaVanClicked()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate, so it runs once per fragment instance rather than on each view
        // recreation.
        handleBackPress()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSubsiteBinding.inflate(inflater)
        // Safe to assert here because binding was assigned on the previous line.
        return binding!!.root
    }

    override fun onDestroyView() {
        // These steps use binding!!, so they must come before binding is set to null below; each
        // one removes a reference from a view to this fragment or back.
        binding!!.appBar.removeOnOffsetChangedListener(scrollListener)
        binding!!.subsiteView.listener = null
        // The callback outlives the view through the lazy, so its pager reference is cleared to
        // stop it holding the destroyed ViewPager2.
        avatarCallbackLazy.value.viewPager = null
        binding!!.viewPager.unregisterOnPageChangeCallback(avatarCallbackLazy.value)
        binding = null

        // Clears the donation result key observed in onViewCreated, so a recreated view starts
        // without a stale one.
        clearFragmentResult("donationAmountResultKey")
        // This listener was registered with the fragment, not viewLifecycleOwner, as its lifecycle
        // owner, so it would outlive the view unless cleared here.
        parentFragmentManager.clearFragmentResultListener("EvlaVanInfoFragment")

        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from screens this one opened, so the referrer
        // is set back to the subsite each time.
        subsiteViewModel.analytics.referrer.update(Referrer.Type.SUBSITE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Обработка системных отступов
        WCompatUtil.Builder(view, binding!!.root).apply {
            // Only the status bar's top inset is applied, as toolbar padding, so the toolbar's
            // items sit below a status bar the content draws under; the insets are returned as
            // they came.
            setInsetsListener { _, insets ->
                binding?.toolbar?.updatePadding(top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top)
                insets
            }
        }.apply()

        // Прозрачный статус бар
        activity?.window?.apply {
            // A transparent status bar lets the cover show through it, while the padding set above
            // keeps the toolbar items clear of it.
            statusBarColor = requireContext().getColor(android.R.color.transparent)
        }

        // Светлая навигационная панель по-умолчанию
        activity?.window?.setLightNavigationBar(true)
        systemBarSettings.showSystemBars()

        // Высота обложки по ширине экрана
        binding!!.blogMockView.blogCover.updateLayoutParams {
            val context = requireContext()
            // The cover is 2.5 times narrower than tall is wide: a 1080 px wide screen gives 1080
            // / 2.5 = 432 px; toInt drops any fraction.
            height = (context.resources.displayMetrics.widthPixels / 2.5f).toInt()
        }

        // Настройка тулбара
        binding!!.toolbar.setItems(
            backItem,
            titleItem,
            menuItem
        )
        // The title starts invisible; scrollListener raises its alpha as the app bar scrolls.
        val titleItemView = binding!!.toolbar.findItemById(titleItemData.id) as ToolbarAnyTextItem?
        titleItemView?.binding
            ?.textView
            ?.apply { alpha = 0f }

        // Свайп-рефреш
        binding!!.swipeRefreshLayout.apply {
            // A pull gesture asks the view model to reload; the spinner's colors come from the two
            // resources below.
            setOnRefreshListener { subsiteViewModel.refresh() }
            setSwipeAnimations(subsiteViewModel.swipeAnimations)
            setColorSchemeResources(R.color.osnova_theme_colorAccentDark)
            setProgressBackgroundColorSchemeResource(R.color.osnova_theme_skins_ButtonBackground)
        }

        // Адаптер для табов
        tabsAdapter = SubsiteTabsAdapter(
            subsiteFragment = this,
            item = subsiteViewModel.tabs.value
        )

        // Настройка ViewPager2 и подключение табов
        binding!!.viewPager.apply {
            // The adapter must be set before TabLayoutMediator.attach below, which throws if the
            // pager has no adapter.
            adapter = tabsAdapter
            // Registering and handing over the pager are both undone in onDestroyView, in reverse.
            registerOnPageChangeCallback(avatarCallbackLazy.value)
            avatarCallbackLazy.value.viewPager = this
        }
        // Tab titles are read from tabs.value at the time each tab is created, by position; the
        // list must hold an entry for every page the adapter reports.
        TabLayoutMediator(
            binding!!.tabLayout,
            binding!!.viewPager
        ) { tab, position ->
            tab.text = subsiteViewModel.tabs.value[position].title
        }.attach()
        // The selected-tab indicator takes the accent from dynamicColors, both now and on later
        // updates bound by bindUpdate.
        binding!!.tabLayout.bindUpdate(dynamicColors) { tabs ->
            tabs.setSelectedTabIndicatorColor(accent)
        }

        // Скролл для анимации тулбара
        binding!!.appBar.addOnOffsetChangedListener(scrollListener)

        // Обработчик событий на шапке сабсайта
        binding!!.subsiteView.setListener(subsiteListener)

        // Обработчик создания поста
        binding!!.addPostButton.setOnClickListener { subsiteViewModel.onAddPostClicked() }

        // Тинтинг кнопки добавления поста
        binding!!.addPostButtonIcon.apply(dynamicColors)

        // Обработчик результата суммы доната
        observeFragmentResult(
            requestKey = "donationAmountResultKey",
            handler = subsiteViewModel::onDonationAmountSelected
        )

        // Обработчик сообщения о получении подписки MelteZo
        observeNavigationResult<Any>(
            key = "GIFT_PLUS_SUBSCRIPTION_GOT"
        ) {
            // The view model reacts to the navigation result with this key; the result's payload
            // is not used.
            subsiteViewModel.onMelteZoSubscriptionGot()
        }

        // Обработчик результата окна редактирования подсайта
        parentFragmentManager.setFragmentResultListener("EvlaVanInfoFragment", this) { _, _ ->
            subsiteViewModel.refresh()
        }

        // Снекбары
        setupSnackbarDelegate(
            subsiteViewModel,
            activity?.findViewById<View>(R.id.bottomNavigation)
        )

        // Бейджи
        setupBadgesDelegate(
            subsiteViewModel,
            binding!!.subsiteView.badgeView
        ) {
            // Where the badge popup points: the badge icon on screen.
            binding!!.subsiteView.badgeView.let { ChangeBadgePopupData(it.getScreenPoint(), it.width, it.height) }
        }

        // Открытие аватара и обложки
        setupFragmentAvatarCoverOpenerDelegate(subsiteViewModel)

        // Подключение делегата subsiteBlock
        setupSubsiteBlockDelegate(subsiteViewModel)

        // Учёт времени на экране
        setupScreenTimeSpentDelegate(
            subsiteViewModel,
            ScreenTimeSpentKey.Subsite,
            subsiteViewModel.screenTimeSpentParams()
        )

        // Подписка на обновления данных
        setupObservers()
    }

    private fun setupObservers() {
        // Collection is tied to the view's lifecycle, not the fragment's, so it never touches a
        // binding from an older view.
        viewLifecycleOwner.lifecycleScope.launch {
            // Collectors are cancelled when the view drops below STARTED and relaunched from
            // scratch on the next start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each collector is launched in its own child coroutine, so one suspending collect
                // does not hold up the others.
                launch { collectContextualMenu() }
                launch { collectShareLink() }
                // The blog's skeleton shows until its data comes.
                launch { subsiteViewModel.subsiteData.map { it == null }.collect(BlogLoadingCollector(this@SubsiteFragment)) }
                launch {
                    // Null data, the not-yet-loaded state, is skipped here; the loading collector
                    // above handles it.
                    subsiteViewModel.subsiteData.collect { data ->
                        data?.let {
                            // setData is called with binding?. because a late emission can arrive
                            // after the view is gone.
                            binding?.subsiteView?.setData(it)
                            // The toolbar is rebuilt with a new title item carrying the nickname,
                            // or the name when there is no nickname; back and menu items are
                            // recreated from their fixed data.
                            binding?.toolbar?.setItems(backItem, ToolbarAnyTextItem(titleItemData.copyWithText(it.nicknameText ?: it.nameText)), menuItem)
                        }
                    }
                }
                // Collected last and without launch: this collect suspends the block, so any
                // statement placed after it would not run while collection continues.
                subsiteViewModel.tabs.collect {
                    // Each emission of tabs, including any first one after a restart, makes the
                    // adapter rebind all its pages.
                    tabsAdapter?.notifyDataSetChanged()
                }
            }
        }
    }

    /** A choice of the toolbar menu, by its index in ContextualMenuId.all. */
    fun onContextualMenuItemClick(id: Int) = SubsiteContextualMenuHandler(this)(id)

    /**
     * Заголовок сабсайта
     */
    private val titleItem: ToolbarAnyTextItem
        get() = ToolbarAnyTextItem(titleItemData)

    /**
     * Кнопка "Назад"
     */
    private val backItem: ToolbarIconItem
        get() = ToolbarIconItem(backItemData)

    /**
     * Кнопка меню
     */
    private val menuItem: ToolbarIconItem
        get() = ToolbarIconItem(menuItemData)

    companion object {
        // The scroll distance at which the title becomes fully opaque: alpha is -offset /
        // SCROLL_OFFSET_PX clamped to 0..1, so if this is 300 px, an offset of -150 gives 0.5 and
        // -450 gives 1.
        val SCROLL_OFFSET_PX = 100.dpToPxIntSystem()
    }
}
