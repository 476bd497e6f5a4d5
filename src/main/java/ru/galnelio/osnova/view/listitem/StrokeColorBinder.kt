/*
 * Draws an accent-colored stroke around an app icon card when its item is selected. Otherwise it
 * clears the stroke by passing null, after casting the view to MaterialCardView.
 */
package ru.galnelio.osnova.view.listitem

import com.google.android.material.card.MaterialCardView
import kotlin.jvm.functions.Function2
import ru.galnelio.dynamic_colors.ColorResources

class StrokeColorBinder(val item: AppIconListItem) : Function2<ColorResources, Any?, Unit> {
    override fun invoke(colorResources: ColorResources, view: Any?) {
        val imageView = view as MaterialCardView
        if (item.data.isSelected) {
            imageView.setStrokeColor(colorResources.accentColor())
        } else {
            imageView.setStrokeColor(null)
        }
    }
}
