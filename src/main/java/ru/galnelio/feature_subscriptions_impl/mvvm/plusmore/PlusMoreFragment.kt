/*
 * Runs the subscription purchase screen. Clicks go to the view model, and several view-model flows
 * are collected to render the screen while the view is at least STARTED. Layout listeners pad the
 * scroll content so it clears the toolbar and the bottom bar. Each prepared bill is run with
 * PlusMoreProceedCallback, which reports the payment outcome back to the view model. A completed
 * payment writes a flag into the previous back stack entry, and an account update pops this
 * screen.
 */
package ru.galnelio.feature_subscriptions_impl.mvvm.plusmore

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import nl.dionsegijn.konfetti.KonfettiView
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.view.systembar.SystemBarSettings
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarIconItem
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarItem
import ru.galnelio.core_configuration.FlavorConfiguration
import ru.galnelio.core_utils.color.Color
import ru.galnelio.core_utils.drawable.DrawableHelper
import ru.galnelio.core_utils.media.Leonardo
import ru.galnelio.core_utils.navigation.ktx.addBackPressHandler
import ru.galnelio.core_utils.view.WCompatUtil
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_colors.ktx.applyDynamicTextActiveColorToTextColor
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.feature_analytics.AnalyticsEvent
import ru.galnelio.feature_analytics.ktx.setupScreenTimeSpentDelegate
import ru.galnelio.feature_analytics.model.ScreenTimeSpentKey
import ru.galnelio.feature_avatar.view.Avatar
import ru.galnelio.feature_subscriptions_impl.databinding.FragmentPlusMoreBinding
import ru.galnelio.feature_subscriptions_impl.model.SubscriptionUi
import ru.galnelio.feature_subscriptions_impl.model.PlusMoreUiStrings
import ru.galnelio.feature_subscriptions_impl.view.PlusAdvantageView

@AndroidEntryPoint(Fragment::class)
class PlusMoreFragment : Hilt_PlusMoreFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the destroyed view hierarchy is not
     * kept. The binding getter throws outside that window.
     */
    private var _binding: FragmentPlusMoreBinding? = null
    private val binding: FragmentPlusMoreBinding
        get() = _binding!!

    @Inject
    internal lateinit var viewModel: PlusMoreViewModel

    @Inject
    lateinit var flavorConfiguration: FlavorConfiguration

    @Inject
    lateinit var systemBarSettings: SystemBarSettings

    @Inject
    lateinit var dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>

    /**
     * Last measured height of the bottom container. The layout listener and the insets callback
     * share it so that both apply the same bottom padding.
     */
    private var bottomContainerHeight = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPlusMoreBinding.inflate(inflater, null, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Any access to binding after this point throws, which is why every collector below is
        // tied to the view lifecycle.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        addBackPressHandler()

        systemBarSettings.hideSystemBars()

        // The status bar is made transparent after the system bars are hidden, so the window
        // background is not tinted behind it.
        requireActivity().window.statusBarColor = ContextCompat.getColor(requireContext(), android.R.color.transparent)
        // Reads the bottom container height again on every layout pass. The scroll padding then
        // follows the bar when its contents appear or disappear, for example when the buy button
        // is hidden.
        binding.bottomContainer.addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
            bottomContainerHeight = v.height
            binding.scrollContainer.updatePadding(bottom = bottomContainerHeight)
        }

        val insetsBuilder = WCompatUtil.Builder(view, binding.root, binding.toolbar)
        // Each time the builder calls this back, the bottom padding is reset to the stored height.
        // This keeps it in step with the layout listener above.
        insetsBuilder.withLayoutParams { _, _, _ ->
            binding.scrollContainer.updatePadding(bottom = bottomContainerHeight)
        }
        insetsBuilder.apply()
        // Top padding follows the toolbar's measured height, so the first scroll item starts below
        // the toolbar.
        binding.toolbar.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            binding.scrollContainer.updatePadding(top = binding.toolbar.measuredHeight)
        }

        binding.toolbar.setItems(ToolbarIconItem(closeButtonData))
        binding.buyButton.setOnClickListener {
            viewModel.onBuyButtonClicked()
        }
        // Clicks only report the chosen period to the view model. Both radio buttons are checked
        // later, from the emitted SubscriptionUi.
        binding.monthPeriodClickableView.setOnClickListener { viewModel.selectPeriod(SubscriptionUi.PeriodType.MONTH) }
        binding.yearPeriodClickableView.setOnClickListener { viewModel.selectPeriod(SubscriptionUi.PeriodType.YEAR) }

        // The dark theme passes the bottom colour three times, and the light theme passes it
        // twice.
        binding.buyButtonGradient.background = if (requireContext().resources.getBoolean(R.bool.osnova_theme_is_dark_theme)) {
            DrawableHelper.createGradientBuilder(
                requireContext(),
                GradientDrawable.Orientation.TOP_BOTTOM,
                ContextCompat.getColor(requireContext(), R.color.plus_bg_gradient_top),
                ContextCompat.getColor(requireContext(), R.color.plus_bg_gradient_bottom),
                ContextCompat.getColor(requireContext(), R.color.plus_bg_gradient_bottom),
                ContextCompat.getColor(requireContext(), R.color.plus_bg_gradient_bottom)
            ).build()
        } else {
            DrawableHelper.createGradientBuilder(
                requireContext(),
                GradientDrawable.Orientation.TOP_BOTTOM,
                ContextCompat.getColor(requireContext(), R.color.plus_bg_gradient_top),
                ContextCompat.getColor(requireContext(), R.color.plus_bg_gradient_bottom),
                ContextCompat.getColor(requireContext(), R.color.plus_bg_gradient_bottom)
            ).build()
        }

        // Both URLs come from the same id, giving an mp4 and an image for one animated avatar.
        val url = Leonardo.buildAvatarUrl("6e5dad82-f7cc-5baf-838d-8a593ac0c69a")
        val mp4 = Leonardo.buildMp4Url("6e5dad82-f7cc-5baf-838d-8a593ac0c69a")
        binding.includedAdvantagesLayout.avatarAdvantage.icon = PlusAdvantageView.Icon.Avatar(Avatar.Animated(mp4, url))

        binding.subscriptionActiveText.applyDynamicTextActiveColorToTextColor(dynamicColors)
        binding.subscriptionActiveText.setOnClickListener {
            viewModel.onSubscriptionActiveClick()
        }

        // The collectors are cancelled when the view drops below STARTED and relaunched when it
        // starts again. They are scoped to viewLifecycleOwner because the binding is gone after
        // onDestroyView.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.subscriptionUiFlow
                        .collect(::handleSubscriptionUi)
                }
                launch {
                    viewModel.uiStrings
                        .collect(::setUiStrings)
                }
                launch {
                    // Every prepared bill gets the same lazily created callback, so success and
                    // failure land in PlusMoreProceedCallback.
                    viewModel.preparedBills
                        .collect { it.proceed(proceedCallback) }
                }
                launch {
                    // While loading, the progress bar replaces the button text and the button
                    // stops taking clicks or focus, so a second purchase cannot start mid-request.
                    viewModel.isLoading
                        .collect {
                            binding.buttonProgressBar.isVisible = it
                            binding.buyButtonText.isVisible = !it
                            binding.buyButton.isClickable = !it
                            binding.buyButton.isFocusable = !it
                        }
                }
                launch {
                    // Any emission closes the screen, whatever its value.
                    viewModel.accountUpdated
                        .collect {
                            findNavController().popBackStack()
                        }
                }
                launch {
                    // The flag is stored under KEY_PLUS_SUBSCRIPTION_GOT. If there is no previous
                    // back stack entry, the safe-call chain stores nothing.
                    viewModel.paymentCompleted
                        .collect {
                            // Hands the result over to the back stack entry's saved state
                            findNavController().previousBackStackEntry?.savedStateHandle?.set(KEY_PLUS_SUBSCRIPTION_GOT, true)
                        }
                }
            }
        }

        setupScreenTimeSpentDelegate(viewModel, ScreenTimeSpentKey.Plus)

        // The Show event and the availability refresh run on every view creation, including a view
        // recreated when returning to this screen.
        viewModel.analyticsManager.trackEvent(AnalyticsEvent.Subscriptions.Plus.Show)
        viewModel.updateSubscriptionAvailability()
    }

    /**
     * A null field hides its view. For example, a null periodType hides the period picker and
     * leaves both radio buttons unchecked.
     */
    private fun handleSubscriptionUi(ui: SubscriptionUi) {
        binding.subscriptionPeriodsContainer.isVisible = ui.periodType != null
        binding.yearPeriodRadioButton.isChecked = ui.periodType == SubscriptionUi.PeriodType.YEAR
        binding.monthPeriodRadioButton.isChecked = ui.periodType == SubscriptionUi.PeriodType.MONTH
        binding.buyButton.isVisible = ui.buttonText != null
        binding.buyButtonText.text = ui.buttonText
        binding.trialPeriodView.isVisible = ui.buttonSubtitle != null
        binding.trialPeriodView.text = ui.buttonSubtitle
        binding.subscriptionActiveText.isVisible = ui.description != null
        binding.subscriptionActiveText.text = ui.description
        binding.subscriptionActiveText.isVisible = ui.isActive
        binding.subscriptionActiveText.isVisible = ui.isActive
        // This line must come after the visibility updates above, because it reads them. The
        // gradient stays visible while either the button or the trial subtitle is visible.
        binding.buyButtonGradient.isVisible = binding.buyButton.isVisible || binding.trialPeriodView.isVisible
    }

    private fun setUiStrings(strings: PlusMoreUiStrings) {
        binding.monthPerYearPriceTextView.text = strings.monthPerYear
        binding.monthPerMonthPriceTextView.text = strings.monthPerMonth
        binding.yearFullPriceTextView.text = strings.yearFullPrice
        binding.yearDiscountPriceTextView.text = strings.yearDiscountPrice
        binding.yearDiscountPercentTextView.text = strings.discountPercentage
    }

    /**
     * Built when the fragment is constructed. The listener reads viewModel only on click, by which
     * time injection has happened.
     */
    private val closeButtonData = ToolbarIconItem.Data(
        res = R.drawable.osnova_theme_ic_back,
        buttonIconColor = Color.Resource(R.color.osnova_theme_skins_TextPrimary),
        position = ToolbarItem.Position.LEFT,
        listener = {
            viewModel.onCloseClicked()
        }
    )

    /**
     * Created once per fragment on first use. The proceed callback reuses it for every successful
     * payment.
     */
    internal val confettiView by lazy {
        KonfettiView(requireContext()).apply {
            rotation = 180.0F
        }
    }

    /**
     * Read from resources once, on first use.
     */
    internal val confettiColors by lazy {
        resources.getIntArray(R.array.colors_confetti).toList()
    }

    /**
     * Lazy, so one callback per fragment is shared by every prepared bill.
     */
    private val proceedCallback by lazy { PlusMoreProceedCallback(this) }

    companion object {
        /**
         * Key under which a completed purchase is written into the previous back stack entry's
         * saved state.
         */
        const val KEY_PLUS_SUBSCRIPTION_GOT = "PLUS_SUBSCRIPTION_GOT"
    }
}
