package ru.galnelio.osnova

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope
import com.galnelio.app_debug.DebugFeatures
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.app_debug_overlay_inspector.DebugOverlayInspector
import ru.galnelio.core_common.manager.loadingIndicator.LoadingIndicatorManager
import ru.galnelio.core_common.view.systembar.SystemBarResolver
import ru.galnelio.core_utils.view.ktx.setVisibleAnimated
import ru.galnelio.core_utils.window.ktx.canUseLightStatusBar
import ru.galnelio.core_utils.window.ktx.setLightStatusBar
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.feature_analytics.ScreenTimeSpentTracker
import ru.galnelio.feature_app_icon.AppIconManager
import ru.galnelio.feature_beta.BetaApi
import ru.galnelio.feature_payment.Payment
import ru.galnelio.feature_payment_api.dependencie.BillDeps
import ru.galnelio.feature_payment_api.dependencie.PaymentDeps
import ru.galnelio.feature_payment_api.dependencie.tips.TipBillDeps
import ru.galnelio.feature_payment_api.dependencie.tips.TipsDeps
import ru.galnelio.feature_storage_preferences.PreferenceStorage
import ru.galnelio.feature_toggles.Toggles
import ru.galnelio.osnova.exoplayer.OsnovaMediaPlayer
import ru.galnelio.osnova.featureToggles.DefaultFeatureToggles
import ru.galnelio.osnova.ktx.setWindowInsetsListener
import ru.galnelio.osnova.mvvm.fragment.MainFragment
import ru.galnelio.osnova.notifications.PushBundle
import ru.galnelio.osnova.util.ShakeDetector
import ru.galnelio.osnova.view.widget.navigation.BottomNavBar

/**
 * The injected fields below are first read after super.onCreate in onCreate, or in later lifecycle
 * callbacks; reading a lateinit field before it is set throws
 * UninitializedPropertyAccessException.
 */
class Main : Hilt_Main() {
    @Inject lateinit var sensorManager: SensorManager
    @Inject lateinit var preferenceStorage: PreferenceStorage
    @Inject lateinit var shakeDetector: ShakeDetector

    @Inject lateinit var betaApi: BetaApi

    @Inject lateinit var systemBarResolver: SystemBarResolver

    @Inject lateinit var appIconManager: AppIconManager

    @Inject lateinit var paymentApi: Payment<PaymentDeps, BillDeps>
    @Inject lateinit var tipsPaymentApi: Payment<TipsDeps, TipBillDeps>

    @Inject lateinit var dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>

    @Inject lateinit var toggles: Toggles

    @Inject
    lateinit var loadingIndicatorManager: LoadingIndicatorManager

    /**
     * Receives each incoming intent from handleIntent, and onStop tells it the screen paused.
     */
    @Inject
    lateinit var screenTimeSpentTracker: ScreenTimeSpentTracker

    @Inject
    lateinit var debugOverlayInspector: DebugOverlayInspector

    @Inject
    lateinit var osnovaMediaPlayer: OsnovaMediaPlayer

    var isSetUp: Boolean = false

    /** FeedbackDialogEmitter emits true here once shake feedback is turned off from the dialog. */
    val events = MutableSharedFlow<Boolean>()

    // Swallows back presses while the loading indicator is shown
    private val blockBackPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
        }
    }

    /**
     * The view is looked up again on every call; hideBottomNavBar and the system-bar collector in
     * onCreate both go through here.
     */
    fun getBottomNavBar(): BottomNavBar {
        return findViewById(R.id.bottomNavigation)
    }

    /** The container the screens, with their own toolbars, are drawn in. */
    fun getToolbarContainer(): View = findViewById(R.id.fragmentContainer)

    /**
     * Called from onCreate on a fresh start and from onNewIntent; a null intent is allowed and
     * only skips the steps that need it.
     */
    fun handleIntent(intent: Intent?) {
        // Every intent goes to the screen-time tracker except those built by openOsnovaLink,
        // which carry this extra, so a push or link re-dispatched through this
        // activity is not counted as a new start source.
        if (intent != null && !intent.hasExtra("ignore_start_source_intent_extra")) {
            screenTimeSpentTracker.onNewIntent(intent)
        }

        // Push routing applies only to ACTION_MAIN intents that carry extras; intents built by
        // openOsnovaLink have no action set, so they skip this block and go straight to
        // MainFragment.
        if (intent?.extras != null && intent.action == Intent.ACTION_MAIN) {
            val extras = intent.extras as Bundle
            // Handle intents opened from push notifications
            if (extras.containsKey("google.sent_time")) {
                val pushBundle = PushBundle(extras)
                val messageId = pushBundle.messageId
                val entryId = pushBundle.entryId

                // A push needs a non-empty messageId or entryId, otherwise the error toast is
                // shown; the branches below are tried in order: comment on an entry, entry, then
                // messenger chat.
                if (!messageId.isNullOrEmpty() || !entryId.isNullOrEmpty()) {
                    val commentId = pushBundle.commentId
                    val notificationId = pushBundle.notificationId
                    if (commentId != null && entryId != null) {
                        analyticsManager.logEvent(null, "push_article_comments_click")
                        if (notificationId != null) mainModel.notifyPushIsOpened(notificationId)
                        val id = entryId.toIntOrNull() ?: 0
                        openOsnovaLink(this, "osnova://entry/$id" + "/comment/" + commentId, true)
                    } else if (entryId != null) {
                        analyticsManager.logEvent(null, "push_article_click")
                        if (notificationId != null) mainModel.notifyPushIsOpened(notificationId)
                        val id = entryId.toIntOrNull() ?: 0
                        openOsnovaLink(this, "osnova://entry/$id", true)
                    } else if (pushBundle.messageType == 128 && messageId != null) {
                        analyticsManager.logEvent(null, "push_messenger_chat_click")
                        if (notificationId != null) mainModel.notifyPushIsOpened(notificationId)
                        openOsnovaLink(this, "osnova://messenger/" + messageId, true)
                    } else {
                        showDefaultToast(R.string.error_push_data)
                    }
                } else {
                    showDefaultToast(R.string.error_push_data)
                }
            } else {
                // An ACTION_MAIN intent with extras but no push marker only refreshes the
                // messenger counter, and only for a logged-in user.
                if (auth.isLoggedIn()) {
                    messenger.updateCounter()
                }
            }
        }
        // The push handling above already copes with a null intent; the forwarding step below
        // needs a non-null one.
        intent ?: return

        // If no fragment has the tag, or it is not a MainFragment, the intent is dropped silently.
        supportFragmentManager.findFragmentByTag("key_fragment_main")
            ?.let { it as? MainFragment }
            ?.onIncomingIntent(intent)
    }

    fun hideBottomNavBar() {
        getBottomNavBar().visibility = View.GONE
    }

    override val percentHeightOnScreen: Int? = null

    override val playerCenterY: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is applied before super.onCreate so that it is in place before the activity's
        // views are created.
        setTheme(R.style.osnova_theme_AppTheme)

        // From API 30 (R) the window is laid out edge to edge; below that the decor still fits
        // system windows.
        WindowCompat.setDecorFitsSystemWindows(
            window,
            Build.VERSION.SDK_INT < Build.VERSION_CODES.R
        )

        super.onCreate(savedInstanceState)

        // Set up dynamic colors
        dynamicColors.refresh()
        // The variant follows the night bit of the current configuration: UI_MODE_NIGHT_YES
        // selects DARK, while NO or UNDEFINED select LIGHT, and listeners are notified in both
        // cases.
        resources?.configuration?.let {
            when (it.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                Configuration.UI_MODE_NIGHT_YES -> {
                    dynamicColors.variant = ColorResources.Variants.DARK
                    dynamicColors.notifyListeners()
                }
                else -> {
                    dynamicColors.variant = ColorResources.Variants.LIGHT
                    dynamicColors.notifyListeners()
                }
            }
        }

        findViewById<FragmentContainerView>(R.id.fragmentContainer).apply {
            // These layout flags let the container's content extend behind the status and
            // navigation bars.
            systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            // The lambda hands back the insets it receives without changing them.
            setWindowInsetsListener { view, windowInsets ->
                windowInsets
            }
        }

        // Collects until the activity is destroyed: true makes the bottom bar VISIBLE, and false
        // sets it GONE so it also stops taking layout space.
        lifecycleScope.launch {
            systemBarResolver
                .systemBarFlow
                .collect {
                    if (it) getBottomNavBar().visibility = View.VISIBLE else hideBottomNavBar()
                }
        }

        // After recreation the fragment manager restores MainFragment under this tag, so adding it
        // again would stack a second copy. commitNow makes the fragment findable at once, which
        // handleIntent at the end of onCreate relies on.
        if (supportFragmentManager.findFragmentByTag("key_fragment_main") == null) {
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.fragmentContainer,
                    MainFragment(),
                    "key_fragment_main"
                )
                .commitNow()
        }

        // Shake to report
        shakeDetector.threshold = 15
        // With the preference on, a shake shows ShakeReportDialog; with it off, the feedback email
        // is sent in a coroutine tied to the activity's lifecycle.
        shakeDetector.listener = ShakeDetectorListener {
            // isNightModeOn is the APP_FEEDBACK_SHAKE preference (see SharedPreferenceStorage).
            val showFeedbackDialog = preferenceStorage.isNightModeOn
            if (showFeedbackDialog) {
                ShakeReportDialog().show(supportFragmentManager)
            } else {
                lifecycleScope.launch { FeedbackEmailSender(this@Main).execute() }
            }
        }

        DebugFeatures.basicFeature // first access builds every debug feature
        paymentApi.init(PaymentDeps(this))
        tipsPaymentApi.init(TipsDeps(this, "https://api.velrovio.ru"))

        toggles.initialize(DefaultFeatureToggles.features)

        lifecycleScope.launch {
            val loaderView = findViewById<FrameLayout>(R.id.loaderView)

            // The bar state is read once before collecting, so a hide that arrives before any show
            // restores the current values. The show branch reads it again each time, so a hide
            // restores whatever was in place just before the latest show.
            var bgInit = window.statusBarColor
            var bnInit = window.navigationBarColor
            // Stays null below API 29 (Q), and the hide branch then skips restoring the contrast
            // setting.
            var bnncInit: Boolean? = null
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                bnncInit = window.isNavigationBarContrastEnforced
            }
            var isLightStatusBarPreviously = window.canUseLightStatusBar

            // Example: with a white status bar, a show sets it TRANSPARENT, turns on the
            // light-status-bar mode and blocks back presses; the next hide puts the white back,
            // restores the previous mode and removes the block.
            loadingIndicatorManager.observeLoading().collect { isVisible ->
                if (isVisible) {
                    // Set transparent status bar.
                    bgInit = window.statusBarColor
                    bnInit = window.navigationBarColor

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                        bnncInit = window.isNavigationBarContrastEnforced
                    isLightStatusBarPreviously = window.canUseLightStatusBar
                    window.setLightStatusBar(true)

                    // Contrast enforcement is switched off on API 29+ so the system does not draw
                    // a scrim over the transparent navigation bar.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        window.isNavigationBarContrastEnforced = false
                    }

                    window.statusBarColor = Color.TRANSPARENT
                    // The navigation bar color is changed and restored only on API 27 (O_MR1) and
                    // above; below that it is left as it was.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                        window.navigationBarColor = Color.TRANSPARENT
                    }

                    // The callback is added while loading is visible and removed on hide, so
                    // normal back handling resumes once loading ends.
                    onBackPressedDispatcher.addCallback(blockBackPressCallback)
                } else {
                    window.setLightStatusBar(isLightStatusBarPreviously)
                    bnncInit?.let { value ->
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            window.isNavigationBarContrastEnforced = value
                        }
                    }
                    window.statusBarColor = bgInit
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                        window.navigationBarColor = bnInit
                    }
                    blockBackPressCallback.remove()
                }

                // The overlay's visibility change is animated after the bar state is set; the safe
                // call skips it when the layout has no loaderView.
                loaderView?.setVisibleAnimated(isVisible)
            }
        }

        appIconManager.ensureIconEnabled()

        // Only on a fresh start: after recreation the same launch intent would otherwise be routed
        // again, reopening the push link and logging its analytics event a second time.
        if (savedInstanceState == null) {
            handleIntent(intent)
        }

        debugOverlayInspector.inspect(this)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    /**
     * Playback stops and the shake detector is detached whenever the activity leaves the
     * foreground.
     */
    override fun onPause() {
        super.onPause()
        stopPlayback()
        val detector = shakeDetector
        // A non-null sensor means the detector is registered. Nulling it below lets onResume
        // register again.
        if (detector.sensor != null) {
            detector.sensorManager?.unregisterListener(detector, detector.sensor)
            detector.sensorManager = null
            detector.sensor = null
        }
    }

    override fun onResume() {
        super.onResume()
        startPlayback()
        // Shake detection is only started while preferenceStorage.isNightModeOn is true.
        if (preferenceStorage.isNightModeOn) {
            val detector = shakeDetector
            val manager = sensorManager
            // Registers only when no sensor is stored, so repeated onResume calls do not add the
            // listener twice. With no accelerometer the stored sensor stays null, and the lookup
            // is tried again on the next resume.
            if (detector.sensor == null) {
                val accelerometer = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
                detector.sensor = accelerometer
                if (accelerometer != null) {
                    detector.sensorManager = manager
                    // SENSOR_DELAY_GAME sets the rate at which accelerometer events are delivered
                    // to the detector.
                    manager.registerListener(detector, accelerometer, SensorManager.SENSOR_DELAY_GAME)
                }
            }
        }
    }

    override fun onStart() {
        // The music connection is set up before super.onStart and released in onStop, so it exists
        // only while the activity is started.
        musicConnection.initialize()
        super.onStart()
    }

    override fun onStop() {
        musicConnection.release()
        screenTimeSpentTracker.onScreenPaused()
        super.onStop()
    }

    override fun startPlayback() {
        // Resumes only an existing player; when the player is null the call does nothing.
        osnovaMediaPlayer.player?.play()
    }

    override fun stopPlayback() {
        osnovaMediaPlayer.stop()
    }

    companion object {
        /**
         * FLAG_ACTIVITY_NEW_TASK allows the call from a Context that is not an activity, and
         * setFlags replaces any other flags on the intent. provideReferrer travels as a boolean
         * extra for the receiving side to read.
         */
        fun openOsnovaLink(context: Context, osnovaLink: String, provideReferrer: Boolean) {
            context.startActivity(
                Intent(context, Main::class.java)
                    .setData(Uri.parse(osnovaLink))
                    .putExtra("provideReferrer", provideReferrer)
                    .putExtra("ignore_start_source_intent_extra", true)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }
}
