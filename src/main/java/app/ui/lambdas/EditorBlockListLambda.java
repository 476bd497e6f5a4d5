/*
 * Captures the arguments of one EditorBlockListItem call for a single block and replays that call
 * with whatever composer invoke receives. The scope, block, padding, reorder state, callbacks and
 * edit mode are fixed at construction, so each invocation repeats the same call.
 */
package app.ui.lambdas;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import ru.galnelio.feature_editor_ui.mvvm.EditorScreenKt;
import ru.galnelio.feature_editor_ui.mvvm.model.EditorBlockCallbacks;
import ru.galnelio.feature_editor_ui.mvvm.model.EditorBlockUi;
import ru.galnelio.feature_editor_ui.mvvm.model.EditorState;

import sh.calvin.reorderable.ReorderableLazyListState;

public final class EditorBlockListLambda implements Function2 {
    public final LazyItemScope scope;
    public final EditorBlockUi block;
    public final PaddingValues padding;
    public final ReorderableLazyListState reorderState;
    public final EditorBlockCallbacks callbacks;
    public final EditorState.Edit.Mode editMode;
    /**
     * The only captured int. invoke never passes it on as stored; it always sets the lowest bit
     * first.
     */
    public final int changed;

    public EditorBlockListLambda(LazyItemScope scope, EditorBlockUi block, PaddingValues padding, ReorderableLazyListState reorderState, EditorBlockCallbacks callbacks, EditorState.Edit.Mode editMode, int changed) {
        this.scope = scope;
        this.block = block;
        this.padding = padding;
        this.reorderState = reorderState;
        this.callbacks = callbacks;
        this.editMode = editMode;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // changedArg is unboxed with intValue(), so a null changedArg throws. The result is discarded.
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The captured changed value gets its lowest bit set before RecomposeScopeImplKt.a; a
        // stored 6 becomes 7, and a stored 7 stays 7.
        int intValue = RecomposeScopeImplKt.a(this.changed | 1);
        EditorScreenKt.EditorBlockListItem(this.scope, this.block, this.padding, this.reorderState, this.callbacks, this.editMode, composer, intValue);
        return Unit.a;
    }
}
