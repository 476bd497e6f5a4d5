/*
 * Packs several unrelated callbacks into one function object: the integer kind picks the branch,
 * target holds the object that branch acts on, and index is the extra integer it passes along.
 * invoke casts target and its argument to the types the chosen branch expects, so a kind paired
 * with the wrong target fails with a ClassCastException only when invoked. The secondary
 * constructors fix kind to 1 for list insertion and 0 for the query branch, and kinds 2 and above
 * need the primary constructor.
 */
package app.dispatch4

import androidx.room.RoomRawQuery
import androidx.room.paging.LimitOffsetPagingSource
import androidx.room.paging.SQLiteStatementCursor
import androidx.sqlite.SQLiteConnection
import ru.galnelio.feature_editor_ui.mvvm.model.BlockTextField
import ru.galnelio.osnova.delegate.postShareMenu.PostShareMenuDelegateImpl
import ru.galnelio.osnova.delegate.postShareMenu.model.PostShareMenuItem

class MultiActionLambda(
    private val index: Int,
    private val kind: Int,
    private val target: Any?,
) : (Any) -> Any {
    /**
     * Kind 1 inserts elements into the list passed to invoke at position index, so index must lie
     * between 0 and that list's size.
     */
    constructor(index: Int, elements: Collection<*>) : this(index, 1, elements)
    /**
     * Kind 0 keeps the query as target and later hands index to the cursor as its second argument.
     */
    constructor(query: RoomRawQuery, source: LimitOffsetPagingSource<*>, index: Int) : this(index, 0, query)

    override fun invoke(value: Any): Any {
        return when (kind) {
            0 -> {
                val query = target as RoomRawQuery
                val connection = value as SQLiteConnection
                // use closes the prepared statement when the block exits, including when an
                // exception leaves it.
                connection.prepare(query.sql).use { statement ->
                    query.getBindingFunction().invoke(statement)
                    SQLiteStatementCursor(statement, index)
                    throw NotImplementedError("Unexpected call to a function with no implementation that Room is suppose to generate. Please file a bug at: https://issuetracker.google.com/issues/new?component=413107&template=1096568.")
                }
            }
            1 -> {
                val updates = target as Collection<Any?>
                val menu = value as MutableList<Any?>
                // addAll's Boolean becomes invoke's result; inserting [x, y] at index 1 into [a,
                // b] gives [a, x, y, b] and true, while an empty collection leaves the list
                // unchanged and gives false.
                menu.addAll(index, updates)
            }
            2 -> {
                val post = target as PostShareMenuDelegateImpl
                val id = value as Int
                // find takes the first entry whose menu equals id; an id that matches no entry
                // does nothing.
                PostShareMenuItem.entries.find { it.menu == id }?.let { item ->
                    when (item) {
                        // Edit, Subscribe and AddToFavorites send an analytics event with no
                        // screen before calling back, while Copy and Delete only call back; each
                        // callback receives index and is skipped when callback is null.
                        PostShareMenuItem.Edit -> {
                            val actionName = post.resolveAnalyticsAction(item)
                            post.analyticsManager.sendEvent(
                                screen = null,
                                action = actionName
                            )
                            post.callback?.onEditClick(index)
                        }
                        PostShareMenuItem.Subscribe -> {
                            val actionName = post.resolveAnalyticsAction(item)
                            post.analyticsManager.sendEvent(
                                screen = null,
                                action = actionName
                            )
                            post.callback?.onSubscribeClick(index)
                        }
                        PostShareMenuItem.AddToFavorites -> {
                            val actionName = post.resolveAnalyticsAction(item)
                            post.analyticsManager.sendEvent(
                                screen = null,
                                action = actionName
                            )
                            post.callback?.onAddToFavoritesClick(index)
                        }
                        PostShareMenuItem.Copy -> {
                            post.callback?.onCopyClick(index)
                        }
                        PostShareMenuItem.Delete -> {
                            post.callback?.onDeleteClick(index)
                        }
                    }
                }
                // The branch yields Unit whether or not an item matched.
                Unit
            }
            else -> {
                // Any kind other than 0, 1 or 2 treats target as a two-argument function and calls
                // it with index and the BlockTextField passed in.
                val transform = target as (Int, BlockTextField) -> Unit
                val arg = value as BlockTextField
                transform(index, arg)
            }
        }
    }

}
