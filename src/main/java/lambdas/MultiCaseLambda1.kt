/*
 * Packs many small single-argument functions into one class, selected by the caseIndex given at
 * construction. The cases show or hide a View, read single fields from data loader snapshots, turn
 * regex matches into mention objects, and build the JsonElement class descriptor. Others format
 * one JSON object entry, choose navigation transitions and supply fallback session configs when
 * the DataStore is corrupt. Each case casts p1 to the type it expects, so a wrong argument throws
 * ClassCastException. Any index not listed falls to the branch that shows a View.
 */
package lambdas

import android.util.Log
import android.view.View
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterExitTransitionKt
import androidx.compose.ui.geometry.Rect
import androidx.datastore.core.CorruptionException
import androidx.navigation.fragment.FragmentNavigator
import com.google.firebase.sessions.settings.SessionConfigsSerializer
import kotlin.jvm.functions.Function1
import kotlin.ranges.IntRange
import kotlin.text.MatchResult
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.`JsonElementSerializersKt$defer$1`
import kotlinx.serialization.json.a_2
import kotlinx.serialization.json.internal.printQuoted
import app.factories.SwitchSupplier
import ru.galnelio.core_utils.navGraph.defaultSlideInAnimation
import ru.galnelio.core_utils.navGraph.defaultSlideOutAnimation
import ru.galnelio.feature_achievements.model.AchievementUi
import ru.galnelio.osnova.mvvm.model.MessengerChatModel
import ru.galnelio.osnova.mvvm.model.SubsiteCommentsModel
import ru.galnelio.osnova.mvvm.model.SubsiteEntriesModel
import ru.galnelio.osnova.view.widget.comment.model.MentionTag
import ru.galnelio.osnova.view.widget.comment.model.MentionTextMatch

class MultiCaseLambda1(
    private val caseIndex: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            // Cases 26 and 27 both set GONE, which removes the view from layout as well as hiding
            // it. Case 28 and the fallback set VISIBLE.
            27 -> {
                p1 as View
                p1.visibility = View.GONE
                return Unit
            }

            // Cases 10 to 18 each return one field of a loader snapshot unchanged.
            14 -> return (p1 as SubsiteCommentsModel.DataLoader.LoaderData).errorState
            15 -> return (p1 as SubsiteCommentsModel.DataLoader.LoaderData).loadingState
            17 -> return (p1 as SubsiteEntriesModel.DataLoader.LoaderData).items
            16 -> return (p1 as SubsiteEntriesModel.DataLoader.LoaderData).errorState
            18 -> return (p1 as SubsiteEntriesModel.DataLoader.LoaderData).loadingState
            // True only when the rect is null.
            3 -> return (p1 as Rect?) == null
            0 -> {
                p1 as MatchResult
                // Group 1 must parse as a Long user id, or the case returns null; a blank group 2
                // means no nickname. The range end gets +1, so a match spanning characters 5 to 20
                // becomes 5..21, one past the last character.
                val userId = p1.groupValues[1].toLongOrNull() ?: return null
                val nickname = p1.groupValues[2].takeIf { !it.isBlank() }
                val name = p1.groupValues[3]
                return MentionTag(userId, nickname, name, IntRange(p1.range.first, p1.range.last + 1))
            }

            1, 2 -> {
                p1 as MatchResult
                // Group 1 becomes the text, and the end is again one past the match's last
                // character.
                return MentionTextMatch(p1.groupValues[1], p1.range.first, p1.range.last + 1)
            }

            // Keeps only the pair's first element, which must be a String.
            21 -> return (p1 as Pair<*, *>).first as String
            // Creates a new instance on every call.
            22 -> return FragmentNavigator.ClearEntryStateViewModel()
            23 -> {
                p1 as CorruptionException
                // Logs the corruption and returns the serializer's default configs as the
                // replacement value instead of rethrowing.
                Log.w("FirebaseSessions", "CorruptionException in session configs DataStore", p1)
                return SessionConfigsSerializer.defaultValue
            }

            // Returns the whole matched text, not a group.
            19 -> return (p1 as MatchResult).value
            20 -> {
                // Start and end are copied unchanged, so the text grows by two characters while
                // the range still describes the original span; "bob" becomes "@bob" followed by
                // the zero-width space.
                val mentionTextMatch = p1 as MentionTextMatch
                // Appends a zero-width space after the mention name.
                return MentionTextMatch(
                    "@" + mentionTextMatch.text + "\u200b",
                    mentionTextMatch.start,
                    mentionTextMatch.end,
                )
            }

            // Casts to Int and returns it unchanged.
            24 -> return p1 as Int
            4 -> {
                // Registers the five JsonElement subtypes in this order, which fixes their element
                // indices at 0 to 4. Each descriptor is wrapped in defer, so it is created only
                // when first accessed rather than while this builder runs.
                p1 as ClassSerialDescriptorBuilder
                p1.element(
                    elementName = "JsonPrimitive",
                    descriptor = `JsonElementSerializersKt$defer$1`(SwitchSupplier(15)),
                )
                p1.element(
                    elementName = "JsonNull",
                    descriptor = `JsonElementSerializersKt$defer$1`(SwitchSupplier(16)),
                )
                p1.element(
                    elementName = "JsonLiteral",
                    descriptor = `JsonElementSerializersKt$defer$1`(a_2()),
                )
                p1.element(
                    elementName = "JsonObject",
                    descriptor = `JsonElementSerializersKt$defer$1`(SwitchSupplier(17)),
                )
                p1.element(
                    elementName = "JsonArray",
                    descriptor = `JsonElementSerializersKt$defer$1`(SwitchSupplier(18)),
                )
                return Unit
            }

            5 -> {
                p1 as Map.Entry<String, JsonElement>
                val builder = StringBuilder()
                // printQuoted writes the key as a quoted, escaped JSON string. The value's own
                // toString supplies its JSON text, so key name with value 1 gives "name":1.
                builder.printQuoted(p1.key)
                return builder.append(':').append(p1.value).toString()
            }

            26 -> {
                p1 as View
                p1.visibility = View.GONE
                return Unit
            }

            7 -> {
                p1 as AnimatedContentTransitionScope<*>

                return EnterExitTransitionKt.d(null, 3)
            }

            8 -> {
                p1 as AnimatedContentTransitionScope<*>

                return EnterExitTransitionKt.c(null, 3)
            }

            6 -> {
                p1 as AnimatedContentTransitionScope<*>

                // Cases 6 and 9 hand the transition scope to the shared default slide-in and
                // slide-out animations.
                return defaultSlideInAnimation(p1)
            }

            9 -> {
                p1 as AnimatedContentTransitionScope<*>

                return defaultSlideOutAnimation(p1)
            }

            10 -> return (p1 as MessengerChatModel.DataLoader.DataLoaderData).loadingState
            12 -> return (p1 as MessengerChatModel.DataLoader.DataLoaderData).errorState
            11 -> return (p1 as MessengerChatModel.DataLoader.DataLoaderData).items
            13 -> return (p1 as SubsiteCommentsModel.DataLoader.LoaderData).items
            28 -> {
                p1 as View
                p1.visibility = View.VISIBLE
                return Unit
            }

            25 -> {
                p1 as AchievementUi
                return p1.id
            }

            else -> {
                // Any unlisted index, including out-of-range ones, lands here and expects a View.
                p1 as View
                p1.visibility = View.VISIBLE
                return Unit
            }
        }
    }
}
