package ru.galnelio.osnova.mvvm.fragment.entry

import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.util.helper.ShareHelper

suspend fun EntryFragment.observeShareText(): Nothing = model.copyText.collect {
    // The toast is shown from the helper's callback, not directly.
    ShareHelper.copyDecodedUrl(requireContext(), it) {
        showToast(title = it, iconRes = R.drawable.osnova_theme_ic_link_copy, bottomMargin = bottomMargin)
    }
}
