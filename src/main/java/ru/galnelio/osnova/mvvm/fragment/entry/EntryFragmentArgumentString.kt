/*
 * Looks up a nullable String fragment argument under the property's name on each call.
 */
package ru.galnelio.osnova.mvvm.fragment.entry

import kotlin.reflect.KProperty

class EntryFragmentArgumentString(
    private val fragment: EntryFragment,
    private val property: KProperty<*>
) : Function0<String?> {
    /**
     * A missing key yields null, and a value of another type fails the cast.
     */
    override fun invoke(): String? = fragment.requireArguments().get(property.name) as String?
}
