/*
 * Re-invokes one of nine composables, chosen by kind, with up to three captured objects and the
 * Composer passed as the first argument. Kind 0 builds its UI inline: a column on a themed rounded
 * background holding two label and value pairs, one for the modified date and one for the created
 * date. Every other kind casts the three slots to the target's parameter types and forwards them
 * with a fixed changed-flags value. All fields are final and set once in a constructor, so the
 * only state is what was captured at construction.
 */
package app.compose.recompose;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnMeasurePolicy;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.foundation.text.CoreTextFieldKt;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.OpaqueKey;
import androidx.compose.runtime.PersistentCompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.TextStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import ru.galnelio.core_common.compose.list.ImmutableList;
import ru.galnelio.core_theme.AppTheme;
import ru.galnelio.core_theme.TextStyleKt;
import ru.galnelio.core_utils.text.ktx.TextExtensionsKt;
import ru.galnelio.feature_editor_ui.component.dialog.DialogsKt;
import ru.galnelio.feature_editor_ui.component.tools.EditorBottomToolsKt;
import ru.galnelio.feature_editor_ui.component.tools.VersionHistoryBottomToolsKt;
import ru.galnelio.feature_editor_ui.mvvm.model.EditorToolsCallbacks;
import ru.galnelio.feature_editor_ui.mvvm.model.EditorToolsState;
import ru.galnelio.feature_editor_ui.mvvm.model.PostUpdatingState;
import ru.galnelio.feature_editor_ui.mvvm.model.VersionHistoryCallbacks;
import ru.galnelio.feature_editor_ui.mvvm.model.VersionHistoryState;
import ru.galnelio.feature_post.ui.component.DatesMenuState;
import ru.galnelio.feature_post.ui.component.EditorialNoteKt;
import ru.galnelio.feature_post.ui.component.EditorialNoteState;
import ru.galnelio.feature_post_menus.shareBottomSheet.ShareBottomSheetKt;
import ru.galnelio.feature_post_menus.shareBottomSheet.model.ShareBottomSheetState;
import ru.galnelio.osnova.dialog.mediaOptionsDialog.components.MediaOptionsScreenKt;
import ru.galnelio.osnova.util.contracter.MediaResultContract;

public final class EditorScreenLambda implements Function2 {
    /**
     * Selects the branch in invoke. 0 through 7 are handled explicitly, and any other value falls
     * to the version-history branch.
     */
    public final int kind;

    /**
     * Holds whatever the selected branch needs first, often a Modifier. Its real type depends on
     * kind and is only checked when invoke casts it.
     */
    public final Object slot1;

    public final Object slot2;

    public final Object slot3;

    /**
     * General constructor: the kind is given explicitly and the slots are stored in order.
     * changedFlags is accepted but not stored, because each forwarding branch supplies its own
     * constant.
     */
    public EditorScreenLambda(int changedFlags, int kind, Object slot1, Object slot2, Object slot3) {
        this.kind = kind;
        this.slot1 = slot1;
        this.slot2 = slot2;
        this.slot3 = slot3;
    }

    /**
     * Fixes kind to 0 for the inline dates column: slot1 is the outer modifier, slot2 the
     * background shape and slot3 the dates state.
     */
    public EditorScreenLambda(Modifier modifier, RoundedCornerShape shape, DatesMenuState datesMenuState) {
        this.kind = 0;
        this.slot1 = modifier;
        this.slot2 = shape;
        this.slot3 = datesMenuState;
    }

    /**
     * Fixes kind to 1. The state goes into slot3 and the shape into slot2, the reverse of the
     * parameter order, and invoke reads them back in that same swapped arrangement.
     */
    public EditorScreenLambda(Modifier modifier, EditorialNoteState editorialNoteState,
                              RoundedCornerShape shape, int changedFlags) {
        this.kind = 1;
        this.slot1 = modifier;
        this.slot3 = editorialNoteState;
        this.slot2 = shape;
    }

    // kind selects which composable is re-invoked with the captured slots
    @Override
    public Object invoke(Object object1, Object object2) {
        switch (this.kind) {
            case 0: {
                Modifier modifier = (Modifier) this.slot1;
                RoundedCornerShape shape = (RoundedCornerShape) this.slot2;
                DatesMenuState datesMenuState = (DatesMenuState) this.slot3;
                Composer composer = (Composer) object1;
                int changed = (Integer) object2;
                // Only the low two bits of changed feed this check. For example, changed = 2 gives
                // (2 & 3) == 2 and 2 & 1 == 0, while changed = 3 gives true for the second
                // argument. When the check fails, the else branch calls F() and draws nothing.
                if (composer.p(changed & 1, (changed & 3) != 2)) {
                    OpaqueKey opaqueKey = ComposerKt.a_3;
                    // The theme's background colour is clipped to the captured shape, and only
                    // then is the result passed to PaddingKt.g with 16 and 12.
                    Modifier backgroundModifier = BackgroundKt.b(modifier,
                    AppTheme.getColors(composer).getBackground(), shape);
                    Modifier paddedModifier = PaddingKt.g(backgroundModifier, 16, 12);
                    Arrangement.Vertical verticalTop = Arrangement.d;
                    // Top vertical arrangement with Alignment.Companion.n; the resulting policy is
                    // handed to the node through Updater further down.
                    ColumnMeasurePolicy measurePolicy = ColumnKt.a(verticalTop, Alignment.Companion.n, composer, 0);
                    // Derived from the Long returned by l(), folded to an int with Long.hashCode,
                    // and later passed to Updater.a.
                    int compositeKeyHash = Long.hashCode(composer.l());
                    PersistentCompositionLocalMap localMap = composer.n();
                    Modifier materializedModifier = ComposedModifierKt.c(composer, paddedModifier);
                    Function0<ComposeUiNode> factory = ComposeUiNode.Companion.b;
                    // If j() returns null, ComposablesKt.a() is called and then throw null raises
                    // a NullPointerException, so nothing below runs.
                    if (composer.j() == null) {
                        ComposablesKt.a();
                        throw null;
                    }
                    composer.C();
                    // factory is passed to D only when f() is true; otherwise o() is called and
                    // factory goes unused.
                    if (composer.f()) {
                        composer.D(factory);
                    } else {
                        composer.o();
                    }
                    // measurePolicy, localMap, compositeKeyHash and materializedModifier, all
                    // computed above, are each paired here with a ComposeUiNode.Companion field,
                    // and this must happen before the children are emitted.
                    Updater.c(composer, measurePolicy, ComposeUiNode.Companion.g);
                    Updater.c(composer, localMap, ComposeUiNode.Companion.f);
                    Updater.a(composer, compositeKeyHash, ComposeUiNode.Companion.j);
                    Updater.b(composer, ComposeUiNode.Companion.k);
                    Updater.c(composer, materializedModifier, ComposeUiNode.Companion.d);
                    ColumnScopeInstance columnScopeInstance = ColumnScopeInstance.INSTANCE;
                    Modifier.Companion companion = Modifier.Companion;
                    TextStyle labelStyle = TextStyleKt.Subtitle1_15;
                    // Copies the label style with only the colour replaced by the theme's
                    // secondary text colour. The remaining zero and null arguments, together with
                    // the trailing int, leave every other property of the style as it was.
                    TextStyle modifiedLabelStyle = TextStyle.a(labelStyle, AppTheme.getColors(composer).getTextSecondary(),
                    0L, null, null, 0L, 0, 0L, null, null, 16777214);
                    // Modified-date label, read from string resources and drawn with the
                    // secondary-coloured style.
                    TextKt.c(StringResources_androidKt.b(composer,
                    ru.artrobot.siliconrus.R.string.post_date_modified), companion, 0L, 0L, null,
                    null, 0L, null, null, 0L, 0, false, 0,
                    0, modifiedLabelStyle, composer, 48, 0, 131068);
                    TextStyle valueStyle = TextStyleKt.Subtitle1_15Medium;
                    TextStyle modifiedValueStyle = TextStyle.a(valueStyle, AppTheme.getColors(composer).getTextPrimary(),
                    0L, null, null, 0L, 0, 0L, null, null, 16777214);
                    // The text resolved from datesMenuState.b sits directly under the modified
                    // label, in the medium style with the primary text colour.
                    TextKt.c(TextExtensionsKt.resolveText(datesMenuState.b, composer), companion, 0L, 0L, null,
                    null, 0L, null, null, 0L, 0, false, 0,
                    0, modifiedValueStyle, composer, 48, 0, 131068);
                    // An 8-unit spacer separates the modified pair from the created pair.
                    SpacerKt.a(composer, SizeKt.e(companion, 8));
                    // A fresh copy is built for each Text call, even though it matches
                    // modifiedLabelStyle, because the theme colours are read again through the
                    // composer every time.
                    TextStyle createdLabelStyle = TextStyle.a(labelStyle, AppTheme.getColors(composer).getTextSecondary(),
                    0L, null, null, 0L, 0, 0L, null, null, 16777214);
                    TextKt.c(StringResources_androidKt.b(composer,
                    ru.artrobot.siliconrus.R.string.post_date_created), companion, 0L, 0L, null,
                    null, 0L, null, null, 0L, 0, false, 0,
                    0, createdLabelStyle, composer, 48, 0, 131068);
                    TextStyle createdValueStyle = TextStyle.a(valueStyle, AppTheme.getColors(composer).getTextPrimary(),
                    0L, null, null, 0L, 0, 0L, null, null, 16777214);
                    // The text resolved from datesMenuState.a sits under the created label.
                    TextKt.c(TextExtensionsKt.resolveText(datesMenuState.a, composer), companion, 0L, 0L, null,
                    null, 0L, null, null, 0L, 0, false, 0,
                    0, createdValueStyle, composer, 48, 0, 131068);
                    // Closes the node opened by C() above; the column's contents end here.
                    composer.r();
                } else {
                    composer.F();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                // The incoming flags are unboxed but ignored, and EditorialNote always receives
                // updateChangedFlags(1). slot3 and slot2 are cast back to the state and shape
                // stored by the kind-1 constructor.
                Composer $composer2 = (Composer) object1;
                ((Integer) object2).intValue();
                EditorialNoteKt.EditorialNote((Modifier) this.slot1,
                (EditorialNoteState) this.slot3,
                (RoundedCornerShape) this.slot2, $composer2, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            case 2: {
                Composer $composer3 = (Composer) object1;
                ((Integer) object2).intValue();
                // slot2 must be an ImmutableList and slot3 a Function1; a kind-2 instance built
                // with other types fails here with ClassCastException.
                MediaOptionsScreenKt.MediaOptionsScreen((Modifier) this.slot1,
                (ImmutableList) this.slot2, (Function1) this.slot3, $composer3,
                RecomposeScopeImplKt.updateChangedFlags(7));
                return Unit.INSTANCE;
            }
            case 3: {
                Composer $composer4 = (Composer) object1;
                ((Integer) object2).intValue();
                // Both callbacks come from slot2 and slot3 as Function0, and the flags are a fixed
                // constant rather than the caller's value.
                DialogsKt.PostUpdatingDialog((PostUpdatingState) this.slot1, (Function0) this.slot2,
                (Function0) this.slot3, $composer4, RecomposeScopeImplKt.updateChangedFlags(385));
                return Unit.INSTANCE;
            }
            case 4: {
                Composer $composer5 = (Composer) object1;
                ((Integer) object2).intValue();
                // The argument order is callback, dismiss-style Function0, then media types,
                // matching slots 1 to 3 in order.
                DialogsKt.MediaPickerDialog((Function1) this.slot1,
                (Function0) this.slot2, (MediaResultContract.MediaTypes) this.slot3, $composer5,
                RecomposeScopeImplKt.updateChangedFlags(433));
                return Unit.INSTANCE;
            }
            case 5: {
                Composer $composer6 = (Composer) object1;
                ((Integer) object2).intValue();
                ShareBottomSheetKt.ShareItemButton((Modifier) this.slot1,
                (ShareBottomSheetState.Item) this.slot2, (Function0) this.slot3, $composer6,
                RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            case 6: {
                Composer $composer7 = (Composer) object1;
                ((Integer) object2).intValue();
                // slot3 must be a ComposableLambdaImpl, not just any Function2, or the cast fails.
                CoreTextFieldKt.b((Modifier) this.slot1,
                (TextFieldSelectionManager) this.slot2, (ComposableLambdaImpl) this.slot3, $composer7,
                RecomposeScopeImplKt.updateChangedFlags(385));
                return Unit.INSTANCE;
            }
            case 7: {
                Composer $composer8 = (Composer) object1;
                ((Integer) object2).intValue();
                EditorBottomToolsKt.editorBottomTools((Modifier) this.slot1,
                (EditorToolsState.Default) this.slot2,
                (EditorToolsCallbacks) this.slot3,
                $composer8, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            // Catches every kind not matched above, including negative values, so an unexpected
            // kind ends up casting the slots to version-history types.
            default: {
                Composer $composer9 = (Composer) object1;
                ((Integer) object2).intValue();
                VersionHistoryBottomToolsKt.VersionHistoryBottomTools((Modifier) this.slot1,
                (VersionHistoryState) this.slot2, (VersionHistoryCallbacks) this.slot3, $composer9,
                RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
        }
    }
}
