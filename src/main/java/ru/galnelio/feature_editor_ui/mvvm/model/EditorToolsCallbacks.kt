/*
 * Groups the editor toolbar's click handlers into one value, so they can be passed around as a
 * single parameter. Each handler takes no arguments and returns nothing.
 */
package ru.galnelio.feature_editor_ui.mvvm.model

/**
 * Equality of this data class compares each lambda, so two instances match only when they hold the
 * same function objects.
 */
data class EditorToolsCallbacks(
    val onOpenGalleryClicked: () -> Unit,
    val onOpenAudioGalleryClicked: () -> Unit,
    val onTransformToHeader: () -> Unit,
    val onHeader2Clicked: () -> Unit,
    val onHeader3Clicked: () -> Unit,
    val onTransformToQuote: () -> Unit,
    val onTransformToTypography: () -> Unit,
    val onTransformToBold: () -> Unit,
    val onTransformToItalic: () -> Unit,
    val onTransformToLink: () -> Unit,
    val onTransformToList: () -> Unit,
    val onOrderedListClicked: () -> Unit,
    val onUnorderedListClicked: () -> Unit,
    val onAddDividerClicked: () -> Unit,
    val onAddQuizClicked: () -> Unit,
    val onAddPersonClicked: () -> Unit,
    val onAddCodeClicked: () -> Unit,
    val onAddButtonClicked: () -> Unit
)
