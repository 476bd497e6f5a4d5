/*
 * One row of a single-choice list. Tapping the radio button or anywhere on the row calls the same
 * onClick, and selected only sets how the button is drawn.
 */
package ru.galnelio.osnova.mvvm.discovery.discoverySearch.discoveryFilter.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * One option of a single-choice dialog: the whole row picks it.
 */
@Composable
fun SimpleRadioDialogItem(title: String, selected: Boolean, onClick: () -> Unit) {
    // The clickable full-width row makes the whole line a tap target, and centering lines the
    // button up with the text.
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick), verticalAlignment = Alignment.CenterVertically) {
        // Shares onClick with the row; a tap on the button itself is handled by the button, so
        // onClick runs once.
        RadioButton(selected = selected, onClick = onClick)
        // The caller passes the already-resolved title text.
        Text(text = title)
    }
}
