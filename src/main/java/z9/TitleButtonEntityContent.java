/*
 * Composable lambda that calls TitleButtonEntity with a title, an optional icon and its color, a
 * text style and color, and a click callback captured at construction. It takes the Composer from
 * its first argument and builds the flags it passes on from the constant 1 on every call.
 */
package z9;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import ru.galnelio.core_common.compose.entities.TitleButtonEntityKt;
import ru.galnelio.core_utils.text.Text;

public final class TitleButtonEntityContent implements Function2 {
    public final Modifier modifier;
    public final Text title;
    /**
     * Nullable icon resource id passed straight through. TitleButtonEntity decides what null
     * means.
     */
    public final Integer icon;
    public final long iconColor;
    public final TextStyle textStyle;
    public final long textColor;
    public final Function0 onClick;

    public TitleButtonEntityContent(Modifier modifier, Text title, Integer icon, long iconColor, TextStyle textStyle, long textColor, Function0 onClick, int changed) {
        this.modifier = modifier;
        this.title = title;
        this.icon = icon;
        this.iconColor = iconColor;
        this.textStyle = textStyle;
        this.textColor = textColor;
        this.onClick = onClick;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changedFlags = RecomposeScopeImplKt.a(1);
        TitleButtonEntityKt.TitleButtonEntity(this.modifier, this.title, this.icon, this.iconColor, this.textStyle, this.textColor, this.onClick, composer, changedFlags);
        // Unit is returned to satisfy Function2. The composable's output is its effect on the
        // composition.
        return Unit.INSTANCE;
    }
}
