/*
 * Holds a popup's current opacity, scale and whether it is shown.
 */
package ru.galnelio.feature_editor_ui.component.tools

data class PopupAnimationState(
    val alpha: Float,
    val scale: Float,
    val isVisible: Boolean
)
