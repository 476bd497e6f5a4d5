/*
 * Wraps a material TextButton whose only content is the given text.
 */
package ru.galnelio.feature_donation.mvvm.donationAmount.components

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

/** A dialog's text button. */
@Composable
internal fun ActionButton(text: String, onClick: () -> Unit) = TextButton(onClick = onClick) {
    Text(text = text)
}
