/*
 * Reads the fragment argument stored under the property's name as a nullable String;
 * requireArguments throws if no arguments are set.
 */
package ru.galnelio.osnova.mvvm.fragment

import kotlin.reflect.KProperty

class NullableStringArgumentReader(
    private val fragment: MessengerChatFragment,
    private val property: KProperty<*>
) : () -> String? {

    override fun invoke(): String? {
        return fragment.requireArguments()[property.name] as String?
    }
}
