/*
 * Wraps one of two composable calls in a Function2 so it can be passed as content. Kind 0 draws
 * ToolbarTextFieldItem from a modifier, a string value, a Text label, an enabled flag and two
 * callbacks. Any other kind draws NicknameEditorContent from a TextFieldValue, a
 * NicknameFieldState and three callbacks. The shared Object fields hold different types per kind,
 * and invoke casts them back, so a field's meaning must be read together with kind.
 */
package app.messages;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.input.TextFieldValue;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import ru.galnelio.core_common.compose.toolbar.model.ToolbarTextFieldItemKt;
import ru.galnelio.core_utils.text.Text;
import ru.galnelio.feature_nickname.mvvm.NicknameEditorScreenKt;
import ru.galnelio.feature_nickname.mvvm.model.NicknameFieldState;

public final class TextFieldContent implements Function2 {
    /**
     * Set by the constructor: 0 for the toolbar field and 1 for the nickname editor; invoke treats
     * every value other than 0 like 1.
     */
    public final int kind;
    public final boolean enabled;
    public final Object target;
    public final Object onChange;
    public final Object onClick;
    public final Function1 onLabelTap;
    /**
     * Holds a Function2 for kind 0 and a Function0 for kind 1, which is why it is typed as the
     * common Function.
     */
    public final Function onTrailingTap;

    /**
     * changed is accepted but not kept in either constructor; invoke passes fixed constants
     * instead and also ignores the changedArg it receives.
     */
    public TextFieldContent(Modifier modifier, String value, Text text, boolean enabled, Function1 onLabelTap, Function2 onTrailingTap, int changed) {
        this.kind = 0;
        this.target = modifier;
        this.onChange = value;
        this.onClick = text;
        this.enabled = enabled;
        this.onLabelTap = onLabelTap;
        this.onTrailingTap = onTrailingTap;
    }

    public TextFieldContent(TextFieldValue textFieldValue, NicknameFieldState nicknameFieldState, boolean enabled, Function1 onLabelTap, Function0 onClick, Function0 onTrailingTap, int changed) {
        this.kind = 1;
        this.target = textFieldValue;
        this.onChange = nicknameFieldState;
        this.enabled = enabled;
        this.onLabelTap = onLabelTap;
        this.onClick = onClick;
        this.onTrailingTap = onTrailingTap;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                Modifier modifier = (Modifier) this.target;
                String value = (String) this.onChange;
                Text text = (Text) this.onClick;
                Function2 action = (Function2) this.onTrailingTap;
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                // 3073 goes to RecomposeScopeImplKt.a unchanged, whatever changedArg holds.
                ToolbarTextFieldItemKt.ToolbarTextFieldItem(modifier, value, text, this.enabled, this.onLabelTap, action, composer, RecomposeScopeImplKt.a(3073));
                return Unit.INSTANCE;
            default:
                TextFieldValue textFieldValue = (TextFieldValue) this.target;
                NicknameFieldState nicknameFieldState = (NicknameFieldState) this.onChange;
                Function0<Unit> clickAction = (Function0) this.onClick;
                Function0<Unit> trailingAction = (Function0) this.onTrailingTap;
                Composer nicknameComposer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                NicknameEditorScreenKt.NicknameEditorContent(textFieldValue, nicknameFieldState, this.enabled, this.onLabelTap, clickAction, trailingAction, nicknameComposer, RecomposeScopeImplKt.a(0 | 1));
                return Unit.INSTANCE;
        }
    }
}
