/*
 * Builds a three-slot toolbar. The start slot is a back arrow that calls onBackClicked, and the
 * center holds an empty title. The end slot is a check mark that calls onSubmitClicked and appears
 * only while state.canSubmitForm is true. Since that flag is read during composition, the submit
 * button shows or hides on each recomposition.
 */
package ru.galnelio.feature_donation.mvvm.donationRegistration.component

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Done
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.galnelio.core_common.compose.toolbar.SimpleToolbar

@Composable
internal fun donationRegistrationToolbar(
    modifier: Modifier,
    state: DonationToolbarState,
    onSubmitClicked: () -> Unit,
    onBackClicked: () -> Unit,
) = SimpleToolbar(
    modifier = modifier,
    startContent = {
        IconButton(onClick = onBackClicked) {
            // A null contentDescription marks this icon as decorative for accessibility services.
            Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
        }
    },
    centerContent = {
        Text(text = "")
    },
    endContent = {
        if (state.canSubmitForm)
            IconButton(
                onClick = onSubmitClicked
            ) {
                // Tinted explicitly with the theme's onBackground color, while the back icon keeps
                // its default tint.
                Icon(
                    imageVector = Icons.Filled.Done,
                    tint = MaterialTheme.colors.onBackground,
                    contentDescription = "Submit donation registration form"
                )
            }
    }
)
