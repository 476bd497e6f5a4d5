/*
 * Composable body for a toolbar text field, held as a Function2 that takes a Composer and a change
 * mask. Each run remembers a FocusRequester and a MutableInteractionSource across recompositions
 * and collects the field's focus state from that source. It then draws SimpleTextField with the
 * captured value and callback, using the captured Text as the placeholder. Last, it passes the
 * requestFocus flag, the current focus value and a remembered block built from the requester and
 * focus state to EffectsKt.f. That block is rebuilt only when the flag or the state object
 * changes.
 */
package ru.galnelio.core_common.compose.toolbar.model;

import androidx.compose.foundation.interaction.FocusInteractionKt;
import androidx.compose.foundation.interaction.InteractionSourceKt;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.OpaqueKey;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.focus.FocusRequesterModifierKt;
import androidx.compose.ui.text.TextStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import colors.ThemeColors;
import ru.galnelio.core_common.compose.textField.SimpleTextFieldKt;
import ru.galnelio.core_theme.AppTheme;
import ru.galnelio.core_theme.TextStyleKt;
import ru.galnelio.core_utils.text.Text;
import ru.galnelio.core_utils.text.ktx.TextExtensionsKt;

/**
 * All five fields are fixed at construction and read on every invocation, so a new value or flag
 * needs a new instance.
 */
public final class ToolbarTextFieldItemContent implements Function2 {
    public final Modifier $modifier;
    public final Function1 $onValueChange;
    public final boolean $requestFocus;
    public final Text $text;
    public final String $value;

    public ToolbarTextFieldItemContent(Modifier modifier, Text text, String value, Function1 onValueChange, boolean requestFocus) {
        this.$modifier = modifier;
        this.$text = text;
        this.$value = value;
        this.$onValueChange = onValueChange;
        this.$requestFocus = requestFocus;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The arguments must be a Composer and an Integer mask, otherwise the casts throw
        // ClassCastException.
        Composer $composer = (Composer) composerArg;
        int $changed = (Integer) changedArg;
        if ($composer.p($changed & 1, ($changed & 3) != 2)) {
            OpaqueKey opaqueKey = ComposerKt.a_3;
            // rememberedValue returns this sentinel on first composition, which is how each
            // remember block below knows to create its object.
            Object empty = Composer.Companion.getEmpty();
            Object requesterValue = $composer.rememberedValue();
            if (requesterValue == empty) {
                // Created once and then reused, so the same requester stays attached to the field
                // across recompositions.
                requesterValue = new FocusRequester();
                $composer.updateRememberedValue(requesterValue);
            }
            FocusRequester focusRequester = (FocusRequester) requesterValue;
            Object sourceValue = $composer.rememberedValue();
            if (sourceValue == empty) {
                // The same source is handed to SimpleTextField, which is why the focus state
                // collected from it reflects this field.
                sourceValue = InteractionSourceKt.MutableInteractionSource();
                $composer.updateRememberedValue(sourceValue);
            }
            MutableInteractionSource interactionSource = (MutableInteractionSource) sourceValue;
            MutableState requestFocusState = FocusInteractionKt.collectIsFocusedAsState(interactionSource, $composer, 6);
            // The focus requester is chained after the caller's modifier, so it targets this
            // field.
            Modifier modifier = FocusRequesterModifierKt.focusRequester(PaddingKt.h(this.$modifier, 0.0F, 0.0F, 3), focusRequester);
            TextStyle style = TextStyle.a(TextStyleKt.getTitle17(), ThemeColors.themeColorComposer(AppTheme.INSTANCE, $composer), 0L, null, null, 0L, 0, 0L, null, null, 16777214);
            // Placeholder colour comes from the theme's colour scheme, while the text colour comes
            // from the theme colour helper.
            long placeholderColor = AppTheme.getColorScheme($composer).getPlaceholderColor();
            // The captured Text becomes the placeholder, not the field's content.
            String placeholder = TextExtensionsKt.resolveText(this.$text, $composer);
            // The field shows $value and reports edits only through $onValueChange, so the caller
            // owns the text state and must pass the new value back.
            SimpleTextFieldKt.SimpleTextField(this.$value, this.$onValueChange, modifier, false, false, style, null, null, 1, 0, null, null, interactionSource, null, null, placeholder, placeholderColor, false, null, $composer, 100663296, 384, 421592);
            boolean requestFocus = this.$requestFocus;
            Boolean requestFocusKey = requestFocus;
            Boolean isFocused = (Boolean) requestFocusState.getValue();
            // A non-short-circuit OR makes sure both change checks run on every composition.
            boolean keysChanged = $composer.changed(requestFocus) | $composer.M(requestFocusState);
            Object effect = $composer.rememberedValue();
            // The block is reused while both keys are unchanged, and replaced when either changes
            // or nothing is stored yet.
            if (keysChanged || effect == empty) {
                effect = new ToolbarTextFieldItemKt$ToolbarTextFieldItem$1$1$1(requestFocus, focusRequester, requestFocusState, null);
                $composer.updateRememberedValue(effect);
            }
            EffectsKt.f(requestFocusKey, isFocused, (Function2) effect, $composer);
        } else {
            // When the branch is not taken, the group is skipped and the previous output stays in
            // place.
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
