package ru.galnelio.feature_editor_ui.post.tool

/**
 * ACTIVE: the focused block already has what the tool makes; DISABLED: the tool can't be used there.
 */
enum class ToolState {
    ACTIVE, INACTIVE, DISABLED
}
