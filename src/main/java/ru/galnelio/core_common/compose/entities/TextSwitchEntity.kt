/*
 * A settings row in which the whole row, not the Switch, carries the toggle. toggleable hands the
 * new checked state to its lambda, but the lambda drops it and calls onCheckedChange. The caller
 * must therefore flip its own value and pass the new checked back in. Without that, the switch
 * never moves.
 */
package ru.galnelio.core_common.compose.entities

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_theme.subtitle15
import ru.galnelio.core_utils.text.Text
import ru.galnelio.core_utils.text.ktx.resolveText

/** A row with the setting's [title] and a switch; a tap anywhere on the row toggles it. */
@Composable
fun TextSwitchEntity(
    title: Text,
    checked: Boolean,
    onCheckedChange: () -> Unit,
    modifier: Modifier = Modifier,
) = Row(
    modifier = modifier.fillMaxWidth().toggleable(checked) { onCheckedChange() }
        .padding(horizontal = 16.dp, vertical = 8.dp),
    horizontalArrangement = Arrangement.SpaceBetween,
    verticalAlignment = Alignment.CenterVertically
) {
    // The title is in the primary text colour and is measured first, so the switch gets the
    // remaining width.
    Text(title.resolveText(), style = subtitle15.copy(color = AppTheme.colorScheme.textPrimary))
    // onCheckedChange = null makes the Switch display-only. Taps on it reach the row's toggleable,
    // so there is one click handler and one accessibility toggle.
    Switch(checked = checked, onCheckedChange = null)
}
