/*
 * Groups the three tap handlers that FloatingMenu forwards from its chips.
 */
package ru.galnelio.osnova.view.widget.floatingMenu

data class FloatingMenuCallbacks(
    val onCommentClicked: () -> Unit,
    val onReactionClicked: (Int) -> Unit,
    val onDonatedReactionClicked: () -> Unit
)
