/*
 * Gathers small callbacks and static helpers behind one class. Each instance gets a mode number
 * when it is built, and only apply, create(ComponentContainer) and getConstructor read it to
 * choose a branch. The other overrides ignore mode and do one fixed thing each: shut down an
 * executor, return no-op image event listeners, pass text through unchanged, or pad a view for
 * window insets. The companion helpers share no state. They build strings, bind SQL NULLs, read a
 * theme color through a composer, or forward to Updater and an image loader.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package app.compose.updater

import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.Parcel
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.media3.common.TrackGroup
import androidx.media3.common.util.Consumer
import androidx.media3.exoplayer.source.TrackGroupArray
import androidx.media3.extractor.DefaultExtractorsFactory
import androidx.media3.extractor.Extractor
import androidx.room.util.TableInfo
import androidx.sqlite.SQLiteStatement
import coil.EventListener
import coil3.ImageLoader
import coil3.request.ImageRequest
import coil3.request.transformations
import coil3.transform.Transformation
import com.google.android.datatransport.Transformer
import com.google.common.base.Function
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform
import com.google.firebase.datatransport.TransportRegistrar
import java.lang.reflect.Constructor
import java.nio.charset.Charset
import java.util.concurrent.ExecutorService
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Intrinsics
import okio.Path
import ru.galnelio.core_recyclerview.adapter.diff.DifferListItem
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResultBuilder
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_utils.view.ktx.dpToPxIntSystem

/**
 * mode never changes after construction; apply branches on 6, create(ComponentContainer) on 21 and
 * 22, and getConstructor on 26, with every other value falling to each method's else branch.
 */
class AdapterHelpers(
    @JvmField val mode: Int
) : OnApplyWindowInsetsListener, VisualTransformation, Function<Any?, Any?>, EventListener.Factory, Consumer<Any?>, Transformer<Any?, Any?>, coil3.EventListener.Factory, ComponentFactory<Any?>, DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier {

    companion object {
        @JvmStatic
        fun resolveThemeColor(theme: AppTheme, composer: Composer): Long {
            // The theme argument is not read; the color comes from the colors resolved through the
            // composer.
            return AppTheme.colors(composer).themeColor()
        }

        @JvmStatic
        fun resolveGapThemeColor(theme: AppTheme, composer: GapComposer): Long {
            return AppTheme.colors(composer).themeColor()
        }

        @JvmStatic
        fun concatTwoInts(first: Int, second: Int, prefix: String, middle: String, suffix: String): String {
            // For example, concatTwoInts(3, 4, "(", ", ", ")") returns "(3, 4)".
            return StringBuilder(prefix).append(first).append(middle).append(second).append(suffix).toString()
        }

        @JvmStatic
        fun concatLong(value: Long, prefix: String): String {
            return StringBuilder(prefix).append(value).toString()
        }

        @JvmStatic
        fun appendThree(builder: StringBuilder, first: String, second: String, third: String): String {
            // The caller's builder is changed in place, so the returned string also holds whatever
            // it contained before.
            builder.append(first)
            builder.append(second)
            builder.append(third)
            return builder.toString()
        }

        @JvmStatic
        fun appendBooleanAndChar(builder: StringBuilder, flag: Boolean, suffix: Char): String {
            // The Boolean is written as "true" or "false", so a builder holding "on=" with true
            // and ';' yields "on=true;".
            builder.append(flag)
            builder.append(suffix)
            return builder.toString()
        }

        @JvmStatic
        fun concatPath(path: Path, prefix: String): String {
            return StringBuilder(prefix).append(path).toString()
        }

        @JvmStatic
        fun builderWithLong(prefix: String, value: Long, suffix: String): StringBuilder {
            // It returns the builder rather than a String, so the caller can keep appending.
            return StringBuilder(prefix).append(value).append(suffix)
        }

        @JvmStatic
        fun writeSizeAndIterate(list: List<*>, parcel: Parcel): Iterator<*> {
            // The count goes into the parcel first; the caller then writes the elements by walking
            // the returned iterator, so the parcel holds the size followed by the items in list
            // order.
            parcel.writeInt(list.size)
            return list.iterator()
        }

        @JvmStatic
        fun putColumnAndCreateSet(
            map: LinkedHashMap<String, TableInfo.Column>,
            name: String,
            column: TableInfo.Column
        ): LinkedHashSet<Any?> {
            // An existing entry with the same name is replaced; the returned set is new, empty and
            // not linked to the map.
            map[name] = column
            return LinkedHashSet()
        }

        @JvmStatic
        fun checkedPayloadBuilder(item: DifferListItem?, name: String): PayloadResultBuilder {
            // A null item throws at once, with name given as the parameter name in the exception
            // message.
            Intrinsics.checkNotNullParameter(item, name)
            return PayloadResultBuilder()
        }

        @JvmStatic
        fun updateComposer(
            value: Int,
            composer: GapComposer,
            function: Function2<Any?, Any?, Any?>,
            initComposer: GapComposer,
            initFunction: Function1<Any?, Any?>
        ) {
            Updater.a(composer, value, function)
            Updater.b(initComposer, initFunction)
        }

        @JvmStatic
        fun applyDecelerate(animator: ObjectAnimator, duration: Long) {
            // ObjectAnimator durations are in milliseconds.
            animator.setDuration(duration)
            animator.interpolator = DecelerateInterpolator()
        }

        @JvmStatic
        fun applyToThreeIndices(statement: SQLiteStatement, first: Int, second: Int, third: Int) {
            // SQLite parameter indices start at 1; each index given is bound to SQL NULL.
            statement.bindNull(first)
            statement.bindNull(second)
            statement.bindNull(third)
        }

        @JvmStatic
        fun applyToFourIndices(statement: SQLiteStatement, first: Int, second: Int, third: Int, fourth: Int) {
            statement.bindNull(first)
            statement.bindNull(second)
            statement.bindNull(third)
            statement.bindNull(fourth)
        }

        @JvmStatic
        fun enqueueTransformed(builder: ImageRequest.Builder, transformations: Array<Transformation>, loader: ImageLoader) {
            // The transformations must be set before build(), since the built request is what gets
            // enqueued; enqueue returns without waiting for the image.
            builder.transformations(*transformations)
            loader.enqueue(builder.build())
        }

        @JvmStatic
        fun appendLabeledBooleans(builder: StringBuilder, firstLabel: String, first: Boolean, secondLabel: String, second: Boolean) {
            // Each label comes before its value, so ("a=", true, ", b=", false) appends "a=true,
            // b=false"; nothing is returned.
            builder.append(firstLabel)
            builder.append(first)
            builder.append(secondLabel)
            builder.append(second)
        }

        @JvmStatic
        fun appendBooleansWithLabels(builder: StringBuilder, first: Boolean, firstLabel: String, second: Boolean, secondLabel: String) {
            // The order is the reverse of appendLabeledBooleans: each value comes before its
            // label.
            builder.append(first)
            builder.append(firstLabel)
            builder.append(second)
            builder.append(secondLabel)
        }
    }

    override fun accept(p1: Any?) {
        // A non-ExecutorService argument throws ClassCastException; shutdown lets tasks already
        // submitted finish but rejects new ones.
        val executor = p1 as ExecutorService
        executor.shutdown()
    }

    override fun apply(p1: Any?): Any? {
        when (mode) {
            // Mode 6 turns every track group into its own Bundle and stores the list under the
            // TrackGroupArray.e key.
            6 -> {
                val array = p1 as TrackGroupArray
                val bundle = Bundle()
                val groups = array.b as Collection<TrackGroup>
                // The list is sized up front to the group count, so adding the bundles never grows
                // it.
                val list = ArrayList<Bundle>(groups.size)
                for (group in groups) {
                    list.add(group.c())
                }
                bundle.putParcelableArrayList(TrackGroupArray.e, list)
                return bundle
            }
            else -> {
                // Any mode other than 6 treats the input as a crash report and returns its JSON
                // text as UTF-8 bytes.
                val report = p1 as CrashlyticsReport
                return CrashlyticsReportJsonTransform.a.b(report).toByteArray(Charset.forName("UTF-8"))
            }
        }
    }

    override fun create(container: ComponentContainer?): Any? {
        // Modes 21 and 22 each pick their own registrar call, and any other mode uses
        // TransportRegistrar.a.
        when (mode) {
            21 -> {
                return TransportRegistrar.c(container)
            }
            22 -> {
                return TransportRegistrar.b(container)
            }
            else -> {
                return TransportRegistrar.a(container)
            }
        }
    }

    override fun create(request: coil.request.ImageRequest): EventListener {
        // Every request gets the same no-op listener, whatever it contains; the coil3 override
        // below does the same.
        return EventListener.NONE
    }

    override fun create(request: ImageRequest): coil3.EventListener {
        return coil3.EventListener.NONE
    }

    override fun getConstructor(): Constructor<out Extractor>? {
        when (mode) {
            // Mode 26 returns null when the availability check gives anything other than Boolean
            // true, so a null or non-Boolean result counts as unavailable.
            26 -> {
                // the FLAC extension is only used when its native library is available
                return if (true == Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable").invoke(null)) {
                    Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(Extractor::class.java).getConstructor(Int::class.javaPrimitiveType)
                } else {
                    null
                }
            }
            else -> {
                // Every other mode looks up the no-argument constructor with no null fallback, so
                // a missing class ends in ClassNotFoundException.
                return Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(Extractor::class.java).getConstructor()
            }
        }
    }

    override fun filter(text: AnnotatedString): TransformedText {
        // The identity mapping means every offset maps to itself, which holds only because the
        // text is returned unchanged.
        return TransformedText(text, OffsetMapping.Identity)
    }

    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val insets = windowInsets.getInsets(519)
        // The bottom inset is added to the fixed 16 dp margin; if dpToPxIntSystem(16) gives 42 and
        // the bottom inset is 63, the bottom padding becomes 105.
        val bottom = dpToPxIntSystem(16) + insets.bottom
        // Top padding is forced to 0 while the left and right padding are kept; the insets are
        // returned unconsumed.
        view.setPadding(view.paddingLeft, 0, view.paddingRight, bottom)
        return windowInsets
    }
}
