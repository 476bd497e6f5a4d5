/*
 * Acts as a one-argument function for two unrelated jobs, chosen by type and carried in six
 * untyped slots. Types 0 and 1 handle a text field's proposed value. They call applyTextLimit with
 * a limit of 100 or 50, a haptic action for when the limit is hit, and a TextChangeHandler for the
 * change, then pass the proposed value to onValueChange. Any other type, which the second
 * constructor always sets to 2, runs a MessengerDao_Impl query on the SQLiteConnection passed in
 * and returns its result.
 */
package editor

import androidx.compose.runtime.MutableState
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.text.input.TextFieldValue
import androidx.sqlite.SQLiteConnection
import java.util.ArrayList
import kotlin.Unit
import kotlin.jvm.functions.Function1
import ru.galnelio.feature_editor_ui.component.ktx.applyTextLimit
import ru.galnelio.feature_editor_ui.mvvm.model.EditorBlockTextInfo
import ru.galnelio.osnova.db.dao.MessengerDao_Impl

class EditorTextHandler : (Any?) -> Any? {
    /**
     * The first constructor takes type from the caller, and the second fixes it at 2.
     */
    val type: Int
    /**
     * The slots are typed Any? so one class can hold both constructor shapes, and invoke casts
     * them back per branch.
     */
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?
    val fifth: Any?
    val sixth: Any?

    constructor(
        value: TextFieldValue,
        onValueChange: Function1<*, *>,
        hapticFeedback: HapticFeedback,
        onTextChange: Function1<*, *>,
        info: EditorBlockTextInfo,
        state: MutableState<*>,
        type: Int
    ) {
        this.type = type
        this.first = value
        this.second = onValueChange
        this.third = hapticFeedback
        this.fourth = onTextChange
        this.fifth = info
        this.sixth = state
    }

    constructor(
        dao: MessengerDao_Impl,
        query: String,
        items: List<*>,
        firstList: ArrayList<*>,
        secondList: ArrayList<*>,
        thirdList: ArrayList<*>
    ) : super() {
        this.type = 2
        this.first = dao
        this.second = query
        // items goes into fourth and firstList into third, and invoke reads them back from those
        // same positions when it calls executeWithConnection.
        this.fourth = items
        this.third = firstList
        this.fifth = secondList
        this.sixth = thirdList
    }

    override fun invoke(p1: Any?): Any? {
        when (type) {
            0 -> {
                // All six slots must be non-null and of the listed classes, otherwise the !! or
                // the cast throws on the first call.
                val currentValue = first!! as TextFieldValue
                @Suppress("UNCHECKED_CAST")
                val onValueChange = second!! as Function1<TextFieldValue, Unit>
                val hapticFeedback = third!! as HapticFeedback
                @Suppress("UNCHECKED_CAST")
                val onTextChange = fourth!! as (Function1<String, Unit>)
                val info = fifth!! as EditorBlockTextInfo

                @Suppress("UNCHECKED_CAST")
                val state = sixth!! as MutableState<TextFieldValue>
                // p1 is the value the text field proposes, and currentValue is the one captured
                // when this handler was built.
                val newValue = p1!! as TextFieldValue

                // HapticClickAction and TextChangeHandler both get this branch's type, 0 here and
                // 1 in the next branch, along with the captured and proposed values.
                applyTextLimit(
                    limit = 100,
                    currentText = currentValue,
                    newValue = newValue,
                    notifyLimitReached = HapticClickAction(hapticFeedback, 0),
                    onTextChanged = TextChangeHandler(currentValue, newValue, onTextChange, info, state, 0)
                )
                // onValueChange receives newValue itself once applyTextLimit returns.
                onValueChange(newValue)
            }
            1 -> {
                val currentValue = first!! as TextFieldValue

                @Suppress("UNCHECKED_CAST")
                val onValueChange = second!! as Function1<TextFieldValue, Unit>
                val hapticFeedback = third!! as HapticFeedback
                @Suppress("UNCHECKED_CAST")
                val onTextChange = fourth!! as (String) -> Unit
                val info = fifth!! as EditorBlockTextInfo
                @Suppress("UNCHECKED_CAST")
                val state = sixth!! as MutableState<TextFieldValue>

                val newValue = p1!! as TextFieldValue
                // Same flow as type 0, but with a limit of 50.
                applyTextLimit(
                    limit = 50,
                    currentText = currentValue,
                    newValue = newValue,
                    notifyLimitReached = HapticClickAction(hapticFeedback, 1),
                    onTextChanged = TextChangeHandler(currentValue, newValue, onTextChange, info, state, 1)
                )
                onValueChange(newValue)
            }
            else -> {
                // The result of executeWithConnection is returned as is, whereas both text
                // branches return Unit.
                return MessengerDao_Impl.executeWithConnection(
                    first as MessengerDao_Impl,
                    second as String,
                    fourth as List<*>,
                    third as ArrayList<*>,
                    fifth as ArrayList<*>,
                    sixth as ArrayList<*>,
                    p1 as SQLiteConnection
                )
            }
        }
        return Unit
    }

}
