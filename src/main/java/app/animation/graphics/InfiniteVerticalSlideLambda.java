/*
 * Captures every argument of one InfiniteVerticalAnimation call and replays that call each time
 * invoke is given a composer. All fields are final and set once in the constructor. Repeated
 * invocations therefore pass the same modifier, offsets, content, header and flags, and only the
 * composer differs between calls.
 */
package app.animation.graphics;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import ru.galnelio.core_common.compose.infiniteVerticalSlide.InfiniteVerticalAnimationKt;

public final class InfiniteVerticalSlideLambda implements Function2 {
    public final Modifier modifier;
    public final float startOffset;
    public final float endOffset;
    public final ComposableLambdaImpl content;
    public final ComposableLambdaImpl header;
    public final int changed;
    public final int flags;

    public InfiniteVerticalSlideLambda(Modifier modifier, float startOffset, float endOffset, ComposableLambdaImpl content, ComposableLambdaImpl header, int changed, int flags) {
        this.modifier = modifier;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.content = content;
        this.header = header;
        this.changed = changed;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // changedArg must be a non-null Integer or the cast on the next line throws. Its value is
        // otherwise ignored.
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // Sets the lowest bit of the captured changed value before passing it through
        // RecomposeScopeImplKt.a; for example a stored 4 becomes 5 and a stored 1 stays 1. flags
        // is handed on exactly as captured.
        int intValue = RecomposeScopeImplKt.a(this.changed | 1);
        InfiniteVerticalAnimationKt.InfiniteVerticalAnimation(this.modifier, this.startOffset, this.endOffset, this.content, this.header, composer, intValue, this.flags);
        return Unit.a;
    }
}
