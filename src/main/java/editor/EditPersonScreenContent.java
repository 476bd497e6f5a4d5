/*
 * Captures every argument of EditPersonScreen so the screen can be called again later as a
 * two-argument function of a Composer and a changed value. invoke casts its first argument to
 * Composer and passes all captured fields back in their original order. It then returns Unit.
 * updateChangedFlags is the Compose runtime helper for recomputing changed flags when a composable
 * is restarted.
 */
package editor;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import ru.galnelio.feature_avatar.view.Avatar;
import ru.galnelio.feature_editor_ui.mvvm.editPerson.EditPersonScreenKt;
import ru.galnelio.feature_editor_ui.mvvm.model.EditorBlockTextInfo;
import ru.galnelio.feature_editor_ui.post.tool.ToolState;

public final class EditPersonScreenContent implements Function2 {
    /**
     * All fields are final and set once in the constructor, so every invoke renders with the same
     * captured inputs; new inputs need a new instance.
     */
    public final Modifier modifier;
    public final EditorBlockTextInfo titleInfo;
    public final EditorBlockTextInfo textInfo;
    public final boolean expanded;
    public final Avatar avatar;
    public final boolean enabled;
    public final boolean readOnly;
    public final ToolState toolState;
    public final Function0 onToolClick;
    public final Function1 onTitleChange;
    public final Function1 onTextChange;
    public final Function1 onAvatarChange;
    public final Function1 onToolChange;
    public final Function0 onSave;
    public final Function0 onCancel;
    public final Function0 onPickImage;
    public final Function0 onTakeImage;
    public final Function0 onDelete;
    public final Function0 onDismiss;

    /**
     * Parameter order here must match the argument order in invoke; reordering one side alone
     * would silently swap same-typed callbacks such as onSave and onCancel without a compile
     * error.
     */
    public EditPersonScreenContent(Modifier modifier, EditorBlockTextInfo titleInfo, EditorBlockTextInfo textInfo, boolean expanded, Avatar avatar, boolean enabled, boolean readOnly, ToolState toolState, Function0 onToolClick, Function1 onTitleChange, Function1 onTextChange, Function1 onAvatarChange, Function1 onToolChange, Function0 onSave, Function0 onCancel, Function0 onPickImage, Function0 onTakeImage, Function0 onDelete, Function0 onDismiss, int changed) {
        this.modifier = modifier;
        this.titleInfo = titleInfo;
        this.textInfo = textInfo;
        this.expanded = expanded;
        this.avatar = avatar;
        this.enabled = enabled;
        this.readOnly = readOnly;
        this.toolState = toolState;
        this.onToolClick = onToolClick;
        this.onTitleChange = onTitleChange;
        this.onTextChange = onTextChange;
        this.onAvatarChange = onAvatarChange;
        this.onToolChange = onToolChange;
        this.onSave = onSave;
        this.onCancel = onCancel;
        this.onPickImage = onPickImage;
        this.onTakeImage = onTakeImage;
        this.onDelete = onDelete;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // A first argument that is not a Composer throws ClassCastException here.
        Composer composer = (Composer) composerArg;
        // The flags come from the constant 1 passed through updateChangedFlags, not from
        // changedArg. They go to EditPersonScreen as its last argument, after the composer.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        EditPersonScreenKt.EditPersonScreen(this.modifier, this.titleInfo, this.textInfo, this.expanded, this.avatar, this.enabled, this.readOnly, this.toolState, this.onToolClick, this.onTitleChange, this.onTextChange, this.onAvatarChange, this.onToolChange, this.onSave, this.onCancel, this.onPickImage, this.onTakeImage, this.onDelete, this.onDismiss, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
