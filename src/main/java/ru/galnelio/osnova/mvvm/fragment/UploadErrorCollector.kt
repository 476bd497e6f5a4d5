/*
 * Shows the same not-all-files-uploaded toast on every emission, ignoring the Boolean value; the
 * fragment must be attached.
 */
package ru.galnelio.osnova.mvvm.fragment

import kotlinx.coroutines.flow.FlowCollector
import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.toast.ktx.showToast

class UploadErrorCollector(
    private val fragment: MessengerChatFragment,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        fragment.requireContext().showToast(R.string.error_files_container_not_all_files_uploaded)
    }
}
