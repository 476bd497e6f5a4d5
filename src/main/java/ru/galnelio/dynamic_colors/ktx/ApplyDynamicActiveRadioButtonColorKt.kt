package ru.galnelio.dynamic_colors.ktx

import android.content.res.ColorStateList
import android.widget.RadioButton
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.dynamic_resources.ktx.bindUpdate

fun RadioButton.applyDynamicActiveRadioButtonColor(resources: DynamicResources<ColorResources, ColorResources.Variants>) {
    bindUpdate(resources) { radioButton, colors ->
        val buttonColor = colors.getColor(ColorResource.DynamicUiActive)
        val states = colors.getColor(ColorResource.SystemButton)

        // States are matched in order: checked buttons get the active colour, and the empty set
        // matches everything else, so it must stay last.
        val buttonTint = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf()
            ),
            intArrayOf(
                buttonColor,
                states
            )
        )

        radioButton.buttonTintList = buttonTint
    }
}
