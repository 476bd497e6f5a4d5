/*
 * Renders one of ten block or placeholder composables, picked by a variant fixed at construction,
 * and each one takes only a modifier. invoke is the two-argument composable lambda form: it
 * receives the Composer and the caller's changed flags. It unboxes the flags and discards them,
 * then calls the chosen composable with the stored modifier and a freshly built flag value. It
 * returns Unit in every branch. The same stored modifier is reused on each call, so repeated
 * invocations draw the same block with the same modifier.
 */
package app.ui.blocks;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import ru.galnelio.core_common.compose.toolbar.model.ToolbarLoadingItemKt;
import ru.galnelio.feature_achievements.component.AchievementPreviewLoaderKt;
import ru.galnelio.feature_post.ui.block.AudioBlockKt;
import ru.galnelio.feature_post.ui.block.DividerBlockKt;
import ru.galnelio.feature_post.ui.block.SpotifyBlockKt;
import ru.galnelio.feature_post.ui.block.YaMusicBlockKt;
import ru.galnelio.feature_post.ui.component.DatesMenuKt;
import ru.galnelio.feature_subscriptions_impl.ui.price.PriceSkeletonKt;
import ru.galnelio.osnova.view.widget.blocks.showMore.ShowMoreKt;
import ru.galnelio.osnova.view.widget.postMenu.views.PostViewsButtonKt;

public final class BlockContentLambda implements Function2 {
    /**
     * Values 0 to 8 each map to a distinct composable; 9 and any value outside 0 to 8, negatives
     * included, fall to the default branch.
     */
    public final int variant;
    public final Modifier modifier;

    /**
     * The middle int is never stored, so only variantId decides what invoke draws.
     */
    public BlockContentLambda(Modifier modifier, int ignored, int variantId) {
        this.variant = variantId;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composerValue, Object flagsValue) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) composerValue;
                ((Integer) flagsValue).intValue();
                // The callee gets updateChangedFlags(1), a value built from the constant 1 rather
                // than from the caller's flags, which are dropped after unboxing.
                ShowMoreKt.ShowMore(this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) composerValue;
                ((Integer) flagsValue).intValue();
                AchievementPreviewLoaderKt.AchievementPreviewLoader(this.modifier, composer2, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) composerValue;
                ((Integer) flagsValue).intValue();
                ToolbarLoadingItemKt.ToolbarLoadingItem(this.modifier, composer3, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) composerValue;
                ((Integer) flagsValue).intValue();
                PriceSkeletonKt.PriceSkeleton(this.modifier, composer4, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer) composerValue;
                ((Integer) flagsValue).intValue();
                PostViewsButtonKt.PostViewsPlaceholder(this.modifier, composer5, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 5:
                Composer composer6 = (Composer) composerValue;
                ((Integer) flagsValue).intValue();
                // Unlike the other cases this one passes 49 (binary 110001), which sets bits 4 and
                // 5 as well as the low bit, so PlaybackSpeedLabel receives a different flag value
                // than its siblings.
                AudioBlockKt.PlaybackSpeedLabel(this.modifier, composer6, RecomposeScopeImplKt.updateChangedFlags(49));
                return Unit.INSTANCE;
            case 6:
                Composer composer7 = (Composer) composerValue;
                ((Integer) flagsValue).intValue();
                DividerBlockKt.DividerBlock(this.modifier, composer7, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 7:
                Composer composer8 = (Composer) composerValue;
                ((Integer) flagsValue).intValue();
                // Cases 6, 7 and 8 follow the same pattern as the earlier ones, differing only in
                // the composable called.
                SpotifyBlockKt.SpotifyBlock(this.modifier, composer8, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 8:
                Composer composer9 = (Composer) composerValue;
                ((Integer) flagsValue).intValue();
                YaMusicBlockKt.YaMusicBlock(this.modifier, composer9, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                Composer composer10 = (Composer) composerValue;
                ((Integer) flagsValue).intValue();
                // Default branch: DatesMenu is drawn for variant 9 and for any value not matched
                // above.
                DatesMenuKt.DatesMenu(this.modifier, composer10, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
