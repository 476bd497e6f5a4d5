/*
 * Builds mention suggestions for a typed mention match. When replying, it collects author ids
 * along the reply comment's ancestor chain and sends them with the query to the mention search. It
 * then maps each found user to a MentionUi with avatar, badge and mention text. With no match, or
 * a failed search, it returns an empty list.
 */
package ru.galnelio.osnova.mvvm.model.entry

import ru.galnelio.core_utils.file.FileSource
import ru.galnelio.domain_user.usecase.SearchMentionsUseCase
import ru.galnelio.feature_badges.delegate.ktx.resolveBadgeUrl
import ru.galnelio.osnova.db.pojo.CommentPOJO
import ru.galnelio.osnova.ext.isVisibleComment
import ru.galnelio.osnova.view.widget.comment.model.MentionTextMatch
import ru.galnelio.osnova.view.widget.comment.model.MentionUi
import ru.galnelio.osnova.view.widget.comments.CommentCreateView

class MentionUiListFlow(
    private val model: EntryModel
) {
    suspend operator fun invoke(
        match: MentionTextMatch?,
        replyCommentData: CommentCreateView.Reply?
    ): List<MentionUi> {
        // Without a text match no search is made at all.
        if (match == null) return listOf()

        // Walking starts at the reply comment and goes up to its root, and toSet keeps first-seen
        // order, so authors 5, 7, 5 give [5, 7].
        val authorIds = replyCommentData?.let {
            // Every root tree is searched for the reply id. If none holds it, authorIds stays null
            // and the search gets no thread authors.
            val tree = model.itemsManager.commentTrees.firstNotNullOfOrNull { root -> root.find(it.id) }

            // Walk up the reply chain, collecting the comments that can still be mentioned
            tree?.let { start ->
                val comments = mutableListOf<CommentPOJO>()
                var node: CommentTree? = start
                while (node != null) {
                    val comment = node.comment
                    if (!comment.isVisibleComment() && comment.isRemoved != true) comments.add(comment)
                    node = node.parent
                }
                comments
            }
        }?.mapNotNull { it.authorId }?.toSet()?.toList()

        // getOrNull turns a failed search into null, which the final elvis replaces with an empty
        // list.
        return model.searchMentionsUseCase.executeCatching(
            SearchMentionsUseCase.Param(
                query = match.text,
                replyThreadAuthorsIds = authorIds
            )
        )
            .getOrNull()
            ?.map {
                // Only this exact nickname sets isChatGpt, and the comparison is case-sensitive.
                val isPulseAI = it.nickname == "chatgptbot"

                // A user without a nickname is mentioned by id, so id 42 gives "@id42". A missing
                // avatar or unresolved URL yields an empty-string source.
                MentionUi(
                    userId = it.id,
                    name = it.name,
                    nickname = it.nickname,
                    mentionName = "@${it.nickname ?: "id${it.id}"}",
                    avatar = FileSource.External(
                        it.avatar?.data
                            ?.let { avatar ->
                                model.avatarProvider.createAvatarFromModel(avatar, false)?.imageUrl
                            }
                            ?: ""
                    ),
                    badge = it.badgeId
                        ?.let { badge ->
                            model.badgeAssetMemoryCache.loadBadgeModel(badge)
                                ?.resolveBadgeUrl()
                        }
                        ?.let { badge -> FileSource.External(badge) },
                    mentionTextMatch = match,
                    isChatGpt = isPulseAI
                )
            } ?: listOf()
    }
}
