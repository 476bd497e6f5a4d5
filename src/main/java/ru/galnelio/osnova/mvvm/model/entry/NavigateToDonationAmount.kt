/*
 * Opens the donation amount screen for the entry's subsite, with a tick done button, but only when
 * commenting is both allowed and enabled.
 */
package ru.galnelio.osnova.mvvm.model.entry

import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.feature_donation.mvvm.donationAmount.model.DonationAmountParam
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.mvvm.model.entry.ktx.isCommentingAllowed

internal suspend fun EntryModel.navigateToDonationAmount() {
    if (commentState.value.isCommentingAllowed) {
        if (commentingEnabled.value) {
            // Nothing happens when there is no loaded entry or subsite id, or when commenting is
            // allowed but commentingEnabled is false.
            entryPojo.value?.subsite?.id?.let { subsiteId ->
                val param = DonationAmountParam(
                    subsiteId = subsiteId,
                    doneButton = DonationAmountParam.DoneButton.TICK
                )
                navigationEventBus.navigate(ScreenData.ByNavDirections(GraphsDirections.toDonationAmount(param)))
            }
        }
    } else {
        // A disallowed comment state goes to onDisabledInputClicked instead of navigating.
        onDisabledInputClicked()
    }
}
