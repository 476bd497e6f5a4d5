/*
 * Turns each edit of the description field into an update action on the view model's edited data,
 * then asks the view model to refresh its approve state.
 */
package ru.galnelio.osnova.mvvm.evlaVanInfo

import android.text.Editable
import android.text.TextWatcher
import ru.galnelio.core_common.models.UpdateAction
import ru.galnelio.core_common.models.ktx.extractValue

class DescriptionTextWatcher(
	private val fragment: EvlaVanInfoFragment
) : TextWatcher {
	override fun afterTextChanged(editable: Editable?) {
		val viewModel = fragment.viewModel
		val newValue = editable?.toString()

		// Text equal to the original, untrimmed, gives Preserve; other nonblank text gives a
		// trimmed Modify, so " hi " becomes "hi"; blank text gives Delete. A null editedData stays
		// null.
		viewModel.editedData = if (newValue == viewModel.originalData?.description?.extractValue()) {
			viewModel.editedData?.copy(description = UpdateAction.Preserve(newValue ?: ""))
		} else if (!newValue.isNullOrBlank()) {
			viewModel.editedData?.copy(description = UpdateAction.Modify(newValue.trim()))
		} else {
			viewModel.editedData?.copy(description = UpdateAction.Delete)
		}

		viewModel.updateApproveState()
	}

	override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
	override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
}
