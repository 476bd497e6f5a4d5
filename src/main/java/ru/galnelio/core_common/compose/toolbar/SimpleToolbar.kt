/*
 * Builds a toolbar with three slots laid out by a ConstraintLayout. SimpleToolbarContent sizes the
 * box to full width and 56 dp height with 4 dp side padding, and SimpleToolbar pins its start,
 * center and end rows inside it.
 */
package ru.galnelio.core_common.compose.toolbar

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope

@Composable
internal fun SimpleToolbarContent(
	modifier: Modifier,
	content: @Composable
		ConstraintLayoutScope.() -> Unit) {
	// The caller's modifier comes first in the chain, so the size and padding set here are added
	// after whatever the caller passes.
	ConstraintLayout(
		modifier
			.fillMaxWidth()
			.height(56.dp)
			.padding(horizontal = 4.dp)) {
		content()
	}
}

@Composable
fun SimpleToolbar(modifier: Modifier = Modifier, startContent: @Composable RowScope.() -> Unit,
				  centerContent: @Composable RowScope.() -> Unit = {},
				  endContent: @Composable RowScope.() -> Unit = {}) {
	SimpleToolbarContent(modifier) {
		val startRef = createRef()
		val endRef = createRef()
		val centerRef = createRef()
		// Start and end slots sit at the edges, the center slot in the middle of the bar.
		Row(Modifier.constrainAs(ref = centerRef) {
			// Centers on both axes relative to the parent only, so the middle slot stays put
			// however wide the side slots are.
			centerTo(parent)
		}, content = centerContent)
		// Composed after the center row, so a wide center row is drawn beneath the start and end
		// rows where they overlap.
		Row(Modifier.constrainAs(ref = startRef) {
			start.linkTo(parent.start)
			centerVerticallyTo(parent)
		}, content = startContent)
		Row(Modifier.constrainAs(ref = endRef) {
			end.linkTo(parent.end)
			centerVerticallyTo(parent)
		}, content = endContent)
	}
}
