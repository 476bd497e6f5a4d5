/*
 * Zero-argument callback that opens the donation flow for the current post, built from the
 * receiver model's entryId and the loaded entry's author id.
 */
package ru.galnelio.osnova.mvvm.fragment.entry


import ru.galnelio.core_common.extentions.intOrZero
import ru.galnelio.osnova.delegate.donation.DonationDelegate
import ru.galnelio.osnova.mvvm.model.entry.EntryModel

internal class EntryFragmentFloatingMenuDonation(
    arity: Int,
    private val receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : () -> Unit {
    override fun invoke() {
        (receiver as EntryModel).let { entryModel ->
            val id = entryModel.entryId
            // intOrZero is applied because both entry and its authorId may be null.
            val authorId = entryModel.entry?.authorId.intOrZero()
            // The model is passed both as the receiver and as the first argument, with entryId
            // widened to Long.
            entryModel.showDonationFor(
                entryModel,
                DonationDelegate.DonationContent.Post(id.toLong(), authorId)
            )
        }
    }
}
