/*
 * Builds the toolbar state as a StateFlow. Five state flows taken from the delegate (user info,
 * topic, post config, editor state and topic info) are combined by the delegate's transform into a
 * ToolbarState and shared in toolbarScope.
 */
package ru.galnelio.feature_editor_ui.delegate.toolbar;

import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;

import ru.galnelio.feature_editor_ui.mvvm.model.ToolbarState;

public final class ToolbarStateFlowProvider implements Function0 {

    public final EditorToolbarDelegateImpl delegate;

    public ToolbarStateFlowProvider(EditorToolbarDelegateImpl editorToolbarDelegateImpl) {
        this.delegate = editorToolbarDelegateImpl;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        EditorToolbarDelegateImpl editorToolbarDelegateImpl = this.delegate;
        // Each source is the value held by a delegate field, cast to StateFlow, so reading it here
        // may build that flow on first use.
        final Flow flowCombine = FlowKt.combine((StateFlow) editorToolbarDelegateImpl.userInfoStateFlow.getValue(), (StateFlow) editorToolbarDelegateImpl.topicFlow.getValue(), (StateFlow) editorToolbarDelegateImpl.postConfigFlow.getValue(), (StateFlow) editorToolbarDelegateImpl.editorStateFlow.getValue(), (StateFlow) editorToolbarDelegateImpl.topicInfoFlow.getValue(), new EditorToolbarDelegateImpl$toolbarStateFlow$2$1(null));
        CloseableCoroutineScope closeableCoroutineScope = editorToolbarDelegateImpl.toolbarScope;
        // toolbarScope must be assigned before invoke; a null scope throws
        // IllegalArgumentException.
        if (closeableCoroutineScope == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        // Dragging is the value readers get until the first combined emission arrives.
        return FlowKt.stateIn(flowCombine, closeableCoroutineScope, SharingStarted.Companion.a(SharingStarted.a_3, 3), ToolbarState.Dragging.INSTANCE);
    }
}
