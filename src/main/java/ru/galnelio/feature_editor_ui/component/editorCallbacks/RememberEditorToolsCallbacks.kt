/*
 * Bundles an EditorViewModel's tool handlers into one EditorToolsCallbacks object and keeps that
 * object across recompositions, so editor tool UI gets the same callbacks each time.
 */
package ru.galnelio.feature_editor_ui.component.editorCallbacks

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import ru.galnelio.feature_editor_ui.mvvm.EditorViewModel
import ru.galnelio.feature_editor_ui.mvvm.model.EditorToolsCallbacks

/**
 * Since remember takes no keys, the bundle is built once per call site and keeps pointing at the
 * first receiver, even if a different view model is passed later.
 */
@Composable
fun EditorViewModel.rememberEditorToolsCallbacks() = remember {
    // Each bound reference forwards straight to the view model; two parameters map to differently
    // named methods, onAddDivider and onAddCode.
    EditorToolsCallbacks(
        onOpenGalleryClicked = this::onOpenGalleryClicked,
        onOpenAudioGalleryClicked = this::onOpenAudioGalleryClicked,
        onTransformToHeader = this::onTransformToHeader,
        onHeader2Clicked = this::onHeader2Clicked,
        onHeader3Clicked = this::onHeader3Clicked,
        onTransformToQuote = this::onTransformToQuote,
        onTransformToTypography = this::onTransformToTypography,
        onTransformToBold = this::onTransformToBold,
        onTransformToItalic = this::onTransformToItalic,
        onTransformToLink = this::onTransformToLink,
        onUnorderedListClicked = this::onUnorderedListClicked,
        onOrderedListClicked = this::onOrderedListClicked,
        onTransformToList = this::onTransformToList,
        onAddDividerClicked = this::onAddDivider,
        onAddQuizClicked = this::onAddQuizClicked,
        onAddPersonClicked = this::onAddPersonClicked,
        onAddCodeClicked = this::onAddCode,
        onAddButtonClicked = this::onAddButtonClicked
    )
}
