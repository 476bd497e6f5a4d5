/*
 * Exposes the signed-in subsite id as a function reference.
 */
package ru.galnelio.osnova.mvvm.model

import ru.galnelio.osnova.modules.auth.Auth

private fun currentSubsiteId(): Int {
    // Without a subsite the id is 0.
    return Auth.instance.getSubsite()?.id ?: 0
}

internal val authUserId = ::currentSubsiteId
