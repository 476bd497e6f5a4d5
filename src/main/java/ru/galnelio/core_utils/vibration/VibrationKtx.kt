/*
 * Gives a view a brief click-like vibration: the predefined click effect where available, else a 1
 * ms one-shot pulse at amplitude 200.
 */
package ru.galnelio.core_utils.vibration

import android.annotation.SuppressLint
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View

@SuppressLint("MissingPermission")
fun View.performVibration() {
    // With no Vibrator service the call does nothing.
    context.getSystemService(Vibrator::class.java)?.apply {
        // Predefined effects are used from API 30; otherwise a short one-shot pulse is used
        runCatching {
            // Throwing here sends devices below API 30 straight to the onFailure fallback.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) throw Exception()
            val effect = VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK)
            if (areAllEffectsSupported(VibrationEffect.EFFECT_CLICK) == Vibrator.VIBRATION_EFFECT_SUPPORT_YES) {
                vibrate(effect)
            } else {
                vibrate(VibrationEffect.createOneShot(1, 200))
            }
        }.onFailure {
            vibrate(VibrationEffect.createOneShot(1, 200))
        }
    }
}
