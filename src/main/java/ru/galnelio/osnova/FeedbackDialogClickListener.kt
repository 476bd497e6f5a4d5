/*
 * Acts on a dialog click according to the index fixed at construction; the clicked button (which)
 * is never read. Index 0 turns sync off, launches FeedbackDialogEmitter, detaches the shake sensor
 * and dismisses. Any other index sends a feedback email on the IO dispatcher and dismisses.
 */
package ru.galnelio.osnova

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FeedbackDialogClickListener(
    private val mainActivity: Main, private val index: Int) : DialogInterface.OnClickListener
{
    override fun onClick(dialog: DialogInterface, which: Int) = when (index) {
        DEFAULT_ACTIVITY -> {
            mainActivity.run { preferenceStorage.setSyncEnabled(false) }
            mainActivity.lifecycleScope.launch { FeedbackDialogEmitter(mainActivity).execute() }
            with (mainActivity.shakeDetector) {
                // The null check makes a repeat click a no-op, and clearing both fields marks the
                // detector as detached.
                if (sensor != null) {
                    sensorManager?.unregisterListener(this, sensor)
                    sensorManager = null
                    sensor = null
                }
            }
            dialog.dismiss()

        }
        else -> {
            mainActivity.lifecycleScope.launch(Dispatchers.IO) {
                FeedbackEmailSender(mainActivity).execute()
            }
            // Dismissed right away; the sender keeps running on the IO dispatcher.
            dialog.dismiss()
        }
    }

    companion object {
        const val DEFAULT_ACTIVITY = 0
    }
}
