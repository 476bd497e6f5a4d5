/*
 * ExtractorAdapter gathers several unrelated callback roles in one class: a Guava Function over
 * Cue, a Media3 ExtractorsFactory, a Guava map entry transformer, a Tasks failure listener and a
 * layout-params update callback. Only createExtractors reads kind, and it uses kind to choose
 * which single extractor each call builds. The companion object holds stateless helpers that join
 * numbers, booleans, chars and objects into strings or StringBuilders, plus two logging helpers
 * and a two-entry HashMap writer. The class keeps no mutable state of its own, so its members can
 * be called in any order.
 */
package app.dispatch

import android.util.Log
import android.view.ViewGroup

import androidx.compose.ui.input.key.Key
import androidx.core.graphics.Insets
import androidx.fragment.app.Fragment
import androidx.media3.common.text.Cue
import androidx.media3.common.util.TimestampAdjuster
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorsFactory
import androidx.media3.extractor.text.SubtitleParser
import androidx.media3.extractor.ts.Ac3Extractor
import androidx.media3.extractor.ts.Ac4Extractor
import androidx.media3.extractor.ts.AdtsExtractor
import androidx.media3.extractor.ts.DefaultTsPayloadReaderFactory
import androidx.media3.extractor.ts.PsExtractor
import androidx.media3.extractor.ts.TsExtractor
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.tasks.OnFailureListener
import com.google.common.base.Function
import com.google.common.collect.ImmutableMultiset
import com.google.common.collect.Maps

import java.util.HashMap

import app.media.misc.MultiAdapter
import ru.galnelio.core_utils.view.WCompatUtil

/**
 * kind is fixed at construction; in createExtractors, values 5 to 8 each pick one audio or
 * program-stream extractor, and any other value gives the transport-stream extractor.
 */
class ExtractorAdapter(val kind: Int) :
    Function<Cue, Any?>,
    ExtractorsFactory,
    Maps.EntryTransformer<Any?, Collection<*>, Any?>,
    OnFailureListener,
    WCompatUtil.OnLayoutParamsUpdate {
    /**
     * The adapter argument is not kept; kind becomes 10, which matches none of the branches 5 to
     * 8, so createExtractors then returns a TsExtractor.
     */
    constructor(adapter: MultiAdapter<*>) : this(10)

    override fun apply(cue: Cue): Any? = cue.r

    override fun transformEntry(key: Any?, value: Collection<*>): Any? = ImmutableMultiset.o(value)

    /**
     * Each call builds a new one-element array holding a fresh extractor, so separate calls never
     * share an instance; for example kind 7 yields an AdtsExtractor, while kind 0 or 10 falls
     * through to the else branch.
     */
    override fun createExtractors(): Array<Extractor> = when(kind) {
        5 -> arrayOf<Extractor>(Ac3Extractor())
        6 -> arrayOf<Extractor>(Ac4Extractor())
        7 -> arrayOf<Extractor>(AdtsExtractor())
        8 -> arrayOf<Extractor>(PsExtractor())
        else -> arrayOf<Extractor>(TsExtractor(1, SubtitleParser.Factory.a, TimestampAdjuster(0L),
            DefaultTsPayloadReaderFactory(0)))
    }

    /**
     * Only bottomMargin is written, and insets are read only when useSystemBottom is true.
     */
    override fun onUpdateLayoutParams(
        mlp: ViewGroup.MarginLayoutParams,
        insets: Insets,
        useSystemBottom: Boolean,
        marginStart: Int,
        marginEnd: Int
    ) {
        mlp.bottomMargin = if (useSystemBottom) insets.d else marginStart
    }

    /**
     * An ApiException is logged by the readable name that CommonStatusCodes gives its status code;
     * any other exception is logged by its message, which the template prints as "null" when there
     * is none.
     */
    override fun onFailure(e: Exception) {
        if (e is ApiException) {
            Log.d("recaptcha", "Error: ${CommonStatusCodes.getStatusCodeString(e.statusCode)}")
        } else {
            Log.d("recaptcha", "Error: ${e.message}")
        }
    }

    companion object {
        /**
         * The product is taken before the integer division, which truncates toward zero, and
         * offset is added last: value 7, multiplier 3, divisor 2 and offset 1 give 21 / 2 = 10,
         * plus 1 = 11. A divisor of 0 throws ArithmeticException, and a product past the Int range
         * wraps before dividing.
         */
        @JvmStatic
        fun scaleAndOffset(value: Int, multiplier: Int, divisor: Int, offset: Int): Int =
            value * multiplier / divisor + offset

        @JvmStatic
        fun prefixedInt(value: Int, prefix: String): String = StringBuilder(prefix).append(value).toString()

        /**
         * Writes into the caller's builder, so the returned text includes whatever the builder
         * already held and the builder keeps the added text; a null suffix is appended as "null".
         */
        @JvmStatic
        fun appendIntThenString(value: Int, suffix: String?, builder: StringBuilder): String {
            builder.append(value)
            builder.append(suffix)
            return builder.toString()
        }

        @JvmStatic
        fun appendLongThenString(value: Long, suffix: String?, builder: StringBuilder): String {
            builder.append(value)
            builder.append(suffix)
            return builder.toString()
        }

        @JvmStatic
        fun appendRecyclerViewInfo(view: RecyclerView, builder: StringBuilder): String {
            builder.append(view.F())
            return builder.toString()
        }

        @JvmStatic
        fun prefixedClass(type: Class<*>?, prefix: String): String = StringBuilder(prefix).append(type).toString()

        @JvmStatic
        fun wrapLong(prefix: String, value: Long, suffix: String?): String =
            StringBuilder(prefix).append(value).append(suffix).toString()

        @JvmStatic
        fun wrapFragment(prefix: String, fragment: Fragment?, suffix: String?): String =
            StringBuilder(prefix).append(fragment).append(suffix).toString()

        /**
         * Null parts are written as "null", so concat3("a", null, "c") returns "anullc"; concat4
         * and concat5 handle nulls the same way.
         */
        @JvmStatic
        fun concat3(first: String, second: String?, third: String?): String =
            StringBuilder(first).append(second).append(third).toString()

        @JvmStatic
        fun concat4(first: String, second: String?, third: String?, fourth: String?): String =
            StringBuilder(first).append(second).append(third).append(fourth).toString()

        @JvmStatic
        fun concat5(first: String, second: String?, third: String?, fourth: String?, fifth: String?): String =
            StringBuilder(first).append(second).append(third).append(fourth).append(fifth).toString()

        @JvmStatic
        fun appendBooleanThenString(suffix: String?, builder: StringBuilder, value: Boolean): String {
            builder.append(value)
            builder.append(suffix)
            return builder.toString()
        }

        @JvmStatic
        fun appendLongThenChar(builder: StringBuilder, value: Long, suffix: Char): String {
            builder.append(value)
            builder.append(suffix)
            return builder.toString()
        }

        @JvmStatic
        fun appendTwoStrings(builder: StringBuilder, first: String?, second: String?): String {
            builder.append(first)
            builder.append(second)
            return builder.toString()
        }

        /**
         * Returns the builder rather than a String so callers can keep appending; 3, "page " and "
         * of" give a builder holding "page 3 of".
         */
        @JvmStatic
        fun builderWithInt(value: Int, prefix: String, suffix: String?): StringBuilder =
            StringBuilder(prefix).append(value).append(suffix)

        // Appends the number between the third and the last part
        @JvmStatic
        fun builderWithIntBeforeLast(first: String, value: Int, second: String?, third: String?, last: String?): StringBuilder =
            StringBuilder(first).append(second).append(third).append(value).append(last)

        @JvmStatic
        fun builderOf(first: String?, second: String?): StringBuilder = StringBuilder().append(first).append(second)

        @JvmStatic
        fun createKeys(first: Int, second: Int, third: Int, fourth: Int, fifth: Int) {
            Key(first)
            Key(second)
            Key(third)
            Key(fourth)
            Key(fifth)
        }

        @JvmStatic
        fun logError(prefix: String, message: String?, tag: String?) {
            Log.e(tag, StringBuilder(prefix).append(message).toString())
        }

        /**
         * The second pair takes its value before its key. If both keys are equal, the second put
         * replaces the first, and a null firstValue is stored as a null mapping.
         */
        @JvmStatic
        fun putTwo(map: HashMap<String, Any?>, firstKey: String, firstValue: Int?, secondValue: Int, secondKey: String) {
            map.put(firstKey, firstValue)
            map.put(secondKey, secondValue)
        }

        /**
         * Builds the text the same way as logError, but passes it to Media3's Log.g instead of
         * android.util.Log.
         */
        @JvmStatic
        fun logMedia3(prefix: String, message: String?, tag: String?) {
            androidx.media3.common.util.Log.g(tag, StringBuilder(prefix).append(message).toString())
        }
    }
}
