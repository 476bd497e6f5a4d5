package ru.galnelio.osnova.di.impl.badges

import ru.galnelio.feature_badges_impl.BadgeSettings
import ru.galnelio.osnova.modules.auth.Auth

class BadgeSettingsImpl(
    private val auth: Auth
): BadgeSettings {

    override fun isBadgeEnabled(): Boolean {
        // A null subsite yields false, so an unknown verification state disables badges.
        return auth.isPlus
                && !auth.isPro
                && auth.subsite?.isVerified == false
    }
}
