/*
 * Supplies the current auth subsite's id, or 0 when getSubsite returns null.
 */
package ru.galnelio.osnova.mvvm.model

import ru.galnelio.osnova.modules.auth.Auth

internal object ProfileFavoritesModelAuthUserId : () -> Int {

    private fun currentUserId() = Auth.instance.getSubsite()?.id ?: 0

    override fun invoke() = currentUserId()
}
