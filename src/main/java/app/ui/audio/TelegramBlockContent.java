/*
 * Holds the arguments of one TelegramBlock call and replays it when invoked with a Composer,
 * returning Unit. The second invoke argument is ignored: the first flags word is rebuilt as
 * updateChangedFlags(changed | 1), so a stored 0 becomes an input of 1, while changed1, editable
 * and onClick pass through as stored.
 */
package app.ui.audio;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import ru.galnelio.feature_post.ui.block.TelegramBlockKt;
import ru.galnelio.feature_post.ui.model.TelegramBlockUi;

public final class TelegramBlockContent implements Function2 {
    public final Modifier modifier;
    public final TelegramBlockUi block;
    public final boolean editable;
    /**
     * Forwarded to TelegramBlock unchanged; it is never called here.
     */
    public final Function0 onClick;
    public final int changed;
    public final int changed1;

    public TelegramBlockContent(Modifier modifier, TelegramBlockUi block, boolean editable, Function0 onClick, int changed, int changed1) {
        this.modifier = modifier;
        this.block = block;
        this.editable = editable;
        this.onClick = onClick;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        TelegramBlockKt.TelegramBlock(this.modifier, this.block, this.editable, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.changed1);
        return Unit.INSTANCE;
    }
}
