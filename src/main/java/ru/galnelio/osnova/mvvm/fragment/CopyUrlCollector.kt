/*
 * Copies each emitted URL in decoded form through the share helper, then shows a toast with a link
 * icon using the helper's callback value.
 */
package ru.galnelio.osnova.mvvm.fragment

import kotlinx.coroutines.flow.FlowCollector
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.util.helper.ShareHelper

class CopyUrlCollector(
    private val fragment: MessengerChatFragment,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // requireContext throws if the fragment is not attached when a value arrives.
        ShareHelper.copyDecodedUrl(fragment.requireContext(), value) {
            fragment.showToast(it, R.drawable.osnova_theme_ic_link_copy)
        }
    }
}
