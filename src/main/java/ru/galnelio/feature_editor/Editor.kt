package ru.galnelio.feature_editor

/**
 * A block editor; its class name tags the editor's log messages.
 */
interface Editor
