/*
 * Decides how the comment input for an entry should look, from the entry's comment-editor settings
 * and whether the user is a plus user. The editor type picks the state. Each restricted type
 * brings its own hint, and the donation-only state has no isEnabled flag. The subscriber-only and
 * plus-only states also allow the owner of the entry's subsite. The editor's text replaces the
 * default hint, but only the Disabled states use that hint.
 */
package ru.galnelio.osnova.mvvm.model.entry

import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.db.pojo.EntryPOJO
import ru.galnelio.osnova.sdk.model.CommentEditor
import ru.galnelio.osnova.view.widget.comments.CommentCreateView
import ru.galnelio.osnova.view.widget.comments.CommentCreateView.CommentState

internal class EntryModelCommentCreatingState(
    private val entryModel: EntryModel
) : suspend (EntryPOJO, Boolean) -> CommentCreateView.CommentState {

    override suspend fun invoke(
        entry: EntryPOJO,
        isPlus: Boolean
    ): CommentCreateView.CommentState {
        return entry.run {
            val context = entryModel.context

            val subsite = entry.subsite
            var hint = context.getString(R.string.comments_add_action_comment)
            // A non-null editor text replaces the default "add comment" hint.
            commentEditor?.text?.let { hint = it }

            val isMySubsite = subsite?.id == entryModel.auth.getUserId()
            val isSubbed = subsite?.isSubscribed == true

            // A missing or unknown editor type goes to the else branch. There, enabled == false
            // gives Disabled with the hint, while enabled true or null, or no editor at all, gives
            // Available.
            return@run when (CommentEditor.Type.getByKey(commentEditor?.type)) {
                CommentEditor.Type.NOBODY -> CommentState.Disabled(hint)
                CommentEditor.Type.ONLY_DONATORS -> {
                    CommentState.OnlyWithDonation(
                        hint = context.getString(R.string.comments_add_hint_with_donation)
                    )
                }
                CommentEditor.Type.ONLY_SUBSCRIBERS -> {
                    CommentState.OnlySubscribers(
                        hint = context.getString(R.string.comments_add_hint_only_followers),
                        isEnabled = isSubbed || isMySubsite
                    )
                }
                CommentEditor.Type.ONLY_PLUS -> {
                    CommentState.OnlyPlusUsers(
                        hint = context.getString(R.string.comments_add_hint_only_plus),
                        isEnabled = isPlus || isMySubsite
                    )
                }
                else -> when {
                    commentEditor?.enabled == false -> CommentState.Disabled(hint)
                    else -> CommentState.Available
                }
            }
        }
    }

}
