/*
 * Composable body of a MentionEditTextView. invoke takes the Composer and an int of flags, and
 * either runs the body or calls composer.F() instead. When the body runs, it keeps one
 * MentionEditTextView$1$1$1 block in the composer and passes it, with the view's textFieldState,
 * to EffectsKt.e. It then draws the view's content inside AppMaterialTheme.
 */
package ru.galnelio.osnova.view.widget.comment;

import app.callbacks.LambdaDispatcher;

import androidx.compose.foundation.text.input.TextFieldState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.OpaqueKey;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import ru.galnelio.core_theme.ThemeKt;

public final class MentionEditTextViewContent implements Function2 {

    public final MentionEditTextView view;

    public MentionEditTextViewContent(MentionEditTextView mentionEditTextView) {
        this.view = mentionEditTextView;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int flags = ((Integer) obj2).intValue();
        int i = MentionEditTextView.DEFAULT_FLAG;
        // The call gets the lowest flag bit and whether the low two bits differ from 2. For
        // example, flags 2 gives (0, false) and flags 3 gives (1, true).
        if (composer.p(flags & 1, (flags & 3) != 2)) {
            OpaqueKey opaqueKey = ComposerKt.a_3;
            MentionEditTextView mentionEditTextView = this.view;
            TextFieldState textFieldState = mentionEditTextView.textFieldState;
            boolean changed = composer.z(mentionEditTextView);
            Object rememberedValue = composer.x();
            Composer.a.getClass();
            // Recreate the effect block when the view changed or nothing is remembered yet
            if (changed || rememberedValue == Composer.Companion.b) {
                rememberedValue = new MentionEditTextView$1$1$1(mentionEditTextView, null);
                composer.q(rememberedValue);
            }
            EffectsKt.e(composer, textFieldState, (Function2) rememberedValue);
            // The content lambda holds this same view through LambdaDispatcher, so the themed
            // content and the remembered block refer to one view instance.
            ThemeKt.AppMaterialTheme(null, ComposableLambdaKt.b(-1974833103, new LambdaDispatcher(mentionEditTextView, 5), composer), composer, 48, 1);
        } else {
            composer.F();
        }
        return Unit.INSTANCE;
    }
}
