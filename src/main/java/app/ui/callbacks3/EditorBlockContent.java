/*
 * Captures the arguments of one of five composable calls and replays that call when invoked with a
 * Composer: SwitchKt.a, NicknameToolbar, SpeedButton, EditorEmbed or EditorLink. kind selects the
 * target. primary and secondary are untyped slots whose real types depend on kind and are
 * recovered by casts in invoke, so what a constructor stores must match the casts for the kind it
 * sets. modifier and toggle reach every target. changedBits always has 1 ORed in and then goes
 * through updateChangedFlags to become the flags argument.
 */
package app.ui.callbacks3;

import androidx.compose.material3.SwitchColors;
import androidx.compose.material3.SwitchKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import ru.galnelio.feature_editor_ui.component.editorBlocks.EditorAudioKt;
import ru.galnelio.feature_editor_ui.component.editorBlocks.EditorEmbedKt;
import ru.galnelio.feature_editor_ui.component.editorBlocks.EditorLinkKt;
import ru.galnelio.feature_editor_ui.mvvm.model.EditorBlockUi;
import ru.galnelio.feature_nickname.mvvm.components.NicknameToolbarKt;
import ru.galnelio.feature_post.ui.model.EmbedBlockUi;
import ru.galnelio.feature_post.ui.model.LinkBlockUi;

public final class EditorBlockContent implements Function2 {
    /**
     * The first two constructors fix this at 0 and 1. The third copies its last argument, so 2, 3
     * and every other value come from there.
     */
    public final int kind;
    public final Modifier modifier;
    public final boolean toggle;
    /**
     * Holds a Function1 for kind 0, a Function0 for kind 1, an EditorBlockUi.Audio.Speed for 2, an
     * EmbedBlockUi for 3 and a LinkBlockUi for any other kind.
     */
    public final Object primary;
    /**
     * Holds SwitchColors for kind 0 and a Function0 for every other kind.
     */
    public final Object secondary;
    public final int changedBits;

    public EditorBlockContent(boolean element, Function1 id, Modifier selection, SwitchColors baseName, int store) {
        this.kind = 0;
        this.toggle = element;
        this.primary = id;
        this.modifier = selection;
        this.secondary = baseName;
        this.changedBits = store;
    }

    public EditorBlockContent(Modifier selection, boolean context, Function0 usage, Function0 movieTs, int variantNames) {
        this.kind = 1;
        this.modifier = selection;
        this.toggle = context;
        this.primary = usage;
        this.secondary = movieTs;
        this.changedBits = variantNames;
    }

    /**
     * The last int becomes kind and the one before it changedBits. The element is typed Object, so
     * with a kind of 0 or 1 it would have to be a Function1 or Function0 for the casts in invoke
     * to succeed, and the Function0 would have to be SwitchColors for kind 0.
     */
    public EditorBlockContent(Modifier selection, Object element, boolean base, Function0 id, int baseName, int store) {
        this.kind = store;
        this.modifier = selection;
        this.primary = element;
        this.toggle = base;
        this.secondary = id;
        this.changedBits = baseName;
    }

    @Override
    public final Object invoke(Object mode, Object cur) {
        switch (this.kind) {
            case 0: {
                Function1 id = (Function1) this.primary;
                SwitchColors table = (SwitchColors) this.secondary;
                Composer library = (Composer) mode;
                // For example, changedBits 4 becomes 5 before updateChangedFlags. Every branch
                // applies the same OR.
                int attr = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                SwitchKt.a(this.toggle, id, this.modifier, table, library, attr);
                return Unit.INSTANCE;
            }
            case 1: {
                Function0 owner = (Function0) this.primary;
                Function0 explorerProvider = (Function0) this.secondary;
                Composer mode2 = (Composer) mode;
                int compilerError = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                // The boolean goes second here, after the modifier, while SwitchKt.a takes it
                // first. Each call orders the shared fields by its target's parameter order, so
                // they cannot be swapped between branches.
                NicknameToolbarKt.NicknameToolbar(this.modifier, this.toggle, owner, explorerProvider, mode2, compilerError);
                return Unit.INSTANCE;
            }
            case 2: {
                EditorBlockUi.Audio.Speed speed = (EditorBlockUi.Audio.Speed) this.primary;
                Function0 owner = (Function0) this.secondary;
                Composer mode2 = (Composer) mode;
                int compilerError = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                EditorAudioKt.SpeedButton(this.modifier, speed, this.toggle, owner, mode2, compilerError);
                return Unit.INSTANCE;
            }
            case 3: {
                EmbedBlockUi block = (EmbedBlockUi) this.primary;
                Function0 metavariable = (Function0) this.secondary;
                Composer mode2 = (Composer) mode;
                int compilerError = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                EditorEmbedKt.EditorEmbed(this.modifier, block, this.toggle, metavariable, mode2, compilerError);
                return Unit.INSTANCE;
            }
        }
	    // Reached for every kind not matched above, that is any value outside 0 to 3. Such a kind
	    // ends in EditorLink, with primary cast to LinkBlockUi.
	    LinkBlockUi target = (LinkBlockUi) this.primary;
	    Function0 id = (Function0) this.secondary;
	    Composer mode2 = (Composer) mode;
	    int compilerError = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
	    EditorLinkKt.EditorLink(this.modifier, target, this.toggle, id, mode2, compilerError);
	    return Unit.INSTANCE;
    }
}
