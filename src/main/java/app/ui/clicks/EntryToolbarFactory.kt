/*
 * Builds objects for an EntryFragment on demand, with the kind deciding what comes back. Because
 * the return type is Any, callers must cast the result. Kind 1 only starts loading comments and
 * returns Unit. Kinds 0 and 6 and the default build right-side toolbar icons, each wired to an
 * EntryFragmentHandler whose kind decides the click action.
 */
package app.ui.clicks

import android.view.View

import androidx.core.content.ContextCompat

import nl.dionsegijn.konfetti.KonfettiView

import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarIconItem
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarItem
import ru.galnelio.core_utils.color.Color
import ru.galnelio.osnova.mvvm.fragment.entry.CommentAvatarsPreloadScrollListener
import ru.galnelio.osnova.mvvm.fragment.entry.EntryFragment
import ru.galnelio.osnova.mvvm.fragment.entry.`EntryFragment$newCommentsLayoutListener$2$1`

class EntryToolbarFactory(
	private val fragment: EntryFragment,
	private val kind: Int,
) : () -> Any {

    override fun invoke(): Any {
        return when(kind) {
			1 -> {
				fragment.model.loadingComments(true)
				Unit
			}
			5 -> {
				`EntryFragment$newCommentsLayoutListener$2$1`(fragment)
			}
			4 -> {
				CommentAvatarsPreloadScrollListener(
					fragment.listAdapter,
					fragment.appContext
				)
			}
			3 -> {
				// A new view is created on every call.
				KonfettiView(fragment.requireContext())
			}
			2 -> {
				// The four colours are resolved through requireContext, so this branch throws if
				// the fragment is not attached.
				listOf(
					ContextCompat.getColor(fragment.requireContext(), R.color.konfetti_yellow),
					ContextCompat.getColor(fragment.requireContext(), R.color.konfetti_orange),
					ContextCompat.getColor(fragment.requireContext(), R.color.konfetti_pink),
					ContextCompat.getColor(fragment.requireContext(), R.color.konfetti_purple)
				)
			}
			// The pause icon sends its clicks to handler kind 3, which calls playEntryAudio.
			0 -> {
				ToolbarIconItem.Data(
					iconRes = R.drawable.osnova_theme_ic_player_pause_outline,
					buttonIconColor = Color.Resource(
						R.color.osnova_theme_skins_TextPrimaryDefault
					),
					position = ToolbarItem.Position.RIGHT,
					listener = EntryFragmentHandler<View>(fragment, 3)
				)
			}
			// The headphone icon uses handler kind 4, which also calls playEntryAudio.
			6 -> {
				ToolbarIconItem.Data(
					iconRes = R.drawable.osnova_theme_ic_player_headphone_outline,
					buttonIconColor = Color.Resource(
						R.color.osnova_theme_skins_TextPrimaryDefault
					),
					position = ToolbarItem.Position.RIGHT,
					listener = EntryFragmentHandler<View>(fragment, 4)
				)
			}
            else -> {
				// This icon sets no colour and uses handler kind 6, which reports the post.
				ToolbarIconItem.Data(
					iconRes = R.drawable.ic_list_bullet_outline,
					position = ToolbarItem.Position.RIGHT,
					listener = EntryFragmentHandler<View>(fragment, 6)
				)
			}
        }
    }
}
