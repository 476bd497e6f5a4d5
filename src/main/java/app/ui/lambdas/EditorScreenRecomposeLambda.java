/*
 * Captures the arguments of one EditorScreen call, which are the view model, a long content key
 * and four callbacks. It replays that call with the composer invoke receives.
 */
package app.ui.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import ru.galnelio.feature_editor_ui.mvvm.EditorScreenKt;
import ru.galnelio.feature_editor_ui.mvvm.EditorViewModel;

public final class EditorScreenRecomposeLambda implements Function2 {
    public final EditorViewModel viewModel;
    /**
     * A primitive long, so it is stored and forwarded without boxing.
     */
    public final long contentKey;
    public final Function1 onBlockClick;
    public final Function0 onAddBlock;
    public final Function0 onEditBlock;
    public final Function0 onDismiss;

    public EditorScreenRecomposeLambda(EditorViewModel viewModel, long contentKey, Function1 onBlockClick, Function0 onAddBlock, Function0 onEditBlock, Function0 onDismiss, int changed) {
        this.viewModel = viewModel;
        this.contentKey = contentKey;
        this.onBlockClick = onBlockClick;
        this.onAddBlock = onAddBlock;
        this.onEditBlock = onEditBlock;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // changedArg must be a non-null Integer or the cast throws. Its value is not used.
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The flags come from the constant 1, not from any field, so each invocation passes
        // EditorScreen the same int.
        int intValue = RecomposeScopeImplKt.a(1);
        EditorScreenKt.EditorScreen(this.viewModel, this.contentKey, this.onBlockClick, this.onAddBlock, this.onEditBlock, this.onDismiss, composer, intValue);
        return Unit.a;
    }
}
