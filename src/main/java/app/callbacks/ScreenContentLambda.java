/*
 * Holds up to five captured values and, when invoked with a Composer and an Integer of change
 * flags, renders one of three screens chosen by caseIndex. Branch 0 builds a layout node step by
 * step. It obtains one position callback, combines it with the given modifier, emits a node with a
 * MeasurePolicy from BoxKt, then invokes the content lambda and the text context menu provider
 * inside it. The other two branches forward the stored values to the achievement list and gallery
 * screen composables. Each constructor fixes caseIndex, so the type in each slot follows from
 * which constructor built the object.
 */
package app.callbacks;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProvider;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import ru.galnelio.feature_achievements.model.AchievementListScreenState;
import ru.galnelio.feature_achievements.model.AchievementListToolbarState;
import ru.galnelio.feature_gallery.mvvm.model.GalleryState;

public final class ScreenContentLambda implements Function2 {

    /**
     * Set only by the constructors, to 0, 1 or 2. Value 2 has no case label and runs the default
     * gallery branch.
     */
    public final int caseIndex;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;
    /**
     * Typed as Function so each constructor can store its Function0 or Function1 here; invoke
     * casts it back to the kind its branch expects.
     */
    public final Function fifthArg;

    /**
     * Used for branch 0; onDismiss ends up as the last argument of provider.b.
     */
    public ScreenContentLambda(Modifier modifier, MutableState offsetState, ComposableLambdaImpl content,
                               BasicTextContextMenuProvider provider, Function0 onDismiss) {
        this.caseIndex = 0;
        this.firstArg = modifier;
        this.secondArg = offsetState;
        this.thirdArg = content;
        this.fourthArg = provider;
        this.fifthArg = onDismiss;
    }

    /**
     * Slots do not follow parameter order: onOpenLeagueList goes to fifthArg, onAchievementClick
     * to thirdArg and onOpenAccountSettings to fourthArg. Branch 1 reads them back from the same
     * slots.
     */
    public ScreenContentLambda(AchievementListToolbarState toolbarState, AchievementListScreenState state,
                        Function0 onOpenLeagueList, Function1 onAchievementClick,
                        Function0 onOpenAccountSettings, int changedBits) {
        this.caseIndex = 1;
        this.firstArg = toolbarState;
        this.secondArg = state;
        this.fifthArg = onOpenLeagueList;
        this.thirdArg = onAchievementClick;
        this.fourthArg = onOpenAccountSettings;
    }

    /**
     * Sets caseIndex 2. onChange is stored in fifthArg and reaches GalleryScreenContent as its
     * fifth argument.
     */
    public ScreenContentLambda(Modifier modifier, GalleryState galleryState, PagerState pagerState,
                        Function2 toolbarContent, Function1 onChange, int changedBits) {
        this.caseIndex = 2;
        this.firstArg = modifier;
        this.secondArg = galleryState;
        this.thirdArg = pagerState;
        this.fourthArg = toolbarContent;
        this.fifthArg = onChange;
    }

    @Override
    public Object invoke(Object arg1, Object arg2) {
        Composer $composer = (Composer) arg1;
        // Only branch 0 uses these flags; the other two branches pass updateChangedFlags(1)
        // instead.
        int $changed = (int) (Integer) arg2;
        switch (caseIndex) {
            case 0: {
                androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier) firstArg;
                androidx.compose.runtime.MutableState offsetState = (androidx.compose.runtime.MutableState) secondArg;
                androidx.compose.runtime.internal.ComposableLambdaImpl content = (androidx.compose.runtime.internal.ComposableLambdaImpl) thirdArg;
                BasicTextContextMenuProvider provider = (BasicTextContextMenuProvider) fourthArg;
                kotlin.jvm.functions.Function0 onDismiss = (kotlin.jvm.functions.Function0) fifthArg;
                // Tests the low bit and whether the two low bits equal 2: $changed 2 gives p(0,
                // false), and $changed 3 gives p(1, true). When p returns false, no node is built
                // and F is called instead.
                if ($composer.p($changed & 1, ($changed & 3) != 2)) {
                    androidx.compose.runtime.OpaqueKey key = androidx.compose.runtime.ComposerKt.a_3;
                    // Remembered callback that records the layout position into offsetState.
                    Object positionCallback = $composer.x();
                    androidx.compose.runtime.Composer.a.getClass();
                    // A new MutableStateLambda over offsetState is built and handed to q only when
                    // x returns the Companion.b marker. Otherwise the object x returned is used as
                    // the callback.
                    if (positionCallback == androidx.compose.runtime.Composer.Companion.b) {
                        positionCallback = new MutableStateLambda(offsetState, 1);
                        $composer.q(positionCallback);
                    }
                    // inner, built from the caller's modifier and the callback, is the modifier
                    // later passed through ComposedModifierKt.c and set on the node.
                    androidx.compose.ui.Modifier inner = androidx.compose.ui.layout.OnGloballyPositionedModifierKt.a(
                            modifier, (kotlin.jvm.functions.Function1) positionCallback);
                    androidx.compose.ui.Alignment.a.getClass();
                    androidx.compose.ui.layout.MeasurePolicy policy = androidx.compose.foundation.layout.BoxKt.d(
                            androidx.compose.ui.Alignment.Companion.b, true);
                    // Long.hashCode folds the 64-bit value into an int as (int)(v ^ (v >>> 32));
                    // for v = 1L << 32 that gives 1. The result is written to the node through
                    // Updater.a.
                    int h = java.lang.Long.hashCode($composer.l());
                    androidx.compose.runtime.PersistentCompositionLocalMap localMap = $composer.n();
                    androidx.compose.ui.Modifier materializedModifier = androidx.compose.ui.ComposedModifierKt.c($composer, inner);
                    androidx.compose.ui.node.ComposeUiNode.S.getClass();
                    kotlin.jvm.functions.Function0<androidx.compose.ui.node.ComposeUiNode> nodeFactory =
                            androidx.compose.ui.node.ComposeUiNode.Companion.b;
                    // Precondition: j() must be non-null. Otherwise ComposablesKt.a() is called
                    // and, should it return, throw null raises a NullPointerException.
                    if ($composer.j() == null) {
                        androidx.compose.runtime.ComposablesKt.a();
                        throw null;
                    }
                    $composer.C();
                    // f() decides between creating the node via D with nodeFactory and the o()
                    // path; either way, the Updater calls below follow.
                    if ($composer.f()) {
                        $composer.D(nodeFactory);
                    } else {
                        $composer.o();
                    }
                    // In this order, the Updater calls write the measure policy, the local map,
                    // the hash h, the k entry and the materialized modifier through the
                    // ComposeUiNode.Companion setters. All of this happens before any child
                    // content runs.
                    androidx.compose.runtime.Updater.c($composer, policy,
                            androidx.compose.ui.node.ComposeUiNode.Companion.g);
                    androidx.compose.runtime.Updater.c($composer, localMap,
                            androidx.compose.ui.node.ComposeUiNode.Companion.f);
                    androidx.compose.runtime.Updater.a($composer, h,
                            androidx.compose.ui.node.ComposeUiNode.Companion.j);
                    androidx.compose.runtime.Updater.b($composer,
                            androidx.compose.ui.node.ComposeUiNode.Companion.k);
                    androidx.compose.runtime.Updater.c($composer, materializedModifier,
                            androidx.compose.ui.node.ComposeUiNode.Companion.d);
                    androidx.compose.foundation.layout.BoxScopeInstance scope =
                            androidx.compose.foundation.layout.BoxScopeInstance.INSTANCE;
                    // The content runs first with flags 0, then provider.b runs with 6 and
                    // onDismiss, so both execute after the node setup and before r() is called.
                    content.invoke($composer, (int) 0);
                    provider.b(6, $composer, onDismiss);
                    $composer.r();
                } else {
                    $composer.F();
                }
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                AchievementListToolbarState toolbarState = (AchievementListToolbarState) firstArg;
                AchievementListScreenState state = (AchievementListScreenState) secondArg;
                kotlin.jvm.functions.Function0 onOpenLeagueList = (kotlin.jvm.functions.Function0) fifthArg;
                kotlin.jvm.functions.Function1 onAchievementClick = (kotlin.jvm.functions.Function1) thirdArg;
                kotlin.jvm.functions.Function0 onOpenAccountSettings = (kotlin.jvm.functions.Function0) fourthArg;
                // Arguments are read back from the slots the constructor chose, which gives
                // AchievementListScreen the parameter order of the constructor.
                ru.galnelio.feature_achievements.mvvm.achievementList.AchievementListScreenKt.AchievementListScreen(
                        toolbarState,
                        state,
                        onOpenLeagueList,
                        onAchievementClick,
                        onOpenAccountSettings,
                        $composer,
                        androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags((int) 1));
                return kotlin.Unit.INSTANCE;
            }
            default: {
                androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier) firstArg;
                ru.galnelio.feature_gallery.mvvm.model.GalleryState galleryState = (ru.galnelio.feature_gallery.mvvm.model.GalleryState) secondArg;
                androidx.compose.foundation.pager.PagerState pagerState = (androidx.compose.foundation.pager.PagerState) thirdArg;
                kotlin.jvm.functions.Function2 toolbarContent = (kotlin.jvm.functions.Function2) fourthArg;
                kotlin.jvm.functions.Function1 reevaluateGestureEnabled = (kotlin.jvm.functions.Function1) fifthArg;
                // The Function1 stored from the onChange parameter arrives here as
                // reevaluateGestureEnabled.
                ru.galnelio.feature_gallery.mvvm.GalleryScreenKt.GalleryScreenContent(
                        modifier,
                        galleryState,
                        pagerState,
                        toolbarContent,
                        reevaluateGestureEnabled,
                        $composer,
                        androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags((int) 1));
                return kotlin.Unit.INSTANCE;
            }
        }
    }

}
