/*
 * Models a comment as a sealed set of display elements, from author or hidden-comment header
 * through text, media and donation to footer, expander and spacer rows. The builder holds the
 * comment tree, avatar provider and reactions these elements are made from, and views such as
 * CommentContentDonateView each bind one element type through CommentView.
 */
package ru.galnelio.osnova.view.listitem.comment.builder

import ru.galnelio.core_common.compose.list.ImmutableList
import ru.galnelio.feature_avatar.provider.AvatarProvider
import ru.galnelio.feature_avatar.view.Avatar
import ru.galnelio.feature_reaction.state.ReactionUi
import ru.galnelio.osnova.db.entities.DBAttach
import ru.galnelio.osnova.mvvm.model.entry.CommentTree

class CommentBuilder(
  private val tree: CommentTree?,
  private val avatarProvider: AvatarProvider,
  private val reactions: ImmutableList<ReactionUi>?
) {

  sealed interface Element {
    data class Header(
      val name: String?,
      val avatar: Avatar?,
      val date: Long?,
      val badgePath: String?,
      val isReply: Boolean,
      val isOnline: Boolean,
      val isEdited: Boolean,
      val isPinned: Boolean
    ) : Element

    /**
     * Every flag defaults to false and text to null, so a caller sets only the reason that
     * applies; only date has to be given.
     */
    data class HiddenHeader(
      val date: Long?,
      val isIgnored: Boolean = false,
      val isFrozen: Boolean = false,
      val isRemovedByUserRequest: Boolean = false,
      val isRemoved: Boolean = false,
      val text: String? = null
    ) : Element

    object Unavailable : Element

    data class Text(val text: String) : Element

    data class Media(val attaches: List<DBAttach>) : Element

    data class Donate(val amount: Int?) : Element

    data class Footer(
      val isPinned: Boolean,
      val reactions: ImmutableList<ReactionUi>,
      val groupId: Long
    ) : Element

    data class More(val count: Int) : Element

    data class Space(
      val length: Int
    ) : Element
  }
}
