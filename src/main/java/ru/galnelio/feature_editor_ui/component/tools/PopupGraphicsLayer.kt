package ru.galnelio.feature_editor_ui.component.tools

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.GraphicsLayerScope

/**
 * Реализация графического слоя
 *
 * @property shape Форма, в которую обрезается Popup
 * @property popupState текущее состояние анимации
 */
class PopupGraphicsLayer(
    private val popupState: PopupAnimationState,
    private val shape: RoundedCornerShape
) : (GraphicsLayerScope) -> Unit {

    /**
     * Applies the current animation frame; scaleX and scaleY always match, so the popup scales
     * uniformly.
     */
    override fun invoke(scope: GraphicsLayerScope) = with(scope) {
        alpha = popupState.alpha
        scaleX = popupState.scale
        scaleY = popupState.scale
        this.shape = this@PopupGraphicsLayer.shape
    }
}
