/*
 * Reads the argument stored under the property's name as a non-null String; a missing key or null
 * value fails the cast.
 */
package ru.galnelio.osnova.mvvm.fragment

import kotlin.reflect.KProperty

class StringArgumentReader(
    private val fragment: MessengerChatFragment,
    private val property: KProperty<*>
) : () -> String {

    override fun invoke(): String {
        return fragment.requireArguments()[property.name] as String
    }
}
