/*
 * Looks up a Boolean fragment argument under the property's name on each call.
 */
package ru.galnelio.osnova.mvvm.fragment.entry

import kotlin.reflect.KProperty

class EntryFragmentArgumentBoolean(
    private val fragment: EntryFragment,
    private val property: KProperty<*>
) : Function0<Boolean> {
    /**
     * A missing key fails the non-null cast.
     */
    override fun invoke(): Boolean = fragment.requireArguments().get(property.name) as Boolean
}
