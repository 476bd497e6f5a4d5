/*
 * Supplies the body of the edit-person screen as a two-argument function that receives a Composer
 * and an int of flags. When the guard on composer.p holds, it reads the current values of five
 * State holders and builds one callback per view model action. It then passes the values, the
 * screen's fixed flags and the callbacks to EditPersonScreenKt.EditPersonContent. Otherwise it
 * only calls composer.F. The view model is shared by every callback, and the focus callback also
 * depends on the focus manager and the title-focus state.
 */
package ru.galnelio.feature_editor_ui.mvvm.editPerson;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.OpaqueKey;
import androidx.compose.runtime.State;
import androidx.compose.ui.focus.FocusManager;

import app.ui.callbacks.DispatchingAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;

import ru.galnelio.feature_avatar.view.Avatar;
import ru.galnelio.feature_editor_ui.ktx.RememberLambdaKt;
import ru.galnelio.feature_editor_ui.mvvm.model.EditorBlockTextInfo;
import ru.galnelio.feature_editor_ui.post.tool.ToolState;

/**
 * The State fields are read inside invoke rather than in the constructor, so each run sees the
 * holders' values at that moment. The two booleans and onBackClick stay fixed for the life of the
 * instance.
 */
public final class EditPersonScreenContent implements Function2 {
    public final State avatar;
    public final State descriptionField;
    public final FocusManager focusManager;
    public final Function0 onBackClick;
    public final boolean isEnabled;
    public final State toolState;
    public final EditPersonViewModel viewModel;
    public final State titleField;
    public final State isTitleFocused;
    public final boolean isSaving;

    /**
     * The parameters arrive as MutableState but are stored as plain State, so this class can read
     * them but has no typed way to write them back. The parameter order differs from the field
     * order, so callers must match the signature and not the field list.
     */
    public EditPersonScreenContent(boolean isSaving, boolean isEnabled, Function0 onBackClick, EditPersonViewModel viewModel, FocusManager focusManager, MutableState isTitleFocused, MutableState titleField, MutableState descriptionField, MutableState avatar, MutableState toolState) {
        this.isSaving = isSaving;
        this.isEnabled = isEnabled;
        this.onBackClick = onBackClick;
        this.viewModel = viewModel;
        this.focusManager = focusManager;
        this.isTitleFocused = isTitleFocused;
        this.titleField = titleField;
        this.descriptionField = descriptionField;
        this.avatar = avatar;
        this.toolState = toolState;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changedFlags = ((Integer) changedArg).intValue();
        // Only the low two bits of changedFlags are used: bit 0 is passed on as is, and the second
        // argument is false only when those bits equal 2. For example, flags 2 gives (0, false),
        // flags 3 gives (1, true) and flags 0 gives (0, true).
        if (composer.p(changedFlags & 1, (changedFlags & 3) != 2)) {
            OpaqueKey opaqueKey = ComposerKt.a_3;
            // Each value is read once here and passed on as it is, so every argument to
            // EditPersonContent comes from the same run. A holder that contains a different type
            // fails at its cast with a ClassCastException.
            EditorBlockTextInfo titleInfo = (EditorBlockTextInfo) this.titleField.getValue();
            EditorBlockTextInfo descriptionInfo = (EditorBlockTextInfo) this.descriptionField.getValue();
            boolean titleFocused = ((Boolean) this.isTitleFocused.getValue()).booleanValue();
            Avatar avatar = (Avatar) this.avatar.getValue();
            ToolState toolState = (ToolState) this.toolState.getValue();
            // Each callback is remembered until the view model instance changes.
            boolean invalid = composer.z(this.viewModel);
            Object remembered = composer.x();
            Composer.a.getClass();
            // A new reference is built and handed to composer.q only when invalid is true or the
            // value just read is Composer.Companion.b. In every other case the previously stored
            // object is reused unchanged, and the same pattern repeats for each callback below.
            if (invalid || remembered == Composer.Companion.b) {
                // The leading 1 is the arity of the bound method, and the descriptor says that
                // onTitleChanged takes a BlockTextField. The no-argument actions further down pass
                // 0 and are cast to Function0 instead of Function1.
                remembered = new EditPersonScreenKt$EditPersonScreen$3$1$1(1, this.viewModel, EditPersonViewModel.class, "onTitleChanged", "onTitleChanged(Lru/galnelio/feature_editor_ui/mvvm/model/BlockTextField;)V", 0);
                composer.q(remembered);
            }
            // What EditPersonContent receives is the result of rememberFunction1, not the raw
            // reference. Its argument order (composer first) is the reverse of rememberFunction0,
            // which takes the function first.
            Function1 onTitleChanged = RememberLambdaKt.rememberFunction1(composer, (Function1) (KFunction) remembered);
            invalid = composer.z(this.viewModel);
            remembered = composer.x();
            Composer.a.getClass();
            if (invalid || remembered == Composer.Companion.b) {
                remembered = new EditPersonScreenKt$EditPersonScreen$3$2$1(1, this.viewModel, EditPersonViewModel.class, "onDescriptionChanged", "onDescriptionChanged(Lru/galnelio/feature_editor_ui/mvvm/model/BlockTextField;)V", 0);
                composer.q(remembered);
            }
            Function1 onDescriptionChanged = RememberLambdaKt.rememberFunction1(composer, (Function1) (KFunction) remembered);
            invalid = composer.z(this.viewModel);
            remembered = composer.x();
            Composer.a.getClass();
            if (invalid || remembered == Composer.Companion.b) {
                // The selection callbacks take a TextFieldValue instead of a BlockTextField. Their
                // arity is still 1, so they go through rememberFunction1 like the text callbacks
                // do.
                remembered = new EditPersonScreenKt$EditPersonScreen$3$3$1(1, this.viewModel, EditPersonViewModel.class, "onTitleSelectionChanged", "onTitleSelectionChanged(Landroidx/compose/ui/text/input/TextFieldValue;)V", 0);
                composer.q(remembered);
            }
            Function1 onTitleSelectionChanged = RememberLambdaKt.rememberFunction1(composer, (Function1) (KFunction) remembered);
            invalid = composer.z(this.viewModel);
            remembered = composer.x();
            Composer.a.getClass();
            if (invalid || remembered == Composer.Companion.b) {
                remembered = new EditPersonScreenKt$EditPersonScreen$3$4$1(1, this.viewModel, EditPersonViewModel.class, "onDescriptionSelectionChanged", "onDescriptionSelectionChanged(Landroidx/compose/ui/text/input/TextFieldValue;)V", 0);
                composer.q(remembered);
            }
            Function1 onDescriptionSelectionChanged = RememberLambdaKt.rememberFunction1(composer, (Function1) (KFunction) remembered);
            invalid = composer.z(this.viewModel);
            remembered = composer.x();
            Composer.a.getClass();
            if (invalid || remembered == Composer.Companion.b) {
                remembered = new EditPersonScreenKt$EditPersonScreen$3$5$1(0, this.viewModel, EditPersonViewModel.class, "onTransformToLink", "onTransformToLink()V", 0);
                composer.q(remembered);
            }
            Function0 onTransformToLink = RememberLambdaKt.rememberFunction0((Function0) (KFunction) remembered, composer);
            FocusManager focusManager = this.focusManager;
            // Non-short-circuit | is used, so all three composer calls run on every pass
            // regardless of the earlier results. The focus callback is rebuilt if any one of the
            // focus manager, the isTitleFocused holder or the view model reports a change.
            invalid = composer.z(focusManager) | composer.M(this.isTitleFocused) | composer.z(this.viewModel);
            remembered = composer.x();
            Composer.a.getClass();
            if (invalid || remembered == Composer.Companion.b) {
                State state = this.isTitleFocused;
                // This callback is the only one built from more than the view model. It captures
                // the holder object itself rather than its value, so it can read the current focus
                // later, when it runs.
                remembered = new DispatchingAction(focusManager, this.viewModel, state, 1);
                composer.q(remembered);
            }
            Function0 focusAction = RememberLambdaKt.rememberFunction0((Function0) remembered, composer);
            invalid = composer.z(this.viewModel);
            remembered = composer.x();
            Composer.a.getClass();
            if (invalid || remembered == Composer.Companion.b) {
                remembered = new EditPersonScreenKt$EditPersonScreen$3$7$1(0, this.viewModel, EditPersonViewModel.class, "onAvatarClicked", "onAvatarClicked()V", 0);
                composer.q(remembered);
            }
            Function0 onAvatarClicked = RememberLambdaKt.rememberFunction0((Function0) (KFunction) remembered, composer);
            invalid = composer.z(this.viewModel);
            remembered = composer.x();
            Composer.a.getClass();
            if (invalid || remembered == Composer.Companion.b) {
                remembered = new EditPersonScreenKt$EditPersonScreen$3$8$1(0, this.viewModel, EditPersonViewModel.class, "onDismissAvatarMenu", "onDismissAvatarMenu()V", 0);
                composer.q(remembered);
            }
            Function0 onDismissAvatarMenu = RememberLambdaKt.rememberFunction0((Function0) (KFunction) remembered, composer);
            invalid = composer.z(this.viewModel);
            remembered = composer.x();
            Composer.a.getClass();
            if (invalid || remembered == Composer.Companion.b) {
                remembered = new EditPersonScreenKt$EditPersonScreen$3$9$1(0, this.viewModel, EditPersonViewModel.class, "onChangeAvatarClicked", "onChangeAvatarClicked()V", 0);
                composer.q(remembered);
            }
            Function0 onChangeAvatarClicked = RememberLambdaKt.rememberFunction0((Function0) (KFunction) remembered, composer);
            invalid = composer.z(this.viewModel);
            remembered = composer.x();
            Composer.a.getClass();
            if (invalid || remembered == Composer.Companion.b) {
                remembered = new EditPersonScreenKt$EditPersonScreen$3$10$1(0, this.viewModel, EditPersonViewModel.class, "onRemoveAvatarClicked", "onRemoveAvatarClicked()V", 0);
                composer.q(remembered);
            }
            Function0 onRemoveAvatarClicked = RememberLambdaKt.rememberFunction0((Function0) (KFunction) remembered, composer);
            // The arguments are positional and must stay in the order EditPersonContent declares.
            // The values come first, then onBackClick, and then the text, selection, link, focus
            // and avatar callbacks in the order they were built above.
            EditPersonScreenKt.EditPersonContent(null, titleInfo, descriptionInfo, titleFocused, avatar, this.isSaving, this.isEnabled, toolState, this.onBackClick, onTitleChanged, onDescriptionChanged, onTitleSelectionChanged, onDescriptionSelectionChanged, onTransformToLink, focusAction, onAvatarClicked, onDismissAvatarMenu, onChangeAvatarClicked, onRemoveAvatarClicked, composer, 0);
        } else {
            composer.F();
        }
        // Function2 must return an Object, so Unit.INSTANCE stands in for no result on both
        // branches.
        return Unit.INSTANCE;
    }
}
