/*
 * Maps one value according to mode. Mode 0 makes a Modifier clickable, with enabled as its enabled
 * state. Every other mode turns an Author into subsite markdown from its id and title, passing
 * enabled along.
 */
package app.messages

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier
import app.lifecycle.DefaultsFactory
import ru.galnelio.osnova.sdk.model.messenger.Author
import ru.galnelio.osnova.sdk.model.messenger.Message

class AuthorMarkdownMapper(
    @JvmField val enabled: Boolean,
    @JvmField val mode: Int
) : (Any) -> Any {
    override fun invoke(p1: Any): Any {
        when (mode) {
            0 -> {
                val modifier = p1 as Modifier
                // A new DefaultsFactory(23) is created as the click handler on every call.
                return modifier.clickable(enabled = enabled, onClick = DefaultsFactory(23))
            }
            1 -> {
                val author = p1 as Author
                return Message.getMarkdownForSubsite(author.id, author.title, enabled)
            }
            else -> {
                val author = p1 as Author
                return Message.getMarkdownForSubsite(author.id, author.title, enabled)
            }
        }
    }
}
