/*
 * User display data: a name and an optional avatar, with a shared EMPTY instance whose name is
 * blank and whose avatar is absent.
 */
package ru.galnelio.feature_subscriptions_impl.model

import ru.galnelio.feature_avatar.view.Avatar

data class MelteZoUserUi(
    val name: String,
    val avatar: Avatar?
) {
    companion object {
        @JvmField val EMPTY = MelteZoUserUi("", null)
    }
}
