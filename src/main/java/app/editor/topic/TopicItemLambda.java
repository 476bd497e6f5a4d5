/*
 * Re-runs TopicItem with the modifier, title, text, selection flag, colour and click callback
 * captured at construction. The Integer passed to invoke is unboxed and ignored; the call always
 * uses updateChangedFlags(1) and a trailing 0.
 */
package app.editor.topic;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import ru.galnelio.feature_editor_ui.component.TopicItemKt;

public final class TopicItemLambda implements Function2 {
    public final Modifier modifier;

    public final String topicTitle;

    public final String topicText;

    public final boolean selected;

    public final long textColor;

    public final Function1<Object, Unit> onClick;

    /**
     * changedFlags is accepted but not stored, which is why invoke uses the constant 1 instead.
     */
    public TopicItemLambda(Modifier modifier, String topicTitle, String topicText,
                           boolean selected, long textColor, Function1<Object, Unit> onClick, int changedFlags) {
        this.modifier = modifier;
        this.topicTitle = topicTitle;
        this.topicText = topicText;
        this.selected = selected;
        this.textColor = textColor;
        this.onClick = onClick;
    }

    @Override
    public Object invoke(Object object1, Object object2) {
        Composer $composer = (Composer) object1;
        ((Integer) object2).intValue();
        // Constant flags, independent of both the constructor argument and the incoming value.
        int $changed = RecomposeScopeImplKt.updateChangedFlags(1);
        Composer composer = $composer;
        TopicItemKt.TopicItem(this.modifier, this.topicTitle,
        this.topicText, this.selected,
        this.textColor, this.onClick, composer, $changed, 0);
        return Unit.INSTANCE;
    }
}
