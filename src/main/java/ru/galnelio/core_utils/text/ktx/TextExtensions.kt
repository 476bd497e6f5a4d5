/*
 * Turns a Text into a String using Android resources, taken from the composition's LocalContext in
 * Compose or from the view itself for a TextView.
 */
package ru.galnelio.core_utils.text.ktx

import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import ru.galnelio.core_utils.text.Text

@Composable
fun Text.resolve(): String {
    val context = LocalContext.current

    return resolve(context.resources)
}

@Composable
fun Text.resolveText(): String = resolve()

fun TextView.bindText(text: Text) {
    setText(text.resolve(this.resources))
}
