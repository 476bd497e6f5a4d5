/*
 * Applies a ColorResources color to a view passed as Any?. Kind 0 sets a ConstraintLayout's
 * background color, and any other kind restyles a SimpleTextView's spans with the accent color.
 */
package ru.galnelio.osnova.view.listitem

import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.jvm.functions.Function2
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.feature_text_parser_api.views.SimpleTextView

class ColorResourcesBinder(val kind: Int) : Function2<ColorResources, Any?, Unit> {
    override fun invoke(colorResources: ColorResources, view: Any?) {
        when (kind) {
            0 -> (view as ConstraintLayout).setBackgroundColor(colorResources.backgroundColor)
            1 -> (view as SimpleTextView).applyStyleToSpans(colorResources.accent)
            else -> (view as SimpleTextView).applyStyleToSpans(colorResources.accent)
        }
    }
}
