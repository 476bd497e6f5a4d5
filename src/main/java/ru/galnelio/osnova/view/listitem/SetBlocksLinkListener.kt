/*
 * Relays clicks from a link block to the chat listener: a click goes to onAuthorClick and a long
 * click to onLinkLongClick; a null listener drops both.
 */
package ru.galnelio.osnova.view.listitem

import ru.galnelio.osnova.view.widget.blocks.LinkBlockView

class SetBlocksLinkListener(
  private val listener: ChatMessageListItem.Listener?
) : LinkBlockView.Listener {
  override fun onLinkClick(link: String) {
    listener?.onAuthorClick(link)
  }

  override fun onLinkLongClick(link: String) {
    listener?.onLinkLongClick(link)
  }
}
