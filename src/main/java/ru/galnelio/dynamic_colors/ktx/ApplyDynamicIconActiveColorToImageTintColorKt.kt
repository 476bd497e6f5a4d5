package ru.galnelio.dynamic_colors.ktx

import android.content.res.ColorStateList
import android.widget.ImageView
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.dynamic_resources.ktx.bindUpdate

fun ImageView.applyDynamicIconActiveColorToImageTintColor(dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>) {
    // A single-colour state list tints the image the same way in every view state.
    bindUpdate(dynamicColors) { imageView, resources ->
        resources.getColor(ColorResource.DynamicIconActive).let { color ->
            imageView.imageTintList = ColorStateList.valueOf(color)
        }
    }
}
