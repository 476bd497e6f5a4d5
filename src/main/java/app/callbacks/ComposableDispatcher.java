/*
 * Captures up to three values plus an int of change bits. When invoked as a two-argument function
 * with a Composer, it calls one composable chosen by caseIndex and passes the captured values back
 * in the order that composable expects. The constructors only decide which field receives which
 * value. invoke casts each field to the type its branch needs, so a caseIndex paired with values
 * of the wrong types fails with ClassCastException only when invoke runs. Every branch returns
 * Unit.INSTANCE.
 */
package app.callbacks;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/**
 * Restart lambda that re-invokes one of several composables, selected by {@code caseIndex},
 * with the captured arguments.
 */
public final class ComposableDispatcher implements Function2 {

    /**
     * Chooses the branch in invoke. Values 0 to 18 each have their own case, and any other value,
     * including the 19 set by one constructor, falls to the default EditorTool call.
     */
    public final int caseIndex;
    /**
     * Usually a Modifier, but in cases 0, 4, 9, 10, 14, 15, 17 and 18 it holds another type, such
     * as the lambda to call or the receiver of the call.
     */
    public final Object firstArg;
    public final Object secondArg;
    /**
     * secondArg and thirdArg are not always passed in that order: cases 2 and 12 hand thirdArg to
     * the callee before secondArg.
     */
    public final Object thirdArg;
    /**
     * Most branches set its lowest bit and pass it through updateChangedFlags as the flags
     * argument; for example, 6 becomes 6 | 1 = 7. Cases 5, 8, 16 and the default branch instead
     * pass it as an ordinary int argument and build the flags from a constant. Case 10 ORs 1 onto
     * the result of updateChangedFlags instead.
     */
    public final int changedBits;

    /**
     * General constructor: the caller supplies caseIndex and must store values whose types match
     * that case's casts in invoke.
     */
    public ComposableDispatcher(int changedBits, int caseIndex, Object first, Object second, Object third) {
        this.caseIndex = caseIndex;
        this.firstArg = first;
        this.secondArg = second;
        this.thirdArg = third;
        this.changedBits = changedBits;
    }

    /**
     * Fixes caseIndex at 19, which matches no case label. invoke therefore takes the default
     * branch and calls EditorTool with changedBits as its second argument and the ToolState and
     * Function0 as its third and fourth.
     */
    public ComposableDispatcher(androidx.compose.ui.Modifier first, int changedBits, ru.galnelio.feature_editor_ui.post.tool.ToolState second, kotlin.jvm.functions.Function0 third, int unused) {
        this.caseIndex = 19;
        this.firstArg = first;
        this.changedBits = changedBits;
        this.secondArg = second;
        this.thirdArg = third;
    }

    /**
     * Of the two ints before caseIndex, the fifth parameter is the one stored as changedBits, so
     * the bits meant for invoke belong in that position.
     */
    public ComposableDispatcher(androidx.compose.ui.Modifier first, Object second, Object third, int changed, int changedBits, int caseIndex) {
        this.caseIndex = caseIndex;
        this.firstArg = first;
        this.secondArg = second;
        this.thirdArg = third;
        this.changedBits = changedBits;
    }

    /**
     * Takes the Function0 before the other object. This matches cases such as 2, where invoke
     * passes thirdArg ahead of the String held in secondArg.
     */
    public ComposableDispatcher(androidx.compose.ui.Modifier first, kotlin.jvm.functions.Function0 third, Object second, int changedBits, int caseIndex) {
        this.caseIndex = caseIndex;
        this.firstArg = first;
        this.thirdArg = third;
        this.secondArg = second;
        this.changedBits = changedBits;
    }

    /**
     * Fixes caseIndex at 5, so invoke calls SubstrateLayout and passes changedBits as a plain int
     * between the Substrate and the content lambda.
     */
    public ComposableDispatcher(androidx.compose.ui.Modifier first, ru.galnelio.core_common.compose.substrate.Substrate second, int changedBits, androidx.compose.runtime.internal.ComposableLambdaImpl third, int caseRouter) {
        this.caseIndex = 5;
        this.firstArg = first;
        this.secondArg = second;
        this.changedBits = changedBits;
        this.thirdArg = third;
    }

    @Override
    public Object invoke(Object arg1, Object arg2) {
        // The first argument must be a Composer; it is forwarded to whichever composable the
        // switch selects.
        androidx.compose.runtime.Composer $composer = (Composer) arg1;
        ((Integer) arg2).intValue();
        // The second argument is unboxed, so a null or non-Integer value throws here, but its
        // value is not used. Every branch derives its flags from the captured changedBits or from
        // a constant.
        switch (caseIndex) {
            // Calls d on the captured lambda itself, with secondArg and thirdArg as its two
            // inputs.
            case 10: {
                ((androidx.compose.runtime.internal.ComposableLambdaImpl) firstArg).d(
                        secondArg, thirdArg,
                        $composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags((int) changedBits) | 1);
                return kotlin.Unit.INSTANCE;
            }
            case 0: {
                // firstArg holds a TextContextMenuSession here, not a Modifier, and secondArg
                // holds its data provider.
                androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt.c(
                        (androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession) firstArg,
                        (androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider) secondArg,
                        (kotlin.jvm.functions.Function0) thirdArg,
                        $composer,
                        androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags((int) changedBits | 1));
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                ru.galnelio.osnova.mvvm.gif.GifBottomSheetKt.FeaturedBanner(
                        (androidx.compose.ui.Modifier) firstArg,
                        (ru.galnelio.osnova.mvvm.gif.model.GifState.Featured.BannerState) secondArg,
                        (kotlin.jvm.functions.Function0) thirdArg,
                        $composer,
                        androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags((int) changedBits | 1));
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                // thirdArg is passed before secondArg, so a constructor that stores the String in
                // thirdArg would fail the casts here.
                ru.galnelio.feature_achievements.component.SubsiteAchievementsKt.SubsiteAchievements(
                        (androidx.compose.ui.Modifier) firstArg,
                        (kotlin.jvm.functions.Function0) thirdArg,
                        (java.lang.String) secondArg,
                        $composer,
                        androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags((int) changedBits | 1));
                return kotlin.Unit.INSTANCE;
            }
            case 3: {
                ru.galnelio.core_common.compose.subsite.HeaderState hs = (ru.galnelio.core_common.compose.subsite.HeaderState) secondArg;
                ru.galnelio.core_common.compose.size.ContentSize cs = (ru.galnelio.core_common.compose.size.ContentSize) thirdArg;
                ru.galnelio.core_common.compose.subsite.HeaderKt.Header(
                        (androidx.compose.ui.Modifier) firstArg,
                        hs,
                        cs,
                        $composer,
                        androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags((int) changedBits | 1));
                return kotlin.Unit.INSTANCE;
            }
            case 4: {
                // firstArg must be an OffsetProvider rather than a Modifier, and thirdArg the
                // composable content lambda.
                androidx.compose.foundation.text.selection.OffsetProvider offsetProvider = (androidx.compose.foundation.text.selection.OffsetProvider) firstArg;
                androidx.compose.ui.Alignment alignment = (androidx.compose.ui.Alignment) secondArg;
                androidx.compose.runtime.internal.ComposableLambdaImpl content = (androidx.compose.runtime.internal.ComposableLambdaImpl) thirdArg;
                androidx.compose.foundation.text.selection.AndroidSelectionHandles_androidKt.a(
                        offsetProvider,
                        alignment,
                        content,
                        $composer,
                        androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags((int) changedBits | 1));
                return kotlin.Unit.INSTANCE;
            }
            case 5: {
                // changedBits travels as the third argument, not as flags. The flags come from the
                // fixed 3079 whatever the captured bits are.
                ru.galnelio.core_common.compose.substrate.SubstrateKt.SubstrateLayout(
                        (androidx.compose.ui.Modifier) firstArg,
                        (ru.galnelio.core_common.compose.substrate.Substrate) secondArg,
                        (int) changedBits,
                        (androidx.compose.runtime.internal.ComposableLambdaImpl) thirdArg,
                        $composer,
                        androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(3079));
                return kotlin.Unit.INSTANCE;
            }
            case 6: {
                androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier) firstArg;
                // secondArg must be the composable content lambda and thirdArg the Function0; the
                // two cannot be swapped without a cast failure.
                ru.galnelio.osnova.view.widget.floatingMenu.FloatingItemKt.FloatingItem(
                        modifier,
                        (androidx.compose.runtime.internal.ComposableLambdaImpl) secondArg,
                        (kotlin.jvm.functions.Function0) thirdArg,
                        $composer,
                        androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags((int) changedBits | 1));
                return kotlin.Unit.INSTANCE;
            }
            case 7: {
                androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier) firstArg;
                ru.galnelio.feature_statistics.mvvm.components.StatisticsToolbarState toolbarState = (ru.galnelio.feature_statistics.mvvm.components.StatisticsToolbarState) secondArg;
                kotlin.jvm.functions.Function0 onBackClick = (kotlin.jvm.functions.Function0) thirdArg;
                ru.galnelio.feature_statistics.mvvm.components.StatisticsToolbarStateKt.StatisticsToolbar(
                        modifier,
                        toolbarState,
                        onBackClick,
                        $composer,
                        androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags((int) changedBits | 1));
                return kotlin.Unit.INSTANCE;
            }
            case 8: {
                // The flags are always updateChangedFlags(1), and changedBits goes after them as
                // the last argument.
                androidx.compose.foundation.contextmenu.ContextMenuUiKt.b(
                        (androidx.compose.ui.Modifier) firstArg,
                        (androidx.compose.foundation.contextmenu.ContextMenuColors) secondArg,
                        (kotlin.jvm.functions.Function1) thirdArg,
                        $composer,
                        androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1),
                        (int) changedBits);
                return kotlin.Unit.INSTANCE;
            }
            case 9: {
                // Uses the same ContextMenuUiKt class as case 8, but firstArg and secondArg swap
                // types: colors come first and the Modifier second.
                androidx.compose.foundation.contextmenu.ContextMenuUiKt.a(
                        (androidx.compose.foundation.contextmenu.ContextMenuColors) firstArg,
                        (androidx.compose.ui.Modifier) secondArg,
                        (androidx.compose.runtime.internal.ComposableLambdaImpl) thirdArg,
                        $composer,
                        androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags((int) changedBits | 1));
                return kotlin.Unit.INSTANCE;
            }
            case 11: {
                ru.galnelio.feature_donation.mvvm.donationAmount.components.DonationAmountOptionsKt.DonationAmountOptions(
                        (androidx.compose.ui.Modifier) firstArg,
                        (java.util.List) secondArg,
                        (kotlin.jvm.functions.Function1) thirdArg,
                        $composer,
                        androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags((int) changedBits | 1));
                return kotlin.Unit.INSTANCE;
            }
            case 12: {
                // Both callbacks are Function0, so storing them in the wrong slots swaps which one
                // the toolbar receives, with no cast error.
                ru.galnelio.osnova.mvvm.discovery.discoverySearch.discoveryFilter.components.DiscoveryFilterToolbarKt.DiscoveryFilterToolbar(
                        (androidx.compose.ui.Modifier) firstArg,
                        (kotlin.jvm.functions.Function0) thirdArg,
                        (kotlin.jvm.functions.Function0) secondArg,
                        $composer,
                        androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags((int) changedBits | 1));
                return kotlin.Unit.INSTANCE;
            }
            case 13: {
                ru.galnelio.core_common.compose.bottomSheet.SimpleBottomSheetHeaderItemKt.SimpleBottomSheetHeaderItem(
                        (androidx.compose.ui.Modifier) firstArg,
                        (ru.galnelio.core_utils.text.Text) secondArg,
                        (kotlin.jvm.functions.Function0) thirdArg,
                        $composer,
                        androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags((int) changedBits | 1));
                return kotlin.Unit.INSTANCE;
            }
            case 14: {
                // This case has no Modifier: firstArg is the CommentAccess value and secondArg its
                // callbacks.
                ru.galnelio.osnova.mvvm.evlaVanInfo.commentSettings.CommentAccess access = (ru.galnelio.osnova.mvvm.evlaVanInfo.commentSettings.CommentAccess) firstArg;
                ru.galnelio.osnova.mvvm.evlaVanInfo.commentSettings.CommentAccessCallbacks callbacks = (ru.galnelio.osnova.mvvm.evlaVanInfo.commentSettings.CommentAccessCallbacks) secondArg;
                kotlin.jvm.functions.Function0 onDismiss = (kotlin.jvm.functions.Function0) thirdArg;
                ru.galnelio.osnova.mvvm.evlaVanInfo.commentSettings.CommentAccessDialogKt.CommentAccessDialog(
                        access,
                        callbacks,
                        onDismiss,
                        $composer,
                        androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags((int) changedBits | 1));
                return kotlin.Unit.INSTANCE;
            }
            case 15: {
                androidx.lifecycle.LifecycleOwner owner = (androidx.lifecycle.LifecycleOwner) firstArg;
                androidx.lifecycle.compose.LifecycleStartStopEffectScope scope = (androidx.lifecycle.compose.LifecycleStartStopEffectScope) secondArg;
                kotlin.jvm.functions.Function1 onEffect = (kotlin.jvm.functions.Function1) thirdArg;
                androidx.lifecycle.compose.LifecycleEffectKt.b(
                        owner, scope, onEffect,
                        $composer,
                        androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags((int) changedBits | 1));
                return kotlin.Unit.INSTANCE;
            }
            case 16: {
                ru.galnelio.feature_post.ui.component.DatesMenuState datesMenu = (ru.galnelio.feature_post.ui.component.DatesMenuState) thirdArg;
                // As in case 8, changedBits follows the flags instead of feeding them.
                ru.galnelio.feature_post.ui.component.HeaderSubtitleKt.HeaderSubtitle(
                        (androidx.compose.ui.Modifier) firstArg,
                        (java.lang.String) secondArg,
                        datesMenu,
                        $composer,
                        androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1),
                        (int) changedBits);
                return kotlin.Unit.INSTANCE;
            }
            // Calls b on the TextLinkScope held in firstArg; secondArg must be an Object array.
            case 17: {
                ((androidx.compose.foundation.text.TextLinkScope) firstArg).b(
                        (java.lang.Object[]) secondArg,
                        (kotlin.jvm.functions.Function1) thirdArg,
                        $composer,
                        androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags((int) changedBits | 1));
                return kotlin.Unit.INSTANCE;
            }
            case 18: {
                // firstArg must be a ViewGroup and secondArg a ComposeView for these casts to
                // pass.
                ru.galnelio.core_common.compose.dialog.composeWrapper.DialogLifecycleKt.DialogLifecycle(
                        (android.view.ViewGroup) firstArg,
                        (androidx.compose.ui.platform.ComposeView) secondArg,
                        (androidx.compose.runtime.internal.ComposableLambdaImpl) thirdArg,
                        $composer,
                        androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags((int) changedBits | 1));
                return kotlin.Unit.INSTANCE;
            }
            // Reached for 19 and for any other unmatched caseIndex; changedBits is passed as
            // EditorTool's second argument.
            default: {
                androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier) firstArg;
                androidx.compose.runtime.Composer composer = $composer;
                ru.galnelio.feature_editor_ui.post.tool.ToolState toolState = (ru.galnelio.feature_editor_ui.post.tool.ToolState) secondArg;
                kotlin.jvm.functions.Function0 onClick = (kotlin.jvm.functions.Function0) thirdArg;
                ru.galnelio.feature_editor_ui.component.tools.EditorToolKt.EditorTool(
                        modifier,
                        (int) changedBits,
                        toolState,
                        onClick,
                        composer,
                        androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags((int) 1));
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
