/*
 * Wraps the change-badge layout in a wrap-content popup that shows badges in a grid fed by the
 * public adapter. The constructor's position decides which side the bubble is pinned to. A
 * reversed right placement also mirrors the bubble. All setup runs once in init, so the position
 * cannot change later.
 */
package ru.galnelio.feature_badges.view

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.GridLayoutManager
import ru.galnelio.core_recyclerview.adapter.SimpleListAdapter
import ru.galnelio.core_utils.view.ktx.dpToPxFloatSystem
import ru.galnelio.feature_badges.databinding.PopupChangeBadgeBinding

class BadgesPopup(
	binding: PopupChangeBadgeBinding,
	position: BubblePosition
) : PopupWindow(binding.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) {

	/**
	 * Left pins the bubble to the start edge, while Right pins it to the end edge and may also
	 * flip it.
	 */
	sealed interface BubblePosition {

		object Left : BubblePosition
		data class Right(val isReversed: Boolean) : BubblePosition
	}

	companion object { }

	// MARK: Logic

	val adapter = SimpleListAdapter()

	init {
		val list = binding.list
		val bubble = binding.bubble

		// Configuring popup window
		isOutsideTouchable = true
		isClippingEnabled = true
		isFocusable = true
		elevation = dpToPxFloatSystem(32f)

		// Configuring bubble layout params
		when (position) {
			BubblePosition.Left -> {
				bubble.updateLayoutParams<FrameLayout.LayoutParams> {
					gravity = Gravity.START
				}
			}
			is BubblePosition.Right -> {
				bubble.updateLayoutParams<FrameLayout.LayoutParams> {
					gravity = Gravity.END
				}
				// A rotation of 180 degrees around the vertical axis mirrors the bubble
				// horizontally, children included, so a reversed right placement shows the bubble
				// flipped.
				bubble.rotationY = if (position.isReversed) 180f else 0f
			}
		}

		// Configuring list
		list.layoutManager = GridLayoutManager(list.context, 5)
		// The grid has five columns, so 12 badges fill rows of 5, 5 and 2; callers submit items
		// through the adapter field.
		list.adapter = adapter
	}
}
