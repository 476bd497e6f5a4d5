/*
 * Composable lambda that renders an IconTextCaptionEntity from values captured at construction.
 * When invoked, it takes the Composer from its first argument and ignores the caller's flags. It
 * then passes every captured field in declaration order, so the order here has to match
 * IconTextCaptionEntity's parameter list.
 */
package z9;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.PaddingValuesImpl;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import ru.galnelio.core_common.compose.entities.IconTextCaptionEntityKt;
import ru.galnelio.core_utils.text.Text;

public final class IconTextCaptionEntityContent implements Function2 {
    public final Modifier modifier;
    public final Text text;
    /**
     * Nullable icon resource id. Null included, the value is handed to IconTextCaptionEntity
     * unchanged.
     */
    public final Integer icon;
    public final Text.Plain caption;
    public final TextStyle textStyle;
    /**
     * Colors are held as packed long values, the form Compose uses for Color.
     */
    public final long textColor;
    public final TextStyle captionStyle;
    public final long captionColor;
    public final long iconColor;
    public final boolean enabled;
    public final PaddingValuesImpl padding;
    public final MutableInteractionSource interactionSource;
    public final Function0 onClick;

    public IconTextCaptionEntityContent(Modifier modifier, Text text, Integer icon, Text.Plain caption, TextStyle textStyle, long textColor, TextStyle captionStyle, long captionColor, long iconColor, boolean enabled, PaddingValuesImpl padding, MutableInteractionSource interactionSource, Function0 onClick, int changed) {
        this.modifier = modifier;
        this.text = text;
        this.icon = icon;
        this.caption = caption;
        this.textStyle = textStyle;
        this.textColor = textColor;
        this.captionStyle = captionStyle;
        this.captionColor = captionColor;
        this.iconColor = iconColor;
        this.enabled = enabled;
        this.padding = padding;
        this.interactionSource = interactionSource;
        this.onClick = onClick;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // The flags are built from the constant 7 rather than from changedArg, so every invocation
        // passes the same flags.
        int changedFlags = RecomposeScopeImplKt.a(7);
        // The Composer is placed after the click callback and before the flags, matching the
        // callee's parameter order.
        IconTextCaptionEntityKt.IconTextCaptionEntity(this.modifier, this.text, this.icon, this.caption, this.textStyle, this.textColor, this.captionStyle, this.captionColor, this.iconColor, this.enabled, this.padding, this.interactionSource, this.onClick, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
