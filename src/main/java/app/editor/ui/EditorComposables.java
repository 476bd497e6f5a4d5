/*
 * Re-invokes one of five composables with arguments captured at construction, as a lambda taking a
 * Composer. The constructor picks the branch: the audio overload sets 4, the Modifier overload 1
 * and the selection-handle overload 0, while the last overload stores the caller's n, which
 * branches 2 and 3 use. Untyped fields first and second are cast back in invoke to the types each
 * branch expects, so a mismatched pairing fails there with ClassCastException. The second lambda
 * argument is ignored.
 */
package app.editor.ui;

import androidx.compose.foundation.AndroidExternalSurface_androidKt;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.foundation.text.selection.TextFieldSelectionManagerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.style.ResolvedTextDirection;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import ru.galnelio.core_common.compose.toolbar.model.ToolbarItemKt;
import ru.galnelio.feature_editor_ui.component.editorBlocks.EditorAudioKt;
import ru.galnelio.feature_editor_ui.mvvm.model.EditorBlockUi;
import ru.galnelio.feature_post.ui.block.TextBlockKt;
import ru.galnelio.feature_post.ui.model.TextBlockUi;

// Recomposition lambdas; branch picks the composable that is called again with the captured arguments.
public final class EditorComposables implements Function2 {
    public final Object first;
    public final boolean flag;
    /**
     * Except in branch 1, bits is ORed with 1 before going through updateChangedFlags, so bits = 6
     * gives 7. In branch 1 it is passed as a plain argument to a.
     */
    public final int bits;
    public final Object second;
    public final int branch;

    public EditorComposables(final EditorBlockUi.Audio.State first, final boolean flag, final Function0 second, final int bits) {
        this.branch = 4;
        this.first = first;
        this.flag = flag;
        this.second = second;
        this.bits = bits;
    }

    public EditorComposables(final Modifier first, final boolean flag, final int bits, final Function1 second, final int n) {
        this.branch = 1;
        this.first = first;
        this.flag = flag;
        this.bits = bits;
        this.second = second;
    }

    public EditorComposables(final boolean flag, final ResolvedTextDirection first, final TextFieldSelectionManager second, final int bits) {
        this.branch = 0;
        this.first = first;
        this.flag = flag;
        this.second = second;
        this.bits = bits;
    }

    /**
     * n is stored as the branch: 2 means ToolbarItem, 3 means TextBlock, and values outside 0–3
     * fall to the default PlayPauseButton call.
     */
    public EditorComposables(final Object first, final Object second, final boolean flag, final int bits, final int n) {
        this.branch = n;
        this.first = first;
        this.second = second;
        this.flag = flag;
        this.bits = bits;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (this.branch) {
            // Reached by branch 4 and by any value without its own case.
            default: {
                EditorAudioKt.PlayPauseButton((EditorBlockUi.Audio.State)this.first, this.flag, (Function0)this.second, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(this.bits | 0x1));
                return Unit.INSTANCE;
            }
            case 1: {
                // Unlike the other branches, the flags here are the constant
                // updateChangedFlags(1), and bits travels as a separate argument.
                AndroidExternalSurface_androidKt.a((Modifier)this.first, this.flag, this.bits, (Function1)this.second, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            case 0: {
                TextFieldSelectionManagerKt.TextFieldSelectionHandle(this.flag, (ResolvedTextDirection)this.first, (TextFieldSelectionManager)this.second, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(this.bits | 0x1));
                return Unit.INSTANCE;
            }
            case 2: {
                // Here first must be a ComposableLambdaImpl and second a Function2, as stored by
                // the last constructor.
                ToolbarItemKt.ToolbarItem((ComposableLambdaImpl)this.first, (Function2)this.second, this.flag, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(this.bits | 0x1));
                return Unit.INSTANCE;
            }
            case 3: {
                TextBlockKt.TextBlock((Modifier)this.first, (TextBlockUi)this.second, this.flag, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(this.bits | 0x1));
                return Unit.INSTANCE;
            }
        }
    }
}
