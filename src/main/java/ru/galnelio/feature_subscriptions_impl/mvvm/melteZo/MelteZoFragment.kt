/*
 * Shows a screen for buying a Plus subscription as a gift for the user whose id comes from the
 * fragment arguments, and reacts to payment results. MelteZoViewModel is built for that userId
 * through an injected factory. The view sends clicks and period choices to the view model and
 * renders the view model's flows while it is at least STARTED. A buy click leads to a bill on
 * paymentBillFlow, which the fragment proceeds with its ProceedCallback: success reports back and
 * starts confetti over the window, and failure is logged and reported. When the account update
 * finishes, the fragment navigates up, and a successful update first leaves a flag for the
 * previous screen.
 */
package ru.galnelio.feature_subscriptions_impl.mvvm.melteZo

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import nl.dionsegijn.konfetti.KonfettiView
import nl.dionsegijn.konfetti.models.Shape
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.delegate.snackbar.ktx.setupSnackbarDelegate
import ru.galnelio.core_common.view.systembar.SystemBarSettings
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarIconItem
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarItem
import ru.galnelio.core_configuration.FlavorConfiguration
import ru.galnelio.core_utils.color.Color
import ru.galnelio.core_utils.drawable.DrawableHelper
import ru.galnelio.core_utils.link.Links
import ru.galnelio.core_utils.media.Leonardo
import ru.galnelio.core_utils.navigation.ktx.addBackPressHandler
import ru.galnelio.core_utils.view.WCompatUtil
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.feature_analytics.AnalyticsEvent
import ru.galnelio.feature_analytics.ktx.setupScreenTimeSpentDelegate
import ru.galnelio.feature_analytics.model.ScreenTimeSpentKey
import ru.galnelio.feature_avatar.view.Avatar
import ru.galnelio.feature_payment.ProceedCallback
import ru.galnelio.feature_payment.exception.PaymentException
import ru.galnelio.feature_subscriptions_impl.databinding.FragmentMelteZoBinding
import ru.galnelio.feature_subscriptions_impl.exception.PaymentFailedException
import ru.galnelio.feature_subscriptions_impl.ui.price.PriceGroupState
import ru.galnelio.feature_subscriptions_impl.ui.PriceGroupView
import ru.galnelio.feature_subscriptions_impl.view.PlusAdvantageView
import ru.galnelio.feature_text_parser_api.views.SimpleTextView
import timber.log.Timber

@AndroidEntryPoint(Fragment::class)
class MelteZoFragment : Hilt_MelteZoFragment() {

    @Inject
    lateinit var flavorConfiguration: FlavorConfiguration

    @Inject
    lateinit var systemBarSettings: SystemBarSettings

    @Inject
    lateinit var colorResources: DynamicResources<ColorResources, ColorResources.Variants>

    @Inject
    internal lateinit var viewModelFactory: MelteZoViewModel.Factory

    /**
     * The factory hands userId to the injected factory, and the unchecked cast relies on this
     * delegate only ever requesting MelteZoViewModel.
     */
    internal val viewModel: MelteZoViewModel by viewModels(
        factoryProducer = {
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return viewModelFactory.create(userId) as T
                }
            }
        }
    )

    // Read from the fragment arguments under the property name.
    @Suppress("DEPRECATION")
    private val userId: Int by lazy { requireArguments().get("userId") as Int }

    /**
     * Last measured toolbar height, used as the scroll content's top padding so content starts
     * below the toolbar; it stays 0 until the toolbar's first layout.
     */
    private var toolbarHeight = 0

    /**
     * Non-null only between onCreateView and onDestroyView; the collectors use it only while the
     * view is at least STARTED.
     */
    private var binding: FragmentMelteZoBinding? = null

    /**
     * Forwards the chosen subscription period to the view model, which then emits the new price on
     * selectedPriceFlow.
     */
    private val priceListener = PriceGroupView.Listener { price ->
        viewModel.onPriceSelected(price)
    }

    private val backItem = ToolbarIconItem.Data(
        R.drawable.osnova_theme_ic_back,
        Color.Resource(R.color.osnova_theme_skins_TextPrimary),
        position = ToolbarItem.Position.LEFT,
        listener = { findNavController().navigateUp() }
    )

    /**
     * One instance per fragment, reused for every successful payment.
     */
    private val konfettiView by lazy { KonfettiView(requireContext()) }

    /**
     * Confetti uses the same two colors as the ends of the background gradient.
     */
    private val confettiColors by lazy {
        listOf(
            ContextCompat.getColor(requireContext(), R.color.plus_bg_gradient_top),
            ContextCompat.getColor(requireContext(), R.color.plus_bg_gradient_bottom)
        )
    }

    /**
     * Lazy, so viewModel and the context are first touched when a bill is proceeded, which happens
     * only while the view is started.
     */
    private val proceedCallback by lazy {
        object : ProceedCallback {

            override fun onPaymentSucceeded() {
                viewModel.onPaymentCompleted()

                // Without an activity, or if the decor view is not a FrameLayout, the view model
                // is still told but no confetti is shown.
                val decorView = activity?.window?.decorView as? FrameLayout ?: return
                // A view that already has a parent cannot be added again, so a second success
                // would throw without this removal.
                decorView.removeView(konfettiView)
                decorView.addView(konfettiView, ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT))

                konfettiView.build()
                    .addColors(confettiColors)
                    .setDirection(0.0, 359.0)
                    .setSpeed(4f, 7f)
                    .setTimeToLive(3000L)
                    .addShapes(Shape.Circle, Shape.Square)
                    .setPosition(-50f, decorView.width + 50f, -50f, -50f)
                    .streamFor(300, 3000L)
            }

            override fun onPaymentFailed(e: PaymentException) {
                val model = viewModel
                // The payment error is logged wrapped in PaymentFailedException with its message;
                // the view model then updates the UI state.
                Timber.e(PaymentFailedException("Plus payment failed. Message: ${e.message}"))
                model.onPaymentFailed()
            }

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMelteZoBinding.inflate(inflater)
        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addBackPressHandler()
        systemBarSettings.hideSystemBars()
        // A transparent status bar lets the gradient background show beneath it.
        requireActivity().window.statusBarColor = ContextCompat.getColor(requireContext(), android.R.color.transparent)
        // Each layout pass of the scroll container applies the latest toolbarHeight; the toolbar
        // listener below updates that field.
        binding!!.scrollContainer.addOnLayoutChangeListener { content, _, _, _, _, _, _, _, _ ->
            content.updatePadding(top = toolbarHeight)
        }
        val insetsBuilder = WCompatUtil.Builder(view, binding!!.root, binding!!.toolbar)
        // The bottom inset becomes the root's bottom padding, keeping the bottom container above
        // the navigation bar.
        insetsBuilder.withLayoutParams { _, _, insets ->
            binding?.root?.updatePadding(bottom = insets.bottom)
        }
        insetsBuilder.apply()
        binding!!.toolbar.addOnLayoutChangeListener { toolbar, _, _, _, _, _, _, _, _ ->
            toolbarHeight = toolbar.height
        }
        binding!!.toolbar.setItems(ToolbarIconItem(backItem))
        binding!!.buyButton.setOnClickListener { viewModel.onBuyButtonClicked() }
        binding!!.subscriptionPeriodsContainer.listener = priceListener
        // Shows loading until priceGroupStateFlow delivers a state.
        binding!!.subscriptionPeriodsContainer.setState(PriceGroupState.Loading)

        // The dark theme passes the bottom color once more than the light theme.
        val backgroundDrawable = if (requireContext().resources.getBoolean(R.bool.osnova_theme_is_dark_theme)) {
            DrawableHelper.createGradientBuilder(
                context = requireContext(),
                orientation = GradientDrawable.Orientation.TOP_BOTTOM,
                ContextCompat.getColor(requireContext(), R.color.plus_bg_gradient_top),
                ContextCompat.getColor(requireContext(), R.color.plus_bg_gradient_bottom),
                ContextCompat.getColor(requireContext(), R.color.plus_bg_gradient_bottom),
                ContextCompat.getColor(requireContext(), R.color.plus_bg_gradient_bottom)
            ).build()
        } else {
            DrawableHelper.createGradientBuilder(
                context = requireContext(),
                orientation = GradientDrawable.Orientation.TOP_BOTTOM,
                ContextCompat.getColor(requireContext(), R.color.plus_bg_gradient_top),
                ContextCompat.getColor(requireContext(), R.color.plus_bg_gradient_bottom),
                ContextCompat.getColor(requireContext(), R.color.plus_bg_gradient_bottom)
            ).build()
        }
        binding!!.root.background = backgroundDrawable

        // A fixed avatar id from which both a still image URL and an mp4 URL are built for the
        // animated avatar icon.
        val avatarId = "6e5dad82-f7cc-5baf-838d-8a593ac0c69a"
        val image = Leonardo.buildAvatarUrl(avatarId)
        val gif = Leonardo.buildMp4Url(avatarId)
        val animatedAvatar = Avatar.Animated(gif, image)
        binding!!.includedAdvantagesLayout.avatarAdvantage.icon = PlusAdvantageView.Icon.Avatar(animatedAvatar)

        // The terms link is the flavor's base URL plus "/terms" and is inserted into the condition
        // string.
        val termsUrl = Links.getBaseUrl(flavorConfiguration) + "/terms"
        binding!!.conditionText.renderText(getString(R.string.plus_gift_buy_condition, termsUrl), true)

        // repeatOnLifecycle cancels every collector when the view drops below STARTED and
        // relaunches them on return; each flow has its own launch so one endless collect does not
        // block the others.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {

                launch {
                    viewModel.selectedPriceFlow.collect { price ->
                        binding!!.buyButtonText.text = getString(R.string.plus_gift_button_buy_text, price)
                    }
                }

                launch {
                    // Each emitted bill is proceeded with the shared callback, whose methods
                    // report the outcome back to the view model.
                    viewModel.paymentBillFlow.collect { bill ->
                        bill.proceed(proceedCallback)
                    }
                }

                launch {
                    // While loading, the progress bar replaces the button text and the button
                    // takes no clicks or focus, so a second purchase cannot start from it.
                    viewModel.loadingState.collect { loading ->
                        binding!!.buttonProgressBar.isVisible = loading
                        binding!!.buyButtonText.isVisible = !loading
                        binding!!.buyButton.isClickable = !loading
                        binding!!.buyButton.isFocusable = !loading
                    }
                }

                launch {
                    // Leaves the screen when the account update finishes.
                    viewModel.accountUpdateFinishedRef.collect {
                        findNavController().navigateUp()
                    }
                }

                launch {
                    // Puts a flag in the previous back stack entry's saved state for the screen
                    // below to read after navigating back; with no previous entry nothing is set.
                    viewModel.accountUpdateSucceededFlow.collect {
                        val savedStateHandle = findNavController().previousBackStackEntry?.savedStateHandle
                        savedStateHandle?.set("GIFT_PLUS_SUBSCRIPTION_GOT", true)
                    }
                }

                launch {
                    viewModel.priceGroupStateFlow.collect { state ->
                        binding!!.subscriptionPeriodsContainer.setState(state)
                    }
                }

                launch {
                    viewModel.userState.collect { user ->
                        val message = getString(R.string.plus_gift_summary, user.name)

                        // A user without an avatar leaves the current avatar in place.
                        user.avatar?.let {
                            binding!!.userAvatar.setAvatar(it)
                        }

                        binding!!.descriptionTextView.renderText(message, false)
                    }
                }

            }
        }

        // Screen time is tracked under the PlusGift key.
        setupScreenTimeSpentDelegate(viewModel, ScreenTimeSpentKey.PlusGift)
        // The view model's snackbars (a refused payment) show over the buy button.
        setupSnackbarDelegate(viewModel, view, binding!!.bottomContainer)

        // Sent on every view creation, including when the view is recreated after returning from
        // the back stack.
        viewModel.analyticsManager.trackEvent(AnalyticsEvent.Subscriptions.Plus.Show)
    }

    companion object

}
