/*
 * Shows one gallery entry as a page. A still image is loaded with Coil into a zoomable view, while
 * an MP4 or GIF plays through the injected OsnovaMediaPlayer in a PlayerView. For images,
 * onViewCreated calls showImage, which loads the preview link first and then, from the activity's
 * start-transition listener, swaps in the original URL when the network is connected. For video or
 * GIF, playback is prepared in onResume and torn down in onPause, onStop and onDestroyView.
 * GalleryProgressRunnable, posted on this fragment's handler, keeps the activity-owned seek bar
 * and time label in step with the player.
 */
package ru.galnelio.osnova.view.fragment

import android.Manifest
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.SeekBar
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.graphics.ColorUtils
import androidx.core.os.bundleOf
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import coil3.Image
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.target.Target
import coil3.toBitmap
import com.google.android.material.textview.MaterialTextView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.math.roundToInt
import ru.artrobot.siliconrus.R
import ru.galnelio.core_configuration.FlavorConfiguration
import ru.galnelio.core_utils.view.seekbar.SimpleOnSeekBarChangeListener
import ru.galnelio.osnova.databinding.FragmentGalleryBinding
import ru.galnelio.osnova.exoplayer.OsnovaMediaPlayer
import ru.galnelio.osnova.util.MediaManager
import ru.galnelio.osnova.util.NetworkManager
import ru.galnelio.osnova.util.helper.ShareHelper
import ru.galnelio.osnova.view.activity.GalleryActivity
import ru.galnelio.osnova.view.activity.StartTransitionPreDrawListener
import ru.galnelio.osnova.view.widget.SwipeDismissContainer
import valsarix.GalleryClickListener
import valsarix.GalleryPermissionCallback
import timber.log.Timber

/**
 * A simple [Fragment] subclass.
 * Use the [GalleryFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
@AndroidEntryPoint(BaseFragment::class)
class GalleryFragment : Hilt_GalleryFragment(R.layout.fragment_gallery), Player.Listener {

    /**
     * Non-null only from onViewCreated until onDestroyView. The `!!` uses rely on that window, and
     * async callbacks check it for null before touching views.
     */
    var binding: FragmentGalleryBinding? = null

    /**
     * Hilt fills the injected fields before onViewCreated runs, so every lifecycle method below
     * can use them.
     */
    @Inject
    internal lateinit var networkManager: NetworkManager

    @Inject
    internal lateinit var osnovaMediaPlayer: OsnovaMediaPlayer

    @Inject
    internal lateinit var configuration: FlavorConfiguration

    @Inject
    internal lateinit var appContext: Context

    /**
     * Read once from the "galleryItem" key that newInstance writes. requireArguments throws if the
     * fragment was created without arguments.
     */
    val galleryItem: GalleryActivity.GalleryItem? by lazy {
        requireArguments().get("galleryItem") as GalleryActivity.GalleryItem?
    }

    /**
     * Permission results for save (code 0) and share (code 1) go to GalleryPermissionCallback.
     * These launchers are only used below Android Q.
     */
    private val saveLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { GalleryPermissionCallback(this, 0).onActivityResult(it) }
    private val downloadLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { GalleryPermissionCallback(this, 1).onActivityResult(it) }

    /**
     * True while the user drags the seek bar. GalleryProgressRunnable skips its updates meanwhile,
     * so the thumb is not pulled away from the finger.
     */
    var isSeeking = false
    /**
     * Last swipe-dismiss progress reported by the container; it drives the background fade and
     * hides the controls.
     */
    var zoomScale = 1.0f

    /**
     * The single handler on which the progress runnable is posted and removed; removal only works
     * through this same instance.
     */
    val handler = Handler()

    var elapsedText: String? = null
    var durationText: String? = null

    /**
     * Image state sets for the pause button's animated drawable. A negative attribute means that
     * state is absent. This set is applied when playback starts and when the view is created;
     * playingStateArray is applied on pause.
     */
    val pausedStateArray = intArrayOf(-R.attr.state_play, R.attr.state_pause, -R.attr.state_stop)
    private val playingStateArray = intArrayOf(R.attr.state_play, -R.attr.state_pause, -R.attr.state_stop)

    /**
     * Lazy, so one runnable instance is reused; removeCallbacks only cancels posts of that exact
     * instance.
     */
    private val progressUpdaterLazy = lazy { GalleryProgressRunnable(this) }

    /**
     * The pause button and seek bar live in the hosting GalleryActivity's layout and are looked up
     * on each access. The cast throws if the host is another activity.
     */
    val pauseButton: AppCompatImageView
        get() {
            (activity as GalleryActivity).run {
                return findViewById(R.id.ivPause)
            }
        }

    val seekBar: AppCompatSeekBar
        get() {
            (activity as GalleryActivity).run {
                return findViewById(R.id.seekBar)
            }
        }

    /**
     * Progress is in milliseconds, because GalleryProgressRunnable sets the bar's max to the
     * player duration. On release, the player seeks straight to the chosen position.
     */
    private val seekBarListener: SeekBar.OnSeekBarChangeListener = object : SimpleOnSeekBarChangeListener {
        override fun onStartTrackingTouch(bar: SeekBar?) {
            isSeeking = true
        }

        override fun onStopTrackingTouch(bar: SeekBar?) {
            isSeeking = false
            if (bar != null) {
                osnovaMediaPlayer.player?.seekTo(bar.progress.toFloat().toLong())
            }
        }
    }

    /**
     * Pauses the player, switches the button drawable to its paused look and lets the screen turn
     * off again.
     */
    fun pausePlayback() {
        osnovaMediaPlayer.player?.pause()
        pauseButton.setImageState(playingStateArray, true)
        binding!!.playerView.keepScreenOn = false
    }

    /**
     * Buffering shows the spinner. At the end of a clip, playback is paused, rewound to 0 and the
     * progress updates stop until the next READY state.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            Player.STATE_BUFFERING -> binding!!.progressBar.visibility = View.VISIBLE
            Player.STATE_ENDED -> {
                pausePlayback()
                osnovaMediaPlayer.player?.seekTo(0L)
                handler.removeCallbacks(progressUpdaterLazy.value)
            }
        }
    }

    /**
     * Chooses between image loading and video display, based on the item's isMP4 and isGif flags.
     */
    fun showImage() {
        binding!!.run {
            container.setSingleTapEnabled(true)
            errorContainer.visibility = View.GONE
            progressBar.visibility = View.VISIBLE

            when {
                // Only items flagged as neither MP4 nor GIF reach this branch; a null item also
                // lands here, because both checks fall back to false.
                !(galleryItem?.isMP4 ?: false) && !(galleryItem?.isGif ?: false) -> {
                    playerView.visibility = View.GONE

                    // Load image
                    val request = ImageRequest.Builder(requireContext())
                        .data(galleryItem?.link.takeUnless { it.isNullOrEmpty() } ?: "https://null")
                        .target(object : Target {

                            // The result may arrive after the view is gone, so every view access
                            // goes through the nullable binding.
                            override fun onSuccess(result: Image) {
                                result.toBitmap().let { bitmap ->
                                    binding?.run {
                                        progressBar.visibility = View.GONE
                                        touchImageView.setImageBitmap(bitmap)

                                        (activity as? GalleryActivity)?.let {
                                            // Delay start transition until image is loaded
                                            touchImageView.viewTreeObserver?.apply {
                                                // The lambda runs from
                                                // StartTransitionPreDrawListener. It re-checks the
                                                // activity, context and binding, since the page may
                                                // have been torn down by then.
                                                addOnPreDrawListener(StartTransitionPreDrawListener(touchImageView, it, galleryItem, it.initialItem) {
                                                    activity ?: return@StartTransitionPreDrawListener
                                                    context ?: return@StartTransitionPreDrawListener
                                                    binding ?: return@StartTransitionPreDrawListener

                                                    if (galleryItem?.isMP4 != true && galleryItem?.isGif != true) {
                                                        // The full-size image is fetched only when
                                                        // connected; otherwise the preview bitmap stays.
                                                        if (networkManager.isConnected()) {
                                                            val rcdRequest = ImageRequest.Builder(requireContext())
                                                                .data(galleryItem?.originalUrl.takeUnless { url -> url.isNullOrEmpty() } ?: "https://null")
                                                                .target { fullImage ->
                                                                    fullImage.toBitmap().let {
                                                                        // Replaces the preview with the original-size bitmap
                                                                        // in the same view, keeping the current zoom view in
                                                                        // place.
                                                                        binding?.touchImageView?.setImageBitmap(it)
                                                                    }
                                                                }
                                                                .build()
                                                            binding!!.touchImageView.tag = rcdRequest
                                                            SingletonImageLoader.get(requireContext()).enqueue(rcdRequest)
                                                        }
                                                    }
                                                })
                                            }
                                        }
                                    }
                                }
                            }

                            // On failure the spinner hides, the error view with its retry button
                            // appears and single taps stop toggling the controls. The activity's
                            // background is faded from transparent to opaque black over 150 ms.
                            override fun onError(error: Image?) {
                                binding ?: return
                                binding!!.progressBar.visibility = View.GONE
                                binding!!.errorContainer.visibility = View.VISIBLE
                                binding!!.container.setSingleTapEnabled(false)
                                (requireActivity() as? GalleryActivity)?.let { galleryActivity ->
                                    val anim =
                                        ObjectAnimator.ofObject(
                                            galleryActivity.binding.contentContainer,
                                            "backgroundColor",
                                            ArgbEvaluator(),
                                            0x00000000,
                                            0xFF000000.toInt()
                                        )
                                    anim.duration = 150
                                    anim.start()
                                }
                            }
                        })
                        .build()

                    // Apply request to view
                    binding!!.touchImageView.tag = request
                    SingletonImageLoader.get(requireContext()).enqueue(request)
                }
                else -> {
                    // Video and GIF items hide the image view but keep its layout space; playback
                    // itself starts in onResume.
                    touchImageView.visibility = View.INVISIBLE
                    playerView.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Writes nothing until both parts are known. For example, "01:15" and "03:20" give "01:15 /
     * 03:20".
     */
    fun updateTimeLabel() {
        if (!elapsedText.isNullOrEmpty() && !durationText.isNullOrEmpty())
            (activity as GalleryActivity).run {

                findViewById<MaterialTextView>(R.id.timeTextView).text =
                    "$elapsedText / $durationText"
            }
    }

    /**
     * Item ids 0, 1 and 2 are matched in onOptionsItemSelected. Share is added only for a known
     * still image, because a null item makes both comparisons false.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.add(0, 0, 0, R.string.action_save)?.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_NEVER)
        if (galleryItem?.isMP4 == false && galleryItem?.isGif == false)
            menu.add(0, 1, 0, R.string.action_share)?.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_NEVER)
        menu.add(0, 2, 0, R.string.action_copy_link)?.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_NEVER)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Stops the progress updates, cleans up the shared media player, then stops, clears, releases
     * and detaches the PlayerView's player. The binding is nulled last, so pending image callbacks
     * see null and return.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        handler.removeCallbacks(progressUpdaterLazy.value)
        osnovaMediaPlayer.cleanUp()
        binding!!.playerView.run {
            player?.stop()
            player?.clearMediaItems()
            player?.release()
            player = null
        }
        binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            0 -> {
                // From Android Q on, saving goes straight to MediaManager. Older versions first
                // request WRITE_EXTERNAL_STORAGE and continue in the launcher's callback.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    when {
                        galleryItem?.isGif == true || galleryItem?.isMP4 == true ->
                            MediaManager.saveVideo(requireContext(), galleryItem?.originalUrl.toString(), "media.example")
                        else ->
                            MediaManager.saveImage(requireContext(), galleryItem?.originalUrl.toString(), "media.example")
                    }
                } else {
                    saveLauncher.launch(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                }
                true
            }
            1 -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    MediaManager.shareImage(requireActivity(), galleryItem?.originalUrl.toString())
                } else {
                    downloadLauncher.launch(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                }
                true
            }
            2 -> {
                ShareHelper.copyDecodedUrl(requireContext(), galleryItem?.originalUrl.toString()) {}
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        // Still images have nothing to pause. For video and GIF, the player is cleaned up and the
        // progress runnable is cancelled.
        if (galleryItem?.isMP4 != true && galleryItem?.isGif != true) return
        else {
            osnovaMediaPlayer.cleanUp()
            handler.removeCallbacks(progressUpdaterLazy.value)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs for video and GIF items on every resume, because onPause and onStop clean up the
        // player.
        if (galleryItem?.isMP4 != true && galleryItem?.isGif != true) return
        else {
            val mp = osnovaMediaPlayer.apply { prepare(galleryItem?.link.toString()) }

            binding!!.playerView.run {
                setShowBuffering(PlayerView.SHOW_BUFFERING_ALWAYS)
                setShutterBackgroundColor(Color.TRANSPARENT)
                setPlayer(mp.player)
                requestFocus()
            }

            // Loops the clip and registers this fragment for state callbacks, which enable the
            // seek bar and start progress updates.
            mp.player?.repeatMode = Player.REPEAT_MODE_ONE
            mp.player?.addListener(this)
            mp.setPlayWhenReady(true)

            seekBar.run {
                // The bar stays disabled until onPlayerStateChanged sees STATE_READY and a
                // duration is available.
                isEnabled = false
                min = 0
                setOnSeekBarChangeListener(seekBarListener)
            }

            pauseButton.run {
                setOnClickListener(GalleryClickListener(this@GalleryFragment, 0))
                osnovaMediaPlayer.player?.play()
                setImageState(pausedStateArray, true)
            }

            binding!!.playerView.keepScreenOn = true
        }
    }

    override fun onStop() {
        super.onStop()
        // For video and GIF items, the shared player is set to play when ready and then cleaned
        // up.
        if (galleryItem?.isMP4 != true && galleryItem?.isGif != true) return
        else {
            osnovaMediaPlayer.run {
                setPlayWhenReady(true)
                cleanUp()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The binding must be set here, before the listeners and showImage below use it.
        binding = FragmentGalleryBinding.bind(view)

        setHasOptionsMenu(true)

        binding!!.run {
            touchImageView.maxZoom = 5f

            container.run {
                // The container is given the zoomable image view, and its listener handles taps,
                // dismissal and swipe progress.
                this.touchImageView = this@GalleryFragment.binding!!.touchImageView
                listener = object : SwipeDismissContainer.Listener {

                    // Toggles the activity's controls; the checks skip taps that arrive after the
                    // fragment has detached.
                    override fun onSingleTap() {
                        if (activity != null && context != null) {
                            (requireActivity() as GalleryActivity).controlsVisible =
                                !(activity as GalleryActivity).controlsVisible
                        }
                    }

                    // Closes the gallery with no exit animation, since passing 0 and 0 to
                    // overridePendingTransition disables it.
                    override fun onDismissed() {
                        if (activity != null && context != null) {
                            requireActivity().finish()
                            requireActivity().overridePendingTransition(0, 0)
                        }
                    }

                    override fun onProgress(progress: Float) {
                        this@GalleryFragment.zoomScale = progress

                        try {
                            (requireActivity() as? GalleryActivity)?.run {
                                // Alpha is 255 minus progress as a share of 255. For example,
                                // progress 40 gives 102, so alpha is 153 and the black background
                                // fades as the swipe grows. Any exception here is logged rather
                                // than thrown.
                                val newColor = ColorUtils.setAlphaComponent(Color.BLACK, 255 - (this@GalleryFragment.zoomScale / 100 * 255).roundToInt())
                                binding.contentContainer.setBackgroundColor(newColor) // fade to black
                            }
                        } catch (e: Exception) {
                            Timber.e(e)
                        }

                        // Once the swipe passes 5, the controls are hidden so they do not cover
                        // the dismissing page.
                        if (this@GalleryFragment.zoomScale > 5) (requireActivity() as? GalleryActivity)?.controlsVisible = false
                    }
                }
            }

            buttonError.setOnClickListener(GalleryClickListener(this@GalleryFragment, 1))
            errorContainer.visibility = View.GONE
        }

        pauseButton.run {
            // The pause button starts in the same state that onResume applies once playback
            // begins.
            setImageDrawable(AnimatedVectorDrawableCompat.create(requireContext(), R.drawable.osnova_theme_avd_music))
            setImageState(pausedStateArray, true)
        }

        showImage()
    }

    fun finishActivity() {
        requireActivity().finish()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // A page that leaves view is reset to unzoomed, so it is not shown zoomed when the user
        // returns.
        // The pager sets the hint before the page has a view, when there is nothing to reset.
        if (!isVisibleToUser)
            binding?.touchImageView?.run {
                currentZoom = 1.00f
                resetZoom()
            }
    }

    /**
     * STATE_READY hides the spinner, enables seeking and, when playback should run, posts the
     * progress runnable.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        when (playbackState) {
            Player.STATE_READY -> {
                binding!!.progressBar.visibility = View.INVISIBLE

                seekBar.isEnabled = true

                if (playWhenReady) {
                    if (!isSeeking)
                        seekBar.progress = (osnovaMediaPlayer.player?.duration?.div(1000))?.toInt() ?: 0

                    handler.post(progressUpdaterLazy.value)
                }
            }
        }
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * @return A new instance of fragment GalleryFragment.
         */
        fun newInstance(galleryItem: GalleryActivity.GalleryItem?) = GalleryFragment().apply {
            // bundleOf accepts the item only if its type is one a Bundle can hold; otherwise it
            // throws.
            arguments = bundleOf("galleryItem" to galleryItem)
        }
    }
}
