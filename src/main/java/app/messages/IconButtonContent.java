package app.messages;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.OpaqueKey;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Composable lambda that calls IconButtonKt.a with onClick, enabled and an IconContent built from
 * iconRes and tint. The modifier first goes through SizeKt.k with 48.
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
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = (Integer) obj2;
        // Bit 0 of changed, and whether its low two bits differ from 2, go to composer.p. When
        // that returns false nothing is emitted and composer.F runs instead.
        if (composer.p(changed & 1, (changed & 3) != 2)) {
            OpaqueKey opaqueKey = ComposerKt.a_3;
            Dp.Companion dpCompanion = Dp.Companion;
            IconButtonKt.a(this.onClick, SizeKt.k(this.modifier, 48), this.enabled, null, null, ComposableLambdaKt.b(-794119921, new IconContent(this.iconRes, this.tint), composer), composer, 1572864, 56);
        } else {
            composer.F();
        }
        return Unit.INSTANCE;
    }
}
