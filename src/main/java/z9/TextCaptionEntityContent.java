/*
 * Composable lambda that calls TextCaptionEntity with the modifier, texts, styles, colors, enabled
 * flag, padding, interaction source and click callback captured at construction. It carries two
 * change-flag words and a defaults value. Only the first word has its lowest bit set before
 * conversion. The second passes through RecomposeScopeImplKt.a as stored.
 */
package z9;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import ru.galnelio.core_common.compose.entities.TextCaptionEntityKt;
import ru.galnelio.core_utils.text.Text;

public final class TextCaptionEntityContent implements Function2 {
    public final Modifier modifier;
    public final Text text;
    public final Text caption;
    public final TextStyle textStyle;
    public final long textColor;
    public final TextStyle captionStyle;
    public final long captionColor;
    public final boolean enabled;
    public final PaddingValues padding;
    public final MutableInteractionSource interactionSource;
    public final Function0 onClick;
    public final int changed;
    /**
     * Second flag word. It is converted without the extra bit that the first word receives.
     */
    public final int changed1;
    public final int defaults;

    public TextCaptionEntityContent(Modifier modifier, Text text, Text caption, TextStyle textStyle, long textColor, TextStyle captionStyle, long captionColor, boolean enabled, PaddingValues padding, MutableInteractionSource interactionSource, Function0 onClick, int changed, int changed1, int defaults) {
        this.modifier = modifier;
        this.text = text;
        this.caption = caption;
        this.textStyle = textStyle;
        this.textColor = textColor;
        this.captionStyle = captionStyle;
        this.captionColor = captionColor;
        this.enabled = enabled;
        this.padding = padding;
        this.interactionSource = interactionSource;
        this.onClick = onClick;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        // The caller's flags in the second argument are never read.
        Composer composer = (Composer) composerArg;
        // For example, changed = 4 becomes 5 after the OR. The value of changed1 is not altered
        // this way.
        int changedFlags = RecomposeScopeImplKt.a(this.changed | 1);
        int changedFlags1 = RecomposeScopeImplKt.a(this.changed1);
        // The argument order has to match TextCaptionEntity's parameters: the Composer comes after
        // the click callback and is followed by both computed flag words and then the defaults.
        TextCaptionEntityKt.TextCaptionEntity(this.modifier, this.text, this.caption, this.textStyle, this.textColor, this.captionStyle, this.captionColor, this.enabled, this.padding, this.interactionSource, this.onClick, composer, changedFlags, changedFlags1, this.defaults);
        return Unit.INSTANCE;
    }
}
