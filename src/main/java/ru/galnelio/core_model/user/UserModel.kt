/*
 * Holds a user's profile: required avatar, nullable badge id and nickname, isPlus flag, rating,
 * creation date and entry counters.
 */
package ru.galnelio.core_model.user

import ru.galnelio.core_model.andropov.AndropovModel

data class UserModel(
    val id: Long,
    val avatar: AndropovModel,
    val badgeId: String?,
    val name: String,
    val nickname: String?,
    val isPlus: Boolean,
    val rating: Long,
    val dateCreated: Long,
    val counters: Counters
) {
    data class Counters(
        val entries: Int
    )
}
