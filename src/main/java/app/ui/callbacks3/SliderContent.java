/*
 * Holds every argument of SliderKt.a and repeats that call each time it is invoked with a
 * Composer. The arguments are a float value, change and finish callbacks, a modifier, a boolean,
 * colours, an interaction source, two Function3 values, a float range and two masks. Fields are
 * assigned in constructor order and passed in the same order, so any reordering must touch both
 * places.
 */
package app.ui.callbacks3;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.SliderColors;
import androidx.compose.material3.SliderKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.ranges.ClosedFloatingPointRange;

public final class SliderContent implements Function2 {
    public final float value;
    public final Function1 onValueChange;
    public final Modifier modifier;
    public final boolean enabled;
    public final Function0 onValueChangeFinished;
    public final SliderColors colors;
    public final MutableInteractionSource interactionSource;
    public final Function3 thumb;
    public final Function3 track;
    /**
     * Kept as a raw ClosedFloatingPointRange. Nothing here checks its bounds against value.
     */
    public final ClosedFloatingPointRange valueRange;
    public final int changedBits;
    public final int defaultBits;

    public SliderContent(float offset, Function1 managerImpl, Modifier dexElementsInternal, boolean token, Function0 elements, SliderColors thread, MutableInteractionSource visitor, Function3 usage, Function3 unit, ClosedFloatingPointRange parser, int emitter, int token2) {
        this.value = offset;
        this.onValueChange = managerImpl;
        this.modifier = dexElementsInternal;
        this.enabled = token;
        this.onValueChangeFinished = elements;
        this.colors = thread;
        this.interactionSource = visitor;
        this.thumb = usage;
        this.track = unit;
        this.valueRange = parser;
        this.changedBits = emitter;
        this.defaultBits = token2;
    }

    @Override
    public final Object invoke(Object mode, Object cur) {
        Composer library = (Composer) mode;
        // Only the first mask is adjusted: a changedBits of 0 becomes updateChangedFlags(1).
        // defaultBits goes through untouched as the last argument.
        int attr = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
        SliderKt.a(this.value, this.onValueChange, this.modifier, this.enabled, this.onValueChangeFinished, this.colors, this.interactionSource, this.thumb, this.track, this.valueRange, library, attr, this.defaultBits);
        return Unit.INSTANCE;
    }
}
