/*
 * Draws a 20 dp cross icon that, when tapped, runs a remembered BlockFieldCallback without a
 * ripple; the callback is built from the block's change handler, its info and the current text
 * value.
 */
package editor

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.compose.modifier.noRippleClickable
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.feature_editor_ui.mvvm.model.BlockTextField
import ru.galnelio.feature_editor_ui.mvvm.model.EditorBlockTextInfo

internal class TrailingClearIcon(
    private val onChange: (BlockTextField) -> Unit,
    private val blockInfo: EditorBlockTextInfo,
    private val textValue: TextFieldValue,
    private val kind: Int,
) {

    @Composable
    operator fun invoke(trailingIconModifier: Modifier) {
        // The callback is rebuilt only when onChange, blockInfo or textValue changes; kind is not
        // a key, so a change to kind alone keeps the earlier callback.
        val onClick = remember(onChange, blockInfo, textValue) {
            // Any kind other than 0 is passed as 1, so kind 3 becomes 1.
            BlockFieldCallback(onChange, blockInfo, textValue, if (kind == 0) 0 else 1)
        }
        Icon(
            painter = painterResource(R.drawable.ic_cross_outline),
            contentDescription = null,
            tint = AppTheme.colorScheme.iconTint,
            modifier = trailingIconModifier
                .size(20.dp)
                .noRippleClickable(onClick = onClick)
        )
    }

}
