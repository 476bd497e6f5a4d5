/*
 * Looks up a nullable Long fragment argument under the property's name on each call.
 */
package ru.galnelio.osnova.mvvm.fragment.entry

import kotlin.reflect.KProperty

class EntryFragmentArgumentLong(
    private val fragment: EntryFragment,
    private val property: KProperty<*>
) : Function0<Long?> {
    /**
     * A missing key yields null, and a value of another type fails the cast.
     */
    override fun invoke(): Long? = fragment.requireArguments().get(property.name) as Long?
}
