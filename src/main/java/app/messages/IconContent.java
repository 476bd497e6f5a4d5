package app.messages;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.unit.Dp;

import app.compose.ComposeJava;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Composable lambda that loads iconRes with painterResource and shows it as an Icon with tint.
 */
public final class IconContent implements Function2 {
    public final int iconRes;
    public final long tint;

    public IconContent(int iconRes, long tint) {
        this.iconRes = iconRes;
        this.tint = tint;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        // Same check as in IconButtonContent: when shouldExecute returns false, the group is
        // skipped instead of drawing.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            Object opaqueKey = ComposerKt.getInvocation();
            Dp.Companion dpCompanion = Dp.Companion;
            // Built from Modifier.Companion, not from a caller's modifier: the full size, then 12 dp
            // of padding.
            Modifier it = ComposeJava.padding(SizeKt.fillMaxSize(Modifier.Companion, 1.0f), 12);
            ComposeJava.Icon(PainterResources_androidKt.painterResource(this.iconRes, composer, 0), null, it, this.tint, composer, 392);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
