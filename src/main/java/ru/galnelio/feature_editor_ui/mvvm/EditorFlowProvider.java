/*
 * Supplies one of two StateFlows for the EditorViewModel, chosen by kind. Kind 0 gives the editor
 * screen state, combined from the loading and edit-mode flows. Any other kind gives the contextual
 * menu state, combined from the post config and menu-enabled flows. Both flows are shared in the
 * scope that ViewModelKt.a returns for the view model, each with its own sharing policy and
 * initial value.
 */
package ru.galnelio.feature_editor_ui.mvvm;

import androidx.lifecycle.ViewModelKt;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;

import ru.galnelio.feature_editor_ui.mvvm.model.EditorContextualMenuState;
import ru.galnelio.feature_editor_ui.mvvm.model.EditorState;
import ru.galnelio.feature_editor_ui.post.PostConfig;

public final class EditorFlowProvider implements Function0 {

    /**
     * 0 selects the editor state flow; every other value, for example 1 or -1, selects the
     * contextual menu flow.
     */
    public final int kind;

    public final EditorViewModel viewModel;

    public EditorFlowProvider(EditorViewModel editorViewModel, int kind) {
        this.kind = kind;
        this.viewModel = editorViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        StateFlow providedFlow = null;
        EditorViewModel editorViewModel = this.viewModel;
        switch (this.kind) {
            case 0:
                MutableStateFlow<Boolean> isLoadingFlow = editorViewModel.isLoadingFlow;
                MutableStateFlow<EditorState.Edit.Mode> editModeFlow = editorViewModel.editModeFlow;
                Flow combinedFlow = FlowKt.combine(isLoadingFlow, editModeFlow, new EditorViewModel$stateFlow$2$1(3, null));
                // Readers see Loading until the loading flag and edit mode have been combined
                // once.
                providedFlow = FlowKt.stateIn(combinedFlow, ViewModelKt.a(editorViewModel), SharingStarted.Companion.b, EditorState.Loading.INSTANCE);
                break;
            default:
                StateFlow<PostConfig> postConfigFlow = editorViewModel.postEditor.postConfigFlow;
                MutableStateFlow<Boolean> isMenuEnabledFlow = editorViewModel.menuDelegate.isMenuEnabledFlow;
                Flow combinedFlow2 = FlowKt.combine(postConfigFlow, isMenuEnabledFlow, new EditorViewModel$editorContextualMenuStateFlow$2$1(3, null));
                SharingStarted sharingStarted = SharingStarted.Companion.c;
                // Before the first emission the menu state is
                // EditorContextualMenuState.defaultState; this branch uses
                // SharingStarted.Companion.c, while kind 0 uses SharingStarted.Companion.b.
                providedFlow = FlowKt.stateIn(combinedFlow2, ViewModelKt.a(editorViewModel), sharingStarted, EditorContextualMenuState.defaultState);
                break;
        }
        // Both branches assign providedFlow, so the initial null is never returned.
        return providedFlow;
    }
}
