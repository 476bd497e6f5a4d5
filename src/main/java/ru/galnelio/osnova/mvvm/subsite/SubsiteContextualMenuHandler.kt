/*
 * Turns a number picked in the subsite contextual menu into one view-model action on the given
 * fragment. The number is used as a position in ContextualMenuId.all. A position with no entry, or
 * an entry with no branch here, does nothing. Unsubscribe passes false to changeSubscribeState.
 */
package ru.galnelio.osnova.mvvm.subsite

import ru.galnelio.osnova.mvvm.subsite.contextualMenu.ContextualMenuId

internal class SubsiteContextualMenuHandler(private val receiver: SubsiteFragment) : (Int) -> Unit {
    override fun invoke(value: Int) {
        // getOrNull gives null for a negative or too-large position, and null falls through to the
        // else branch.
        when (ContextualMenuId.all.getOrNull(value)) {
            ContextualMenuId.Complaint -> {
                receiver.subsiteViewModel.onMenuComplaintClicked()
            }
            ContextualMenuId.CopyUrl -> {
                receiver.subsiteViewModel.copySubsiteUrl()
            }
            ContextualMenuId.OpenBrowser -> {
                receiver.subsiteViewModel.openInBrowser()
            }
            ContextualMenuId.Unsubscribe -> {
                receiver.subsiteViewModel.changeSubscribeState(false)
            }
            ContextualMenuId.Share -> {
                receiver.subsiteViewModel.onMenuShareClicked()
            }
            ContextualMenuId.Message -> {
                receiver.subsiteViewModel.onMessageClicked()
            }
            ContextualMenuId.Stats -> {
                receiver.subsiteViewModel.onStatsSubsiteClicked()
            }
            ContextualMenuId.Block -> {
                receiver.subsiteViewModel.onBlockSubsiteClicked()
            }
            else -> Unit
        }
    }
}
