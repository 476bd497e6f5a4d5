/*
 * Draws a repost count as Compose content. Kind 0 wraps a new instance with kind 1 inside
 * AppMaterialTheme, and kind 1 lays out a full-width column holding a divider followed by
 * RepostCount with the captured state. Each invoke checks the changed flags through composer.p and
 * calls F() instead of emitting anything when p returns false.
 */
package app.post.header;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnMeasurePolicy;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.DividerKt;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.OpaqueKey;
import androidx.compose.runtime.PersistentCompositionLocalMap;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.unit.Dp;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import ru.galnelio.core_theme.AppTheme;
import ru.galnelio.core_theme.ThemeKt;
import ru.galnelio.feature_post.ui.component.RepostCountKt;
import ru.galnelio.feature_post.ui.component.RepostCountState;
import ru.galnelio.feature_post.view.RepostCountView;

public final class RepostCountContent implements Function2 {
    // 0 wraps the content in the app theme, any other value draws the content itself
    public final int kind;
    /**
     * Shared by both kinds and passed unchanged to the inner instance, so themed and unthemed
     * content show the same state.
     */
    public final RepostCountState state;

    public RepostCountContent(RepostCountState repostCountState, int kind) {
        this.kind = kind;
        this.state = repostCountState;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        int defaultFlags;
        Unit unitA = Unit.INSTANCE;
        Composer composer = (Composer) composerArg;
        int iIntValue = ((Integer) changedArg).intValue();
        switch (this.kind) {
            case 0:
                defaultFlags = RepostCountView.defaultFlags;
                // p receives the low bit of the flags and whether the two low bits differ from 2.
                // With changed = 2, that second value is false. In the else branch, F() is called
                // instead of drawing.
                if (composer.p(iIntValue & 1, (iIntValue & 3) != 2)) {
                    OpaqueKey opaqueKey = ComposerKt.a_3;
                    // The inner lambda is built with kind 1 so that the theme wrapper calls back
                    // into the default branch. -1193218063 is the key that ComposableLambdaKt.b
                    // receives.
                    ThemeKt.AppMaterialTheme(null, ComposableLambdaKt.b(-1193218063, new RepostCountContent(this.state, 1), composer), composer, 48, 1);
                } else {
                    composer.F();
                }
                break;
            default:
                defaultFlags = RepostCountView.defaultFlags;
                if (composer.p(iIntValue & 1, (iIntValue & 3) != 2)) {
                    final RepostCountState repostCountState = this.state;
                    OpaqueKey opaqueKey = ComposerKt.a_3;
                    Modifier.Companion companion = Modifier.P;
                    Modifier modifierD = SizeKt.d(companion, 1.0f);
                    Arrangement.a.getClass();
                    Alignment.a.getClass();
                    ColumnMeasurePolicy columnMeasurePolicyA = ColumnKt.a(Arrangement.d, Alignment.Companion.n, composer, 0);
                    int iHashCode = Long.hashCode(composer.l());
                    PersistentCompositionLocalMap perCompositionLocals = composer.n();
                    Modifier modifierC = ComposedModifierKt.c(composer, modifierD);
                    ComposeUiNode.S.getClass();
                    Function0 function0 = ComposeUiNode.Companion.b;
                    // When j() returns null, ComposablesKt.a() runs and, if it returns, throw null
                    // raises NullPointerException, so no node is started.
                    if (composer.j() == null) {
                        ComposablesKt.a();
                        throw null;
                    }
                    composer.C();
                    // f() picks between D, given the node factory ComposeUiNode.Companion.b, and
                    // o(). Either way this follows C() and is later closed by r() after the
                    // children.
                    if (composer.f()) {
                        composer.D(function0);
                    } else {
                        composer.o();
                    }
                    // These five Updater calls write the measure policy, the composition locals,
                    // the hash of composer.l(), a value-less step through k, and modifierC, each
                    // through a ComposeUiNode.Companion setter. They run after the node is opened
                    // and before any child is emitted.
                    Updater.c(composer, columnMeasurePolicyA, ComposeUiNode.Companion.g);
                    Updater.c(composer, perCompositionLocals, ComposeUiNode.Companion.f);
                    Updater.a(composer, iHashCode, ComposeUiNode.Companion.j);
                    Updater.b(composer, ComposeUiNode.Companion.k);
                    Updater.c(composer, modifierC, ComposeUiNode.Companion.d);
                    ColumnScopeInstance columnScopeInstance = ColumnScopeInstance.a;
                    Modifier modifierD2 = SizeKt.d(companion, 1.0f);
                    AppTheme.INSTANCE.getClass();
                    long dividerColor = AppTheme.getColors(composer).getDivider();
                    Dp.Companion dpCompanion = Dp.b;
                    // The divider is emitted first, so it sits above the count in the column. It
                    // gets a full-width modifier and the value 1.
                    DividerKt.b(modifierD2, 1, dividerColor, composer, 54, 0);
                    float f = 12;
                    // The padding call gets 16 and then 12 three times, built on a fresh
                    // full-width modifier. The trailing 0 is the changed flag for RepostCount.
                    RepostCountKt.RepostCount(PaddingKt.i(SizeKt.d(companion, 1.0f), 16, f, f, f), repostCountState, composer, 0);
                    composer.r();
                } else {
                    composer.F();
                }
                break;
        }
        return unitA;
    }
}
