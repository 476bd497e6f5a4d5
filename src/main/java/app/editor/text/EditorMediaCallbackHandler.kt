/*
 * Forwards one untyped value from a media, Telegram, code, list or audio block to the
 * EditorBlockCallbacks method that variant picks. As a (Any?) -> Unit, it can be passed to any
 * component that emits a single value.
 */
package app.editor.text

import ru.galnelio.feature_editor_ui.mvvm.model.BlockTextField
import ru.galnelio.feature_editor_ui.mvvm.model.EditorBlockCallbacks
import ru.galnelio.feature_editor_ui.mvvm.model.EditorBlockUi

class EditorMediaCallbackHandler(
    private val callbacks: EditorBlockCallbacks,
    private val block: EditorBlockUi,
    private val variant: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) = onMessageReceived(value)

    // The variant selects which callback the value is forwarded to
    private fun onMessageReceived(value: Any?) {
        // Each branch casts both the block and the value, so a wrong type throws
        // ClassCastException. Variant 5 expects an Audio block and a Float, and any variant
        // outside 0 to 5 goes to onListFocused with an Int.
        when (variant) {
            0 -> callbacks.onMediaDescriptionChanged((block as EditorBlockUi.Media).id, value as BlockTextField)
            1 -> callbacks.onTelegramDescriptionChanged((block as EditorBlockUi.Telegram).id, value as String)
            2 -> callbacks.onCodeChanged((block as EditorBlockUi.Code).id, value as String)
            3 -> callbacks.onListNextClicked((block as EditorBlockUi.List).id, value as Int)
            4 -> callbacks.onMediaItemClicked((block as EditorBlockUi.Media).id, value as String)
            5 -> callbacks.onAudioSeekChanged((block as EditorBlockUi.Audio).id, value as Float)
            else -> callbacks.onListFocused((block as EditorBlockUi.List).id, value as Int)
        }
    }
}
