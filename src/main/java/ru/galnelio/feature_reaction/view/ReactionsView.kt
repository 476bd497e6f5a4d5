/*
 * Hosts the Compose Reactions list inside a classic View layout. The constructor adds one
 * ComposeView that matches the parent's width and wraps its content height. setReactions hides the
 * view for an empty list and otherwise replaces the composition content.
 */
package ru.galnelio.feature_reaction.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.isVisible
import androidx.compose.ui.Modifier
import ru.galnelio.core_common.compose.list.ImmutableList
import ru.galnelio.core_theme.AppMaterialTheme
import ru.galnelio.feature_reaction.component.Reactions
import ru.galnelio.feature_reaction.model.ReactionCallbacks
import ru.galnelio.feature_reaction.state.ReactionUi

class ReactionsView : FrameLayout {
	private val composeView: ComposeView

	/**
	 * Starts with no-op handlers, so clicks before setCallbacks do nothing; this is a plain field,
	 * not Compose state, so changing it does not by itself recompose content that is already
	 * shown.
	 */
	private var callbacks = ReactionCallbacks({}, {}, {})

	constructor(
		context: Context,
		attrs: AttributeSet?
	) : this(context, attrs, 0)

	constructor(
		context: Context,
		attrs: AttributeSet?,
		defStyleAttr: Int
	) : super(context, attrs, defStyleAttr) {
		composeView = ComposeView(context).apply {
			layoutParams = FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
			)
			// Disposes the composition when the view detaches from its window or is released from
			// a pooling container.
			setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool)
		}

		addView(composeView)
	}

	fun setReactions(commentId: Long, reactions: List<ReactionUi>) {
		// An empty list sets the view to GONE and leaves the previous content in place.
		isVisible = reactions.isNotEmpty()
		if (reactions.isEmpty()) return

		// Each call replaces the whole content and captures the latest list and commentId.
		composeView.setContent {
			AppMaterialTheme {
				Reactions(Modifier, commentId, ImmutableList(reactions), callbacks)
			}
		}
	}

	fun setCallbacks(callbacks: ReactionCallbacks) {
		this.callbacks = callbacks
	}

	companion object {
		const val initialValue = 0
	}
}
