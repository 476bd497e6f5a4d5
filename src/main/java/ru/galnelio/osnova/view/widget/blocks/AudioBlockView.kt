/*
 * Shows an audio block inside a feed or an entry and drives shared playback through the injected
 * MusicConnection. setData fills in the photo, title, duration, listen count and speed label,
 * wires up the controls, and stores the block's hash in hashFlow. While the view is attached, one
 * coroutine combines the playing media id from the connection's metadata with hashFlow. When they
 * match, it starts collectors that mirror speed, duration, position and play state into the views;
 * otherwise it resets the controls. The isSeeking and pendingSpeedTransition flags pass state
 * between the touch and click handlers and those collectors.
 */
package ru.galnelio.osnova.view.widget.blocks

import android.content.Context
import android.view.LayoutInflater
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.transition.TransitionManager
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import javax.inject.Inject
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.view.ktx.dpToPxInt
import ru.galnelio.core_utils.view.seekbar.SimpleOnSeekBarChangeListener
import ru.galnelio.osnova.databinding.WidgetBlockAudioBinding
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.modules.music.MusicConnection
import ru.galnelio.osnova.view.widget.OsnovaSeekBar
import ru.galnelio.osnova.view.widget.blocks.base.BlockView
import ru.galnelio.osnova.view.widget.media.MediaClickListener
import ru.galnelio.osnova.view.widget.media.MediaItem
import ru.galnelio.osnova.view.widget.media.MediaLongClickListener

/**
 * The base class is parameterised with this view's Data type, and setData hands the stored value
 * back as blockData, which the code reads after calling super.
 */
class AudioBlockView(
    context: Context
) : Hilt_AudioBlockView<AudioBlockView.Data>(context, null) {

    /**
     * hash is the key given to isCurrentMedia and play; when inEntry is true, no click listener is
     * put on the image.
     */
    data class Data(
        val block: Embeds.DBBlockAudio?,
        val entryId: Int,
        val hash: String?,
        val authorId: Int,
        val author: String?,
        val inEntry: Boolean,
    )

    /**
     * Host callbacks for long presses on the image and, outside an entry, taps on it; onDismissed
     * does nothing unless overridden.
     */
    interface Listener {
        fun onMediaLongClick(item: MediaItem?)
        fun onDismissed() {}
    }

    /**
     * Supplied by Hilt; every click handler and onAttachedToWindow read it, so it must be injected
     * before they run.
     */
    @Inject
    lateinit var musicConnection: MusicConnection

    var listener: Listener? = null

    /**
     * True while the finger is on the seek bar, so incoming positions do not move the thumb under
     * it.
     */
    private var isSeeking: Boolean = false
    /**
     * Recomputed each time the combined flow re-runs; the speed button does nothing unless it is
     * true.
     */
    private var isCurrentTrack: Boolean = false
    /**
     * Links the speed click to the speed collector, so that only an emission following a user tap
     * starts a transition, and not the first emission after attach.
     */
    private var pendingSpeedTransition: Boolean = false

    /**
     * Exists from attach to detach; the four jobs below are its children and are replaced whenever
     * the current-track check re-runs.
     */
    private var scope: CoroutineScope? = null
    private var speedJob: Job? = null
    private var positionJob: Job? = null
    private var playbackJob: Job? = null
    private var durationJob: Job? = null

    /**
     * Inflated with this view as parent and attached at once, so every bound view exists before
     * setData runs.
     */
    private val binding = WidgetBlockAudioBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The seek is committed only on release: the progress, in milliseconds, goes to seekTo once
     * rather than on every drag step.
     */
    private val seekBarChangeListener = object : SimpleOnSeekBarChangeListener {
        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            isSeeking = true
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            isSeeking = false
            seekBar?.let {
                musicConnection.mediaController?.seekTo(seekBar.progress.toLong())
            }
        }
    }

    private val progressHintListener = object : OsnovaSeekBar.OnSeekBarHintProgressChangeListener {
        override fun formatHint(seekBar: OsnovaSeekBar): String {
            // The seek bar's progress is in milliseconds because it is passed straight to seekTo.
            // For example, 3,725,000 ms is formatted as "1:02:05" and 65,000 ms as "1:05".
            val progressMs = binding.seekBar.progress.toLong()

            // Each helper returns a total, not a field, so lower fields subtract the larger unit:
            // for 3,725,000 ms total seconds is 3,725, minus 62 minutes times 60 leaves 5.
            val hours: (Long) -> Long = { TimeUnit.MILLISECONDS.toHours(it) }
            val minutes: (Long) -> Long = { TimeUnit.MILLISECONDS.toMinutes(it) }
            val seconds: (Long) -> Long = { TimeUnit.MILLISECONDS.toSeconds(it) }

            // Hours appear only when nonzero, so tracks under an hour keep the m:ss form.
            return if (hours(progressMs) == 0L) {
                String.format(
                    "%d:%02d",
                    minutes(progressMs),
                    seconds(progressMs) - TimeUnit.MINUTES.toSeconds(minutes(progressMs))
                )
            } else {
                String.format(
                    "%d:%02d:%02d",
                    hours(progressMs),
                    minutes(progressMs) - TimeUnit.HOURS.toMinutes(hours(progressMs)),
                    seconds(progressMs) - TimeUnit.MINUTES.toSeconds(minutes(progressMs))
                )
            }
        }
    }

    /**
     * Holding the hash in a flow lets a setData call made while attached re-run the current-track
     * check in the attached collector.
     */
    private val hashFlow = MutableStateFlow<String?>(null)

    init {
        // The play icon is an animated vector whose play and pause looks are switched with
        // setImageState and the state sets defined at the bottom.
        binding.playIcon.setImageDrawable(
            AnimatedVectorDrawableCompat.create(
                context,
                R.drawable.osnova_theme_avd_music
            )
        )
        BlockView.applyDebugFeatures(binding.root)
    }

    /**
     * Runs on every bind. It sets hashFlow first so an attached collector re-checks the current
     * track, then rebuilds each view and listener from data; listeners are reassigned on every
     * call.
     */
    override fun setData(data: Data) {
        super.setData(data)
        hashFlow.value = data.hash
        // The image is shown only when both the block and its image exist; either missing case
        // hides it.
        blockData.block?.let {
            if (it.image != null) {
                binding.photoView.run {
                    setTouchEnable(true)
                    setMedia(
                        MediaItem.fromThumb(
                            blockData.entryId,
                            it.image
                        )
                    )
                    longClickListener = MediaLongClickListener { mediaItem ->
                        listener?.onMediaLongClick(mediaItem)
                    }
                    // Outside an entry, a tap on the image calls onDismissed on the host.
                    if (!blockData.inEntry) clickListener = MediaClickListener {
                        listener?.onDismissed()
                    }
                    visibility = VISIBLE
                }
            } else {
                binding.photoView.visibility = GONE
            }
        } ?: run {
            binding.photoView.visibility = GONE
        }

        binding.seekBar.run {
            setOnSeekBarChangeListener(seekBarChangeListener)
            setOnProgressChangeListener(progressHintListener)
            // The receiver here resolves to this block view, so its ancestors stop intercepting
            // the drag; returning false keeps the seek bar's own touch handling.
            setOnTouchListener { _, _ ->
                requestDisallowInterceptTouchEvent(true)
                false
            }
        }

        // Rewind and forward act only on the track this block owns, moving 30,000 ms from the
        // controller's position: 45,000 becomes 15,000 or 75,000.
        binding.rewindIcon.run {
            setOnClickListener {
                val controller = musicConnection.mediaController ?: return@setOnClickListener
                hashFlow.value?.let {
                    if (!musicConnection.isCurrentMedia(it)) return@let
                    controller.seekTo(controller.currentPosition - 30000)
                }
            }
        }

        binding.forwardIcon.run {
            setOnClickListener {
                val controller = musicConnection.mediaController ?: return@setOnClickListener
                hashFlow.value?.let {
                    if (!musicConnection.isCurrentMedia(it)) return@let
                    controller.seekTo(30000L + controller.currentPosition)
                }
            }
        }

        binding.playIcon.run {
            setImageState(playStateSet, true)
            setOnClickListener {
                // When this block's track is current, the button toggles between pause and play;
                // otherwise it starts this block's audio through the connection.
                if (musicConnection.isCurrentMedia(hashFlow.value)) {
                    val controller = musicConnection.mediaController ?: return@setOnClickListener
                    when (controller.isPlaying) {
                        true -> controller.pause()
                        else -> controller.play()
                    }
                } else {
                    val block = data.block ?: return@setOnClickListener
                    // A null hash means play is never called.
                    block.let {
                        // Ids are turned into strings, and a missing title or author becomes an
                        // empty string.
                        musicConnection.play(
                            audioId = it.uuid,
                            audioUrl = it.mp3url,
                            title = block.title ?: "",
                            entryId = data.entryId.toString(),
                            authorId = data.authorId.toString(),
                            author = data.author ?: "",
                            hash = hashFlow.value ?: return@let,
                            image = block.image
                        )
                    }
                }
            }
        }

        // The title is rendered and recoloured to the primary text colour only when present;
        // otherwise it is hidden.
        val title = blockData.block?.title
        if (title != null) {
            binding.titleText.run {
                renderTextWithDefaults(title, true)
                applyStyleToSpans(ContextCompat.getColor(context, R.color.osnova_theme_skins_TextPrimaryDefault))
                visibility = VISIBLE
            }
        } else {
            binding.titleText.visibility = GONE
        }

        // The duration label comes from the block data in seconds, not from the player; a missing
        // block or duration shows 0:00.
        val durInLong = blockData.block?.duration?.toLong() ?: 0L
        val durInSeconds = TimeUnit.SECONDS
        // Uses the same totals-minus-larger-unit scheme as the hint, but in seconds: 3,725 becomes
        // 1:02:05.
        val hours: (Long) -> Long = { durInSeconds.toHours(it) }
        val minutes: (Long) -> Long = { durInSeconds.toMinutes(it) }
        val seconds: (Long) -> Long = { durInSeconds.toSeconds(it) }

        binding.durationText.run {
            text = if (hours(durInLong) == 0L) {
                String.format(
                    "%d:%02d",
                    minutes(durInLong),
                    seconds(durInLong) - TimeUnit.MINUTES.toSeconds(minutes(durInLong))
                )
            } else {
                String.format(
                    "%d:%02d:%02d",
                    hours(durInLong),
                    minutes(durInLong) - TimeUnit.HOURS.toMinutes(hours(durInLong)),
                    seconds(durInLong) - TimeUnit.MINUTES.toSeconds(minutes(durInLong))
                )
            }
        }

        binding.listenCount.run {
            // A fixed Russian locale sets the thousands grouping, so the count looks the same
            // whatever the device language.
            val locale = Locale("ru", "RU")
            text = String.format(locale, "%,d", blockData.block?.listensCount ?: 0)
            setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.osnova_theme_ic_headphones, 0, 0, 0)
            compoundDrawablePadding = 6.dpToPxInt(context)
            visibility = VISIBLE
        }

        binding.speedTextView.run {
            // Reset to the default label on each bind; the attached speed collector replaces it
            // when this block's track is current.
            text = "×1"
            setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.osnova_theme_skins_TextSecondaryDefault
                )
            )
            setOnClickListener {
                val controller = musicConnection.mediaController ?: return@setOnClickListener
                if (!isCurrentTrack) return@setOnClickListener

                // Cycles from 1 to 1.25 to 1.5; any other speed, 1.5 included, goes back to 1. The
                // match uses exact float equality.
                val newSpeed = when (controller.playbackParameters.speed) {
                    1.00f -> "×1.25"
                    1.25f -> "×1.5"
                    else -> "×1"
                }
                // Strips the multiplication sign so the label doubles as the value: "×1.25"
                // becomes "1.25" and parses to 1.25f.
                val newSpeedFloat = newSpeed
                    .replace("[^\\d\\.]*".toRegex(), "")
                    .toFloat()

                // animate the layout change once the new speed arrives
                pendingSpeedTransition = true
                // The label is not changed here; the speed collector redraws it once the
                // connection reports the new speed.
                controller.setPlaybackSpeed(newSpeedFloat)
            }
        }
    }

    /**
     * Fixes the photo to an explicit size, pinned to the parent's start, top and end and above the
     * seek bar; cloning the current constraints first keeps every other view's layout.
     */
    fun updatePhotoConstraints(height: Int, width: Int) {
        ConstraintSet().apply {
            clone(binding.root)

            constrainWidth(binding.photoView.id, width)
            constrainHeight(binding.photoView.id, height)

            connect(
                binding.photoView.id,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START
            )
            connect(
                binding.photoView.id,
                ConstraintSet.TOP,
                ConstraintSet.PARENT_ID,
                ConstraintSet.TOP
            )
            connect(
                binding.photoView.id,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END
            )
            connect(
                binding.photoView.id,
                ConstraintSet.BOTTOM,
                binding.seekBar.id,
                ConstraintSet.TOP
            )
            applyTo(binding.root)
        }
    }

    /**
     * Each attach builds a new main-thread scope, and SupervisorJob keeps one failing child from
     * cancelling the others.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main).apply {
            launch {
                // Only changes of the playing media id pass; combine needs a value from each flow
                // before its block first runs, then runs again whenever either emits.
                musicConnection.metadata.map {
                    it?.extras?.getString("ru.galnelio.MEDIA_ID")
                }.distinctUntilChanged().combine(
                    hashFlow
                ) { _, hash ->
                    isCurrentTrack = musicConnection.isCurrentMedia(hash)
                    // Earlier collectors are cancelled before any new ones start, so only one set
                    // writes to the views at a time.
                    speedJob?.cancel()
                    positionJob?.cancel()
                    playbackJob?.cancel()
                    durationJob?.cancel()
                    if (isCurrentTrack) {
                        // Launched in the outer scope rather than inside combine, so these
                        // collectors keep running after the combine block returns, until the next
                        // re-run or detach.
                        speedJob = scope?.launch {
                            musicConnection.speed.collect { s ->
                                binding.speedTextView.text = when (s) {
                                    // Any speed other than 1 and 1.25 is labelled ×1.5, and the
                                    // label uses the primary colour whenever speed is not 1.
                                    1f -> "×1"
                                    1.25f -> "×1.25"
                                    else -> "×1.5"
                                }
                                binding.speedTextView.setTextColor(
                                    ContextCompat.getColor(
                                        context,
                                        when (s) {
                                            1f -> R.color.osnova_theme_skins_TextSecondaryDefault
                                            else -> R.color.osnova_theme_skins_TextPrimaryDefault
                                        }
                                    )
                                )
                                // With a null transition, beginDelayedTransition uses the default
                                // one and animates the label's width change on the next layout.
                                if (pendingSpeedTransition) {
                                    TransitionManager.beginDelayedTransition(binding.root, null)
                                    pendingSpeedTransition = false
                                }
                            }
                        }
                        durationJob = scope?.launch {
                            musicConnection.duration.collect {
                                // Max uses the same milliseconds unit as positions and seekTo.
                                binding.seekBar.max = it.toInt()
                            }
                        }
                        positionJob = scope?.launch {
                            musicConnection.position.collect {
                                // A position is skipped while dragging or when it is outside the
                                // bar's range, for example before a new duration has raised max.
                                if (!isSeeking && it in (binding.seekBar.min .. binding.seekBar.max)) {
                                    binding.seekBar.progress = it.toInt()
                                }
                            }
                        }
                        playbackJob = scope?.launch {
                            musicConnection.isPlayingFlow.collect {
                                binding.playIcon.setImageState(
                                    when (it) {
                                        true -> pauseStateSet
                                        else -> playStateSet
                                    }, true
                                )
                            }
                        }
                    } else {
                        // Not the current track: show play, zero the bar, and restore the default
                        // speed label.
                        binding.playIcon.setImageState(playStateSet, true)
                        binding.seekBar.progress = 0
                        binding.speedTextView.run {
                            text = "×1"
                            setTextColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.osnova_theme_skins_TextSecondaryDefault
                                )
                            )
                        }
                    }
                }.collect { }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling the scope stops the combine collector and all four child jobs; setting it to
        // null turns any later scope?.launch into a no-op.
        scope?.cancel()
        scope = null
    }

    companion object {

        /**
         * Exactly one of play, pause and stop is set in each array, and negative ids mark states
         * that must be absent.
         */
        private val playStateSet = intArrayOf(
            R.attr.state_play,
            -R.attr.state_pause,
            -R.attr.state_stop
        )

        private val pauseStateSet = intArrayOf(
            -R.attr.state_play,
            R.attr.state_pause,
            -R.attr.state_stop
        )
    }
}
