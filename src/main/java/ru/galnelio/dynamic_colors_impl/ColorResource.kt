package ru.galnelio.dynamic_colors_impl

import android.graphics.Color
import ru.galnelio.dynamic_resources.Resource

/** A colour resource, holding [defaultColor] (a #RRGGBB or #AARRGGBB string) until it is changed. */
class ColorResource(defaultColor: String) : Resource<Int>() {
    init {
        value = Color.parseColor(defaultColor)
    }
}
