/*
 * Emits one editor block row inside a lazy list. The row is a box, padded by the captured
 * PaddingValues, that holds the block itself, shifted by an offset read from itemState. The box
 * also holds an overlay aligned inside it, whose visibility follows transitionState. The composer
 * passed to invoke is threaded through every step. The offset lambda and the enter and exit offset
 * functions are kept in composer slots, so later passes reuse them instead of allocating new ones.
 */
package app.ui.lambdas;

import androidx.compose.animation.AnimatedVisibilityKt;
import androidx.compose.animation.EnterExitTransitionKt;
import androidx.compose.animation.EnterTransition;
import androidx.compose.animation.ExitTransition;
import androidx.compose.animation.core.AnimationSpecKt;
import androidx.compose.animation.core.MutableTransitionState;
import androidx.compose.animation.core.VisibilityThresholdsKt;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.OffsetKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.OpaqueKey;
import androidx.compose.runtime.PersistentCompositionLocalMap;
import androidx.compose.runtime.State;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.unit.IntOffset;

import app.animation.graphics.LayerLambda;
import app.factories.MappingFunction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import ru.galnelio.feature_editor_ui.component.editorBlocks.EditorBlockUiKt;
import ru.galnelio.feature_editor_ui.mvvm.ComposableSingletons$EditorScreenKt;
import ru.galnelio.feature_editor_ui.mvvm.model.EditorBlockCallbacks;
import ru.galnelio.feature_editor_ui.mvvm.model.EditorBlockUi;

public final class EditorBlockItemContent implements Function2 {
    public final LazyItemScope scope;
    public final PaddingValues padding;
    public final EditorBlockUi block;
    public final State itemState;
    public final boolean editable;
    public final EditorBlockCallbacks callbacks;
    public final MutableTransitionState transitionState;

    public EditorBlockItemContent(LazyItemScope scope, PaddingValues padding, EditorBlockUi block, State itemState, boolean editable, EditorBlockCallbacks callbacks, MutableTransitionState transitionState) {
        this.scope = scope;
        this.padding = padding;
        this.block = block;
        this.itemState = itemState;
        this.editable = editable;
        this.callbacks = callbacks;
        this.transitionState = transitionState;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int intValue = (Integer) changedArg;
        // The work is skipped when composer.p returns false; then only composer.F() runs.
        // composer.p is given the lowest bit of changed and whether the two low bits differ from
        // 2. For changed 3 it receives (1, true); for changed 2 it receives (0, false).
        if (composer.p(intValue & 1, (intValue & 3) != 2)) {
            OpaqueKey opaqueKey = ComposerKt.a_3;
            Modifier.Companion companion = Modifier.P;
            Modifier paddedModifier = PaddingKt.e(LazyItemScope.b(this.scope, companion, 2), this.padding);
            Alignment.a.getClass();
            MeasurePolicy measurePolicy = BoxKt.d(Alignment.Companion.b, false);
            // Long.hashCode folds the 64-bit value from composer.l() into an int by XOR of its
            // upper and lower halves, e.g. 0x0000000100000002 gives 1 ^ 2 = 3.
            int hashCode = Long.hashCode(composer.l());
            PersistentCompositionLocalMap localMap = composer.n();
            Modifier materializedModifier = ComposedModifierKt.c(composer, paddedModifier);
            ComposeUiNode.S.getClass();
            Function0 function0 = ComposeUiNode.Companion.b;
            // When composer.j() returns null, ComposablesKt.a() is called and then throw null
            // raises a NullPointerException, so nothing after this check runs for that composer.
            if (composer.j() == null) {
                ComposablesKt.a();
                throw null;
            }
            composer.C();
            if (composer.f()) {
                composer.D(function0);
            } else {
                composer.o();
            }
            // Each Updater call pairs one value with a ComposeUiNode.Companion member, in this
            // order: the box measure policy, the local map read above, the int hash, and last the
            // modifier materialized from the padded one.
            Updater.c(composer, measurePolicy, ComposeUiNode.Companion.g);
            Updater.c(composer, localMap, ComposeUiNode.Companion.f);
            Updater.a(composer, hashCode, ComposeUiNode.Companion.j);
            Updater.b(composer, ComposeUiNode.Companion.k);
            Updater.c(composer, materializedModifier, ComposeUiNode.Companion.d);
            BoxScopeInstance boxScopeInstance = BoxScopeInstance.a;
            State state = this.itemState;
            // The offset lambda is rebuilt as a LayerLambda over itemState, and stored with q,
            // only when composer.M(state) is true or the slot read by x() equals
            // Composer.Companion.b. Otherwise the instance from an earlier pass is reused.
            boolean stateChanged = composer.M(state);
            Object offsetProvider = composer.x();
            Composer.a.getClass();
            if (stateChanged || offsetProvider == Composer.Companion.b) {
                offsetProvider = new LayerLambda(state, 2);
                composer.q(offsetProvider);
            }
            Modifier offsetModifier = OffsetKt.a(companion, (Function1) offsetProvider);
            // The block is emitted before the overlay below, with the cached offset modifier, the
            // editable flag, the callbacks and a fixed 0 for its flags.
            EditorBlockUiKt.EditorBlock(this.block, offsetModifier, this.editable, this.callbacks, composer, 0);
            Modifier alignedModifier = boxScopeInstance.b(companion, Alignment.Companion.g);
            EnterTransition enterBase = EnterExitTransitionKt.c(null, 3);
            Object enterOffset = composer.x();
            // Unlike the offset lambda, this one has no key check. MappingFunction(1) is created
            // only when the slot equals Composer.Companion.b and is kept afterwards; the exit
            // counterpart, MappingFunction(2), follows the same rule.
            if (enterOffset == Composer.Companion.b) {
                enterOffset = new MappingFunction(1);
                composer.q(enterOffset);
            }
            // Enter and exit share the same AnimationSpecKt.b arguments (0.0f, 400.0f, an
            // IntOffset threshold, 1). Enter joins enterBase with g over MappingFunction(1), and
            // exit joins exitBase with h over MappingFunction(2).
            EnterTransition enterTransition = enterBase.b(EnterExitTransitionKt.g(AnimationSpecKt.b(0.0f, 400.0f, new IntOffset(VisibilityThresholdsKt.a()), 1), (Function1) enterOffset));
            ExitTransition exitBase = EnterExitTransitionKt.d(null, 3);
            Object exitOffset = composer.x();
            if (exitOffset == Composer.Companion.b) {
                exitOffset = new MappingFunction(2);
                composer.q(exitOffset);
            }
            // The overlay receives the box-aligned modifier, both transitions, a null argument,
            // the shared blockOverlayContent singleton and a constant 200064 for its flags.
            AnimatedVisibilityKt.b(this.transitionState, alignedModifier, enterTransition, exitBase.b(EnterExitTransitionKt.h(AnimationSpecKt.b(0.0f, 400.0f, new IntOffset(VisibilityThresholdsKt.a()), 1), (Function1) exitOffset)), null, ComposableSingletons$EditorScreenKt.blockOverlayContent, composer, 200064);
            composer.r();
        } else {
            composer.F();
        }
        return Unit.a;
    }
}
