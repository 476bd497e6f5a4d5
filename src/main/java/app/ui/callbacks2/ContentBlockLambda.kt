/*
 * Bundles four two-argument callbacks chosen by kind. Kind 0 handles a drag of a text selection
 * handle. Kinds 1 and 2 emit PlayableMedia or CommentContent with a Composer, and kind 3 emits a
 * MediaItem built from two MediaItemState values. The second constructor takes kind from its
 * caller, while the other two fix it at 0 and 3. Fields keep kind-0 names but hold whatever the
 * chosen constructor stored, and invoke casts them back for each kind.
 */
package app.ui.callbacks2

import androidx.compose.foundation.text.Handle
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.selection.SelectionAdjustment
import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.text.TextRange
import app.media.ui.MediaItemClickAction
import kotlin.jvm.internal.Ref
import ru.galnelio.core_common.compose.media.MediaItem
import ru.galnelio.core_common.compose.media.MediaItemState
import ru.galnelio.feature_comment.model.CommentUi
import ru.galnelio.feature_comment.ui.CommentContent
import ru.galnelio.feature_gallery.mvvm.PlayableMedia
import ru.galnelio.feature_gallery.mvvm.model.GalleryState

class ContentBlockLambda private constructor(
    @JvmField val kind: Int,
    @JvmField val ltr: Boolean,
    @JvmField val start: Any?,
    @JvmField val textFieldSelectionState: Any?,
    @JvmField val handle: Any?,
    @JvmField val end: Any?
) : Function2<Any?, Any?, Unit> {

    constructor(
        handle: Handle,
        textFieldSelectionState: TextFieldSelectionState,
        start: Ref.LongRef,
        end: Ref.LongRef,
        ltr: Boolean
    ) : this(0, ltr, start, textFieldSelectionState, handle, end)

    /**
     * Stores function in textFieldSelectionState, function1 in handle and item in end. invoke
     * expects kind 1 or 2 here, with item a GalleryState.Item.Playable or a CommentUi
     * respectively.
     */
    constructor(
        modifier: Modifier,
        item: Any?,
        ltr: Boolean,
        function: Function<*>,
        function1: Function1<*, *>,
        flags: Int,
        kind: Int
    ) : this(kind, ltr, modifier, function, function1, item)

    /**
     * State goes to start, state1 to end, and the two functions to textFieldSelectionState and
     * handle.
     */
    constructor(
        state: MediaItemState,
        state1: MediaItemState,
        ltr: Boolean,
        function: Function1<*, *>,
        function1: Function1<*, *>
    ) : this(3, ltr, state, function, function1, state1)

    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                val start = start as Ref.LongRef
                val textFieldSelectionState = textFieldSelectionState as TextFieldSelectionState
                val handle = handle as Handle
                val end = end as Ref.LongRef
                val change = p1 as PointerInputChange
                val offset = p2 as Offset
                // start is rebuilt from its previous value and this event's offset, so it carries
                // state across drag events rather than only the latest move.
                start.element = Offset.i(start.element, offset.a)
                val value = textFieldSelectionState.b
                val textFieldState = textFieldSelectionState.a
                // A null from w() returns before K is called, leaving the handle and the selection
                // unchanged for this event.
                val value2 = value.c.w() ?: return
                val multiParagraph = value2.b

                textFieldSelectionState.K(
                    handle,
                    Offset.i(end.element, start.element),
                )
                // The dragged side comes from multiParagraph.g at u(). The other side keeps its
                // current position from the packed long: the high 32 bits for the start, the low
                // 32 bits for the end. For example, d = 0x0000000300000008 gives 3 and 8, so with
                // ltr false the start stays 3 and only the end moves.
                val start2 = if (ltr) {
                    multiParagraph.g(textFieldSelectionState.u())
                } else {
                    val value3 = textFieldState.f().d
                    (value3 shr 32).toInt()
                }
                val end2 = if (ltr) {
                    val value3 = textFieldState.f().d
                    (value3 and 0xFFFFFFFFL).toInt()
                } else {
                    multiParagraph.g(textFieldSelectionState.u())
                }
                // value4 is read before L runs, so the check below compares against the range as
                // it stood when this event began.
                val value4 = textFieldState.f().d
                val charSequence = textFieldState.f()
                val selection = textFieldSelectionState.L(
                    charSequence,
                    start2,
                    end2,
                    ltr,
                    SelectionAdjustment.Companion.f,
                    false,
                    false
                )

                // The new selection is written through m unless TextRange.d is false for the old
                // range and true for the new one. Every other combination writes it.
                if (TextRange.d(value4) || !TextRange.d(selection)) {
                    textFieldState.m(selection)
                }
            }

            1 -> {
                val modifier = start as Modifier
                val playable = end as GalleryState.Item.Playable
                val callback1 = textFieldSelectionState as (GalleryState.Item.Playable, Int) -> Unit
                val callback2 = handle as (Int) -> Unit
                val composer = p1 as Composer
                // The number given to RecomposeScopeImplKt.a is fixed per kind (7 here, 385 for
                // CommentContent) and is passed on as the changed argument.
                val changed = RecomposeScopeImplKt.a(7)
                PlayableMedia(modifier, playable, ltr, callback1, callback2, composer, changed)
            }

            2 -> {
                val modifier = start as Modifier
                val commentUi = end as CommentUi
                val callback1 = textFieldSelectionState as (CommentUi) -> Unit
                val callback2 = handle as (Any?) -> Unit
                val composer = p1 as Composer
                val changed = RecomposeScopeImplKt.a(385)
                CommentContent(modifier, commentUi, ltr, callback1, callback2, composer, changed)
            }

            else -> {
                val state1 = start as MediaItemState
                val state2 = end as MediaItemState
                val func1 = textFieldSelectionState as (MediaItemState) -> Unit
                val func2 = handle as (MediaItemState) -> Unit
                val composer = p1 as Composer
                val changed = p2 as Int
                // When p returns false, only F runs and nothing new is emitted. p receives the low
                // bit of changed and whether its low two bits differ from 2.
                if (composer.p(changed and 1, (changed and 3) != 2)) {
                    // id, source and substrate come from the first state, while mode comes from
                    // the second.
                    val combinedState = MediaItemState(
                        state1.id,
                        state1.source,
                        state1.substrate,
                        state2.mode,
                    )
                    // Remembered callbacks, recreated when the callback or the state changes
                    val changed1 = composer.M(func1) or composer.z(state2)
                    // Each callback is rebuilt only when its inputs changed or the value from x is
                    // Composer.Companion.b. Otherwise the object from x is passed on as is.
                    var safeCallback = composer.x()
                    if (changed1 || safeCallback === Composer.Companion.b) {
                        // Both actions capture state2, not the combined state, and differ only in
                        // the function and the number 8 or 9.
                        safeCallback = MediaItemClickAction(func1, state2, 8)
                        composer.q(safeCallback)
                    }
                    val changed2 = composer.M(func2) or composer.z(state2)
                    var safeCallback2 = composer.x()
                    if (changed2 || safeCallback2 === Composer.Companion.b) {
                        safeCallback2 = MediaItemClickAction(func2, state2, 9)
                        composer.q(safeCallback2)
                    }
                    MediaItem(
                        Modifier.Companion,
                        combinedState,
                        null,
                        ltr,
                        safeCallback as () -> Unit,
                        safeCallback2 as () -> Unit,
                        composer,
                        70,
                        4,
                    )
                } else {
                    composer.F()
                }
            }
        }
    }
}
