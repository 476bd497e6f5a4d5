/*
 * Passes each encoded URL the view model emits to ShareHelper.copyDecodedUrl. Its callback returns
 * a string resource, which is shown as a toast with the link-copy icon.
 */
package ru.galnelio.osnova.mvvm.fragment

import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.util.helper.ShareHelper

internal suspend fun observeShares(fragment: HomeChildFragment): Unit = with(fragment) {
    model.shareLinks.collect { encodedUrl ->
        ShareHelper.copyDecodedUrl(requireContext(), encodedUrl) { fragment.showToast(fragment.getString(it), R.drawable.osnova_theme_ic_link_copy) }
    }
}
