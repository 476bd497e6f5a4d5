/*
 * Declares no members and only keeps an injected Auth as a private property.
 */
package ru.galnelio.osnova.mvvm.subsite.provider

import javax.inject.Inject
import ru.galnelio.osnova.modules.auth.Auth

class SubsiteMenuProvider @Inject constructor(
    private val auth: Auth
)
