/*
 * Handles each emitted URL exactly as CopyUrlCollector does: copies the decoded URL via the share
 * helper and toasts the callback value with a link icon.
 */
package ru.galnelio.osnova.mvvm.fragment

import kotlinx.coroutines.flow.FlowCollector
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.util.helper.ShareHelper

class ShareUrlCollector(
    private val fragment: MessengerChatFragment,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // requireContext throws if the fragment is detached.
        ShareHelper.copyDecodedUrl(fragment.requireContext(), value) {
            fragment.showToast(it, R.drawable.osnova_theme_ic_link_copy)
        }
    }
}
