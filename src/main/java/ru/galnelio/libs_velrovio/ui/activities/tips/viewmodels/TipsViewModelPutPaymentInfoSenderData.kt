/*
 * Copies name, comment and feedback onto the existing sender of the view model's payment info, in
 * place; nothing happens if payment info or sender is null.
 */
package ru.galnelio.libs_velrovio.ui.activities.tips.viewmodels

internal class TipsViewModelPutPaymentInfoSenderData(
    private val viewModel: TipsViewModel,
    private val name: String?,
    private val comment: String?,
    private val feedback: String?
) {
    operator fun invoke() {
        viewModel.paymentInfo.value?.sender?.let { sender ->
            sender.name = if (name.isNullOrEmpty()) null else name
            // Both null and empty input store null.
            sender.comment = if (comment.isNullOrEmpty()) null else comment
            sender.feedback = if (feedback.isNullOrEmpty()) null else feedback
        }
    }
}
