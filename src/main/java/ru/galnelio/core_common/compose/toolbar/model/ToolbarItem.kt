/*
 * Invokes exactly one slot: alternate when useAlternate is true, otherwise content.
 */
package ru.galnelio.core_common.compose.toolbar.model

import androidx.compose.runtime.Composable

@Composable
fun ToolbarItem(
	content: @Composable () -> Unit,
	alternate: @Composable () -> Unit,
	useAlternate: Boolean
) = if (useAlternate) alternate() else content()
