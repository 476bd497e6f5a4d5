/*
 * Builds one Compose content lambda whose invoke behaviour is fixed by kind, which each
 * constructor sets. Kind 0 draws a single text line from a Text, a modifier and a style. Kind 1
 * shows InsertLinkDialog, kind 2 renders an EditorBlockUi through renderEditorBlock, and any other
 * kind renders an EditorBlockUi.Text through renderTextBlock. The Object fields are shared across
 * kinds, so what each one holds depends on kind, and invoke casts them back to the types its
 * branch expects.
 */
package app.messages;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.OpaqueKey;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.style.TextAlign;
import androidx.compose.ui.unit.Dp;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import ru.galnelio.core_common.compose.modifier.ConditionalKt;
import ru.galnelio.core_common.compose.text.SingleLineTextKt;
import ru.galnelio.core_utils.text.Text;
import ru.galnelio.core_utils.text.ktx.TextExtensionsKt;
import ru.galnelio.feature_editor_ui.component.dialog.DialogsKt;
import ru.galnelio.feature_editor_ui.component.editorBlocks.EditorBlockUiKt;
import ru.galnelio.feature_editor_ui.mvvm.model.EditorBlockCallbacks;
import ru.galnelio.feature_editor_ui.mvvm.model.EditorBlockUi;

public final class EditorBlockContent implements Function2 {
    /**
     * Picks the invoke branch. The first two constructors set 0 and 1. The third copies its
     * argument, which must not be 0 or 1, because those branches would cast its block and
     * callbacks to Text, TextStyle or function types and fail.
     */
    public final int kind;
    public final Object target;
    /**
     * Despite its name, this holds the enabled flag in every constructor, and every branch uses it
     * as that flag.
     */
    public final boolean onChange;
    public final Object onClick;
    public final Object onLabelTap;

    public EditorBlockContent(Modifier modifier, boolean enabled, Text text, TextStyle style) {
        this.kind = 0;
        this.target = modifier;
        this.onChange = enabled;
        this.onClick = text;
        this.onLabelTap = style;
    }

    /**
     * The changed argument is not stored; invoke passes fixed flags instead.
     */
    public EditorBlockContent(Function1 onChange, Function0 onClick, Function1 onSelect, boolean enabled, int changed) {
        this.kind = 1;
        this.target = onChange;
        this.onClick = onClick;
        this.onLabelTap = onSelect;
        this.onChange = enabled;
    }

    /**
     * changed is dropped here as well. Kind 2 selects renderEditorBlock, and any value other than
     * 0, 1 or 2 selects renderTextBlock, whose branch requires block to be an EditorBlockUi.Text.
     */
    public EditorBlockContent(EditorBlockUi block, Modifier modifier, boolean enabled, EditorBlockCallbacks callbacks, int changed, int kind) {
        this.kind = kind;
        this.onClick = block;
        this.target = modifier;
        this.onChange = enabled;
        this.onLabelTap = callbacks;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                Modifier modifier = (Modifier) this.target;
                Text text = (Text) this.onClick;
                TextStyle style = (TextStyle) this.onLabelTap;
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                // Bit 0 of changed, and whether its low two bits differ from 2, go to composer.p.
                // For changed = 2 that is 0 and false; for changed = 3 it is 1 and true. When p
                // returns false, only composer.F runs and no text is emitted.
                if (composer.p(changed & 1, (changed & 3) != 2)) {
                    OpaqueKey opaqueKey = ComposerKt.a_3;
                    Dp.Companion dpCompanion = Dp.Companion;
                    Modifier it = PaddingKt.h(modifier, 4, 0.0f, 2);
                    boolean z = this.onChange;
                    // The non-short-circuit | makes both composer.b and composer.M run on each
                    // pass, even when the first is already true.
                    boolean invalid = composer.b(z) | composer.M(null);
                    Object w = composer.x();
                    // Recreate the remembered condition when the flag changes or nothing is stored yet
                    if (invalid || w == Composer.Companion.b) {
                        w = new AuthorMarkdownMapper(z, 0);
                        composer.q(w);
                    }
                    Modifier conditionalModifier = ConditionalKt.conditional(it, false, (Function1) w);
                    // Text is resolved to a String with asString inside the composition before
                    // SingleLineText receives it, and the style comes straight from the
                    // constructor.
                    SingleLineTextKt.SingleLineText(TextExtensionsKt.asString(text, composer), conditionalModifier, style, 0, new TextAlign(TextAlign.e), composer, 0, 8);
                } else {
                    composer.F();
                }
                return Unit.INSTANCE;

            case 1:
                Function1 onChange = (Function1) this.target;
                Function0<Unit> onClick = (Function0) this.onClick;
                Function1 onSelect = (Function1) this.onLabelTap;
                Composer composer2 = (Composer) composerArg;
                ((Number) changedArg).intValue();
                // changedArg is ignored; 0 | 1 | 48 evaluates to 49, the value handed to
                // RecomposeScopeImplKt.a for the dialog.
                DialogsKt.InsertLinkDialog(onChange, onClick, onSelect, this.onChange, composer2, RecomposeScopeImplKt.a(0 | 1 | 48));
                return Unit.INSTANCE;

            case 2:
                EditorBlockUi block = (EditorBlockUi) this.onClick;
                Modifier modifier2 = (Modifier) this.target;
                EditorBlockCallbacks onEvent = (EditorBlockCallbacks) this.onLabelTap;
                Composer composer3 = (Composer) composerArg;
                ((Number) changedArg).intValue();
                // Here the constant is 0 | 1, which is 1, the same as in the default branch.
                EditorBlockUiKt.renderEditorBlock(block, modifier2, this.onChange, onEvent, composer3, RecomposeScopeImplKt.a(0 | 1));
                return Unit.INSTANCE;

            default:
                EditorBlockUi.Text block2 = (EditorBlockUi.Text) this.onClick;
                Modifier modifier3 = (Modifier) this.target;
                EditorBlockCallbacks onEvent2 = (EditorBlockCallbacks) this.onLabelTap;
                Composer composer4 = (Composer) composerArg;
                ((Number) changedArg).intValue();
                EditorBlockUiKt.renderTextBlock(block2, modifier3, this.onChange, onEvent2, composer4, RecomposeScopeImplKt.a(0 | 1));
                return Unit.INSTANCE;
        }
    }
}
