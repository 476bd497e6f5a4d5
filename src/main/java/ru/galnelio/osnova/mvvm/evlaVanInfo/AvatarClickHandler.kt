/*
 * Forwards a click's Point size to the view model's avatar click handling.
 */
package ru.galnelio.osnova.mvvm.evlaVanInfo

import android.graphics.Point

internal class AvatarClickHandler(
	private val viewModel: EvlaVanInfoViewModel
) : (Point) -> Unit {
	override fun invoke(size: Point) {
		viewModel.onAvatarClicked(size)
	}
}
