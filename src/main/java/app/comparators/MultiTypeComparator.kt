/*
 * A single Comparator whose ordering is picked by number. Each value from 0 to 11 casts both
 * arguments to one type and compares a field or derived value of it, and any other value orders
 * WebVTT cues by start time. Callers must pass only objects of the type that matches the chosen
 * number, or the cast throws ClassCastException. Branches 4, 6, 8 and 10 swap the arguments to
 * reverse the order. The file-level suppression lets the code reach members that Kotlin visibility
 * would otherwise hide, such as layoutDelegate and placeOrder.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.comparators

import androidx.compose.ui.node.LayoutNode
import androidx.media3.common.Format
import androidx.media3.datasource.cache.CacheSpan
import androidx.media3.exoplayer.dash.manifest.BaseUrl
import androidx.media3.extractor.text.webvtt.WebvttCueInfo
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import java.io.File
import se.belnetra.dagger.auto.Initializable
import se.belnetra.dagger.auto.OrderedInitializable

class MultiTypeComparator(
    val number: Int,
) : Comparator<Any> {
    override fun compare(o1: Any, o2: Any): Int {
        return when (number) {
            0 -> {
                o1 as LayoutNode
                o2 as LayoutNode
                val firstValue = o1.layoutDelegate.measurePassDelegate.zIndex
                val secondValue = o2.layoutDelegate.measurePassDelegate.zIndex
                // Ties on zIndex fall back to comparing placeOrder.
                if (firstValue == secondValue) o1.placeOrder.compareTo(o2.placeOrder) else firstValue.compareTo(secondValue)
            }
            1 -> {
                o1 as CacheSpan
                o2 as CacheSpan
                val firstValue = o1.lastTouchTimestamp
                val secondValue = o2.lastTouchTimestamp
                // Equal timestamps fall back to CacheSpan's own compareTo. Otherwise only the sign
                // is returned, so a timestamp of 5 against 9 gives -1.
                if (firstValue - secondValue == 0L) o1.compareTo(o2) else (if (firstValue < secondValue) -1 else 1)
            }
            // Lower priority sorts first, and equal priorities fall back to serviceLocation string
            // order.
            2 -> {
                (o1 as BaseUrl).priority.compareTo((o2 as BaseUrl).priority)
                    .let { if (it == 0) o1.serviceLocation.compareTo(o2.serviceLocation) else it }
            }
            // Orders pairs by the span second minus first, shortest first: (2,7) has span 5 and
            // (1,3) has span 2, giving 3, so (1,3) sorts first.
            3 -> {
                o1 as Pair<*, *>
                o2 as Pair<*, *>
                (o1.second as Number).toInt() - (o1.first as Number).toInt() -
                    ((o2.second as Number).toInt() - (o2.first as Number).toInt())
            }
            // Most recently modified file first, because the arguments are swapped.
            4 -> (o2 as File).lastModified().compareTo((o1 as File).lastModified())
            5 -> {
                (o1 as CrashlyticsReport.CustomAttribute).key.compareTo((o2 as CrashlyticsReport.CustomAttribute).key)
            }
            // Highest bitrate first.
            6 -> {
                (o2 as Format).bitrate - (o1 as Format).bitrate
            }
            // -1 sorts before every other value: -1 against 4 gives -1, and 3 against 8 gives -5.
            7 -> {
                val firstValue = o1 as Int
                val secondValue = o2 as Int
                if (firstValue == -1) {
                    if (secondValue == -1) 0 else -1
                } else if (secondValue == -1) {
                    1
                } else {
                    firstValue - secondValue
                }
            }
            8 -> {
                o1 as File
                o2 as File
                // Reverse lexicographic order of file names.
                o2.name.compareTo(o1.name)
            }
            9 -> {
                o1 as File
                o2 as File
                // The event file prefix "event" and its 10-digit counter.
                val prefixLength = "event".length + 10
                // Only the first 15 characters are compared, 5 plus 10. A name shorter than that
                // makes substring throw StringIndexOutOfBoundsException.
                val firstPrefix = o1.name.substring(0, prefixLength)
                val secondPrefix = o2.name.substring(0, prefixLength)
                firstPrefix.compareTo(secondPrefix)
            }
            // Because false < true and the arguments are swapped, plain Initializables sort before
            // OrderedInitializables. For example, o1 ordered and o2 plain gives
            // true.compareTo(false) = 1.
            10 -> {
                ((o2 as Initializable) !is OrderedInitializable).compareTo((o1 as Initializable) !is OrderedInitializable)
            }
            11 -> {
                o1 as String
                o2 as String
                // Compares the integer before the first colon: "12:30" against "9:00" gives 3. A
                // non-numeric part throws NumberFormatException.
                val firstPart = o1.split(":")[0]
                val secondPart = o2.split(":")[0]
                firstPart.toInt() - secondPart.toInt()
            }
            else -> {
                // Reached for any number outside 0 to 11, including negatives.
                o1 as WebvttCueInfo
                o2 as WebvttCueInfo
                o1.startTimeUs.compareTo(o2.startTimeUs)
            }
        }
    }
}
