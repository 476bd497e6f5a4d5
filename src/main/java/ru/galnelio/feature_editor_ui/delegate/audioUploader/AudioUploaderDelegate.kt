package ru.galnelio.feature_editor_ui.delegate.audioUploader

/**
 * Declares no members, so it adds no contract for implementations.
 */
interface AudioUploaderDelegate
