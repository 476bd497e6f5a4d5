/*
 * Packs many small callbacks into one Function1 class: kind picks the branch that invoke runs, and
 * first and second hold that branch's captured values, cast back to the types it expects. The
 * branches cover drawing over content, graphics-layer setup for a bottom sheet, semantics,
 * interaction emits, typeface cache updates, post-menu dispatch, drag and scroll deltas, a
 * keyboard-triggered focus request and DAO inserts or a query on a SQLiteConnection. Most branches
 * return Unit; kind 8 returns what c gives back for a new kind 9 instance, and kind 27 returns a
 * queried string or null. Instances hold no mutable state of their own, so the caller must pair
 * each kind with matching first, second and argument types, or a cast throws ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.callbacks3

import android.view.Surface
import android.view.View

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.contextmenu.ContextMenuState
import androidx.compose.foundation.gestures.BringIntoViewRequestPriorityQueue
import androidx.compose.foundation.gestures.ContentInViewNode
import androidx.compose.foundation.gestures.DragEvent
import androidx.compose.foundation.gestures.DragScope
import androidx.compose.foundation.gestures.DraggableNode
import androidx.compose.foundation.gestures.NestedScrollScope
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.ScrollingLogic
import androidx.compose.foundation.gestures.UpdatableAnimationState
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.material3.IndicatorLineNode
import androidx.compose.material3.ModalBottomSheetKt
import androidx.compose.material3.SheetState
import androidx.compose.runtime.SnapshotMutableFloatStateImpl
import androidx.compose.runtime.SnapshotMutableStateImpl
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusRequesterModifierNode
import androidx.compose.ui.focus.FocusTargetNode
import androidx.compose.ui.focus.FocusTransactionsKt
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.AndroidPath
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.OutlineKt
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.TransformOriginKt
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.internal.InlineClassHelperKt
import androidx.compose.ui.node.DelegatableNodeKt
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertiesKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.TypefaceRequest
import androidx.compose.ui.text.font.TypefaceRequestCache
import androidx.compose.ui.text.font.TypefaceResult
import androidx.sqlite.SQLiteConnection

import ir.jalneren.compose_charts.components.`LabelHelperKt$LabelHelper$lambda$2$$inlined$items$default$1`
import ir.jalneren.compose_charts.components.`LabelHelperKt$LabelHelper$lambda$2$$inlined$items$default$4`
import ir.jalneren.compose_charts.components.`LabelHelperKt$LabelHelper$lambda$2$$inlined$items$default$5`

import app.editor.callbacks.CallbackRunner
import ru.galnelio.feature_gallery.mvvm.model.GalleryState
import ru.galnelio.osnova.db.dao.BadgesDao_Impl
import ru.galnelio.osnova.db.dao.BookmarksDao_Impl
import ru.galnelio.osnova.db.dao.CommentsDao_Impl
import ru.galnelio.osnova.db.dao.CommentsDraftDao_Impl
import ru.galnelio.osnova.db.dao.EntryDao_Impl
import ru.galnelio.osnova.db.dao.GifDao_Impl
import ru.galnelio.osnova.db.entities.DBDraft
import ru.galnelio.osnova.db.entities.DBSingle
import ru.galnelio.osnova.db.entities.GifDb
import ru.galnelio.osnova.modules.entries.PostMenuItemsProvider
import ru.galnelio.osnova.mvvm.discovery.discoveryFeed.DiscoveryFeedFragment
import ru.galnelio.osnova.mvvm.discovery.discoverySearch.DiscoverySearchFragment
import ru.galnelio.osnova.mvvm.model.entry.Menu
import ru.galnelio.osnova.view.widget.game.GameItem
import ru.galnelio.osnova.view.widget.menu.OsnovaMenu

class TaggedLambda(val kind: Int, val first: Any?, val second: Any?) : Function1<Any?, Any?> {
    /**
     * Kinds 4, 7, 13, 16 and 19 never touch p1, so any argument works for them. Kinds 3 and 11
     * cast p1 without using it further, so a wrong argument type still throws there.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // Draw step: the receiver's own content is drawn first, then the path is filled on top
            // of it with one solid color.
            0 -> {
                (p1 as ContentDrawScope).apply {
                    (first as AndroidPath)
                    // The color comes from d() on tag.x; the !! throws NullPointerException if x
                    // is null when drawing happens.
                    val tag = second as IndicatorLineNode
                    // Calling drawContent before drawPath keeps the path above the content;
                    // swapping the two would hide the path behind it.
                    drawContent()
                    drawPath(
                        first,
                        SolidColor(tag.x!!.d())
                    )
                }
                return Unit
            }

            // Graphics-layer block: reads the sheet's current offset and the layer's packed size,
            // and only sets layer properties when both can be used.
            1 -> {
                (p1 as GraphicsLayerScope).let { scope ->
                    val state = first as SheetState
                    val offsetMatrix = second as Animatable<*, *>
                    scope.apply {
                        // The offset is read from a snapshot float state, so running this block
                        // inside a layer block re-runs it when that state changes.
                        val sheetOffset = (state.d.j as SnapshotMutableFloatStateImpl).a()
                        // Height is the low 32 bits of the packed size.
                        val sheetHeight = Float.fromBits((b() and 0xffffffffL).toInt())
                        // The NaN checks and the zero-height check keep the division below
                        // meaningful. When any of them fails, none of the three setters runs, so
                        // the layer keeps the values it had before.
                        if (!sheetOffset.isNaN() && !sheetHeight.isNaN() && sheetHeight != 0f) {
                            val sheetVisibleHeight = sheetHeight + sheetOffset
                            // For example, a height of 800 and an offset of -200 give a visible
                            // height of 600 and a progress of 0.75; an offset of 0 gives 1.0.
                            val progress = sheetVisibleHeight / sheetHeight
                            val offsetModifier = (offsetMatrix.d() as Number).toFloat()

                            // p and A each get a value that ModalBottomSheetKt computes from the
                            // scope and from the current value of the Animatable, read as a Float.
                            p(
                                ModalBottomSheetKt.d(
                                    scope,
                                    offsetModifier
                                )
                            )
                            A(
                                ModalBottomSheetKt.e(
                                    scope,
                                    offsetModifier
                                )
                            )
                            // TransformOriginKt.a gets a fixed 0.5f and the progress computed
                            // above, so the value passed to G0 follows how much of the sheet is
                            // visible.
                            G0(TransformOriginKt.a(0.5f, progress))
                        }
                    }
                }
                return Unit
            }

            // Semantics block: first is a String handed to SemanticsPropertiesKt.g, and a fixed
            // 1.0f is stored under SemanticsProperties.v.
            2 -> {
                (p1 as SemanticsPropertyReceiver).apply {
                    (first as String)
                    // The click lambda is not run here. It is wrapped in CallbackRunner(7, tag)
                    // and registered as an accessibility action with a null label.
                    val tag = second as () -> Unit
                    set(SemanticsProperties.v, 1.0f)
                    SemanticsPropertiesKt.g(this, first)
                    set(
                        SemanticsActions.c,
                        AccessibilityAction(null, CallbackRunner(7, tag))
                    )
                }
                return Unit
            }

            // Tap handler for a game item. The passed View is only cast; all changes go to the
            // GameItem held in first.
            3 -> {
                (p1 as View).apply {
                    (first as GameItem)
                    val gameData = second as GameItem.GameData
                    // Because caught is set right after, the item's action runs at most once per
                    // GameItem, however many taps arrive.
                    if (!first.caught)
                        gameData.action.perform()
                    first.caught = true
                    // The alpha is set on every call, so later taps leave the item at half opacity
                    // without running the action again.
                    first.setAlpha(0.5f)
                }
                return Unit
            }

            // Emits the captured cancel interaction without suspending. The Boolean that tryEmit
            // returns is discarded.
            4 -> {
                val interactions = first as MutableInteractionSource
                interactions.tryEmit(second as PressInteraction.Cancel)
                return Unit
            }

            // Same drawing order as kind 0, but with a Path and any Brush instead of a solid
            // color.
            5 -> {
                (p1 as ContentDrawScope).apply {
                    (first as Path)
                    drawContent()
                    drawPath(first, second as Brush)
                }
                return Unit
            }

            6 -> {
                (p1 as ContentDrawScope).apply {
                    (first as Outline.Generic)
                    // The generic outline's own path is drawn after the content, so the
                    // brush-filled shape overlays it.
                    drawContent()
                    drawPath(first.path, second as Brush)
                }
                return Unit
            }

            // Like kind 4, but any Interaction can be sent, such as press or release events.
            7 -> {
                val interactions = first as MutableInteractionSource
                interactions.tryEmit(second as Interaction)
                return Unit
            }

            // Cache block: the outline is built here, once per cache build, rather than once per
            // frame.
            8 -> {
                (p1 as CacheDrawScope).apply {
                    (first as Shape)
                    // The outline depends on the current size and layout direction, and on this
                    // scope used as the density, so a change in any of them needs a new cache
                    // build to reshape it.
                    val outline = first.createOutline(
                        size,
                        layoutDirection,
                        this
                    )
                    val tag = second as ColorProducer
                    // Returns the result of c rather than Unit. The draw step passed to it is a
                    // kind 9 instance carrying the built outline and the color producer.
                    return c(TaggedLambda(9, outline, tag))
                }
            }

            // Draw step created by kind 8: draws the cached outline with a color fetched at draw
            // time.
            9 -> {
                (p1 as DrawScope).apply {
                    (first as Outline)
                    val colorModulator = second as ColorProducer
                    // colorModulator() runs on every draw, so a color change shows without
                    // rebuilding the outline in kind 8.
                    OutlineKt.a(
                        this,
                        first,
                        colorModulator()
                    )
                }
                return Unit
            }

            // Typeface resolve callback: stores or evicts the result under its request key in the
            // shared cache.
            10 -> {
                (p1 as TypefaceResult).apply {
                    (first as TypefaceRequestCache)
                    val tag = second as TypefaceRequest
                    // Reads and writes of the cache map happen while holding the lock object
                    // first.a, so concurrent resolutions cannot interleave their updates.
                    synchronized(first.a) {
                        // A cacheable result replaces any earlier entry for the same request. A
                        // non-cacheable one removes the entry, so a stale result is not served
                        // again for that request.
                        if (p1.cacheable)
                            first.b.put(tag, p1)
                        else
                            first.b.remove(tag)
                    }
                }
                return Unit
            }

            // Surface-ready callback: the Surface argument is not passed on; the playable item's
            // source is what reaches the callback.
            11 -> {
                (p1 as Surface).apply {
                    val callback = first as (Any?) -> Unit
                    val file = (second as GalleryState.Item.Playable).source
                    callback(file)
                }
                return Unit
            }

            // Post menu handler for the feed screen. p1 is the chosen item id, and every action
            // gets the post id converted with toInt().
            12 -> {
                val fragment = first as DiscoveryFeedFragment
                val post = second as Menu
                val item = p1 as Int
                val type = PostMenuItemsProvider.Type.EDIT
                // Only ids 101 and 103 to 106 do anything. Any other id, such as 102, falls
                // through with no effect.
                when (item) {
                    101 -> {
                        fragment.getViewModel().onPostComplaintClicked(post.id.toInt())
                    }

                    103 -> {
                        fragment.getViewModel().showUserReactions(post.id.toInt())
                    }

                    104 -> {
                        fragment.getViewModel().copyPostLink(post.id.toInt())
                    }

                    105 -> {
                        fragment.getViewModel().hidePost(post.id.toInt())
                    }

                    106 -> {
                        fragment.getViewModel().ignoreAuthor(post.id.toInt())
                    }
                }
                return Unit
            }

            // Menu row click: the popup is closed first, then the listener learns which item was
            // chosen.
            13 -> {
                with(first as OsnovaMenu) {
                    popupWindow?.dismiss()
                    // Copying onItemSelected into a local keeps the null check and the call on the
                    // same value; when it is null, only the dismiss happens.
                    val onItemSelected = onItemSelected
                    onItemSelected?.invoke((second as OsnovaMenu.Item).itemId)
                }
                return Unit
            }

            // Long-press or right-click handler: p1 is the position where the context menu should
            // appear.
            14 -> {
                (p1 as Offset).apply {
                    val open = first as () -> Unit
                    // open() runs before the status change. Setting the snapshot state's value to
                    // Open at this offset makes any composition that reads the menu status update.
                    open()
                    val menuState = second as ContextMenuState
                    val status = ContextMenuState.Status.Open(this)
                    (menuState.a as SnapshotMutableStateImpl<ContextMenuState.Status>).value = status
                }
                return Unit
            }

            15 -> {
                val fragment = first as DiscoverySearchFragment
                val post = second as Menu
                val item = p1 as Int
                val type = PostMenuItemsProvider.Type.EDIT
                when (item) {
                    101 -> {
                        fragment.getViewModel().onPostComplaintClicked(post.id.toInt())
                    }

                    103 -> {
                        fragment.getViewModel().showUserReactions(post.id.toInt())
                    }

                    104 -> {
                        fragment.getViewModel().copyPostLink(post.id.toInt())
                    }

                    105 -> {
                        fragment.getViewModel().hidePost(post.id.toInt())
                    }

                    106 -> {
                        fragment.getViewModel().ignoreAuthor(post.id.toInt())
                    }
                }
                return Unit
            }

            // Cancellation hook for a bring-into-view request: removes that request from the
            // queue's collection a.
            16 -> {
                (first as BringIntoViewRequestPriorityQueue).a.remove(second as ContentInViewNode.Request)
                return Unit
            }

            // Drag delta handler: turns the two-axis delta into a single float along the drag
            // orientation.
            17 -> {
                (p1 as DragEvent.DragDelta).apply {
                    val scope = first as DragScope
                    val state = second as DraggableNode
                    // When state.Z is true the multiplier is -1, so the sign of the chosen
                    // component flips.
                    val multiplier = if (state.Z) -1f else 1f
                    val offset = Offset.j(
                        a,
                        multiplier
                    )
                    // An Offset packs x in the high 32 bits and y in the low 32 bits. For a scaled
                    // delta of (3f, -5f), a vertical drag passes -5f to dragBy and any other
                    // orientation passes 3f.
                    val point = if (state.K == Orientation.Vertical)
                        offset and 4294967295L else offset shr 32
                    scope.dragBy(Float.fromBits(point.toInt()))
                    return Unit
                }
            }

            // Nested-scroll variant of kind 17: keeps the delta as an Offset and hands it to the
            // NestedScrollScope.
            18 -> {
                (p1 as DragEvent.DragDelta).apply {
                    val logic = second as ScrollingLogic
                    // When p1.b is true the sign is -1; otherwise the delta keeps its direction.
                    val sign = if (!p1.b) 1f else -1f
                    val offset: Long = p1.a
                    // Keep only the component along the scroll orientation.
                    val deltaNested = if (logic.d == Orientation.Horizontal)
                        Offset.b(0.0f, 0.0f, 1, offset)
                    else
                        Offset.b(0.0f, 0.0f, 2, offset)
                    // The sign is applied only after the off-axis part has been dropped, so the
                    // result stays on the scroll axis.
                    val resolvedOffset = Offset.j(deltaNested, sign)
                    (first as NestedScrollScope).a(NestedScrollSource.b, resolvedOffset)
                    return Unit
                }
            }

            // Drains the animation state's stored value e and passes it to the callback.
            19 -> {
                val value = (first as UpdatableAnimationState)
                val calc = second as (Float) -> Unit
                val finalValue = value.e
                // e is reset before calc runs, so any amount added to e while calc runs is kept
                // for the next drain instead of being overwritten by the reset.
                value.e = 0.0f
                calc(finalValue)
                return Unit
            }

            // Adds one grid item per element of items. The key argument is null, and the content
            // type and item content come from helper classes built from the same list.
            20 -> {
                val items = first as ArrayList<*>
                val style = second as TextStyle
                val grid = p1 as LazyGridScope
                val contentType = `LabelHelperKt$LabelHelper$lambda$2$$inlined$items$default$1`.e
                // Each item's content is given the TextStyle from second, so every label shares
                // one style.
                grid.c(
                    items.size,
                    null,
                    `LabelHelperKt$LabelHelper$lambda$2$$inlined$items$default$4`(items, contentType),
                    ComposableLambdaImpl(
                        699646206,
                        `LabelHelperKt$LabelHelper$lambda$2$$inlined$items$default$5`(items, style),
                        true
                    )
                )
                return Unit
            }

            // Keyboard action: tries each attached requester node in order until one focus target
            // accepts focus. The lambda in second runs afterwards in every case, even when nothing
            // took focus.
            21 -> {
                val this_callback = first as FocusRequester
                (p1 as KeyboardActionScope).apply {
                    val requesterNodes = this_callback.a
                    val count = requesterNodes.size
                    // With no attached requester nodes there is nothing to focus, so only the
                    // warning is printed before second runs.
                    if (count == 0) {
                        println("FocusRelatedWarning: \n   FocusRequester is not initialized. Here are some possible fixes:\n\n   1. Remember the FocusRequester: val focusRequester = remember { FocusRequester() }\n   2. Did you forget to add a Modifier.focusRequester() ?\n   3. Are you attempting to request focus during composition? Focus requests should be made in\n   response to some event. Eg Modifier.clickable { focusRequester.requestFocus() }\n")
                    } else {
                        // content is the backing array of the vector; only the first count slots
                        // are read.
                        val content = requesterNodes.content
                        // Stops at the first focus target, in the requester itself or below it, that takes focus.
                        requesters@ for (i in 0 until count) {
                            val requester = content[i] as FocusRequesterModifierNode
                            var current: Modifier.Node? = requester.node
                            var stack: MutableVector<Modifier.Node>? = null
                            // First phase: checks the requester node itself and the delegates
                            // under it whose kindSet has the 0x400 bit, depth first.
                            while (current != null) {
                                if (current is FocusTargetNode) {
                                    if (FocusTransactionsKt.b(current)) {
                                        break@requesters
                                    }
                                } else if ((current.kindSet and 0x400) != 0 && current is DelegatingNode) {
                                    // With one matching delegate, the walk steps straight into it
                                    // without allocating. Once a second match appears, current and
                                    // all further matches go onto a stack.
                                    var delegate = current.delegate
                                    var matches = 0
                                    while (delegate != null) {
                                        if ((delegate.kindSet and 0x400) != 0) {
                                            // For example, delegates A, B and C that all match
                                            // give current = A, then a stack of [A, B], then [A,
                                            // B, C], with current set to null.
                                            if (++matches == 1) {
                                                current = delegate
                                            } else {
                                                if (stack == null) {
                                                    stack = MutableVector(arrayOfNulls<Modifier.Node>(16), 0)
                                                }
                                                if (current != null) {
                                                    stack.add(current)
                                                    current = null
                                                }
                                                stack.add(delegate)
                                            }
                                        }
                                        delegate = delegate.child
                                    }
                                    // A single match means current already points to the delegate,
                                    // so its own delegates are scanned next.
                                    if (matches == 1) {
                                        continue
                                    }
                                }
                                // Otherwise the next node comes from the stack through
                                // DelegatableNodeKt.b. With no stack, which happens when no
                                // delegate matched, this is expected to end the walk.
                                current = DelegatableNodeKt.b(stack)
                            }
                            // The child walk below only runs on attached nodes; for an unattached
                            // one, InlineClassHelperKt.b is called with this message.
                            if (!requester.node.isAttached) {
                                InlineClassHelperKt.b("visitChildren called on an unattached node")
                            }
                            // Second phase: an explicit stack of subtrees to visit, processed last
                            // in first out, so the most recently added subtree is searched first.
                            val branches = MutableVector(arrayOfNulls<Modifier.Node>(16), 0)
                            val firstChild = requester.node.child
                            if (firstChild == null) {
                                DelegatableNodeKt.a(branches, requester.node)
                            } else {
                                branches.add(firstChild)
                            }
                            // Loops until the stack is empty, or until a focus target accepts and
                            // break@requesters ends the search for all requesters.
                            while (true) {
                                var last = branches.size
                                if (last == 0) {
                                    break
                                }
                                last--
                                val removed = branches.removeAt(last)
                                // A subtree whose aggregateChildKindSet lacks the 0x400 bit cannot
                                // contain a match, so only its children are pushed through
                                // DelegatableNodeKt.a and the node's own chain is skipped.
                                if ((removed.aggregateChildKindSet and 0x400) == 0) {
                                    DelegatableNodeKt.a(branches, removed)
                                    continue
                                }
                                var branch: Modifier.Node? = removed
                                // Walks the child chain to the first node whose kindSet has the
                                // 0x400 bit, then searches it and its delegates the same way as
                                // the first phase.
                                while (branch != null) {
                                    if ((branch.kindSet and 0x400) != 0) {
                                        var target: Modifier.Node? = branch
                                        var targetStack: MutableVector<Modifier.Node>? = null
                                        while (target != null) {
                                            if (target is FocusTargetNode) {
                                                if (FocusTransactionsKt.b(target)) {
                                                    break@requesters
                                                }
                                            } else if ((target.kindSet and 0x400) != 0 && target is DelegatingNode) {
                                                var delegate = target.delegate
                                                var matches = 0
                                                while (delegate != null) {
                                                    if ((delegate.kindSet and 0x400) != 0) {
                                                        if (++matches == 1) {
                                                            target = delegate
                                                        } else {
                                                            if (targetStack == null) {
                                                                targetStack = MutableVector(arrayOfNulls<Modifier.Node>(16), 0)
                                                            }
                                                            if (target != null) {
                                                                targetStack.add(target)
                                                                target = null
                                                            }
                                                            targetStack.add(delegate)
                                                        }
                                                    }
                                                    delegate = delegate.child
                                                }
                                                if (matches == 1) {
                                                    continue
                                                }
                                            }
                                            target = DelegatableNodeKt.b(targetStack)
                                        }
                                        // After one matching node has been searched, the chain
                                        // walk stops, so nodes deeper on that chain are not
                                        // visited from here.
                                        break
                                    }
                                    branch = branch.child
                                }
                            }
                        }
                    }
                    (second as () -> Unit)()
                }
                return Unit
            }

            // Insert callback run with an open connection; the DAO's insertion adapter writes the
            // whole list in one call.
            22 -> {
                (p1 as SQLiteConnection).apply {
                    (first as BadgesDao_Impl)
                    first.insertionAdapter.c(p1, second as List<*>)
                }
                return Unit
            }

            // Same as kind 22, but the list must be an ArrayList, because a plain List fails this
            // cast.
            23 -> {
                (p1 as SQLiteConnection).apply {
                    (first as BookmarksDao_Impl)
                    first.insertionAdapter.c(
                        p1,
                        second as ArrayList<*>
                    )
                }
                return Unit
            }

            24 -> {
                (p1 as SQLiteConnection).apply {
                    (first as CommentsDao_Impl)
                    first.insertionAdapter.c(p1, second as ArrayList<*>)
                }
                return Unit
            }

            25 -> {
                (p1 as SQLiteConnection).apply {
                    (first as CommentsDraftDao_Impl)
                    // Single-row insert: the draft goes through d on the adapter, while the list
                    // kinds use c.
                    first.insertAdapter.d(p1, second as DBDraft)
                }
                return Unit
            }

            26 -> {
                (p1 as SQLiteConnection).apply {
                    (first as EntryDao_Impl)
                    first.singleInsertionAdapter.d(p1, second as DBSingle)
                }
                return Unit
            }

            // Query callback: returns the statGroup text for the entry matching both the id and
            // the in-app tag name, or null.
            27 -> {
                (p1 as SQLiteConnection).apply {
                    val id = first as Int
                    val tag = second as String
                    return with(prepare("SELECT statGroup FROM Entries WHERE id=? AND inAppTagName=?")) {
                        // The finally block closes the prepared statement even when binding,
                        // stepping or reading throws.
                        try {
                            k(1, id)
                            bindText(2, tag)
                            // No matching row makes step() return false, and a row whose statGroup
                            // is NULL is caught by isNull, so both cases give null rather than an
                            // error.
                            if (step() && !isNull(0)) getText(0)
                            else null
                        }
                        finally {
                            close()
                        }
                    }
                }
            }

            // Bulk GIF insert through the GIF DAO's adapter c.
            28 -> {
                (p1 as SQLiteConnection).apply {
                    (first as GifDao_Impl)
                    first.insertAdapter.c(p1, second as List<*>)
                }
                return Unit
            }

            else -> {
                (p1 as SQLiteConnection).apply {
                    (first as GifDao_Impl)
                    // Every kind not matched above, whether 29 and up or negative, lands here and
                    // is treated as a single GifDb insert.
                    first.insertAdapter.d(p1, second as GifDb)
                }
                return Unit
            }
        }
    }

}
