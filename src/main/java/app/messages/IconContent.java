package app.messages;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.OpaqueKey;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.unit.Dp;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Composable lambda that loads iconRes through PainterResources_androidKt.a and passes it with
 * tint to IconKt.a.
 */
public final class IconContent implements Function2 {
    public final int iconRes;
    public final long tint;

    public IconContent(int iconRes, long tint) {
        this.iconRes = iconRes;
        this.tint = tint;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = (Integer) obj2;
        // Same check as in IconButtonContent: when composer.p returns false, composer.F runs
        // instead of drawing.
        if (composer.p(changed & 1, (changed & 3) != 2)) {
            OpaqueKey opaqueKey = ComposerKt.a_3;
            Dp.Companion dpCompanion = Dp.Companion;
            // Built from Modifier.P, not from a caller's modifier, then passed through SizeKt.c
            // with 1.0f and PaddingKt.f with 12.
            Modifier it = PaddingKt.f(SizeKt.c(Modifier.P, 1.0f), 12);
            IconKt.a(PainterResources_androidKt.a(this.iconRes, composer, 0), null, it, this.tint, composer, 392, 0);
        } else {
            composer.F();
        }
        return Unit.INSTANCE;
    }
}
