/*
 * Composable lambda that calls TextSwitchEntity with a resource text, checked state, style, color,
 * enabled flag and change callback captured at construction. Because the checked value is final,
 * showing a different state takes a new instance.
 */
package z9;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import ru.galnelio.core_common.compose.entities.TextSwitchEntityKt;
import ru.galnelio.core_utils.text.Text;

public final class TextSwitchEntityContent implements Function2 {
    public final Modifier modifier;
    public final Text.Resource text;
    public final boolean checked;
    public final TextStyle textStyle;
    public final long textColor;
    public final boolean enabled;
    /**
     * A no-argument Function0, so the callback receives no new checked value when the switch
     * changes.
     */
    public final Function0 onCheckedChange;
    public final int changed;

    public TextSwitchEntityContent(Modifier modifier, Text.Resource text, boolean checked, TextStyle textStyle, long textColor, boolean enabled, Function0 onCheckedChange, int changed) {
        this.modifier = modifier;
        this.text = text;
        this.checked = checked;
        this.textStyle = textStyle;
        this.textColor = textColor;
        this.enabled = enabled;
        this.onCheckedChange = onCheckedChange;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // The stored change flags get their lowest bit set before conversion, and the caller's
        // changedArg is ignored. For example, 2 becomes 3.
        int changedFlags = RecomposeScopeImplKt.a(this.changed | 1);
        TextSwitchEntityKt.TextSwitchEntity(this.modifier, this.text, this.checked, this.textStyle, this.textColor, this.enabled, this.onCheckedChange, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
