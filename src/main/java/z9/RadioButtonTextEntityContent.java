/*
 * Composable lambda that calls RadioButtonTextEntity with the modifier, text, style, color,
 * selected and enabled states, padding and click callback captured at construction. It also passes
 * the stored change flags, with their lowest bit set, and the stored defaults value.
 */
package z9;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import ru.galnelio.core_common.compose.entities.RadioButtonTextEntityKt;
import ru.galnelio.core_utils.text.Text;

public final class RadioButtonTextEntityContent implements Function2 {
    public final Modifier modifier;
    public final Text text;
    public final TextStyle textStyle;
    public final long textColor;
    public final boolean selected;
    public final boolean enabled;
    public final PaddingValues padding;
    public final Function0 onClick;
    public final int changed;
    /**
     * Forwarded unchanged as the final argument, after the computed flags.
     */
    public final int defaults;

    public RadioButtonTextEntityContent(Modifier modifier, Text text, TextStyle textStyle, long textColor, boolean selected, boolean enabled, PaddingValues padding, Function0 onClick, int changed, int defaults) {
        this.modifier = modifier;
        this.text = text;
        this.textStyle = textStyle;
        this.textColor = textColor;
        this.selected = selected;
        this.enabled = enabled;
        this.padding = padding;
        this.onClick = onClick;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // OR-ing in 1 sets the lowest bit of the stored flags before RecomposeScopeImplKt.a
        // converts them. For example, stored flags of 6 become 7.
        int changedFlags = RecomposeScopeImplKt.a(this.changed | 1);
        RadioButtonTextEntityKt.RadioButtonTextEntity(this.modifier, this.text, this.textStyle, this.textColor, this.selected, this.enabled, this.padding, this.onClick, composer, changedFlags, this.defaults);
        return Unit.INSTANCE;
    }
}
