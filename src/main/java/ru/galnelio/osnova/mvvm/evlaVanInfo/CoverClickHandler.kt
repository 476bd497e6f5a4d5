/*
 * Forwards a click's Point size to the view model's cover click handling.
 */
package ru.galnelio.osnova.mvvm.evlaVanInfo

import android.graphics.Point

internal class CoverClickHandler(
	private val viewModel: EvlaVanInfoViewModel
) : (Point) -> Unit {

	override fun invoke(size: Point) {
		viewModel.onCoverClicked(size)
	}
}
