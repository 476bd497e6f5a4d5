/*
 * Each emitted text goes to ShareHelper.copyDecodedUrl, and its callback message is shown as an
 * in-app toast with a link-copy icon.
 */
package ru.galnelio.osnova.mvvm.fragment.entry

import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.util.helper.ShareHelper
import ru.galnelio.osnova.view.activity.OsnovaActivity
import ru.galnelio.osnova.view.widget.notification.InAppToastView

suspend fun EntryFragment.observeShareText(): Nothing = model.copyText.collect {
    // Inside the callback, it is the message from ShareHelper, not the emitted text, and no toast
    // appears unless the host is an OsnovaActivity.
    ShareHelper.copyDecodedUrl(requireContext(), it) {
        (activity as? OsnovaActivity)?.showToast(InAppToastView.Data(message = it, iconRes = R.drawable.osnova_theme_ic_link_copy))
    }
}
