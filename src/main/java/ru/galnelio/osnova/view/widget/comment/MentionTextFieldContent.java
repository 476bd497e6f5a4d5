/*
 * Wraps a MentionEditTextKt$MentionTextField$1 and a content lambda so they can be called as a
 * two-argument function. invoke forwards the content, the Composer and a flag value to Decorate.
 */
package ru.galnelio.osnova.view.widget.comment;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MentionTextFieldContent implements Function2 {
    public final MentionEditTextKt$MentionTextField$1 field;
    public final ComposableLambdaImpl content;

    public MentionTextFieldContent(MentionEditTextKt$MentionTextField$1 mentionEditTextKt$MentionTextField$1, ComposableLambdaImpl composableLambdaImpl, int i) {
        this.field = mentionEditTextKt$MentionTextField$1;
        this.content = composableLambdaImpl;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The caller's flags value is not used here; the fixed value 7 goes through
        // updateChangedFlags instead. A null flags argument already threw NullPointerException on
        // the line above.
        int a = RecomposeScopeImplKt.updateChangedFlags(7);
        this.field.Decorate(this.content, composer, a);
        return Unit.INSTANCE;
    }
}
