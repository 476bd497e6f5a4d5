/*
 * Puts several unrelated callback interfaces, from Firebase, AppMetrica, Media3, Compose text
 * selection and a layout helper, into one class whose fixed integer type picks which branch runs
 * in methods that have several. The calling library invokes only the method of the interface it
 * expects, and every other method of the instance goes unused. Methods that branch on type handle
 * only the listed values, and every other value takes the else branch without notice. The
 * companion object holds stateless helpers that combine hash codes, build strings, assemble field
 * descriptors and create mutable property references.
 */
package app.hash

import android.app.Activity
import android.app.ActivityManager
import android.media.UnsupportedSchemeException
import android.util.Log
import android.view.ViewGroup

import androidx.compose.foundation.text.selection.Selection
import androidx.compose.foundation.text.selection.SelectionAdjustment
import androidx.compose.foundation.text.selection.SelectionAdjustmentKt
import androidx.compose.foundation.text.selection.SelectionLayout
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.text.TextInclusionStrategy
import androidx.core.graphics.Insets
import androidx.media3.exoplayer.drm.DrmSessionManager
import androidx.media3.exoplayer.drm.DummyExoMediaDrm
import androidx.media3.exoplayer.drm.ExoMediaDrm
import androidx.media3.exoplayer.drm.FrameworkMediaDrm
import androidx.media3.exoplayer.drm.UnsupportedDrmException

import com.google.android.datatransport.Transformer
import com.google.android.datatransport.TransportScheduleCallback
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.encoders.FieldDescriptor
import com.google.firebase.encoders.proto.AtProtobuf
import com.google.firebase.sessions.EventGDTLogger
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import com.google.firebase.sessions.SessionEvent
import com.google.firebase.sessions.SessionEvents

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable
import io.appmetrica.analytics.impl.B0
import io.appmetrica.analytics.impl.G2
import io.appmetrica.analytics.impl.Xd
import io.appmetrica.analytics.impl.al
import io.appmetrica.analytics.impl.fn
import io.appmetrica.analytics.impl.ge_2

import java.util.Collections
import java.util.HashMap
import java.util.UUID

import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.jvm.internal.ReflectionFactory
import kotlin.reflect.KMutableProperty1

import ru.galnelio.core_utils.view.WCompatUtil

/** One implementation behind several callback interfaces; [type] selects the behaviour. */
class MultiCallbackAdapter(val type: Int) : Transformer<Any?, Any?>, ComponentFactory<Any?>, SelectionAdjustment,
    OnFailureListener, TextInclusionStrategy, DrmSessionManager.DrmSessionReference, ExoMediaDrm.Provider,
    TransportScheduleCallback, WCompatUtil.OnLayoutParamsUpdate, FunctionWithThrowable<Any?, Any?>, ge_2 {

    /**
     * The logger argument is not stored, and this constructor always gives type 0, which makes
     * apply encode session events.
     */
    constructor(logger: EventGDTLogger) : this(0)

    /**
     * Type 27 goes to Xd.a, and every other type goes to Xd.b.
     */
    override fun a(input: B0): al {
        return when (type) {
            27 -> Xd.a(input)
            else -> Xd.b(input)
        }
    }

    override fun onSchedule(error: Exception?) {
    }

    /**
     * The casts below throw ClassCastException if the value does not match the class expected for
     * the current type.
     */
    override fun apply(value: Any?): Any? {
        when (type) {
            0 -> {
                val event = value as SessionEvent
                val json = SessionEvents.b.encode(event)
                // The log line always says SESSION_START, whatever the event contains.
                Log.d("FirebaseSessions", "Session Event Type: SESSION_START")
                // The encoded JSON string is returned as UTF-8 bytes.
                return json.toByteArray(Charsets.UTF_8)
            }
            26 -> return G2.c(value as ActivityManager)
            else -> return fn.b(value as Activity)
        }
    }

    /**
     * Type 1 builds through FirebaseSessionsRegistrar.b, and any other type builds through
     * FirebaseSessionsRegistrar.a.
     */
    override fun create(container: ComponentContainer): Any? {
        return when (type) {
            1 -> FirebaseSessionsRegistrar.b(container)
            else -> FirebaseSessionsRegistrar.a(container)
        }
    }

    /**
     * This ignores type. It adjusts the layout with SelectionAdjustment.Companion.b, then passes
     * that selection and the same layout to SelectionAdjustmentKt.e.
     */
    override fun adjust(layout: SelectionLayout): Selection {
        return SelectionAdjustmentKt.e(SelectionAdjustment.Companion.b.adjust(layout), layout)
    }

    /**
     * Type 18 includes bounds when the two rectangles overlap at all. Any other type requires
     * other to contain the point returned by bounds.d().
     */
    override fun isIncluded(bounds: Rect, other: Rect): Boolean {
        return when (type) {
            18 -> bounds.overlaps(other)
            else -> other.contains(bounds.d())
        }
    }

    /**
     * Both catch blocks fall through to the log and a DummyExoMediaDrm, so no Exception from
     * construction reaches the caller.
     */
    override fun acquireExoMediaDrm(uuid: UUID): ExoMediaDrm {
        try {
            return FrameworkMediaDrm(uuid)
        } catch (e: UnsupportedSchemeException) {
            UnsupportedDrmException(e)
        } catch (e: Exception) {
            UnsupportedDrmException(e)
        }
        // This is reached only after construction failed, because success returns from inside the
        // try.
        androidx.media3.common.util.Log.d(
            "FrameworkMediaDrm",
            "Failed to instantiate a FrameworkMediaDrm for uuid: $uuid."
        )
        return DummyExoMediaDrm()
    }

    override fun onUpdateLayoutParams(
        params: ViewGroup.MarginLayoutParams,
        insets: Insets,
        applyBottomInset: Boolean,
        bottomMargin: Int,
        topMargin: Int
    ) {
        // Example: applyBottomInset true with insets.bottom 48 sets the margin to 48 whatever
        // bottomMargin is, and false with bottomMargin 16 sets 16. The params object is changed in
        // place.
        params.bottomMargin = if (applyBottomInset) insets.bottom else bottomMargin
        params.topMargin = topMargin
    }

    /**
     * The message and exception go to Logger.a.c, and nothing is rethrown.
     */
    override fun onFailure(e: Exception) {
        Logger.a.c("Error fetching settings.", e)
    }

    override fun release() {
    }

    companion object {
        /**
         * Each hash helper returns (hash + acc) * multiplier in Int arithmetic, so large results
         * wrap around instead of failing.
         */
        @JvmStatic
        fun hashWithFloat(value: Float, acc: Int, multiplier: Int): Int {
            return (value.hashCode() + acc) * multiplier
        }

        /**
         * The result depends on the function object's own hashCode.
         */
        @JvmStatic
        fun hashWithFunction0(acc: Int, multiplier: Int, function: Function0<*>): Int {
            return (function.hashCode() + acc) * multiplier
        }

        @JvmStatic
        fun hashWithFunction1(acc: Int, multiplier: Int, function: Function1<*, *>): Int {
            return (function.hashCode() + acc) * multiplier
        }

        /**
         * Example: true hashes to 1231, so acc 0 with multiplier 31 gives 38161.
         */
        @JvmStatic
        fun hashWithBoolean(acc: Int, multiplier: Int, value: Boolean): Int {
            return (value.hashCode() + acc) * multiplier
        }

        /**
         * Here the value sits between acc and multiplier in the parameter order. Example: value 5,
         * acc 2 and multiplier 31 give (5 + 2) * 31 = 217.
         */
        @JvmStatic
        fun hashWithLong(acc: Int, value: Long, multiplier: Int): Int {
            return (value.hashCode() + acc) * multiplier
        }

        /**
         * The annotation is stored under its annotation class, so a later annotation of the same
         * class replaces the earlier one. The descriptor gets an unmodifiable copy of the map, so
         * later changes to builder.properties do not reach it.
         */
        @JvmStatic
        fun withAnnotation(protobuf: AtProtobuf, builder: FieldDescriptor.Builder): FieldDescriptor {
            val annotation = protobuf.build()
            if (builder.properties == null) {
                builder.properties = HashMap()
            }
            builder.properties.put(annotation.annotationClass.java, annotation)
            return FieldDescriptor(
                builder.name,
                if (builder.properties == null) Collections.emptyMap()
                else Collections.unmodifiableMap(HashMap(builder.properties))
            )
        }

        /**
         * The builder is changed in place, and the result is its whole content, not just the added
         * part. Example: "w=" with 1.5 and 'f' gives "w=1.5f".
         */
        @JvmStatic
        fun appendFloatAndChar(builder: StringBuilder, value: Float, suffix: Char): String {
            builder.append(value)
            builder.append(suffix)
            return builder.toString()
        }

        @JvmStatic
        fun appendIntAndChar(builder: StringBuilder, value: Int, suffix: Char): String {
            builder.append(value)
            builder.append(suffix)
            return builder.toString()
        }

        /**
         * Example: 3, 4, "(", "," and ")" give "(3,4)". The builder is returned so callers can
         * keep appending.
         */
        @JvmStatic
        fun buildStringWithInts(first: Int, second: Int, prefix: String, middle: String, suffix: String): StringBuilder {
            return StringBuilder(prefix).append(first).append(middle).append(second).append(suffix)
        }

        /**
         * Example: "a", 1, "b", "c" and "d" give "a1bcd".
         */
        @JvmStatic
        fun buildStringWithInt(prefix: String, value: Int, first: String, second: String, third: String): StringBuilder {
            return StringBuilder(prefix).append(value).append(first).append(second).append(third)
        }

        /**
         * This wraps a MutablePropertyReference1Impl built from the given owner, name, signature
         * and flags, and returns whatever the factory makes of it.
         */
        @JvmStatic
        fun mutableProperty1(
            owner: Class<*>,
            name: String,
            signature: String,
            flags: Int,
            factory: ReflectionFactory
        ): KMutableProperty1<*, *> {
            return factory.mutableProperty1(MutablePropertyReference1Impl(owner, name, signature, flags))
        }
    }
}
