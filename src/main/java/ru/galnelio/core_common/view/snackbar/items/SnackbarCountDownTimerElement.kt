/*
 * Shows the snackbar's remaining seconds together with a progress bar that drains toward zero.
 * createView must run before onShown, because both use the lateinit binding. onShown starts a
 * main-thread coroutine that updates the views and dismisses the snackbar when its duration has
 * passed, and cancelCountDown stops that coroutine. A duration of zero or less makes the bar
 * indeterminate and blanks the seconds instead.
 */
package ru.galnelio.core_common.view.snackbar.items

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.galnelio.core_common.databinding.WidgetSnackbarCountDownTimerBinding
import ru.galnelio.core_common.view.snackbar.CustomSnackbar

class SnackbarCountDownTimerElement(data: Data) : SnackbarElement<SnackbarCountDownTimerElement.Data>(data) {
    data class Data(
        override val position: SnackbarElement.Position = SnackbarElement.Position.LEFT,
    ) : SnackbarElement.Data(position)

    private var job: Job? = null

    private lateinit var binding: WidgetSnackbarCountDownTimerBinding

    override fun createView(snackbar: CustomSnackbar, context: Context): FrameLayout {
        binding = WidgetSnackbarCountDownTimerBinding.inflate(LayoutInflater.from(context))
        binding.progressView.progress = 100
        // Integer division truncates here, so 2500 ms reads 2 until the first tick rounds it to 3.
        binding.secondsView.text = (snackbar.duration / 1000).toString()

        return binding.root
    }

    override fun onShown(snackbar: CustomSnackbar) {
        // Cancelling any earlier job keeps a repeated onShown from running two timers over the
        // same views.
        job?.cancel()
        if (snackbar.duration <= 0) {
            binding.progressView.isIndeterminate = true
            binding.secondsView.text = ""
        } else {
            binding.progressView.isIndeterminate = false
            job = CoroutineScope(Dispatchers.Main).launch {
                startCountDownTimer(snackbar)
            }
        }
    }

    override fun cancelCountDown(snackbar: CustomSnackbar) {
        job?.cancel()
    }

    // Updates the remaining seconds and progress every millisecond, then dismisses the snackbar once its duration has passed.
    private suspend fun startCountDownTimer(snackbar: CustomSnackbar) {
        val start = System.currentTimeMillis()
        val duration = snackbar.duration

        while (true) {
            val elapsed = System.currentTimeMillis() - start
            if (elapsed >= duration) {
                snackbar.dismiss()
                return
            }

            val current = duration - elapsed.toInt()
            // Adding 500 rounds to the nearest second. With duration 3000 and elapsed 1200,
            // current is 1800, this yields 2, and the progress below is 100 * 1800 / 3000 = 60.
            val seconds: Int = (current + 500) / 1000
            binding.secondsView.text = seconds.toString()

            val progress = 100 * current / duration
            binding.progressView.progress = progress
            delay(1)
        }
    }
}
