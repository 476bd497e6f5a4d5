/*
 * Relays link clicks and long clicks from a LinkBlockView to the media view's listener, doing
 * nothing while that listener is null.
 */
package ru.galnelio.osnova.view.listitem.comment.view

import ru.galnelio.osnova.view.widget.blocks.LinkBlockView

class LinkAttachListener(
  private val mediaView: CommentContentMediaView
) : LinkBlockView.Listener {
  override fun onLinkClick(url: String) {
    mediaView.listener?.onLinkClick(url)
  }

  override fun onLinkLongClick(url: String) {
    mediaView.listener?.onLinkLongClick(url)
  }
}
