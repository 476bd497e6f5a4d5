/*
 * Builds a full-size box around the gallery pager when invoked as a Compose body with a Composer
 * and an Integer of changed flags. Each pass that is not skipped first settles a finished drag: if
 * isDragging is false and dragOffset is nonzero, it either calls onSwipeDismiss or applies reset
 * values to dragOffset and dragProgress. It then chains a no-ripple click, two pointer-input
 * handlers and a graphics layer into the modifier given to GalleryPager. Two animated blocks are
 * placed above the pager, and both depend on a remembered visibleState. The drag states are shared
 * with the remembered pointer handlers.
 */
package ru.galnelio.feature_gallery.mvvm;

import androidx.compose.animation.AnimatedVisibilityKt;
import androidx.compose.animation.EnterExitTransitionKt;
import androidx.compose.animation.ExitTransition;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer$Companion$Empty$1;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.OpaqueKey;
import androidx.compose.runtime.PersistentCompositionLocalMap;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.GraphicsLayerModifierKt;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.SuspendingPointerInputFilterKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;

import app.animation.graphics.LayerLambda;
import editor.ComposeSlotLambda;
import app.ui.compose2.StateToggleAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import ru.galnelio.core_common.compose.modifier.ClickableNoRippleKt;
import ru.galnelio.feature_gallery.mvvm.model.GalleryState;

/**
 * Captures every state and callback at construction; invoke reads them on each pass and always
 * returns Unit.INSTANCE.
 */
public final class GalleryContent implements Function2 {
    /**
     * Divisor of the dismiss ratio: at 0, any nonzero dragOffset gives Infinity, which counts as a
     * dismiss.
     */
    public final float containerWidth;
    public final Function1 onSwipeDismiss;
    public final State offsetState;
    public final GalleryState galleryState;
    public final PagerState pagerState;
    public final Function2 onPageSelected;
    public final Function1 onPageChange;
    /**
     * Read once per pass to decide whether a finished drag must be settled; the same object is
     * captured by the first pointer handler.
     */
    public final MutableState isDragging;
    public final MutableFloatState dragOffset;
    public final MutableFloatState dragProgress;
    public final Function1 onBackRequest;
    public final Function1 onItemSelected;
    public final Function0 onDismissRequest;

    public GalleryContent(
            float containerWidth,
            Function1 onSwipeDismiss,
            State offsetState,
            GalleryState galleryState,
            PagerState pagerState,
            Function2 onPageSelected,
            Function1 onPageChange,
            MutableState isDragging,
            MutableFloatState dragOffset,
            MutableFloatState dragProgress,
            Function1 onBackRequest,
            Function1 onItemSelected,
            Function0 onDismissRequest) {
        this.containerWidth = containerWidth;
        this.onSwipeDismiss = onSwipeDismiss;
        this.offsetState = offsetState;
        this.galleryState = galleryState;
        this.pagerState = pagerState;
        this.onPageSelected = onPageSelected;
        this.onPageChange = onPageChange;
        this.isDragging = isDragging;
        this.dragOffset = dragOffset;
        this.dragProgress = dragProgress;
        this.onBackRequest = onBackRequest;
        this.onItemSelected = onItemSelected;
        this.onDismissRequest = onDismissRequest;
    }

    @Override
    public final Object invoke(Object composerValue, Object changed) {
        Composer composer = (Composer) composerValue;
        int changedFlags = ((Integer) changed).intValue();
        // (changedFlags & 3) != 2 is false only when the low two bits are 0b10, as with changed 2
        // or 6; changed 0 or 1 gives true. When p returns false, the whole body is skipped.
        if (composer.p(changedFlags & 1, (changedFlags & 3) != 2)) {
            OpaqueKey opaqueKey = ComposerKt.a_3;

            Modifier.Companion companion = Modifier.Companion;
            Alignment.Companion.getClass();
            MeasurePolicy policy = BoxKt.d(Alignment.Companion.b, false);

            int hashCode = Long.hashCode(composer.l());
            PersistentCompositionLocalMap localMap = composer.n();
            Modifier modifier = ComposedModifierKt.c(composer, companion);

            ComposeUiNode.Companion.getClass();
            Function0 nodeFactory = ComposeUiNode.Companion.b;
            // Without an applier no node can be created, so invalidApplier is called and the throw
            // ends the pass.
            if (composer.getApplier() == null) {
                ComposablesKt.invalidApplier();
                throw null;
            }
            // Opens the box node; everything emitted until endNode becomes its child, so this must
            // stay paired with endNode on every path.
            composer.startReusableNode();
            // A node is created only while inserting; later passes reuse it, and the Updater calls
            // refresh its policy, locals, hash and modifier.
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            Updater.c(composer, policy, ComposeUiNode.Companion.g);
            Updater.c(composer, localMap, ComposeUiNode.Companion.f);
            Updater.a(composer, hashCode, ComposeUiNode.Companion.j);
            Updater.b(composer, ComposeUiNode.Companion.k);
            Updater.c(composer, modifier, ComposeUiNode.Companion.d);

            BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
            // Remembered slots are read by position, so these rememberedValue calls must keep the
            // same order on every pass; emptyValue marks a slot never filled.
            Object stateSlot = composer.rememberedValue();
            Composer.Companion.getClass();
            Composer$Companion$Empty$1 emptyValue = Composer.Companion.b;

            // Filled once from Boolean.TRUE and kept across passes, so the click action, the
            // offset handler and both animated blocks share one flag.
            if (stateSlot == emptyValue) {
                stateSlot = SnapshotStateKt.f(Boolean.TRUE);
                composer.updateRememberedValue(stateSlot);
            }
            MutableState visibleState = (MutableState) stateSlot;

            MutableState isDragging = this.isDragging;
            boolean dragging = ((Boolean) isDragging.getValue()).booleanValue();
            float containerWidth = this.containerWidth;
            Function1 onSwipeDismiss = this.onSwipeDismiss;
            MutableFloatState dragOffset = this.dragOffset;
            MutableFloatState dragProgress = this.dragProgress;
            // Example with containerWidth 1000: if dragOffset.a() is -300, the ratio 0.3 is above
            // 0.25 and onSwipeDismiss receives -300. At 250 the ratio is exactly 0.25, which is
            // not above the limit, so n(0.0f) and n(1.0f) are applied to dragOffset and
            // dragProgress.
            if (!dragging && dragOffset.a() != 0.0f) {
                if (Math.abs(dragOffset.a()) / containerWidth > 0.25d) {
                    onSwipeDismiss.invoke(dragOffset.a());
                } else {
                    dragOffset.n(0.0f);
                    dragProgress.n(1.0f);
                }
            }

            Modifier modifier1 = SizeKt.c(companion, 1.0f);
            // Remembered once around visibleState, so noRippleClickable gets the same Function0 on
            // every pass.
            Object toggleSlot = composer.rememberedValue();
            if (toggleSlot == emptyValue) {
                toggleSlot = new StateToggleAction(visibleState, 0);
                composer.updateRememberedValue(toggleSlot);
            }
            Modifier modifier2 = ClickableNoRippleKt.noRippleClickable(modifier1, false, (Function0) toggleSlot, 7);

            Unit unit = Unit.INSTANCE;
            Object dragSlot = composer.rememberedValue();
            // Built once and never rebuilt, so it keeps the isDragging object from the first pass;
            // the Unit key passed to pointerInput never changes.
            if (dragSlot == emptyValue) {
                dragSlot = new GalleryScreenKt$GalleryContent$2$1$2$1(isDragging);
                composer.updateRememberedValue(dragSlot);
            }
            Modifier modifier3 = SuspendingPointerInputFilterKt.pointerInput(modifier2, unit, (PointerInputEventHandler) dragSlot);

            boolean containerWidthChanged = composer.changed(containerWidth);
            Object offsetSlot = composer.rememberedValue();
            // Rebuilt whenever containerWidth differs from the last pass, so this handler captures
            // the current width along with visibleState, dragProgress and dragOffset.
            if (containerWidthChanged || offsetSlot == emptyValue) {
                offsetSlot = new GalleryScreenKt$GalleryContent$2$1$3$1(containerWidth, visibleState, dragProgress, dragOffset);
                composer.updateRememberedValue(offsetSlot);
            }
            Modifier modifier4 = SuspendingPointerInputFilterKt.pointerInput(modifier3, unit, (PointerInputEventHandler) offsetSlot);

            State offsetState = this.offsetState;
            boolean offsetChanged = composer.M(offsetState);
            Object layerSlot = composer.rememberedValue();
            // Rebuilt when M reports true for offsetState or on first use, so the LayerLambda
            // always wraps the current State object.
            if (offsetChanged || layerSlot == emptyValue) {
                layerSlot = new LayerLambda(offsetState, 6);
                composer.updateRememberedValue(layerSlot);
            }
            Modifier modifier5 = GraphicsLayerModifierKt.graphicsLayer(modifier4, (Function1) layerSlot);

            GalleryState galleryState = this.galleryState;
            PagerState pagerState = this.pagerState;
            // The pager is the first child of the box and receives the whole chain: size, click,
            // both pointer handlers, then the graphics layer.
            GalleryScreenKt.GalleryPager(
                    modifier5,
                    galleryState,
                    pagerState,
                    this.onPageSelected,
                    this.onPageChange,
                    composer,
                    0);

            // Reading visibleState during composition makes this body depend on it.
            boolean visible = ((Boolean) visibleState.getValue()).booleanValue();
            ExitTransition transition = EnterExitTransitionKt.d(null, 3);
            // The first argument is visibleState's value; the content lambda carries
            // onSwipeDismiss, pagerState and onBackRequest.
            AnimatedVisibilityKt.e(
                    visible, null, EnterExitTransitionKt.c(null, 3), transition, null,
                    ComposableLambdaKt.b(-1051147179, new ComposeSlotLambda(onSwipeDismiss, pagerState, this.onBackRequest, 4), composer),
                    composer, 200064, 18);

            // This second block is aligned with Alignment.Companion.h inside the box. Its boolean
            // is true only when both visibleState and galleryState.overlayVisible are true.
            Modifier modifier6 = boxScope.align(companion, Alignment.Companion.h);
            AnimatedVisibilityKt.e(
                    ((Boolean) visibleState.getValue()).booleanValue() && galleryState.overlayVisible,
                    modifier6, EnterExitTransitionKt.c(null, 3), EnterExitTransitionKt.d(null, 3), null,
                    ComposableLambdaKt.b(1191605004, new ComposeSlotLambda(galleryState, this.onItemSelected, this.onDismissRequest, 5), composer),
                    composer, 200064, 16);
            // Closes the node opened by startReusableNode; the pager and both animated blocks
            // above are its children.
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
