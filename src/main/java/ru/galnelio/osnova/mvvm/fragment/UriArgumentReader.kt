/*
 * Reads the argument stored under the property's name as a nullable Uri; a missing key yields
 * null.
 */
package ru.galnelio.osnova.mvvm.fragment

import android.net.Uri
import kotlin.reflect.KProperty

class UriArgumentReader(
    private val fragment: MessengerChatFragment,
    private val property: KProperty<*>
) : () -> Uri? {

    override fun invoke(): Uri? {
        return fragment.requireArguments()[property.name] as Uri?
    }
}
