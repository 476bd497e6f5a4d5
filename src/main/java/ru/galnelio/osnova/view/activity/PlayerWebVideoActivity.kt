/*
 * Plays a web video in a full-screen WebView. Callers start it through the companion's start,
 * which packs the video id, link, flags, size and start time into intent extras, and lazy
 * properties read them back. onCreate sets up the window, passes the extras to loadVideo and sizes
 * the WebView from the stored width and height. Any touch shows the toolbar and restarts a
 * two-second coroutine that hides it again; onPostCreate starts the first of these timers. The
 * WebView is paused, resumed and destroyed along with the activity, and its client drives the
 * progress bar and the error toasts.
 */
package ru.galnelio.osnova.view.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.transition.TransitionManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarIconItem
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarItem
import ru.galnelio.core_utils.color.Color
import ru.galnelio.core_utils.toast.ktx.showActivityToast
import ru.galnelio.osnova.databinding.ActivityPlayerWebBinding

class PlayerWebVideoActivity : AppCompatActivity() {
    companion object {
        /**
         * A null width or height leaves the player at full height. newTask adds
         * FLAG_ACTIVITY_NEW_TASK, which Android needs when the context is not an activity.
         */
        fun start(context: Context, videoId: String?, iFrameLink: String?, isYouTube: Boolean, isTwitchClip: Boolean,
                  videoWidth: Int?, videoHeight: Int?, videoTime: Int? = null, newTask: Boolean = false) {
            val intent = Intent(context, PlayerWebVideoActivity::class.java).putExtras(bundleOf(
                    "videoId" to videoId,
                    "iFrameLink" to iFrameLink,
                    "isYouTube" to isYouTube,
                    "isTwitchClip" to isTwitchClip,
                    "videoTime" to videoTime,
                    "videoWidth" to videoWidth,
                    "videoHeight" to videoHeight
            ))

            if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityPlayerWebBinding

    private var hideToolbarJob: Job? = null

    /**
     * Each extra is read from the intent on first access, and a missing key gives null.
     */
    private val videoId by lazy {
        intent?.extras?.get("videoId") as String?
    }

    private val iFrameLink by lazy {
        intent?.extras?.get("iFrameLink") as String?
    }

    private val isYouTube by lazy {
        intent?.extras?.get("isYouTube") as Boolean?
    }

    private val isTwitchClip by lazy {
        intent?.extras?.get("isTwitchClip") as Boolean?
    }

    private val videoTime by lazy {
        intent?.extras?.get("videoTime") as Int?
    }

    private val videoWidth by lazy {
        intent?.extras?.get("videoWidth") as Int?
    }

    private val videoHeight by lazy {
        intent?.extras?.get("videoHeight") as Int?
    }

    private val toolbarData = ToolbarIconItem.Data(
            R.drawable.osnova_theme_ic_back,
            Color.Resource(R.color.osnova_theme_skins_white),
            position = ToolbarItem.Position.LEFT,
            listener = { finish() }
    )

    /**
     * Returning false leaves the touch unconsumed, so the WebView still gets it for its own
     * playback controls.
     */
    private val touchListener = View.OnTouchListener { _, _ ->
        toggleHideToolbar()
        return@OnTouchListener false
    }

    /**
     * Gives height over width: 1920×1080 gives 0.5625. The result is null when either dimension is
     * missing.
     */
    private fun aspectRatio(): Float? {
        return if (videoWidth != null && videoHeight != null)
            videoHeight!!.toFloat() / videoWidth!!
        else null
    }

    /**
     * The previous job is cancelled first, so only the latest touch's timer hides the toolbar, and
     * the toolbar stays visible while the user keeps touching.
     */
    private fun toggleHideToolbar() {
        hideToolbarJob?.cancel()
        binding.toolbar.visibility = View.VISIBLE

        // This scope is not tied to the activity's lifecycle, so onDestroy must cancel the job.
        hideToolbarJob = CoroutineScope(Dispatchers.Main).launch {
            delay(2000)
            // Animates the layout change so the toolbar does not vanish abruptly.
            TransitionManager.beginDelayedTransition(binding.rootView, null)
            binding.toolbar.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keeps this activity in light mode whatever the app's night setting is.
        delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO

        // If inflating or setting up the window fails, the activity shows a toast and closes
        // before binding is used. onDestroy checks isInitialized for this case.
        try {
            binding = ActivityPlayerWebBinding.inflate(layoutInflater)
            setContentView(binding.rootView)
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN)
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            WindowCompat.setDecorFitsSystemWindows(window, false)
        } catch (e: Throwable) {
            showActivityToast(R.string.error_loading_video_player)
            finish()
            return
        }

        // Without a link there is nothing to load, so the else branch closes the activity.
        if (!iFrameLink.isNullOrEmpty()) {
            binding.toolbar.setItems(ToolbarIconItem(toolbarData))

            // The same listener is set on the root, the progress bar and the player, so a touch
            // anywhere brings the toolbar back.
            binding.rootView.setOnTouchListener(touchListener)
            binding.progressBar.setOnTouchListener(touchListener)
            binding.webPlayer.setOnTouchListener(touchListener)

            binding.webPlayer.run {
                webViewClient = WebClient()
                webChromeClient = ChromeClient()

                loadVideo(videoId.orEmpty(), iFrameLink.toString(), isYouTube ?: false,
                        isTwitchClip ?: false, videoTime ?: 0)
            }

            // With a ratio of 0.5625 on a 1080-pixel-wide screen, the height is 607 pixels. A
            // height taller than the screen, or a missing ratio, falls back to MATCH_PARENT.
            val aspect = aspectRatio()
            // Taller-than-wide videos fill the whole screen
            val isVertical = aspectRatio()?.let { it > 1f } == true
            val height = if (!isVertical) {
                aspect?.let {
                    resources.displayMetrics.run {
                        val h = widthPixels * it
                        if (h > heightPixels) MATCH_PARENT else h.toInt()
                    }
                } ?: MATCH_PARENT
            } else MATCH_PARENT

            val params = FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    height
            )
            // Centers a player that is shorter than the screen.
            params.gravity = Gravity.CENTER
            binding.webPlayer.layoutParams = params
        } else {
            showActivityToast(R.string.error_loading_data)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        hideToolbarJob?.cancel()
        // binding may be unset if inflation in onCreate failed.
        if (::binding.isInitialized) binding.webPlayer.destroy()
    }

    override fun onPause() {
        super.onPause()
        binding.webPlayer.onPause()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Runs once the views exist, so the toolbar shows for two seconds at launch and then
        // hides.
        toggleHideToolbar()
    }

    override fun onResume() {
        super.onResume()
        binding.webPlayer.onResume()
    }

    override fun onStop() {
        super.onStop()
    }

    inner class ChromeClient : WebChromeClient() {
        /**
         * Returns a blank, transparent 50×50 bitmap in place of the default video poster.
         */
        override fun getDefaultVideoPoster(): Bitmap {
            return Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888)
        }
    }

    inner class WebClient : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // The progress bar stays visible from onPageStarted until the page finishes loading.
            binding.progressBar.visibility = View.GONE
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            binding.progressBar.visibility = View.VISIBLE
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)

            // Errors that come without a request URL are ignored.
            val requestUrl = request?.url?.toString() ?: return

            // For YouTube, only a failure of the iframe API script counts. For other videos, only
            // a failure of the main link counts. Errors on any other resources show no toast.
            val errorLink = if (isYouTube == true)
                requestUrl.contains("https://www.youtube.com/iframe_api")
            else
                requestUrl == iFrameLink

            if (errorLink)
                showActivityToast(R.string.error_loading_data)
        }
    }
}
