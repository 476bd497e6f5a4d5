/*
 * Captures a modifier, a transition state, a MutableState, a scroll state, a shape, a colour, two
 * floats and a content lambda. When invoked with a Composer, it forwards them unchanged, with that
 * Composer, to MenuKt.a. The flags never depend on the instance: every call sends
 * updateChangedFlags(385).
 */
package app.ui.callbacks3;

import androidx.compose.animation.core.MutableTransitionState;
import androidx.compose.foundation.ScrollState;
import androidx.compose.material3.MenuKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MenuContent implements Function2 {
    public final Modifier modifier;
    public final MutableTransitionState transitionState;
    public final MutableState expanded;
    public final ScrollState scrollState;
    public final Shape shape;
    public final long containerColor;
    public final float tonalElevation;
    public final float shadowElevation;
    public final ComposableLambdaImpl content;

    /**
     * The Modifier arrives in a parameter named color and the long in token. The assignments, not
     * the parameter names, decide which field each value lands in.
     */
    public MenuContent(Modifier color, MutableTransitionState tline, MutableState id, ScrollState offset, Shape shape, long token, float init, float dp, ComposableLambdaImpl content, int tints) {
        this.modifier = color;
        this.transitionState = tline;
        this.expanded = id;
        this.scrollState = offset;
        this.shape = shape;
        this.containerColor = token;
        this.tonalElevation = init;
        this.shadowElevation = dp;
        this.content = content;
    }

    @Override
    public final Object invoke(Object mode, Object cur) {
        Composer library = (Composer) mode;
        int attr = RecomposeScopeImplKt.updateChangedFlags(385);
        MenuKt.a(this.modifier, this.transitionState, this.expanded, this.scrollState, this.shape, this.containerColor, this.tonalElevation, this.shadowElevation, this.content, library, attr);
        return Unit.INSTANCE;
    }
}
