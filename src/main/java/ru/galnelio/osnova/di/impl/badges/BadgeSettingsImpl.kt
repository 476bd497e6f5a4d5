/*
 * Badges are enabled only for Plus, non-Pro accounts whose subsite is loaded and unverified; a
 * null subsite gives false.
 */
package ru.galnelio.osnova.di.impl.badges

import ru.galnelio.feature_badges_impl.BadgeSettings
import ru.galnelio.osnova.modules.auth.Auth

class BadgeSettingsImpl(
    private val auth: Auth
): BadgeSettings {

    override val isBadgeEnabled: Boolean
        get() = auth.isPlus()
                && !auth.isPro()
                && auth.getSubsite()?.isVerified == false
}
