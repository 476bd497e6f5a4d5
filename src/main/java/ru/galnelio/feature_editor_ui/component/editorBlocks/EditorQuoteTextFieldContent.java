/*
 * Draws an editor quote block's text field as a Compose content lambda. invoke builds a
 * full-width, padded modifier whose height follows the text style's line height, then adds a
 * background, the focus requester, a focus-change handler and a key handler. It then calls
 * SimpleTextField with fixed keyboard options, an IME action dispatcher and a change handler. Each
 * of the four handler objects is stored with composer.q and read back with composer.x, and is
 * rebuilt only under the conditions tested just before it. invoke only reads the constructor
 * inputs and never reassigns them.
 */
package ru.galnelio.feature_editor_ui.component.editorBlocks;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer$Companion$Empty$1;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.OpaqueKey;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusChangedModifierKt;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.focus.FocusRequesterModifierKt;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.hapticfeedback.HapticFeedback;
import androidx.compose.ui.input.key.KeyInputModifierKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.input.ImeAction;
import androidx.compose.ui.text.input.KeyboardCapitalization;
import androidx.compose.ui.text.input.KeyboardType;
import androidx.compose.ui.text.input.TextFieldValue;
import androidx.compose.ui.unit.Dp;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import ru.galnelio.core_common.compose.ktx.LineHeightInDpKt;
import ru.galnelio.core_common.compose.list.ImmutableList;
import ru.galnelio.core_common.compose.textField.SimpleTextFieldKt;
import ru.galnelio.core_theme.AppTheme;
import ru.galnelio.core_utils.textfield.StyleVisualTransformation;

import app.ui.callbacks5.CallbackDispatcher;

import app.editor.text.FocusLossHandler;
import app.editor.text.TextLimitChangeHandler;

public final class EditorQuoteTextFieldContent implements Function2 {

    public final TextStyle textStyle;
    public final FocusRequester focusRequester;
    public final Function0 onFocusChange;

    public final TextFieldValue value;
    public final Function0 onKeyPressed;
    public final boolean enabled;
    public final int maxLength;

    public final HapticFeedback hapticFeedback;
    public final Function1 onLimitStateChange;
    public final ImmutableList items;
    public final Function1 onValueChange;
    public final StyleVisualTransformation visualTransformation;
    public final MutableInteractionSource interactionSource;
    /**
     * Passed only to FocusLossHandler, together with onFocusChange.
     */
    public final MutableState focusedState;
    /**
     * Captured only by the IME action dispatcher, which is built once, so the requester seen on
     * that first pass stays in use.
     */
    public final FocusRequester nextFocusRequester;
    /**
     * Passed only to TextLimitChangeHandler, and not among the inputs checked before that handler
     * is rebuilt.
     */
    public final MutableState valueState;

    public EditorQuoteTextFieldContent(TextStyle textStyle, FocusRequester focusRequester, Function0 onFocusChange, TextFieldValue textFieldValue, Function0 onKeyPressed, boolean enabled, int maxLength, HapticFeedback hapticFeedback, Function1 onLimitStateChange, ImmutableList immutableList, Function1 onValueChange, StyleVisualTransformation styleVisualTransformation, MutableInteractionSource mutableInteractionSource, MutableState focusedState, FocusRequester nextFocusRequester, MutableState valueState) {
        this.textStyle = textStyle;
        this.focusRequester = focusRequester;
        this.onFocusChange = onFocusChange;
        this.value = textFieldValue;
        this.onKeyPressed = onKeyPressed;
        this.enabled = enabled;
        this.maxLength = maxLength;
        this.hapticFeedback = hapticFeedback;
        this.onLimitStateChange = onLimitStateChange;
        this.items = immutableList;
        this.onValueChange = onValueChange;
        this.visualTransformation = styleVisualTransformation;
        this.interactionSource = mutableInteractionSource;
        this.focusedState = focusedState;
        this.nextFocusRequester = nextFocusRequester;
        this.valueState = valueState;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        int changed = (Integer) changedObject;
        // The two arguments come from bit tests on changed. For example, changed = 2 gives 0 and
        // false, while changed = 3 gives 1 and true.
        if (composer.p(changed & 1, (changed & 3) != 2)) {
            OpaqueKey opaqueKey = ComposerKt.a_3;
            Modifier fillWidth = SizeKt.d(Modifier.P, 1.0f);
            Dp.Companion dpCompanion = Dp.b;
            Modifier padded = PaddingKt.j(fillWidth, 0.0f, 0.0f, 16, 0.0f, 11);
            TextStyle textStyle = this.textStyle;
            // Uses the same textStyle that SimpleTextField receives, so the field's height bound
            // follows that style's line height.
            Modifier sized = SizeKt.b(padded, 0.0f, LineHeightInDpKt.lineHeightInDp(textStyle, composer), 1);
            Color.b.getClass();
            // Modifier order is the sized box, then the background, then focusRequester. The
            // focus-change and key handlers are chained on top of these, in that order.
            Modifier focusable = FocusRequesterModifierKt.a(BackgroundKt.b(sized, Color.h, RectangleShapeKt.a), this.focusRequester);
            Function0 onFocusChange = this.onFocusChange;
            boolean focusHandlerChanged = composer.M(onFocusChange);
            Object focusHandler = composer.x();
            Composer.Companion companion = Composer.a;
            // Reuse the remembered handler unless its inputs changed.
            focusHandlerBlock: {
                if (!focusHandlerChanged) {
                    companion.getClass();
                    if (focusHandler != Composer.Companion.b) {
                        break focusHandlerBlock;
                    }
                }
                // Captures both onFocusChange and focusedState, but only onFocusChange is checked
                // above, so a new focusedState object alone does not rebuild this handler.
                focusHandler = new FocusLossHandler(onFocusChange, this.focusedState, 3);
                composer.q(focusHandler);
            }
            Modifier focusObserved = FocusChangedModifierKt.a(focusable, (Function1) focusHandler);
            TextFieldValue textFieldValue = this.value;
            boolean valueChanged = composer.M(textFieldValue);
            Function0 onKeyPressed = this.onKeyPressed;
            // The key handler captures both the current text value and onKeyPressed. The
            // non-short-circuit | makes every composer.M call run, whatever the earlier results.
            boolean keyHandlerChanged = valueChanged | composer.M(onKeyPressed);
            Object keyHandler = composer.x();
            keyHandlerBlock: {
                if (!keyHandlerChanged) {
                    companion.getClass();
                    if (keyHandler != Composer.Companion.b) {
                        break keyHandlerBlock;
                    }
                }
                keyHandler = new EditorQuoteKt$EditorQuote$textComposable$1$2$1(textFieldValue, onKeyPressed);
                composer.q(keyHandler);
            }
            Modifier textFieldModifier = KeyInputModifierKt.a(focusObserved, (Function1) keyHandler);
            KeyboardCapitalization.b.getClass();
            int capitalization = KeyboardCapitalization.f;
            ImeAction.b.getClass();
            int imeAction = ImeAction.i;
            KeyboardType.b.getClass();
            int keyboardType = KeyboardType.c;
            KeyboardOptions keyboardOptions = new KeyboardOptions(capitalization, keyboardType, imeAction, 114);
            Object actionHandler = composer.x();
            companion.getClass();
            Composer$Companion$Empty$1 empty = Composer.Companion.b;
            // Built only when the slot holds Composer.Companion.b. No input is checked here, so
            // the dispatcher is never rebuilt for a new nextFocusRequester.
            if (actionHandler == empty) {
                actionHandler = new CallbackDispatcher(this.nextFocusRequester, 4);
                composer.q(actionHandler);
            }
            Function1 onImeAction = (Function1) actionHandler;
            KeyboardActions keyboardActions = new KeyboardActions(null, null, onImeAction, 59);
            AppTheme.INSTANCE.getClass();
            long hintColor = AppTheme.getColorScheme(composer).getHintColor();
            String hint = StringResources_androidKt.b(composer, ru.artrobot.siliconrus.R.string.editor_block_quote_title_hint);
            boolean enabled = this.enabled;
            // The field is passed as read-only exactly when it is disabled, so the two flags are
            // always opposite.
            boolean readOnly = !enabled;
            int maxLength = this.maxLength;
            // Six captured inputs feed one flag through non-short-circuit |, so every check runs
            // on each pass: maxLength, the text value, hapticFeedback, onLimitStateChange, items
            // and onValueChange.
            boolean lengthChanged = composer.d(maxLength) | composer.M(textFieldValue);
            HapticFeedback hapticFeedback = this.hapticFeedback;
            boolean hapticsChanged = lengthChanged | composer.z(hapticFeedback);
            Function1 onLimitStateChange = this.onLimitStateChange;
            boolean limitCallbackChanged = hapticsChanged | composer.M(onLimitStateChange);
            ImmutableList immutableList = this.items;
            boolean itemsChanged = limitCallbackChanged | composer.M(immutableList);
            Function1 onValueChange = this.onValueChange;
            boolean changeHandlerChanged = itemsChanged | composer.M(onValueChange);
            Object changeHandler = composer.x();
            if (changeHandlerChanged || changeHandler == empty) {
                // Receives every checked input plus valueState. It replaces the stored handler
                // whenever the combined flag is set or the slot holds the empty marker.
                TextLimitChangeHandler limitHandler = new TextLimitChangeHandler(maxLength, textFieldValue, onValueChange, hapticFeedback, onLimitStateChange, immutableList, this.valueState, 3);
                composer.q(limitHandler);
                changeHandler = limitHandler;
            }
            // Edits from the field go to the stored TextLimitChangeHandler rather than to
            // onValueChange directly. That handler is the one holding onValueChange, the length
            // limit and haptics.
            SimpleTextFieldKt.SimpleTextField(textFieldValue, (Function1) changeHandler, textFieldModifier, enabled, readOnly, textStyle, keyboardOptions, keyboardActions, 0, 0, this.visualTransformation, null, this.interactionSource, null, null, hint, hintColor, false, null, composer, 0, 384, 420608);
        } else {
            // On this path no modifiers, handlers or text field are built for this pass.
            composer.F();
        }
        // The lambda yields no value, so Unit.a is returned whichever branch ran.
        return Unit.a;
    }
}
