/*
 * Builds a zero-argument callback that passes onChange a new BlockTextField and returns Unit. The
 * BlockTextField is made from the info's text styles, the stored value and a fresh empty
 * TextFieldValue. Both kind branches make the same call, so kind does not change the result.
 */
package editor;

import androidx.compose.ui.text.input.TextFieldValue;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import ru.galnelio.core_common.compose.list.ImmutableList;
import ru.galnelio.core_utils.style.StringStyle;
import ru.galnelio.feature_editor_ui.mvvm.model.BlockTextField;
import ru.galnelio.feature_editor_ui.mvvm.model.EditorBlockTextInfo;

public final class BlockFieldCallback implements Function0
{
    /**
     * kind is read only to pick a switch branch; 0 and every other value lead to identical calls.
     */
    public final int kind;
    public final Function1 onChange;
    public final EditorBlockTextInfo info;
    public final TextFieldValue value;

    public BlockFieldCallback(Function1 onChange, EditorBlockTextInfo info, TextFieldValue value, int kind) {
        this.kind = kind;
        this.onChange = onChange;
        this.info = info;
        this.value = value;
    }


    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                ImmutableList<StringStyle> immutableList = info.textStyles;
                TextFieldValue textFieldValue = this.value;
                // A new empty TextFieldValue is built on each call, so no instance is shared
                // between invocations or with the stored value.
                onChange.invoke(new BlockTextField(immutableList, textFieldValue, new TextFieldValue("", 0L, 6)));
                return Unit.INSTANCE;
            }

            default: {
                ImmutableList<StringStyle> immutableList = info.textStyles;
                TextFieldValue textFieldValue = this.value;
                onChange.invoke(new BlockTextField(immutableList, textFieldValue, new TextFieldValue("", 0L, 6)));
                return Unit.INSTANCE;
            }
        }
    }
}
