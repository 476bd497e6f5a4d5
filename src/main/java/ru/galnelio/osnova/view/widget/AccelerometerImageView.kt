/*
 * Rotates an image view against the device's roll, using the rotation-vector sensor, only while
 * the view can actually be seen. Attach, detach, visibility and window-visibility callbacks, plus
 * screen on/off broadcasts, all feed updateState. updateState decides whether the view is shown
 * and whether the screen is interactive, then switches RotationController on or off. The
 * controller starts and stops OrientationProvider. The provider turns each sensor event into a
 * rotation matrix remapped for the display's rotation, then calls back; the controller reads roll
 * from it and animates the view's rotation along the shortest arc.
 */
package ru.galnelio.osnova.view.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.PowerManager
import android.util.AttributeSet
import android.view.Display
import android.view.Surface
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.ViewCompat
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sqrt

/**
 * Needs an AttributeSet constructor so it can be inflated from XML.
 */
class AccelerometerImageView(
    context: Context,
    attrs: AttributeSet?
) : AppCompatImageView(context, attrs) {

    private val powerManager: PowerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager

    /**
     * Last computed active state; the controller is switched only when this changes.
     */
    private var active = false

    private var shown = false
    private var windowVisible = false

    private var rotationController: RotationController? = null

    private var screenReceiver: BroadcastReceiver? = null
    private var screenFilter: IntentFilter? = null

    init {
        // The init block only records the initial state; with byUser false no controller is
        // created and no sensor is started here.
        shown = isShown
        windowVisible = windowVisibility == VISIBLE
        updateState(false)
    }

    private fun isScreenInteractive(): Boolean {
        return powerManager.isInteractive
    }

    /**
     * The receiver stays registered whenever the view is shown, even with the screen off, so a
     * later screen-on broadcast can reactivate it. Registration happens once per enable and is
     * undone on disable; the filter is built once and reused.
     */
    private fun updateScreenReceiver(enabled: Boolean) {
        if (enabled) {
            if (screenReceiver == null) {
                screenReceiver = object : BroadcastReceiver() {
                    override fun onReceive(context: Context, intent: Intent) {
                        updateState(true)
                    }
                }
                if (screenFilter == null) {
                    screenFilter = IntentFilter(Intent.ACTION_SCREEN_ON).apply {
                        addAction(Intent.ACTION_SCREEN_OFF)
                    }
                }
                context.registerReceiver(screenReceiver, screenFilter)
            }
        } else {
            if (screenReceiver != null) {
                context.unregisterReceiver(screenReceiver)
                screenReceiver = null
            }
        }
    }

    private fun updateController(active: Boolean) {
        getController().active = active
    }

    /**
     * shown requires isShown, attachment and a visible window together; active additionally
     * requires an interactive screen. Example: the screen turns off, the broadcast reruns this,
     * active becomes false and the sensor stops while the receiver remains registered.
     */
    private fun updateState(byUser: Boolean) {
        val shown = shown && isAttachedToWindow && windowVisible
        val active = shown && isScreenInteractive()

        updateScreenReceiver(shown)

        if (active != this.active) {
            this.active = active
            if (byUser) {
                updateController(active)
            }
        }
    }

    /**
     * Created lazily because its OrientationProvider needs the view's Display, which is looked up
     * with a non-null assertion.
     */
    private fun getController(): RotationController {
        if (rotationController == null) {
            rotationController = RotationController(this, 100.0, 3.0)
        }
        return rotationController!!
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateState(true)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        updateState(true)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        shown = isShown
        updateState(true)
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        windowVisible = visibility == VISIBLE
        updateState(true)
    }

    /**
     * Receives orientation updates and turns the view's rotation to follow them.
     */
    private class RotationController(
        private val view: View,
        friction: Double,
        private var sensitivity: Double
    ) : OrientationProvider.OnRotationChanged {

        private var currentAngle: Double = 0.0

        /**
         * The backing field starts false without running the setter; repeated sets with the same
         * value are ignored, so start and stop are never doubled.
         */
        var active = false
            set(value) {
                if (value == field) {
                    return
                }
                if (value) {
                    field = true
                    orientationProvider.start(SensorManager.SENSOR_DELAY_UI)
                } else {
                    field = false
                    orientationProvider.stop()
                }
            }

        /**
         * Declared after active, which is safe because the setter only runs after construction
         * finishes.
         */
        private val orientationProvider = OrientationProvider(view.context, ViewCompat.getDisplay(view)!!, this)

        /**
         * Returns oldAngle plus the shortest signed step to newAngle, so the result may leave
         * 0..360. Example: old 350, new 10 gives mod1 350, mod2 10 and distance -340. The loop
         * adds 360 to get 20, so the result is 370 and the view turns 20 degrees forward rather
         * than 340 back.
         */
        private fun smoothAngle(oldAngle: Double, newAngle: Double): Double {
            val k = 360

            //приконвертировали в систему координат с положительным знаком
            val mod1 = (oldAngle + k) % k
            val mod2 = (newAngle + k) % k

            //нашли ближайший путь между углами
            var distance = mod2 - mod1
            while (abs(distance) > k / 2) {
                if (distance < 0) {
                    distance += k
                    distance %= k
                } else {
                    distance -= k
                }
            }

            return oldAngle + distance
        }

        override fun onRotationChanged(provider: OrientationProvider) {
            // Roll is in radians, taken from getOrientation; it is negated so the view turns
            // opposite to the device.
            var deviceRotation = (-provider.roll).toDouble()
            deviceRotation = Math.toDegrees(deviceRotation)

            //посчитали blur
            val d = abs(cos(provider.pitch.toDouble()))
            var blur = if (d == 0.0) Double.MAX_VALUE else sensitivity / (d * d)
            blur = Math.min(2000.0, blur)

            val newAngle = smoothAngle(currentAngle, deviceRotation)
            // A new animation starts only when the angle moved, and each animation eases to the
            // target over 150 ms.
            if (newAngle != currentAngle) {
                currentAngle = newAngle
                view.animate().rotation(currentAngle.toFloat()).setDuration(150).start()
            }
        }

    }

    /**
     * Wraps the rotation-vector sensor and exposes pitch and roll relative to the current screen
     * orientation.
     */
    class OrientationProvider(
        private val mSensorManager: SensorManager,
        private val mDisplay: Display,
        private val mListener: OnRotationChanged
    ) {

        private var started = false
        /**
         * This is null on devices without a rotation-vector sensor; start then does nothing and no
         * callbacks arrive.
         */
        private val sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)

        /**
         * These buffers are reused for every event to avoid allocation; needsUpdate marks
         * orientationAngles as stale.
         */
        private val rotationMatrix = FloatArray(9)
        private val remappedMatrix = FloatArray(9)
        private val orientationAngles = FloatArray(3)
        private var needsUpdate = false

        /**
         * Read lazily; getOrientation fills azimuth, pitch and roll at indices 0, 1 and 2. The
         * angles are recomputed at most once per sensor event, however many times they are read.
         */
        val pitch: Float
            get() = updateOrientationAngles()[1]

        val roll: Float
            get() = updateOrientationAngles()[2]

        constructor(
            context: Context,
            display: Display,
            listener: OnRotationChanged
        ) : this(context.getSystemService(Context.SENSOR_SERVICE) as SensorManager, display, listener)

        private fun updateOrientationAngles(): FloatArray {
            if (needsUpdate) {
                SensorManager.getOrientation(remappedMatrix, orientationAngles)
                needsUpdate = false
            }
            return orientationAngles
        }

        private val sensorListener: SensorEventListener = object : SensorEventListener {

            override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}

            override fun onSensorChanged(event: SensorEvent) {
                // This drops events that are still delivered after stop.
                if (!started) {
                    return
                }

                val rotation = mDisplay.rotation

                // Calculate the rotation matrix.
                when (event.sensor.type) {
                    Sensor.TYPE_ROTATION_VECTOR -> computeRotationMatrix(rotationMatrix, event.values)
                    else -> return
                }

                val xAxis: Int
                val yAxis: Int

                // The axes are chosen per display rotation so the angles follow the rotated
                // screen; the default case treats the device as held upright, with world Z as the
                // new Y axis.
                when (rotation) {
                    Surface.ROTATION_90 -> {
                        xAxis = SensorManager.AXIS_Z
                        yAxis = SensorManager.AXIS_MINUS_X
                    }
                    Surface.ROTATION_180 -> {
                        xAxis = SensorManager.AXIS_MINUS_X
                        yAxis = SensorManager.AXIS_MINUS_Z
                    }
                    Surface.ROTATION_270 -> {
                        xAxis = SensorManager.AXIS_MINUS_Z
                        yAxis = SensorManager.AXIS_X
                    }
                    else -> {
                        xAxis = SensorManager.AXIS_X
                        yAxis = SensorManager.AXIS_Z
                    }
                }

                SensorManager.remapCoordinateSystem(rotationMatrix, xAxis, yAxis, remappedMatrix)

                // The flag must be set before notifying so that the listener's reads of pitch and
                // roll recompute from the new matrix.
                needsUpdate = true
                mListener.onRotationChanged(this@OrientationProvider)
            }

        }

        /**
         * Converts the unit quaternion (x, y, z, w) into a row-major rotation matrix. w is taken
         * from the fourth value when present; otherwise it is derived from unit length and clamped
         * to 0 when rounding makes it negative. Example: x = y = z = 0 gives w = 1 and the
         * identity matrix. Sizes other than 9 or 16 leave the matrix untouched.
         */
        private fun computeRotationMatrix(matrix: FloatArray, vector: FloatArray) {
            val x = vector[0]
            val y = vector[1]
            val z = vector[2]
            var scalar: Float
            if (vector.size >= 4) {
                scalar = vector[3]
            } else {
                scalar = 1 - x * x - y * y - z * z
                scalar = if (scalar > 0) sqrt(scalar.toDouble()).toFloat() else 0f
            }
            val sx: Float = 2 * x
            val sy: Float = 2 * y
            val sz: Float = 2 * z
            val xx: Float = sx * x
            val yy: Float = sy * y
            val zz: Float = sz * z
            val xy: Float = sx * y
            val xz: Float = sx * z
            val yz: Float = sy * z
            val wx: Float = sx * scalar
            val wy: Float = sy * scalar
            val wz: Float = sz * scalar

            when (matrix.size) {
                9 -> {
                    matrix[0] = 1 - yy - zz
                    matrix[1] = xy - wz
                    matrix[2] = xz + wy
                    matrix[3] = xy + wz
                    matrix[4] = 1 - xx - zz
                    matrix[5] = yz - wx
                    matrix[6] = xz - wy
                    matrix[7] = yz + wx
                    matrix[8] = 1 - xx - yy
                }
                // This is the 4x4 form: the same 3x3 block, zero translation, and 1 in the last
                // cell.
                16 -> {
                    matrix[0] = 1 - yy - zz
                    matrix[1] = xy - wz
                    matrix[2] = xz + wy
                    matrix[3] = 0.0f
                    matrix[4] = xy + wz
                    matrix[5] = 1 - xx - zz
                    matrix[6] = yz - wx
                    matrix[7] = 0.0f
                    matrix[8] = xz - wy
                    matrix[9] = yz + wx
                    matrix[10] = 1 - xx - yy
                    matrix[11] = 0.0f

                    matrix[12] = 0.0f
                    matrix[13] = 0.0f
                    matrix[14] = 0.0f
                    matrix[15] = 1.0f
                }
            }
        }

        interface OnRotationChanged {
            fun onRotationChanged(provider: OrientationProvider)
        }

        /**
         * Calling this again while started is a no-op; started becomes true only if a sensor
         * exists.
         */
        fun start(rate: Int) {
            if (started) {
                return
            }
            if (sensor != null) {
                mSensorManager.registerListener(sensorListener, sensor, rate)
                started = true
            }
        }

        fun stop() {
            if (started) {
                mSensorManager.unregisterListener(sensorListener)
                started = false
            }
        }

    }

}
