package ru.galnelio.osnova.mvvm.discovery.discoveryFeed

import ru.galnelio.core_common.view.snackbar.CustomSnackbarDuration
import ru.galnelio.core_utils.text.Text
import ru.galnelio.osnova.util.helper.ShareHelper
import ru.artrobot.siliconrus.R

internal suspend fun DiscoveryFeedViewModel.copyWidgetLinkAndShowText(url: String) {
    // Copies first, so the short confirmation appears only after this call returns.
    ShareHelper.copyDecodedUrl(context, url, null)
    val text = Text.Resource(R.string.message_url_copied)
    showText(text, CustomSnackbarDuration.Short)
}
