/*
 * Dispatches one of eighteen unrelated single-argument actions, chosen by type. Each branch casts
 * target and arg to the types it needs, so a mismatched pair throws ClassCastException. Some
 * branches build paging sources from a page number, while others pop navigation, forward listener
 * clicks, set Compose semantics or clamp a text field scroll. Branches with nothing to report
 * return Unit. The file-level suppression lets the code reach Compose foundation members that are
 * otherwise invisible to it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.callbacks5

import android.view.View
import androidx.compose.foundation.text.Handle
import androidx.compose.foundation.text.TextFieldScrollerPosition
import androidx.compose.foundation.text.selection.OffsetProvider
import androidx.compose.foundation.text.selection.SelectionHandleAnchor
import androidx.compose.foundation.text.selection.SelectionHandleInfo
import androidx.compose.foundation.text.selection.SelectionHandleInfoKey
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import coil3.Image
import coil3.transform.Transformation
import kotlin.jvm.internal.Ref
import ru.galnelio.core_utils.vibration.performVibration
import ru.galnelio.feature_editor_ui.mvvm.model.VersionHistoryState
import ru.galnelio.osnova.loader.Loader
import ru.galnelio.osnova.ktx.goBack
import ru.galnelio.osnova.mvvm.fragment.bookmarks.content.bookmarks.BookmarksViewModel
import ru.galnelio.osnova.mvvm.fragment.bookmarks.content.reactions.BookmarkReactionsViewModel
import ru.galnelio.osnova.mvvm.fragment.donatedReactions.DonatedReactionsFragment
import ru.galnelio.osnova.mvvm.fragment.drafts.DraftsFragment
import ru.galnelio.osnova.mvvm.preference.design.PreferencesDesignFragment
import ru.galnelio.osnova.mvvm.preference.feed.PreferencesFeedFragment
import ru.galnelio.osnova.mvvm.preference.notifications.PreferencesNotificationsFragment
import ru.galnelio.osnova.view.listitem.comment.view.CommentContentDonateView
import ru.galnelio.osnova.view.listitem.comment.view.CommentHiddenHeaderView
import ru.galnelio.osnova.view.widget.blocks.EmbedBlockView

/** Runs one of several single-argument callbacks on [target]; [type] selects which one. */
class CallbackDispatcher(val target: Any?, val type: Int) : Function1<Any?, Any?> {

    override fun invoke(arg: Any?): Any? {
        when (type) {
            0 -> {
                val model = target as BookmarksViewModel
                val page = arg as Int
                val factory = model.sourceFactory
                val subsite = model.subsiteProvider.current()
                // With no current subsite, the id falls back to 0 before the factory gets it.
                val subsiteId = if (subsite != null) subsite.id else 0
                // section.value must already hold a Section, and a null or any other type fails
                // this cast.
                val section = model.section.value as BookmarksViewModel.Section
                return factory.create(subsiteId, model.filter, section, page)
            }
            1 -> {
                (target as PreferencesDesignFragment).findNavController().popBackStack()
                return Unit
            }
            2 -> {
                val view = target as CommentContentDonateView
                (arg as View).performVibration()
                view.listener?.onDonateClick()
                return Unit
            }
            3 -> {
                (target as CommentHiddenHeaderView).listener?.onExpandClick()
                return Unit
            }
            4 -> {
                (target as FocusRequester).requestFocus()
                return Unit
            }
            5 -> {
                val model = target as BookmarkReactionsViewModel
                return model.sourceFactory.create(arg as Int, model.selectedSection())
            }
            6 -> {
                (target as PreferencesFeedFragment).findNavController().popBackStack()
                return Unit
            }
            7 -> {
                val provider = target as OffsetProvider
                val receiver = arg as SemanticsPropertyReceiver
                // Marks the cursor handle at the provider's current offset, anchored in the
                // middle, in the semantics tree.
                receiver[SelectionHandleInfoKey] =
                    SelectionHandleInfo(Handle.Cursor, provider.provide(), SelectionHandleAnchor.Middle, true)
                return Unit
            }
            8 -> {
                val position = target as TextFieldScrollerPosition
                var delta = arg as Float
                // The returned delta is the part of the request that was applied. With offset 90,
                // maximum 100 and delta 20, newOffset is 110, so delta becomes 10, offset ends at
                // 100 and 10 is returned. With offset 5 and delta -8, delta becomes -5 and offset
                // ends at 0.
                val newOffset = position.offset + delta
                // Clamp the scroll so the offset stays within [0, maximum]
                if (newOffset > position.maximum) {
                    delta = position.maximum - position.offset
                } else if (newOffset < 0f) {
                    delta = -position.offset
                }
                position.offset = position.offset + delta
                return delta
            }
            9 -> {
                val state = target as VersionHistoryState
                // arg is used as an index into versions, and the id of that entry is returned.
                return state.versions[arg as Int].id
            }
            10 -> {
                (target as DonatedReactionsFragment).findNavController().popBackStack()
                return Unit
            }
            11 -> return target as Image
            12 -> {
                val counter = target as Ref.IntRef
                val transformation = arg as Transformation
                // The counter's current value goes into the key and is then incremented. With
                // element 3, this returns "3:" plus the cache key and leaves element at 4, so
                // repeated calls give distinct prefixes.
                return "${counter.element++}:${transformation.cacheKey}"
            }
            13 -> {
                (target as Fragment).goBack()
                return Unit
            }
            14 -> {
                (target as DraftsFragment).findNavController().popBackStack()
                return Unit
            }
            15 -> {
                val page = (target as Loader).page
                // A null page value becomes 1 before it is passed to i.
                val current = page.value as Int?
                page.i(current ?: 1)
                return Unit
            }
            16 -> {
                (target as PreferencesNotificationsFragment).findNavController().popBackStack()
                return Unit
            }
            else -> {
                val view = target as EmbedBlockView
                // Setting adultView to GONE hides it so that it takes no layout space.
                view.binding.adultView.visibility = View.GONE
                return Unit
            }
        }
    }
}
