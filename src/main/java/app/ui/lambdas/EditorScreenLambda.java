/*
 * Holds every input of one EditorScreenContent call: the block list, the editor, toolbar, tools,
 * version history and contextual menu states, their callback groups, and the screen's action
 * lambdas. invoke forwards all of them, in constructor order, together with the composer it
 * receives. The call can therefore be repeated with the same inputs against a new composer.
 */
package app.ui.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import ru.galnelio.core_common.compose.list.ImmutableList;
import ru.galnelio.feature_editor_ui.mvvm.EditorScreenKt;
import ru.galnelio.feature_editor_ui.mvvm.model.EditorBlockCallbacks;
import ru.galnelio.feature_editor_ui.mvvm.model.EditorContextualMenuCallbacks;
import ru.galnelio.feature_editor_ui.mvvm.model.EditorContextualMenuState;
import ru.galnelio.feature_editor_ui.mvvm.model.EditorState;
import ru.galnelio.feature_editor_ui.mvvm.model.EditorToolsCallbacks;
import ru.galnelio.feature_editor_ui.mvvm.model.EditorToolsState;
import ru.galnelio.feature_editor_ui.mvvm.model.ToolbarState;
import ru.galnelio.feature_editor_ui.mvvm.model.VersionHistoryCallbacks;
import ru.galnelio.feature_editor_ui.mvvm.model.VersionHistoryState;

public final class EditorScreenLambda implements Function2 {
    public final Modifier modifier;
    /**
     * Typed as the project's ImmutableList and passed through to EditorScreenContent as given.
     */
    public final ImmutableList blocks;
    public final EditorState editorState;
    public final ToolbarState toolbarState;
    public final EditorToolsState toolsState;
    public final VersionHistoryState historyState;
    public final EditorContextualMenuState contextMenuState;
    public final EditorToolsCallbacks toolsCallbacks;
    public final VersionHistoryCallbacks historyCallbacks;
    public final EditorBlockCallbacks blockCallbacks;
    public final EditorContextualMenuCallbacks contextMenuCallbacks;
    /**
     * The action callbacks are stored and forwarded without being called here; whether and when
     * they run is decided by EditorScreenContent.
     */
    public final Function0 onBack;
    public final Function0 onSave;
    public final Function0 onUndo;
    public final Function0 onRedo;
    /**
     * bottomBar is the only Function2 among the captured functions, so it is the one slot that
     * takes two arguments, the same arity as this class's own invoke.
     */
    public final Function2 bottomBar;
    public final Function0 onPublish;
    public final Function0 onPreview;

    public EditorScreenLambda(Modifier modifier, ImmutableList blocks, EditorState editorState, ToolbarState toolbarState, EditorToolsState toolsState, VersionHistoryState historyState, EditorContextualMenuState contextMenuState, EditorToolsCallbacks toolsCallbacks, VersionHistoryCallbacks historyCallbacks, EditorBlockCallbacks blockCallbacks, EditorContextualMenuCallbacks contextMenuCallbacks, Function0 onBack, Function0 onSave, Function0 onUndo, Function0 onRedo, Function2 bottomBar, Function0 onPublish, Function0 onPreview, int changed) {
        this.modifier = modifier;
        this.blocks = blocks;
        this.editorState = editorState;
        this.toolbarState = toolbarState;
        this.toolsState = toolsState;
        this.historyState = historyState;
        this.contextMenuState = contextMenuState;
        this.toolsCallbacks = toolsCallbacks;
        this.historyCallbacks = historyCallbacks;
        this.blockCallbacks = blockCallbacks;
        this.contextMenuCallbacks = contextMenuCallbacks;
        this.onBack = onBack;
        this.onSave = onSave;
        this.onUndo = onUndo;
        this.onRedo = onRedo;
        this.bottomBar = bottomBar;
        this.onPublish = onPublish;
        this.onPreview = onPreview;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // changedArg must be a non-null Integer or the cast throws. Its value is not used.
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The flags handed on are computed from the constant 1 rather than from any captured
        // value, so every invocation passes EditorScreenContent the same int.
        int intValue = RecomposeScopeImplKt.a(1);
        // Arguments go out in constructor order, with the composer and flags last. When fields or
        // parameters are reordered, this list must stay aligned, because many share a type; for
        // example, six of them are Function0.
        EditorScreenKt.EditorScreenContent(this.modifier, this.blocks, this.editorState, this.toolbarState, this.toolsState, this.historyState, this.contextMenuState, this.toolsCallbacks, this.historyCallbacks, this.blockCallbacks, this.contextMenuCallbacks, this.onBack, this.onSave, this.onUndo, this.onRedo, this.bottomBar, this.onPublish, this.onPreview, composer, intValue);
        return Unit.a;
    }
}
