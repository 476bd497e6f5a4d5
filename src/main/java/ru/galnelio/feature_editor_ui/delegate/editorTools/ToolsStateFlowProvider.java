/*
 * Builds the editor tools state as a StateFlow for the delegate it is given. The tool list is
 * first merged with the selection-active flag. That result is then combined with the post blocks,
 * focus state, selection range and post config, and the delegate's transform turns each set of
 * latest values into an EditorToolsState. The flow is shared in the delegate's scope, so the scope
 * and isSelectionActiveFlow must both be set on the delegate before invoke runs.
 */
package ru.galnelio.feature_editor_ui.delegate.editorTools;

import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.ranges.IntRange;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;

import ru.galnelio.core_common.compose.list.ImmutableList;
import ru.galnelio.feature_editor.block.Block;
import ru.galnelio.feature_editor.block.FocusBlockState;
import ru.galnelio.feature_editor_ui.mvvm.model.EditorToolsState;
import ru.galnelio.feature_editor_ui.post.PostConfig;
import ru.galnelio.feature_editor_ui.post.block.PostBlock;

public final class ToolsStateFlowProvider implements Function0 {

    public final EditorToolsDelegateImpl delegate;

    public ToolsStateFlowProvider(EditorToolsDelegateImpl editorToolsDelegateImpl) {
        this.delegate = editorToolsDelegateImpl;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Class<? extends Block>[] blockTypes = EditorToolsDelegateImpl.editorBlockTypes;
        EditorToolsDelegateImpl editorToolsDelegateImpl = this.delegate;
        StateFlow<List<PostBlock>> blocksFlow = editorToolsDelegateImpl.getPostEditor().blocksFlow;
        StateFlow<FocusBlockState> focusBlockStateFlow = editorToolsDelegateImpl.getPostEditor().focusBlockStateFlow;
        MutableStateFlow<IntRange> selectionRangeFlow = editorToolsDelegateImpl.selectionRangeFlow;
        StateFlow<PostConfig> postConfigFlow = editorToolsDelegateImpl.getPostEditor().postConfigFlow;
        StateFlow toolsFlow = (StateFlow) editorToolsDelegateImpl.lazyTools.getValue();
        StateFlow<Boolean> isSelectionActiveFlow = editorToolsDelegateImpl.isSelectionActiveFlow;
        // A missing selection flag fails here with IllegalArgumentException, before any flow is
        // built or started.
        if (isSelectionActiveFlow == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        // The outer combine takes five sources, so tools and the selection flag are merged into
        // one flow first. Every upstream is a StateFlow and so always holds a value, which lets
        // each combine emit as soon as it is collected.
        final Flow toolsAndSelectionFlow = FlowKt.combine(toolsFlow, isSelectionActiveFlow, new EditorToolsDelegateImpl$toolsStateFlow$2$1(3, null));
        Flow editorToolsFlow = FlowKt.combine(blocksFlow, focusBlockStateFlow, selectionRangeFlow, postConfigFlow, toolsAndSelectionFlow, new EditorToolsDelegateImpl$toolsStateFlow$2$2(editorToolsDelegateImpl, null));
        CloseableCoroutineScope closeableCoroutineScope = editorToolsDelegateImpl.scope;
        // The scope must also be assigned on the delegate beforehand; a null scope throws the same
        // IllegalArgumentException.
        if (closeableCoroutineScope == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        SharingStarted sharingStarted = SharingStarted.Companion.a(SharingStarted.a_3, 3);
        ImmutableList immutableListEmpty = ImmutableList.Companion.empty();
        // Until the combined flow first emits, readers of the returned StateFlow see Default with
        // two empty lists.
        return FlowKt.stateIn(editorToolsFlow, closeableCoroutineScope, sharingStarted, new EditorToolsState.Default(immutableListEmpty, ImmutableList.Companion.empty()));
    }
}
