/*
 * Captures the arguments of one call chosen by kind: GifBottomSheet, EditorPerson, or one of
 * ButtonKt.a, CardKt.a, SliderKt.b and ContextMenuAreaKt.b. It repeats that call when invoked with
 * a composer and a changed value. Each of the six constructors sets a fixed kind from 0 to 5 and
 * spreads its arguments over shared slots. invoke switches on kind, casts the slots back, and
 * passes the captured flags with bit 0 set through updateChangedFlags. Which parameter sits in
 * which slot varies by kind, so each branch's casts must mirror its constructor.
 */
package app.gallery.compose;

import androidx.compose.foundation.contextmenu.ContextMenuAreaKt;
import androidx.compose.foundation.contextmenu.ContextMenuState;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.ButtonColors;
import androidx.compose.material3.ButtonElevation;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.CardColors;
import androidx.compose.material3.CardElevation;
import androidx.compose.material3.CardKt;
import androidx.compose.material3.SheetState;
import androidx.compose.material3.SliderColors;
import androidx.compose.material3.SliderKt;
import androidx.compose.material3.SliderState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import ru.galnelio.feature_avatar.view.Avatar;
import ru.galnelio.feature_editor_ui.component.editorBlocks.EditorPersonKt;
import ru.galnelio.feature_editor_ui.mvvm.model.EditorBlockTextInfo;
import ru.galnelio.osnova.mvvm.gif.GifBottomSheetKt;
import ru.galnelio.osnova.mvvm.gif.GifViewModel;
import ru.galnelio.osnova.mvvm.gif.model.GifBottomSheetCallbacks;
import ru.galnelio.osnova.mvvm.gif.model.GifSettings;

/**
 * Recomposition entry shared by several composables; the kind selects which one is called again.
 */
public final class ComposableContentWrapper implements Function2 {
    /**
     * Fixed by the constructor used: 0 for the gif sheet, 1 for button arguments, 2 for card
     * arguments, 3 for slider arguments, 4 for context menu arguments and 5 for the editor person.
     * It is final, so an instance always makes the same call.
     */
    public final int kind;
    public final Object first;
    /**
     * Typed as kotlin.Function, the common supertype, because it must hold a Function0 for kinds
     * 0, 1, 2, 4 and 5 but the Function3 track for kind 3.
     */
    public final Function callback;
    public final Object second;
    public final Modifier modifier;
    public final boolean flag;
    public final Object third;
    public final Object fourth;
    /**
     * The changed mask of the original call. Every branch ORs in 1 before updateChangedFlags, so a
     * captured value of 4, for example, is passed on as updateChangedFlags(5).
     */
    public final int flags;
    /**
     * Set by kind 1 only, for the button elevation.
     */
    private ButtonElevation buttonElevation;

    public ComposableContentWrapper(Modifier modifier, GifViewModel gifViewModel, GifSettings gifSettings,
            GifBottomSheetCallbacks gifBottomSheetCallbacks, SheetState sheetState, boolean flag,
            Function0 onDismiss, int flags) {
        this.kind = 0;
        this.modifier = modifier;
        this.first = gifViewModel;
        this.second = gifSettings;
        this.third = gifBottomSheetCallbacks;
        this.fourth = sheetState;
        this.flag = flag;
        this.callback = onDismiss;
        this.flags = flags;
    }

    /**
     * Kind 1 puts the elevation in its own typed field, while first to fourth take the shape,
     * colors, padding and content. For every other kind buttonElevation is never assigned and
     * stays null.
     */
    public ComposableContentWrapper(Function0 onClick, Modifier modifier, boolean enabled, Shape shape,
            ButtonColors buttonColors, ButtonElevation buttonElevation,
            PaddingValues paddingValues, ComposableLambdaImpl content, int flags) {
        this.kind = 1;
        this.callback = onClick;
        this.modifier = modifier;
        this.flag = enabled;
        this.first = shape;
        this.second = buttonColors;
        this.buttonElevation = buttonElevation;
        this.third = paddingValues;
        this.fourth = content;
        this.flags = flags;
    }

    /**
     * Kind 2 differs from kind 1 in slot use: here third holds the card elevation and fourth a
     * Function3 content rather than a ComposableLambdaImpl.
     */
    public ComposableContentWrapper(Function0 onClick, Modifier modifier, boolean enabled, Shape shape,
            CardColors cardColors, CardElevation cardElevation, Function3 content, int flags) {
        this.kind = 2;
        this.callback = onClick;
        this.modifier = modifier;
        this.flag = enabled;
        this.first = shape;
        this.second = cardColors;
        this.third = cardElevation;
        this.fourth = content;
        this.flags = flags;
    }

    /**
     * Kind 3 stores the track lambda in callback and the thumb in fourth. invoke reads them back
     * the same way, so swapping either assignment would pass the thumb where the track is
     * expected.
     */
    public ComposableContentWrapper(SliderState sliderState, Modifier modifier, boolean enabled,
            SliderColors sliderColors, MutableInteractionSource interactionSource, Function3 thumb,
            Function3 track, int flags) {
        this.kind = 3;
        this.first = sliderState;
        this.modifier = modifier;
        this.flag = enabled;
        this.second = sliderColors;
        this.third = interactionSource;
        this.fourth = thumb;
        this.callback = track;
        this.flags = flags;
    }

    public ComposableContentWrapper(ContextMenuState contextMenuState, Function0 onDismiss,
            Function1 contextMenuBuilder, Modifier modifier, boolean enabled,
            Function0 onOpenMenu, ComposableLambdaImpl content, int flags) {
        this.kind = 4;
        this.first = contextMenuState;
        this.callback = onDismiss;
        this.second = contextMenuBuilder;
        this.modifier = modifier;
        this.flag = enabled;
        this.third = onOpenMenu;
        this.fourth = content;
        this.flags = flags;
    }

    /**
     * Kind 5 holds two EditorBlockTextInfo values, in first and third. invoke passes first before
     * the avatar and third after the flag, matching EditorPerson's parameter order.
     */
    public ComposableContentWrapper(Modifier modifier, EditorBlockTextInfo textInfo, Avatar avatar,
            boolean flag, EditorBlockTextInfo secondTextInfo,
            Function0 onFirstClick, Function0 onSecondClick, int flags) {
        this.kind = 5;
        this.modifier = modifier;
        this.first = textInfo;
        this.second = avatar;
        this.flag = flag;
        this.third = secondTextInfo;
        this.callback = onFirstClick;
        this.fourth = onSecondClick;
        this.flags = flags;
    }

    /**
     * Each branch first casts changed to Integer, which throws on null or on another type. Its
     * value is not used beyond that, since the mask always comes from flags.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        switch (this.kind) {
            case 0:
                ((Integer) changed).getClass();
                // Kind 0 passes the stored values straight through in constructor order, with the
                // sheet state taken from fourth and the dismiss callback from callback.
                GifBottomSheetKt.GifBottomSheet(this.modifier, (GifViewModel) this.first, (GifSettings) this.second,
                        (GifBottomSheetCallbacks) this.third, (SheetState) this.fourth, this.flag,
                        (Function0) this.callback, (Composer) composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 1:
                Function0 onClick = (Function0) this.callback;
                Shape shape = (Shape) this.first;
                ButtonColors buttonColors = (ButtonColors) this.second;
                PaddingValues paddingValues = (PaddingValues) this.third;
                ComposableLambdaImpl content = (ComposableLambdaImpl) this.fourth;
                ((Integer) changed).getClass();
                // The elevation is read from the typed buttonElevation field, because kind 1
                // already uses all four slots for the shape, colors, padding and content.
                ButtonKt.a(onClick, this.modifier, this.flag, shape, buttonColors, this.buttonElevation, paddingValues,
                        content, (Composer) composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 2:
                Function0 cardOnClick = (Function0) this.callback;
                Shape cardShape = (Shape) this.first;
                CardColors cardColors = (CardColors) this.second;
                CardElevation cardElevation = (CardElevation) this.third;
                Function3 cardContent = (Function3) this.fourth;
                ((Integer) changed).getClass();
                CardKt.a(cardOnClick, this.modifier, this.flag, cardShape, cardColors,
                        cardElevation, cardContent, (Composer) composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 3:
                SliderState sliderState = (SliderState) this.first;
                SliderColors sliderColors = (SliderColors) this.second;
                MutableInteractionSource mutableInteractionSource = (MutableInteractionSource) this.third;
                Function3 thumb = (Function3) this.fourth;
                Function3 track = (Function3) this.callback;
                ((Integer) changed).getClass();
                // The thumb, cast from fourth, is passed before the track, cast from callback, so
                // the slot order here is not the field declaration order.
                SliderKt.b(sliderState, this.modifier, this.flag, sliderColors, mutableInteractionSource,
                        thumb, track, (Composer) composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 4:
                ContextMenuState contextMenuState = (ContextMenuState) this.first;
                Function0 onDismiss = (Function0) this.callback;
                Function1 contextMenuBuilder = (Function1) this.second;
                Function0 onOpenMenu = (Function0) this.third;
                ComposableLambdaImpl menuContent = (ComposableLambdaImpl) this.fourth;
                ((Integer) changed).getClass();
                ContextMenuAreaKt.b(contextMenuState, onDismiss, contextMenuBuilder, this.modifier, this.flag, onOpenMenu, menuContent, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            // The constructors set kind only to values 0 through 5 and it is final, so this branch
            // serves kind 5 alone.
            default:
                EditorBlockTextInfo editorBlockTextInfo = (EditorBlockTextInfo) this.first;
                Avatar avatar = (Avatar) this.second;
                EditorBlockTextInfo secondTextInfo = (EditorBlockTextInfo) this.third;
                Function0 onFirstClick = (Function0) this.callback;
                Function0 onSecondClick = (Function0) this.fourth;
                ((Integer) changed).getClass();
                EditorPersonKt.EditorPerson(this.modifier, editorBlockTextInfo, avatar, this.flag,
                        secondTextInfo, onFirstClick, onSecondClick, (Composer) composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
        }
    }
}
