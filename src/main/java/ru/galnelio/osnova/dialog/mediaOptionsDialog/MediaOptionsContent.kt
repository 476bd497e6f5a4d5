package ru.galnelio.osnova.dialog.mediaOptionsDialog

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.galnelio.osnova.dialog.mediaOptionsDialog.components.MediaOptionsScreen

/**
 * The dialog's content: the view model's options, each click passing on the option id.
 */
@Composable
fun MediaOptionsContent(viewModel: MediaOptionsViewModel, onOptionSelected: (Int) -> Unit) {
    MediaOptionsScreen(Modifier.padding(vertical = 4.dp), viewModel.items) { onOptionSelected(it.id) }
}
