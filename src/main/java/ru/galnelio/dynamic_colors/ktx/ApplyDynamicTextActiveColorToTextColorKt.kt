/*
 * Sets a TextView's text color to the dynamic accent color inside the block given to bindUpdate.
 */
package ru.galnelio.dynamic_colors.ktx

import android.widget.TextView
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.dynamic_resources.ktx.bindUpdate

fun TextView.applyDynamicTextActiveColorToTextColor(dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>) {
    bindUpdate(dynamicColors) { textView ->
        accent.let { color ->
            textView.setTextColor(color)
        }
    }
}
