/*
 * Implements BoosterSettings without overriding anything and exposes the injected Auth as a public
 * property.
 */
package ru.galnelio.osnova.di.impl

import javax.inject.Inject
import ru.galnelio.feature_promo_impl.BoosterSettings
import ru.galnelio.osnova.modules.auth.Auth

internal class BoosterSettingsImpl @Inject constructor(
    val auth: Auth
) : BoosterSettings
