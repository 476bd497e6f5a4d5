/*
 * Composable body of the edit button screen, invoked with a Composer and change flags. It reads
 * the title, text, enabled and edit-mode values from state, and builds remembered callbacks that
 * forward title edits, URL edits, done and remove to the EditButtonViewModel. These are passed,
 * together with the back action, to EditButtonScreenKt.EditButtonContent. The view model, back
 * action, focus manager and enabled state come from the constructor and are reused on every
 * invocation.
 */
package ru.galnelio.feature_editor_ui.mvvm.editButton;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotMutableStateImpl;
import androidx.compose.runtime.State;
import androidx.compose.ui.focus.FocusManager;

import app.ui.callbacks.DispatchingAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;

import ru.galnelio.feature_editor_ui.ktx.RememberLambdaKt;

public final class EditButtonContent implements Function2 {

    public final EditButtonViewModel viewModel;

    public final Function0 onBackClick;

    public final FocusManager focusManager;

    /**
     * Read for the enabled flag and also handed to the done action, together with the focus
     * manager and the view model.
     */
    public final State enabledState;

    public EditButtonContent(EditButtonViewModel editButtonViewModel, Function0 function0, FocusManager focusManager, MutableState mutableState) {
        this.viewModel = editButtonViewModel;
        this.onBackClick = function0;
        this.focusManager = focusManager;
        this.enabledState = mutableState;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changedFlags = ((Number) changedArg).intValue();
        // The second argument is false only when the low two flag bits equal 2: flags 2 gives
        // composer.p(0, false), and flags 3 gives composer.p(1, true). When p returns false, only
        // composer.F runs and EditButtonContent is not called.
        if (!composer.p(changedFlags & 1, (changedFlags & 3) != 2)) {
            composer.F();
        } else {
            EditButtonViewModel editButtonViewModel = this.viewModel;
            // Reading these snapshot states during composition makes this body recompose when the
            // title, text or edit mode changes.
            String title = (String) ((SnapshotMutableStateImpl) editButtonViewModel.titleState).getValue();
            String text = (String) ((SnapshotMutableStateImpl) editButtonViewModel.textState).getValue();
            boolean isEnabled = ((Boolean) this.enabledState.getValue()).booleanValue();
            boolean isEditMode = ((Boolean) ((SnapshotMutableStateImpl) editButtonViewModel.isEditMode).getValue()).booleanValue();
            boolean changed = composer.z(editButtonViewModel);
            Object rememberedValue = composer.x();
            // Each callback is rebuilt only when composer.z reports a change for the view model or
            // the remembered value equals Composer.Companion.b, and is then stored with
            // composer.q. Remembered values are matched by call order in Compose, so these four
            // blocks must stay unconditional and in this order.
            if (changed || rememberedValue == Composer.Companion.b) {
                // Bound reference to onTitleChanged; arity 1 matches its single String parameter.
                KFunction kFunction = new EditButtonScreenKt$EditButtonScreen$3$1$1(1, editButtonViewModel, EditButtonViewModel.class, "onTitleChanged", "onTitleChanged(Ljava/lang/String;)V", 0);
                composer.q(kFunction);
                rememberedValue = kFunction;
            }
            Function1 onTitleChanged = RememberLambdaKt.rememberLambda(composer, (Function1) ((KFunction) rememberedValue));
            boolean changed2 = composer.z(editButtonViewModel);
            Object rememberedValue2 = composer.x();
            if (changed2 || rememberedValue2 == Composer.Companion.b) {
                // Edits to the second field, which shows textState, are sent to onUrlChanged.
                KFunction kFunction2 = new EditButtonScreenKt$EditButtonScreen$3$2$1(1, editButtonViewModel, EditButtonViewModel.class, "onUrlChanged", "onUrlChanged(Ljava/lang/String;)V", 0);
                composer.q(kFunction2);
                rememberedValue2 = kFunction2;
            }
            Function1 onUrlChanged = RememberLambdaKt.rememberLambda(composer, (Function1) ((KFunction) rememberedValue2));
            // The non-short-circuit | runs all three checks on every pass, so the done action is
            // rebuilt whenever the focus manager, the enabled state or the view model changes.
            boolean changed3 = composer.z(this.focusManager) | composer.M(this.enabledState) | composer.z(editButtonViewModel);
            FocusManager focusManager = this.focusManager;
            Object rememberedValue3 = composer.x();
            if (changed3 || rememberedValue3 == Composer.Companion.b) {
                rememberedValue3 = new DispatchingAction(focusManager, editButtonViewModel, this.enabledState, 0);
                composer.q(rememberedValue3);
            }
            Function0 onDone = RememberLambdaKt.rememberAction((Function0) rememberedValue3, composer);
            boolean changed4 = composer.z(editButtonViewModel);
            Object rememberedValue4 = composer.x();
            if (changed4 || rememberedValue4 == Composer.Companion.b) {
                // onRemoveClicked takes no arguments, so it has arity 0 and is wrapped with
                // rememberAction rather than rememberLambda.
                KFunction kFunction3 = new EditButtonScreenKt$EditButtonScreen$3$4$1(0, editButtonViewModel, EditButtonViewModel.class, "onRemoveClicked", "onRemoveClicked()V", 0);
                composer.q(kFunction3);
                rememberedValue4 = kFunction3;
            }
            EditButtonScreenKt.EditButtonContent(null, title, text, isEnabled, isEditMode, this.onBackClick, onTitleChanged, onUrlChanged, onDone, RememberLambdaKt.rememberAction((Function0) ((KFunction) rememberedValue4), composer), composer, 0);
        }
        return Unit.INSTANCE;
    }
}
