package ru.galnelio.feature_editor_ui.toolbar

import ru.galnelio.feature_avatar.view.Avatar

/**
 * User data for ToolbarUserInfo: avatar feeds AvatarView, name becomes the title line.
 */
data class ToolbarUser(
    val id: Long,
    val avatar: Avatar,
    val name: String
)
