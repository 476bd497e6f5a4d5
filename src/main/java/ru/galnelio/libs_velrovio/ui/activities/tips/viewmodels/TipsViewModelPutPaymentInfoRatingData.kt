/*
 * Updates the current payment info's rating in place with a score and the ids of the selected
 * components.
 */
package ru.galnelio.libs_velrovio.ui.activities.tips.viewmodels

import ru.galnelio.libs_velrovio.models.RatingComponent

internal class TipsViewModelPutPaymentInfoRatingData(
    private val viewModel: TipsViewModel,
    private val score: Int,
    private val ratingComponents: List<RatingComponent>
) {
    operator fun invoke() {
        viewModel.paymentInfo.value?.rating?.let {
            val cmp = it.components
            it.score = score
            cmp.clear()
            // Unselected components are dropped, and a null id is stored as an empty string.
            cmp.addAll(
                ratingComponents.filter { cmp -> cmp.selected }
                    .map { cmp -> cmp.id ?: "" })
        }
    }
}
