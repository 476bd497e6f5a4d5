/*
 * Reads timeline settings from a Bundle, keyed by the property's name, on each invocation.
 */
package ru.galnelio.osnova.mvvm.model.homechild

import android.os.Bundle

import kotlin.reflect.KProperty

import ru.galnelio.osnova.models.TimelineSettings

class ArgumentLookup(
    model: HomeChildModel,
    private val property: KProperty<*>,
    private val bundle: Bundle,
) : () -> TimelineSettings {

    override fun invoke(): TimelineSettings {
        // A missing key yields null, and the cast then throws.
        return bundle.get(property.name) as TimelineSettings
    }
}
