/*
 * Looks up the Referrer.Type fragment argument stored under the property's name and reads it again
 * on each call.
 */
package ru.galnelio.osnova.mvvm.fragment.entry

import kotlin.reflect.KProperty
import ru.galnelio.feature_analytics.Referrer

class EntryFragmentArgumentReferrerType(
    private val fragment: EntryFragment,
    private val property: KProperty<*>
) : Function0<Referrer.Type> {
    /**
     * Throws when the fragment has no arguments or the key is absent, because the cast is
     * non-null.
     */
    override fun invoke(): Referrer.Type =
        fragment.requireArguments().get(property.name) as Referrer.Type
}
