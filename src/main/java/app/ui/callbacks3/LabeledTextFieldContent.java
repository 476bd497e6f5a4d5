/*
 * Stores the full argument list of TextFieldKt.a and replays that call when invoked with a
 * Composer. The list is a modifier, seven function values, a boolean, a label position, a
 * FloatProducer, a ComposableLambdaImpl, another Function2, content padding and two masks. The
 * constructor copies its arguments into fields one to one, and invoke passes the fields back in
 * the same order, so a new parameter has to go into both sequences at matching positions. Both
 * masks pass through updateChangedFlags before the call.
 */
package app.ui.callbacks3;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.TextFieldKt;
import androidx.compose.material3.TextFieldLabelPosition;
import androidx.compose.material3.internal.FloatProducer;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class LabeledTextFieldContent implements Function2 {
    public final Modifier modifier;
    public final Function2 labelSlot;
    public final Function2 placeholderSlot;
    public final Function3 leadingSlot;
    public final Function2 trailingSlot;
    public final Function2 prefixSlot;
    public final Function2 suffixSlot;
    public final Function2 supportingSlot;
    public final boolean singleLine;
    public final TextFieldLabelPosition.Attached labelPosition;
    public final FloatProducer labelProgress;
    public final ComposableLambdaImpl containerSlot;
    public final Function2 textSlot;
    public final PaddingValues contentPadding;
    public final int changedBits;
    public final int defaultBits;

    public LabeledTextFieldContent(Modifier selection, Function2 label2, Function2 id, Function3 offset, Function2 value, Function2 user, Function2 func, Function2 label3, boolean isVisible, TextFieldLabelPosition.Attached nearestScope, FloatProducer elementBits, ComposableLambdaImpl contentPodEntry2, Function2 accessType, PaddingValues overridesJar, int symbols, int funcf) {
        this.modifier = selection;
        this.labelSlot = label2;
        this.placeholderSlot = id;
        this.leadingSlot = offset;
        this.trailingSlot = value;
        this.prefixSlot = user;
        this.suffixSlot = func;
        this.supportingSlot = label3;
        this.singleLine = isVisible;
        this.labelPosition = nearestScope;
        this.labelProgress = elementBits;
        this.containerSlot = contentPodEntry2;
        this.textSlot = accessType;
        this.contentPadding = overridesJar;
        this.changedBits = symbols;
        this.defaultBits = funcf;
    }

    @Override
    public final Object invoke(Object mode, Object cur) {
        Composer library = (Composer) mode;
        // The first mask gets 1 ORed in first, so 0x10 becomes 0x11.
        int attr = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
        // The second mask is converted without the OR. IconButtonContent and SliderContent, by
        // contrast, pass their second mask on raw.
        int packname = RecomposeScopeImplKt.updateChangedFlags(this.defaultBits);
        TextFieldKt.a(this.modifier, this.labelSlot, this.placeholderSlot, this.leadingSlot, this.trailingSlot, this.prefixSlot, this.suffixSlot, this.supportingSlot, this.singleLine, this.labelPosition, this.labelProgress, this.containerSlot, this.textSlot, this.contentPadding, library, attr, packname);
        return Unit.INSTANCE;
    }
}
