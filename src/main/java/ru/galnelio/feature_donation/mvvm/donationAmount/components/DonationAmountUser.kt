/*
 * Shows who receives the donation as a centred column: an avatar from a classic Android
 * AvatarView, a gap, a caption, then the receiver's name. The avatar is bound through
 * bindAvatarView both when the view is created and in AndroidView's update step. A null info
 * leaves the name empty and the avatar unset.
 */
package ru.galnelio.feature_donation.mvvm.donationAmount.components

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.viewinterop.AndroidView
import ru.artrobot.siliconrus.R
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_theme.title17
import ru.galnelio.core_theme.title17Medium
import ru.galnelio.feature_avatar.view.AvatarView
import ru.galnelio.feature_donation.mvvm.donationAmount.model.UserInfo

@Composable
fun DonationAmountUser(
    modifier: Modifier,
    info: UserInfo?,
    paddingBig: Dp,
    paddingSmall: Dp
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The avatar is a square sized by paddingSmall, and paddingBig sets the gap below it. The
        // caller's two values therefore act as a size and a spacing, not as padding.
        AndroidView(
            factory = { context -> createAvatarView(context, info) },
            modifier = Modifier.size(paddingSmall),
            update = { view -> bindAvatarView(view, info) }
        )
        Spacer(Modifier.height(paddingBig))
        Text(
            text = stringResource(R.string.donation_amount_receiver),
            style = title17.copy(
                color = AppTheme.colorScheme.textSecondary
            )
        )
        // A null info gives an empty string, so the name line still takes its height.
        Text(
            text = info?.name ?: "",
            style = title17Medium.copy(
                color = AppTheme.colorScheme.textPrimary
            )
        )
    }
}

/**
 * Binding in the factory fills the avatar as soon as the view exists. AndroidView's update also
 * runs after creation and again when info changes, repeating the same binding.
 */
private fun createAvatarView(context: Context, info: UserInfo?) = AvatarView(context).also { bindAvatarView(it, info) }

// Without an avatar the view keeps what it shows.
private fun bindAvatarView(view: AvatarView, info: UserInfo?) {
    info?.avatar?.let(view::setAvatar)
}
