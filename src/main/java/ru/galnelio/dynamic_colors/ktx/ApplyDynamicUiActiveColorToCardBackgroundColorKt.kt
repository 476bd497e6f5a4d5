/*
 * Tints a MaterialCardView's background with the dynamic accent color inside the block given to
 * bindUpdate; ColorStateList.valueOf gives that one color for every view state.
 */
package ru.galnelio.dynamic_colors.ktx

import android.content.res.ColorStateList
import com.google.android.material.card.MaterialCardView
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.dynamic_resources.ktx.bindUpdate

fun MaterialCardView.applyDynamicUiActiveColorToCardBackgroundColor(dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>) {
    bindUpdate(dynamicColors) { materialCardView ->
        val color = accent
        val stateList = ColorStateList.valueOf(color)
        materialCardView.backgroundTintList = stateList
    }
}
