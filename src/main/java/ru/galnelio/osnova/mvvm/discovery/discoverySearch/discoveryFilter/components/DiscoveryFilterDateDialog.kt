/*
 * Shows a dialog with one radio item for every DiscoveryFilter.Date value, with the passed date
 * marked, plus a cancel button that calls onDismissRequest.
 */
package ru.galnelio.osnova.mvvm.discovery.discoverySearch.discoveryFilter.components

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.galnelio.core_common.compose.dialog.SimpleDialog
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.mvvm.discovery.discoverySearch.discoveryFilter.model.DiscoveryFilter

@Composable
fun DateDialog(date: DiscoveryFilter.Date, onSortSelected: (DiscoveryFilter.Date) -> Unit, onDismissRequest: () -> Unit) {
    SimpleDialog(
        {
            Text(text = stringResource(id = R.string.discoveryFilter_sort), style = MaterialTheme.typography.caption)
        },
        {
            // Items follow the enum's declaration order. Picking one only calls onSortSelected
            // with that value, so the caller decides whether to close the dialog afterwards.
            DiscoveryFilter.Date.values().forEach { d ->
                SimpleRadioDialogItem(title = stringResource(d.resId), selected = date == d, onClick = { onSortSelected(d) })
            }
        },
        {
            TextButton(onClick = onDismissRequest) {
                Text(text = stringResource(id = android.R.string.cancel))
            }
        },
        onDismissRequest
    )
}
