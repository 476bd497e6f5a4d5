/*
 * Shows a media player as a bottom-sheet dialog, with title, artist, cover, speed label,
 * play/pause icon, a seek slider and elapsed and total time counters. onCreateDialog inflates the
 * binding before calling super, so setupDialog (which reads binding!!) can wire clicks, put the
 * layout into the dialog and hook the sheet's BottomSheetBehavior. onCreateDialog then starts
 * coroutines that collect the model's flows into the views while the fragment is RESUMED.
 * onDestroyView unregisters the sheet callback and nulls the binding. The behavior field is shared
 * between the setup and teardown steps.
 */
package ru.galnelio.osnova.view.dialog

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat

import coil3.load
import coil3.request.error
import coil3.request.placeholder
import coil3.request.transformations

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.launch

import java.util.concurrent.TimeUnit

import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.coil3.ktx.centerCrop
import ru.galnelio.core_utils.coil3.RoundedTransformation
import ru.galnelio.core_utils.mediacontroller.ktx.titleOrEmpty
import ru.galnelio.core_utils.view.ktx.dpToPxFloatSystem
import ru.galnelio.core_utils.view.seekbar.SimpleOnSeekBarChangeListener
import ru.galnelio.osnova.databinding.DialogFragmentPlayerBinding
import ru.galnelio.osnova.ktx.applyLightWindowBackground
import ru.galnelio.osnova.mvvm.fragment.MainFragmentPlayerDialogListener
import ru.galnelio.osnova.mvvm.model.PlayerDialogModel

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class PlayerBottomSheetDialogFragment : Hilt_PlayerBottomSheetDialogFragment() {
    /**
     * Scoped to this fragment, so the model and its musicConnection outlive dialog view
     * recreation.
     */
    private val playerModel by viewModels<PlayerDialogModel>()

    /**
     * Set by the host. Every click handler calls it with ?., so while it is null, taps on the
     * controls do nothing.
     */
    var playerDialogListener: MainFragmentPlayerDialogListener? = null

    /**
     * Non-null from onCreateDialog until onDestroyView. Every use dereferences it with !!.
     */
    private var binding: DialogFragmentPlayerBinding? = null
    /**
     * Stays null if the content's parent has no BottomSheetBehavior. It is kept only so
     * onDestroyView can remove bottomSheetCallback.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null

    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onSlide(bottomSheet: View, slideOffset: Float) {}

        // setupDialog sets peekHeight to 0, so a collapsed sheet shows nothing. Collapsing is
        // therefore treated like hiding, and both close the dialog.
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                /*
                 * discarding is the same process for STATE_HIDDEN and for STATE_COLLAPSED,
                 * so handle both
                 */
                BottomSheetBehavior.STATE_HIDDEN, BottomSheetBehavior.STATE_COLLAPSED ->
                    dismiss()
                else -> {}
            }
        }
    }

    /**
     * Seeks only when the thumb is released, not on every progress change during a drag. Slider
     * units are milliseconds because max comes from durationFlow. A null seekBar seeks to 0.
     */
    private val seekBarChangeListener = object : SimpleOnSeekBarChangeListener {
        override fun onStartTrackingTouch(seekBar: SeekBar?) {
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            playerModel.musicConnection.mediaController?.seekTo(seekBar?.progress?.toLong() ?: 0L)
        }
    }

    /**
     * Only delegates to the superclass. Cancelling runs no extra logic here.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Must run before super.onCreateDialog, because setupDialog dereferences binding with !!.
        binding = DialogFragmentPlayerBinding.inflate(LayoutInflater.from(requireContext()), null, false)
        val dialog = super.onCreateDialog(savedInstanceState)
        // Forces the sheet open fully on show. With peekHeight 0, the collapsed state would leave
        // nothing visible.
        dialog.setOnShowListener {
            (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
        dialog.applyLightWindowBackground()

        // Tied to the fragment lifecycle, not the view lifecycle. Collectors start on each resume
        // and are cancelled when the fragment drops below RESUMED. Each flow gets its own launch
        // because collect suspends indefinitely.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    // Metadata may be null. Title falls back via titleOrEmpty and the artist falls
                    // back to an empty string.
                    playerModel.musicConnection.metadata.collect { metadata ->
                        binding!!.apply {
                            titleText.text =
                                metadata.titleOrEmpty()
                            summaryText.text =
                                metadata?.artist?.toString() ?: ""

                            // The cover reloads only when the extras carry this key. Otherwise the
                            // previously loaded image stays.
                            metadata?.extras?.getString("ru.galnelio.DISPLAY_ICON_URI")
                                ?.let { uri ->
                                    cover.load(uri) {
                                        // The app cover serves as both the loading placeholder and
                                        // the failure image.
                                        placeholder(R.drawable.osnova_theme_ic_app_cover)
                                        error(R.drawable.osnova_theme_ic_app_cover)
                                        // Center-crops first, then applies a rounded border of 1
                                        // dp width and 2 dp radius in the stroke colour.
                                        transformations(
                                            centerCrop(),
                                            RoundedTransformation(
                                                borderWidth = dpToPxFloatSystem(
                                                    1f
                                                ),
                                                borderRadius = dpToPxFloatSystem(
                                                    2f
                                                ),
                                                borderColor = ContextCompat.getColor(
                                                    requireContext(),
                                                    R.color.osnova_theme_skins_Stroke
                                                )
                                            )
                                        )
                                    }
                                }
                        }
                    }
                }
                launch {
                    // Uses exact float matches. Only 1 and 1.25 get their own labels, and any
                    // other value, such as 2f, shows "×1.5".
                    playerModel.musicConnection.speed.collect { speed ->
                        binding!!.speedText.text = when (speed) {
                            1f -> "×1"
                            1.25f -> "×1.25"
                            else -> "×1.5"
                        }
                    }
                }
                launch {
                    playerModel.musicConnection.isPlayingFlow.collect { isPlaying ->
                        binding!!.playIcon.run {
                            // The state sets in the companion select the animated icon's state.
                            // The icon was set to an AnimatedVectorDrawableCompat in setupDialog.
                            setImageState(
                                if (isPlaying) PLAYING_STATE else PAUSED_STATE,
                                true
                            )
                        }
                    }
                }
                launch {
                    // Duration is in milliseconds and becomes the slider max. toInt truncates
                    // values beyond the Int range.
                    playerModel.durationFlow.collect { duration ->
                        binding!!.run {
                            slider.max = duration.toInt()

                            // Milliseconds are truncated to whole seconds first. Example:
                            // 3,725,000 ms gives 3725 s, which is 1 hour, so the hh:mm:ss branch
                            // runs.
                            val hours = TimeUnit.SECONDS.toHours(duration / 1000)
                            if (hours == 0L) {
                                // Example: 125,000 ms gives 125 s, which is 2 minutes and 125 −
                                // 120 = 5 seconds, shown as "02:05".
                                val minutes = TimeUnit.SECONDS.toMinutes(duration / 1000)
                                val seconds = duration / 1000 -
                                        TimeUnit.MINUTES.toSeconds(
                                            TimeUnit.SECONDS.toMinutes(
                                                duration / 1000
                                            )
                                        )
                                counterFromEnd.text = String.format("%02d:%02d", minutes, seconds)
                            } else {
                                // Continuing 3725 s: minutes are 62 − 60 = 2 and seconds are 3725
                                // − 3720 = 5, shown as "01:02:05".
                                val minutes =
                                    TimeUnit.SECONDS.toMinutes(duration / 1000) -
                                            TimeUnit.HOURS.toMinutes(
                                                TimeUnit.SECONDS.toHours(
                                                    duration / 1000
                                                )
                                            )
                                val seconds =
                                    TimeUnit.SECONDS.toSeconds(duration / 1000) -
                                            TimeUnit.MINUTES.toSeconds(
                                                TimeUnit.SECONDS.toMinutes(
                                                    duration / 1000
                                                )
                                            )
                                counterFromEnd.text =
                                    String.format("%02d:%02d:%02d", hours, minutes, seconds)
                            }
                        }
                    }
                }
                launch {
                    // Position is in milliseconds, matching the slider range set from
                    // durationFlow.
                    playerModel.positionFlow.collect { position ->
                        binding!!.run {
                            val preMinProgress = slider.min
                            val preMaxProgress = slider.max

                            // Whether hours are shown depends on the slider max (the duration),
                            // not on the position. This keeps elapsed and total times in the same
                            // format.
                            val hours = TimeUnit.MILLISECONDS.toHours(preMaxProgress.toLong())

                            // A position outside [min, max] leaves the slider where it is, for
                            // example before durationFlow has raised max. The text counter still
                            // updates.
                            if (preMinProgress <= position && position <= preMaxProgress) {
                                slider.progress = position.toInt()
                            }

                            if (hours == 0L) {
                                // Example: 65,000 ms gives 1 minute and 65 − 60 = 5 seconds, shown
                                // as "01:05".
                                val minutes = TimeUnit.MILLISECONDS.toMinutes(position)
                                val seconds = TimeUnit.MILLISECONDS.toSeconds(position) -
                                        TimeUnit.MINUTES.toSeconds(minutes)
                                counterFromStart.text = String.format("%02d:%02d", minutes, seconds)
                            } else {
                                // Shadows the outer hours. Example: 65,000 ms in a two-hour track
                                // shows "00:01:05".
                                val hours = TimeUnit.MILLISECONDS.toHours(position)
                                val minutes = TimeUnit.MILLISECONDS.toMinutes(position) -
                                        TimeUnit.HOURS.toMinutes(
                                            TimeUnit.MILLISECONDS.toHours(
                                                position
                                            )
                                        )
                                val seconds = TimeUnit.MILLISECONDS.toSeconds(position) -
                                        TimeUnit.MINUTES.toSeconds(
                                            TimeUnit.MILLISECONDS.toMinutes(
                                                position
                                            )
                                        )
                                counterFromStart.text =
                                    String.format("%02d:%02d:%02d", hours, minutes, seconds)
                            }
                        }
                    }
                }
            }
        }

        return dialog
    }

    /**
     * Releases the binding and detaches the callback. The behavior reference is left set and is
     * replaced on the next setupDialog.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        bottomSheetBehavior?.removeBottomSheetCallback(bottomSheetCallback)
        binding = null
    }

    /**
     * Runs after onCreateDialog has inflated the binding. It wires every control to
     * playerDialogListener, mounts the layout and finds the sheet behavior.
     */
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)

        binding!!.run {
            // TextView needs the selected state before an ellipsize=marquee title will scroll.
            titleText.isSelected = true

            titleText.setOnClickListener { playerDialogListener?.onTitleClicked() }
            summaryText.setOnClickListener { playerDialogListener?.onSummaryClicked() }

            playIcon.setOnClickListener {
                playerDialogListener?.onPlayClicked()
            }
            playIcon.setImageDrawable(
                AnimatedVectorDrawableCompat.create(
                    requireContext(),
                    R.drawable.osnova_theme_avd_music
                )
            )

            rewindIcon.setOnClickListener { playerDialogListener?.onPrevClicked() }
            forwardIcon.setOnClickListener { playerDialogListener?.onNextClicked() }
            // Only seeks through seekBarChangeListener. Incoming positions are written to the
            // slider by the position collector.
            slider.setOnSeekBarChangeListener(seekBarChangeListener)

            speedText.setOnClickListener { playerDialogListener?.onSpeedClicked() }

            // Must precede the parent lookup below, since root only gains a parent once it is
            // placed into the sheet container.
            dialog.setContentView(root)

            val parent = root.parent
            // The container's CoordinatorLayout params carry the sheet's behavior. The cast to
            // View fails if root has no parent.
            val params = (parent as View).layoutParams as CoordinatorLayout.LayoutParams?
            if (params != null) {
                val behavior = params.behavior

                bottomSheetBehavior = behavior as? BottomSheetBehavior<*>
                bottomSheetBehavior?.also {
                    it.addBottomSheetCallback(bottomSheetCallback)
                    // Zero peek height makes collapse equivalent to leaving the screen, which
                    // bottomSheetCallback turns into dismiss().
                    it.peekHeight = 0
                }
            }
        }
    }

    companion object {
        /**
         * A negative attribute means that state must be absent. Exactly one of state_play and
         * state_pause is present in each set, and state_stop is never present.
         */
        val PAUSED_STATE = intArrayOf(R.attr.state_play, -R.attr.state_pause, -R.attr.state_stop)
        val PLAYING_STATE = intArrayOf(-R.attr.state_play, R.attr.state_pause, -R.attr.state_stop)
    }
}
