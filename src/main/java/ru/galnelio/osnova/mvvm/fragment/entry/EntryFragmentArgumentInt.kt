/*
 * Looks up a nullable Int fragment argument under the property's name on each call.
 */
package ru.galnelio.osnova.mvvm.fragment.entry

import kotlin.reflect.KProperty

class EntryFragmentArgumentInt(
    private val fragment: EntryFragment,
    private val property: KProperty<*>
) : Function0<Int?> {
    /**
     * A missing key yields null, and a value of another type fails the cast.
     */
    override fun invoke(): Int? = fragment.requireArguments().get(property.name) as Int?
}
