package app.messages;

import androidx.compose.material3.IconButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;

import app.compose.ComposeJava;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Composable lambda that shows an IconButton with onClick, enabled and an IconContent built from
 * iconRes and tint. The modifier is first sized to 48 dp.
 */
public final class IconButtonContent implements Function2 {
    public final boolean enabled;
    public final int iconRes;
    public final Modifier modifier;
    public final Function0 onClick;
    public final long tint;

    public IconButtonContent(Modifier modifier, Function0 onClick, boolean enabled, int iconRes, long tint) {
        this.modifier = modifier;
        this.onClick = onClick;
        this.enabled = enabled;
        this.iconRes = iconRes;
        this.tint = tint;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        // Bit 0 of changed, and whether its low two bits differ from 2, go to shouldExecute. When
        // that returns false nothing is emitted and the group is skipped instead.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            Object opaqueKey = ComposerKt.getInvocation();
            Dp.Companion dpCompanion = Dp.Companion;
            IconButtonKt.IconButton(this.onClick, ComposeJava.size(this.modifier, 48), this.enabled, null, null, null, (Function2) ComposableLambdaKt.rememberComposableLambda(-794119921, true, new IconContent(this.iconRes, this.tint), composer, 54), composer, 1572864, 56);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
