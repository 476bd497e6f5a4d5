/*
 * Builds one of two text-field compositions when invoked with a Composer. Mode 0, from the
 * TextFieldDefaults constructor, forwards the stored values to b on that stored defaults object.
 * Mode 1, from the FocusRequester constructor, derives a text style from the theme and chains a
 * modifier through sizing, background, focus-requester and focus-changed calls. It then adds
 * keyboard options, keyboard actions and a text-limit change handler, and passes everything with
 * the quote summary hint to SimpleTextField. The fourteen general fields are shared by both modes
 * and hold different types in each, so invoke casts them separately per branch.
 */
package app.ui.callbacks3;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.interaction.InteractionSource;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.PaddingValuesImpl;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.material3.TextFieldDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.OpaqueKey;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusChangedModifierKt;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.focus.FocusRequesterModifierKt;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.hapticfeedback.HapticFeedback;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.input.ImeAction;
import androidx.compose.ui.text.input.KeyboardCapitalization;
import androidx.compose.ui.text.input.KeyboardType;
import androidx.compose.ui.text.input.TextFieldValue;
import androidx.compose.ui.text.input.VisualTransformation;
import androidx.compose.ui.unit.Dp;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import ru.galnelio.core_common.compose.ktx.LineHeightInDpKt;
import ru.galnelio.core_common.compose.list.ImmutableList;
import ru.galnelio.core_common.compose.textField.SimpleTextFieldKt;
import ru.galnelio.core_theme.AppTheme;
import ru.galnelio.core_theme.TextStyleKt;
import ru.galnelio.core_utils.textfield.StyleVisualTransformation;
import app.compose.updater.AdapterHelpers;
import app.editor.text.FocusLossHandler;
import app.editor.text.TextLimitChangeHandler;
import editor.CallbackInvoker;

public final class QuoteFieldContent implements Function2 {
    /**
     * The first constructor sets 1 and the second sets 0. invoke treats any value other than 0
     * like 1.
     */
    public final int mode;
    /**
     * Holds the FocusRequester in mode 1 and the TextFieldDefaults receiver in mode 0.
     */
    public final Object subject;
    /**
     * Holds the Function0 that FocusLossHandler wraps in mode 1, and a String in mode 0.
     */
    public final Object text;
    public final Function onFocusChange;
    public final boolean enabled;
    public final Object transformation;
    public final Object styleTransformation;
    /**
     * Holds the TextFieldValue given to SimpleTextField and to the text-limit handler in mode 1,
     * and a Function2 in mode 0.
     */
    public final Object colorsOrValue;
    public final Object hapticFeedback;
    public final Function onValueChange;
    public final Object shapeOrInteraction;
    /**
     * In mode 1 this and stateSecond are MutableState objects captured by the two handlers. In
     * mode 0 they are the TextFieldColors and the PaddingValuesImpl.
     */
    public final Object stateColors;
    public final Object stateSecond;
    public final Object trailingList;
    /**
     * In mode 1 this mask is also one of the checks before the text-limit handler is rebuilt, and
     * it is copied into that handler.
     */
    public final int changedBits;

    /**
     * The sixth parameter, an int, becomes changedBits. Parameter names do not match the fields
     * they fill, so follow the assignments.
     */
    public QuoteFieldContent(FocusRequester background, Function0 font, Function0 id, boolean isVisible, TextFieldValue colorsOrValue, int content, HapticFeedback selection, Function1 modifier, ImmutableList padding, Function1 systemName, StyleVisualTransformation token, MutableInteractionSource metavariable, MutableState text, MutableState movieTs) {
        this.mode = 1;
        this.subject = background;
        this.text = font;
        this.onFocusChange = id;
        this.enabled = isVisible;
        this.colorsOrValue = colorsOrValue;
        this.changedBits = content;
        this.hapticFeedback = selection;
        this.onValueChange = modifier;
        this.trailingList = padding;
        this.transformation = systemName;
        this.styleTransformation = token;
        this.shapeOrInteraction = metavariable;
        this.stateColors = text;
        this.stateSecond = movieTs;
    }

    public QuoteFieldContent(TextFieldDefaults measureScope, String step, Function2 accessType, boolean hide, VisualTransformation transformation, InteractionSource main, Function2 hostModules, Function2 id, Function2 hasDependency, Shape userDir, TextFieldColors metavariable, PaddingValuesImpl hasChanges, Function2 content, int symbols) {
        this.mode = 0;
        this.subject = measureScope;
        this.text = step;
        this.onFocusChange = accessType;
        this.enabled = hide;
        this.transformation = transformation;
        this.styleTransformation = main;
        this.colorsOrValue = hostModules;
        this.hapticFeedback = id;
        this.onValueChange = hasDependency;
        this.shapeOrInteraction = userDir;
        this.stateColors = metavariable;
        this.stateSecond = hasChanges;
        this.trailingList = content;
        this.changedBits = symbols;
    }

    @Override
    public final Object invoke(Object mode, Object cur) {
        int usage = this.mode;
        // All fields are read into locals before the switch, so each branch can cast the same
        // values to its own types.
        Object funcf = this.stateSecond;
        Object signature = this.stateColors;
        Object usageType = this.shapeOrInteraction;
        Object system = this.styleTransformation;
        Object instance = this.transformation;
        Object bundle = this.trailingList;
        Function hideMetavariable = this.onValueChange;
        Object content = this.hapticFeedback;
        Object func = this.colorsOrValue;
        Function descriptorUri = this.onFocusChange;
        Object env = this.text;
        Object context = this.subject;
        switch (usage) {
            case 0:
                TextFieldDefaults struct = (TextFieldDefaults) context;
                String token = (String) env;
                Function2 loc = (Function2) descriptorUri;
                VisualTransformation label = (VisualTransformation) instance;
                InteractionSource hash = (InteractionSource) system;
                Function2 table = (Function2) func;
                Function2 pubkey = (Function2) content;
                Function2 data = (Function2) hideMetavariable;
                Shape artifactName = (Shape) usageType;
                TextFieldColors widget = (TextFieldColors) signature;
                PaddingValuesImpl name = (PaddingValuesImpl) funcf;
                Function2 desc = (Function2) bundle;
                TextFieldDefaults textFieldDefaults = TextFieldDefaults.INSTANCE;
                int cv = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                // The method is called on the stored defaults object, with changedBits ORed with
                // 1. A changedBits of 0, for example, becomes updateChangedFlags(1).
                struct.b(token, loc, this.enabled, label, hash, table, pubkey, data, artifactName, widget, name, desc, (Composer)mode, cv);
                return Unit.INSTANCE;
            default: {
                FocusRequester version = (FocusRequester) context;
                Function0 block2 = (Function0) env;
                Function0 target = (Function0) descriptorUri;
                TextFieldValue vector = (TextFieldValue) func;
                HapticFeedback mode2 = (HapticFeedback) content;
                Function1 index = (Function1) hideMetavariable;
                ImmutableList edge = (ImmutableList) bundle;
                Function1 name3 = (Function1) instance;
                StyleVisualTransformation token2 = (StyleVisualTransformation) system;
                MutableInteractionSource id = (MutableInteractionSource)usageType;
                MutableState regexpml = (MutableState) signature;
                MutableState function = (MutableState) funcf;
                Composer vector2 = (Composer) mode;
                // Only this branch reads the second argument, which must be an Integer or the
                // unboxing fails.
                int first = ((Integer) cur).intValue();
                // skip the body when the composer reports nothing to recompose
                if (vector2.p(first & 1, (first & 3) != 2)) {
                    OpaqueKey obj = ComposerKt.a_3;
                    AppTheme supernickname = AppTheme.INSTANCE;

                    TextStyle stack = TextStyleKt.subtitle15;
                    // The style is computed first because the sizing modifier below and
                    // SimpleTextField both use it. Its colour comes from
                    // AdapterHelpers.themeColorComposer for AppTheme.
                    TextStyle style = TextStyle.a(stack, AdapterHelpers.themeColorComposer(supernickname, vector2), 0L, null, null, 0L, 0, 0L, null, null, 16777214);
                    
                    Modifier modifier = SizeKt.d(Modifier.Companion, 1.0F);
                    Dp.Companion companion2 = Dp.Companion;

                    // The style's line height in dp is passed to SizeKt.b, so a style with a
                    // different line height changes this argument too.
                    Modifier keyboard = SizeKt.b(PaddingKt.j(modifier, 0.0F, 0.0F, 16, 0.0F, 11), 0.0F, LineHeightInDpKt.lineHeightInDp(style, vector2), 1);
                    

                    // Compose applies modifiers in chain order, so reordering these wrapping calls
                    // changes the resulting modifier.
                    Modifier modifier5 = FocusRequesterModifierKt.a(BackgroundKt.b(keyboard, Color.h, RectangleShapeKt.a), version);
                    // remembered focus listener, rebuilt when the callback changes
                    boolean text = vector2.M(block2);
                    Object block = vector2.x();
                    if (text || block == Composer.Companion.b) {
                        // Captures the callback and the stateColors MutableState, but only block2
                        // is passed to M. A new handler is made only when M reports true or x
                        // returns the Composer.Companion.b value; otherwise the object x returned
                        // is used.
                        block = new FocusLossHandler(block2, regexpml, 4);
                        vector2.q(block);
                    }

                    Modifier modifier6 = FocusChangedModifierKt.a(modifier5, (Function1) block);
                    KeyboardCapitalization.Companion caps = KeyboardCapitalization.Companion;
                    int length = KeyboardCapitalization.f;
                    ImeAction.Companion imeActions = ImeAction.Companion;
                    int imeAction = ImeAction.i;
                    KeyboardType.Companion keyboardType = KeyboardType.Companion;
                    int userType = KeyboardType.c;
                    KeyboardOptions keyboard2 = new KeyboardOptions(length, userType, imeAction, 114);
                    boolean block32 = vector2.M(target);
                    Object validation = vector2.x();
                    if (block32 || validation == Composer.Companion.b) {
                        // Wraps the onFocusChange Function0. The same M-or-sentinel check as for
                        // the focus handler decides whether a new invoker is made.
                        validation = new CallbackInvoker(16, target);
                        vector2.q(validation);
                    }

                    Function1 listener = (Function1) validation;

                    // The listener is the third argument, and the two arguments before it are
                    // null.
                    KeyboardActions finger = new KeyboardActions(null, null, listener, 59);

                    long bg = AppTheme.getColorScheme(vector2).getHintColor();
                    String hint = StringResources_androidKt.b(vector2, ru.artrobot.siliconrus.R.string.editor_block_quote_summary_hint);
                    boolean enabled1 = this.enabled;
                    // SimpleTextField receives enabled and its negation side by side, so a
                    // disabled field passes true in the following parameter.
                    boolean attribute = !enabled1;
                    int bits = this.changedBits;
                    // Uses | rather than ||, so all six checks run on every pass even after one
                    // returns true. The int goes to d and the HapticFeedback to z instead of M.
                    boolean heading = vector2.d(bits) | vector2.M(vector) | vector2.z(mode2) | vector2.M(index) | vector2.M(edge) | vector2.M(name3);
                    Object result = vector2.x();
                    if (heading || result == Composer.Companion.b) {
                        // Receives the mask, the value, the transformation callback, the haptic
                        // object, the change callback, the list and the stateSecond MutableState.
                        // That state is captured but is not among the checks above, so replacing
                        // it alone does not rebuild the handler.
                        result = new TextLimitChangeHandler(bits, vector, name3, mode2, index, edge, function, 2);
                        vector2.q(result);
                    }

                    Function1 token3 = (Function1) result;
                    // Passes the chosen handler as the change callback, together with modifier6
                    // and its focus chain, the StyleVisualTransformation, the interaction source,
                    // the hint string and the hint colour.
                    SimpleTextFieldKt.SimpleTextField(vector, token3, modifier6, enabled1, attribute, style, keyboard2, finger, 0, 0, token2, null, id, null, null, hint, bg, false, null, vector2, 0, 384, 420608);
                    return Unit.INSTANCE;
                } else {
                    vector2.F();
                    return Unit.INSTANCE;
                }
            }
        }
    }
}
