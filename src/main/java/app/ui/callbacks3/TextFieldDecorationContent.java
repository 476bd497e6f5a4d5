/*
 * Replays a call to a on a stored TextFieldDefaults instance. It passes an interaction source, a
 * modifier, colours, a shape, two floats and the Composer received by invoke. The flags are the
 * fixed value updateChangedFlags(114822145) on every call, so neither the fields nor the arguments
 * of invoke affect them.
 */
package app.ui.callbacks3;

import androidx.compose.foundation.interaction.InteractionSource;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.material3.TextFieldDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextFieldDecorationContent implements Function2 {
    public final TextFieldDefaults defaults;
    public final InteractionSource interactionSource;
    public final Modifier modifier;
    public final TextFieldColors colors;
    public final Shape shape;
    public final float paddingStart;
    public final float paddingEnd;

    public TextFieldDecorationContent(TextFieldDefaults measureScope, InteractionSource main, Modifier selection, TextFieldColors metavariable, Shape userDir, float start, float end, int symbols) {
        this.defaults = measureScope;
        this.interactionSource = main;
        this.modifier = selection;
        this.colors = metavariable;
        this.shape = userDir;
        this.paddingStart = start;
        this.paddingEnd = end;
    }

    @Override
    public final Object invoke(Object mode, Object cur) {
        Composer library = (Composer) mode;
        TextFieldDefaults textFieldDefaults = TextFieldDefaults.INSTANCE;
        int attr = RecomposeScopeImplKt.updateChangedFlags(114822145);
        // The receiver is the defaults object supplied at construction, so the instance the
        // creator captured is the one called.
        this.defaults.a(this.interactionSource, this.modifier, this.colors, this.shape, this.paddingStart, this.paddingEnd, library, attr);
        return Unit.INSTANCE;
    }
}
