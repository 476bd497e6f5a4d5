/*
 * Builds the Compose content of a ShowMoreView in two nested stages chosen by variant. Stage 0
 * wraps the content in AppMaterialTheme and hands it a new instance of this class with variant 1.
 * Stage 1 draws ShowMore with a full-size, clickable modifier whose click action is remembered per
 * view. Each stage first checks the incoming flags and, if that check fails, skips to the end of
 * its group instead of emitting content.
 */
package app.ui.blocks;

import app.callbacks.ActionLambda;

import androidx.compose.foundation.ClickableKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.OpaqueKey;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import ru.galnelio.core_theme.ThemeKt;
import ru.galnelio.osnova.view.widget.blocks.showMore.ShowMoreKt;
import ru.galnelio.osnova.view.widget.blocks.showMore.ShowMoreView;

public final class ShowMoreContentLambda implements Function2 {
    /**
     * 0 is the themed outer stage; any other value is the inner stage that draws ShowMore.
     */
    public final int variant;
    public final ShowMoreView view;

    public ShowMoreContentLambda(ShowMoreView showMoreView, int variant) {
        this.variant = variant;
        this.view = showMoreView;
    }

    @Override
    public final Object invoke(Object composerValue, Object flagsValue) {
        switch (this.variant) {
            case 0:
                Composer composer2 = (Composer) composerValue;
                int intValue2 = ((Integer) flagsValue).intValue();
                int i = ShowMoreView.$stable;
                // The check gets the low flag bit and whether the two lowest bits differ from 2;
                // for flags 2 the second argument is false, and a false result means
                // skipToGroupEnd runs instead of the body.
                if (composer2.p(intValue2 & 1, (intValue2 & 3) != 2)) {
                    OpaqueKey opaqueKey = ComposerKt.a_3;
                    // The inner stage shares this view, so both stages draw for the same
                    // ShowMoreView; it is handed over with the fixed key -1725112251, and
                    // AppMaterialTheme gets a null first argument plus 48 and 1.
                    ThemeKt.AppMaterialTheme(null, ComposableLambdaKt.b(-1725112251, new ShowMoreContentLambda(this.view, 1), composer2), composer2, 48, 1);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) composerValue;
                int intValue3 = ((Integer) flagsValue).intValue();
                int i2 = ShowMoreView.$stable;
                if (composer3.p(intValue3 & 1, (intValue3 & 3) != 2)) {
                    OpaqueKey opaqueKey2 = ComposerKt.a_3;
                    Modifier sizedModifier = SizeKt.d(Modifier.Companion, 1.0f);
                    // The changed result for this.view decides below whether the remembered click
                    // action can be reused.
                    boolean changed = composer3.z(this.view);
                    Object remembered = composer3.rememberedValue();
                    // Create the click action once and reuse it until the view changes
                    if (changed || remembered == Composer.Companion.b) {
                        // The action is built from the current view, so when a new view instance
                        // arrives the old action is replaced and clicks never reach a stale view.
                        remembered = new ActionLambda(this.view, 9);
                        composer3.updateRememberedValue(remembered);
                    }
                    // The remembered object is cast back to Function0 and used as the click
                    // action; ShowMore itself receives flags 0.
                    ShowMoreKt.ShowMore(ClickableKt.d(sizedModifier, false, null, (Function0) remembered, 15), composer3, 0);
                } else {
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
