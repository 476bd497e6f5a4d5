/*
 * Checks that a burst of strong acceleration on the main screen opens ShakeReportDialog, and that
 * its negative button unregisters the shake listener. The activity is only created at first, so
 * the accelerometer can be added before start and resume register the listener. A binder for
 * MusicService is registered first so that binding to it works in this process.
 */
package ru.galnelio.osnova

import android.app.Application
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.hardware.Sensor
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.media3.session.MediaSessionService
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import ru.galnelio.osnova.sdk.OnAppServer
import ru.galnelio.osnova.service.MusicService

/** Job 8: shaking the phone on the main screen offers to report a problem; "turn off" stops listening for shakes. */
@RunWith(RobolectricTestRunner::class)
class ShakeReportTest : OnAppServer() {
    @Test
    fun aShakeOffersAReportAndTurningItOffStopsListening() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val music = ComponentName(context, MusicService::class.java)
        val service = Robolectric.buildService(MusicService::class.java).create().get()
        shadowOf(context).setComponentNameAndServiceForBindService(music, service.onBind(Intent(MediaSessionService.SERVICE_INTERFACE).setComponent(music)))
        // Only created here: the sensor must exist in the shadow manager before the later
        // lifecycle steps.
        val controller = Robolectric.buildActivity(Main::class.java, Intent(Intent.ACTION_MAIN).setClass(context, Main::class.java)).create()
        val main = controller.get()
        val sensors = shadowOf(main.sensorManager)
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        sensors.addSensor(accelerometer)
        // Running start through visible is what the assertion below expects to have registered
        // shakeDetector.
        controller.start().postCreate(null).resume().visible()
        assertTrue(sensors.hasListener(main.shakeDetector))

        // Half a second of strong acceleration
        for (i in 0..10) sensors.sendSensorEventToListeners(
            SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(20f, 5f, 9.8f)).setTimestamp(i * 50_000_000L).build()
        )
        // Runs the posted work that shows the dialog fragment, found below by its tag.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = (main.supportFragmentManager.findFragmentByTag("ShakeReportDialog") as ShakeReportDialog).dialog as AlertDialog
        // The negative button is the turn-off choice; the idle after it lets its effects run
        // before the checks.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(main.preferenceStorage.isNightModeOn)
        // After turn-off, the detector must no longer be among the sensor's listeners.
        assertFalse(sensors.hasListener(main.shakeDetector))
        controller.pause().stop().destroy()
    }
}
