/*
 * Re-runs one of two composables for an original post with a captured modifier and state. Kind 0
 * calls OriginalPostText, and every other kind calls EditorOriginalPost. Both branches take the
 * stored changedFlags, set its lowest bit and pass it through updateChangedFlags, ignoring the
 * flags handed to invoke.
 */
package app.compose.recompose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import ru.galnelio.feature_editor_ui.component.editorBlocks.EditorOriginalPostKt;
import ru.galnelio.feature_post.ui.component.OriginalPostKt;
import ru.galnelio.feature_post.ui.component.OriginalPostState;

public final class OriginalPostLambda implements Function2 {
    /**
     * 0 picks OriginalPostText; any other value, not just 1, picks EditorOriginalPost.
     */
    public final int kind;

    public final Modifier modifier;

    public final OriginalPostState state;

    /**
     * Stored so that invoke can rebuild the flags. For example, 6 | 1 gives 7 before
     * updateChangedFlags is applied.
     */
    public final int changedFlags;

    public OriginalPostLambda(Modifier modifier, OriginalPostState originalPostState,
                              int changedFlags, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.state = originalPostState;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object object1, Object object2) {
        Composer $composer = (Composer) object1;
        ((Integer) object2).intValue();
        switch (this.kind) {
            case 0:
                int $changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                Composer composer = $composer;
                // OriginalPostText takes an extra trailing int, passed as 0, which
                // EditorOriginalPost does not.
                OriginalPostKt.OriginalPostText(this.modifier,
                this.state, composer, $changed, 0);
                return Unit.INSTANCE;

            default:
                int $changed2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                Composer composer2 = $composer;
                EditorOriginalPostKt.EditorOriginalPost(this.modifier,
                this.state, composer2, $changed2);
                return Unit.INSTANCE;
        }
    }
}
