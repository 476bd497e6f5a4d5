package ru.galnelio.dynamic_colors.ktx

import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_resources.DynamicResources

// One name for the accent bindings: a text takes it as its colour, an icon as its tint, a card as its background.

fun TextView.apply(dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>) =
    applyDynamicTextActiveColorToTextColor(dynamicColors)

fun ImageView.apply(dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>) =
    applyDynamicIconActiveColorToImageTintColor(dynamicColors)

fun MaterialCardView.apply(dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>) =
    applyDynamicUiActiveColorToCardBackgroundColor(dynamicColors)
