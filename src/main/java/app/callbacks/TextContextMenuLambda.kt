/*
 * Supplies a text context menu toolbar with its menu data in case 0 and a Rect in case 1,
 * depending on caseIndex. Both cases call b.e.e with a label, a value from the provider and a
 * ResultRefLambda that stores its output in a Ref, then return that stored value. Case 1 passes a
 * new instance of this class with index 2 as the inner step, so index 2 does the coordinate work.
 */
package app.callbacks

import androidx.compose.foundation.text.contextmenu.data.TextContextMenuData
import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinatesKt
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Ref

class TextContextMenuLambda(
    val toolbarProvider: AndroidTextContextMenuToolbarProvider,
    val dataProvider: TextContextMenuDataProvider,
    val caseIndex : Int
) : () -> Any? {
    override fun invoke() : Any? {
        when (caseIndex) {
            0 -> {
                val b = toolbarProvider
                val result = Ref.ObjectRef<TextContextMenuData?>()
                b.e.e("dataBuilder", b.f, ResultRefLambda(0, result, ActionLambda(dataProvider,0)))
                val data = result.element
                // Null here means the callback given to e never stored a value; the intrinsic
                // always throws, so the NullPointerException after it is never reached.
                if (data == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("result")
                    throw NullPointerException()
                }
                return data
            }
            1 -> {
                val b = toolbarProvider
                val result = Ref.ObjectRef<Rect?>()
                // The nested instance is built with index 2, so it runs the else branch below
                // whenever e invokes it.
                b.e.e("positioner", b.g, ResultRefLambda(0, result, TextContextMenuLambda(b, dataProvider, 2)))
                val rect = result.element
                if (rect == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("result")
                    throw NullPointerException()
                }
                return rect
            }
            else -> {
                val coordinates = toolbarProvider.c.invoke()
                return dataProvider.F1(coordinates).k(LayoutCoordinatesKt.d(coordinates))
            }
        }
    }
}
