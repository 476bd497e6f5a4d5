/*
 * One class serves several unrelated callback interfaces, and the integer type fixed at
 * construction chooses what each callback does. As a media3 ListenerSet event it dispatches to
 * audio or analytics listeners. As a Firebase component factory it returns executors, and as a
 * registrar processor it passes components through. As a window-insets listener it moves a bottom
 * inset into padding. The companion's string and hash helpers use no instance state.
 */
package app.listeners

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.media3.common.MediaItem
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.audio.AudioOutput
import androidx.media3.exoplayer.audio.AudioOutputProvider
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.components.ComponentRegistrarProcessor
import com.google.firebase.annotations.concurrent.Background
import com.google.firebase.annotations.concurrent.Blocking
import com.google.firebase.annotations.concurrent.Lightweight
import com.google.firebase.components.Qualified
import com.google.firebase.concurrent.UiExecutor
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import java.util.concurrent.ScheduledExecutorService

class CallbackAdapter(val type: Int) : ListenerSet.Event<Any>,
    ComponentRegistrarProcessor, Deferred.DeferredHandler<Any>, ComponentFactory<Any>,
    OnApplyWindowInsetsListener {

    /**
     * Every secondary constructor ignores its event time and payload. Five of them fix the type
     * (12, 7, 8, 13 and 4), and two pass their type argument through.
     */
    constructor(eventTime: AnalyticsListener.EventTime?, value: Int) : this(12)

    constructor(eventTime: AnalyticsListener.EventTime?, type: Int, flag: Byte) : this(type)

    constructor(eventTime: AnalyticsListener.EventTime?, value: Int, first: Long, second: Long) : this(7)

    constructor(eventTime: AnalyticsListener.EventTime?, value: Long) : this(8)

    constructor(eventTime: AnalyticsListener.EventTime?, item: MediaItem?, value: Int) : this(13)

    constructor(eventTime: AnalyticsListener.EventTime?, payload: Any?, type: Int) : this(type)

    constructor(eventTime: AnalyticsListener.EventTime?, flag: Boolean) : this(4)

    override fun invoke(listener: Any) {
        // Any type not listed, including 21, 24 to 28 and negatives, reaches the
        // AudioOutputProvider.Listener branch. A listener of a different class throws
        // ClassCastException in any branch.
        when (type) {
            // Types 0 to 13 only cast the listener and read its class; no listener method is
            // called.
            0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13 -> (listener as AnalyticsListener).javaClass
            19 -> (listener as AudioOutput.Listener).onUnderrun()
            20 -> (listener as AudioOutput.Listener).onReleased()
            22 -> (listener as AudioOutput.Listener).onOffloadDataRequest()
            23 -> (listener as AudioOutput.Listener).onOffloadPresentationEnded()
            else -> (listener as AudioOutputProvider.Listener).onFormatSupportChanged()
        }
    }

    override fun processRegistrar(registrar: ComponentRegistrar): MutableList<Component<*>> {
        return registrar.components
    }

    /**
     * Types 26–28 return the background, blocking and lightweight scheduled executors that
     * ExecutorsRegistrar registers, looked up in the container. Every other type gets
     * UiExecutor.INSTANCE.
     */
    override fun create(container: ComponentContainer): Any {
        return when (type) {
            26 -> container.get(Qualified.qualified(Background::class.java, ScheduledExecutorService::class.java))
            27 -> container.get(Qualified.qualified(Blocking::class.java, ScheduledExecutorService::class.java))
            28 -> container.get(Qualified.qualified(Lightweight::class.java, ScheduledExecutorService::class.java))
            else -> UiExecutor.INSTANCE
        }
    }

    override fun handle(provider: Provider<Any>?) {

    }

    /**
     * Top padding is forced to 0 and bottom is replaced by the inset, while left and right keep
     * their values. The insets are returned as given, so they are not consumed here.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Нижний отступ берётся по маске типов отступов 519
        v.updatePadding(
            left = v.paddingLeft,
            right = v.paddingRight,
            top = 0,
            bottom = insets.getInsets(519).bottom,
        )
        return insets
    }

    companion object {

        @JvmStatic
        fun combineHash(seed: Int, multiplier: Int, text: String): Int {
            // Int overflow wraps silently. Example: for "a", whose hash is 97, with seed 1 and
            // multiplier 31, the result is 98×31 = 3038.
            return (text.hashCode() + seed) * multiplier
        }

        @JvmStatic
        fun joinWithBoolean(prefix: String, suffix: String?, value: Boolean): String {
            // Example: ("x=", ";", true) gives "x=true;", and a null suffix appends the text
            // "null".
            return StringBuilder(prefix).append(value).append(suffix).toString()
        }

        @JvmStatic
        fun appendAll(
            builder: StringBuilder,
            first: String?,
            second: String?,
            third: String?,
            fourth: String?
        ): String {
            // The caller's builder is changed in place. The returned string includes whatever the
            // builder held before, and each null argument adds "null".
            builder.append(first)
            builder.append(second)
            builder.append(third)
            builder.append(fourth)
            return builder.toString()
        }

        @JvmStatic
        fun appendLong(value: Long, prefix: String?, suffix: String?, builder: StringBuilder) {
            // The result goes only into the caller's builder; nothing is returned.
            builder.append(prefix)
            builder.append(value)
            builder.append(suffix)
        }
    }
}
