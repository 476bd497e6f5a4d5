/*
 * Turns each share-menu choice into one PostActionsDelegate call with the same entry id, keeping
 * no state.
 */
package ru.galnelio.osnova.mvvm.fragment.reposts

import ru.galnelio.osnova.delegate.postActions.PostActionsDelegate
import ru.galnelio.osnova.delegate.postShareMenu.PostShareMenuDelegate

/**
 * Save maps to onMenuClicked and open-in-app to onShareClicked; report, hide and copy-link map to
 * complain, hide and link.
 */
class PostShareMenuDelegateCallback(
    private val delegate: PostActionsDelegate
) : PostShareMenuDelegate.Callback {
    override fun onSaveClicked(entryId: Int) {
        delegate.onMenuClicked(entryId)
    }

    override fun onReportClicked(entryId: Int) {
        delegate.onComplainClicked(entryId)
    }

    override fun onHideShareItemClicked(entryId: Int) {
        delegate.onHideClicked(entryId)
    }

    override fun onCopyLinkClicked(entryId: Int) {
        delegate.onLinkClicked(entryId)
    }

    override fun onOpenInAppClicked(entryId: Int) {
        delegate.onShareClicked(entryId)
    }
}
