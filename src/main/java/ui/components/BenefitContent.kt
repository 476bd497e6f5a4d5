/*
 * Turns one list of benefit items into either a text label or a column of composable rows. The
 * function call reads the entry at an index as a number-label pair and returns the label, a line
 * break and the formatted number. The composable call instead reads every item as
 * ProMoreBenefitItemState and emits one padded row per item between two 12dp spacers.
 */
package ui.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.galnelio.core_common.compose.list.ImmutableList
import ru.galnelio.core_common.extentions.formatThousands
import ru.galnelio.feature_subscriptions_impl.mvvm.promore.component.ProMoreBenefitItem
import ru.galnelio.feature_subscriptions_impl.mvvm.promore.component.ProMoreBenefitItemState

class BenefitContent(
    private val kind: Int,
    private val benefits: ImmutableList<*>,
) : (Int, Int, Double) -> String {

    // Label for the entry at index p1: its text, a line break and its formatted value.
    override fun invoke(p0: Int, p1: Int, p2: Double): String {
        val i = p1
        // Throws if the index is out of range or the entry is not a Pair.
        val (num, label) = benefits.items[i] as Pair<*, *>
        // The number goes through Double to Int, so 1234.9 becomes 1234 before it is formatted.
        return "${label as String}\n${(num as Number).toDouble().toInt().formatThousands(3, null)}"
    }

    @Composable
    operator fun invoke(scope: ColumnScope) {
        Spacer(Modifier.height(12.dp))
        for (item in benefits.items) {
            ProMoreBenefitItem(
                Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
                item as ProMoreBenefitItemState
            )
        }
        Spacer(Modifier.height(12.dp))
    }
}
