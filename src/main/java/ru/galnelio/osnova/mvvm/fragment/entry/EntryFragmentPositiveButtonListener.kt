/*
 * Handles the positive-button choice of a message dialog by acting on the entry model's
 * comment-creating state. Both casts are unchecked, so a value that is not a PositiveButton, or a
 * receiver that is not an EntryModel, throws ClassCastException. The state is read once, from
 * commentCreatingStateFlow.value, at the moment of the click.
 */
package ru.galnelio.osnova.mvvm.fragment.entry


import ru.galnelio.osnova.common.dialogs.MessageDialog
import ru.galnelio.osnova.mvvm.model.entry.EntryModel
import ru.galnelio.osnova.view.widget.comments.CommentCreateView

internal class EntryFragmentPositiveButtonListener(
    arity: Int,
    private val receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        (receiver as EntryModel).let {
            // Both enum values are listed, which makes this when exhaustive, so a new button value
            // will not compile until it is handled here; the same applies to the state cases
            // below.
            when (value as MessageDialog.PositiveButton) {
                MessageDialog.PositiveButton.FIRST -> {
                    // Only OnlySubscribers reacts to the first button, by showing subscribersDelegate; every
                    // other comment state, a null state and Cancel do nothing.
                    when (it.commentCreatingStateFlow.value) {
                        CommentCreateView.CommentState.Available,
                        is CommentCreateView.CommentState.OnlyWithDonation,
                        is CommentCreateView.CommentState.Disabled,
                        is CommentCreateView.CommentState.OnlyPlusUsers -> Unit
                        is CommentCreateView.CommentState.OnlySubscribers -> {
                            it.subscribersDelegate.show()
                        }
                    }
                }
                MessageDialog.PositiveButton.SECOND -> Unit
            }
        }
    }
}
