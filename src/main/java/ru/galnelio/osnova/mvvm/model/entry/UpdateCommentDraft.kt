package ru.galnelio.osnova.mvvm.model.entry

import ru.galnelio.osnova.comments.CommentsRepositoryImpl
import ru.galnelio.osnova.db.entities.DBDraft
import ru.galnelio.osnova.models.CommentDraftModel

internal suspend fun EntryModel.updateCommentDraft(text: String?) {
	val commentsUseCase = commentsUseCaseImpl
	if (text != null) {
		// The draft is stored only while no comment is being edited
		if (editingComment == null) {
			// Both values come from current LiveData state and may be null when unset.
			val parentId = replyLiveData.value?.id
			val donation = donationLiveData.value?.sum
			CommentDraftModel(
				entryId = entryId,
				editing = text,
				parentId = parentId,
				donation = donation
			)
			// The cast throws unless commentsRepository is a CommentsRepositoryImpl; drafts are
			// keyed by entryId.
			val repository = commentsUseCase.commentsRepository as CommentsRepositoryImpl
			repository.draftsDao.insertDraft(DBDraft(entryId, text, parentId, donation))
		}
	} else {
		// A null text removes the stored draft
		(commentsUseCase.commentsRepository as CommentsRepositoryImpl).draftsDao.deleteDraft(entryId)
	}
}
