/*
 * Clears the model's donation state whenever the donation attachment's remove button is clicked,
 * regardless of the id.
 */
package ru.galnelio.osnova.mvvm.model.entry

import ru.galnelio.osnova.view.listitem.DonationAttachmentListItem

class DonationListItemListener(private val model: EntryModel) :
    DonationAttachmentListItem.Listener {
    override fun onRemoveClicked(id: String) {
        model.donationState.value = null
    }
}
