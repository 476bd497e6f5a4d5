/*
 * Draws one post block inside Compose. Invoking it with a Composer renders the stored modifier and
 * text either as a button block (kind 0) or as quiz text (every other kind). The changed value
 * passed as the second argument is never read; each branch instead derives its flags from a fixed
 * constant through updateChangedFlags.
 */
package app.ui.audio;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import ru.galnelio.feature_post.ui.block.ButtonBlockKt;
import ru.galnelio.feature_post.ui.block.QuizBlockKt;

public final class BlockContent implements Function2 {
    public final int kind;
    public final Modifier modifier;
    public final String text;

    // The third argument is not used; kind selects which block is drawn.
    public BlockContent(Modifier modifier, String text, int ignored, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.text = text;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        int kind = this.kind;
        Composer composer = (Composer) o;
        // Any kind other than 0, including a negative value, falls through to the quiz text
        // branch.
        switch (kind) {
            case 0:
                {
                    int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                    ButtonBlockKt.ButtonBlock(modifier, text, composer, changed);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int changed = RecomposeScopeImplKt.updateChangedFlags(7);
                    QuizBlockKt.QuizBlockText(modifier, text, composer, changed);
                    return Unit.INSTANCE;
                }
        }
    }
}
