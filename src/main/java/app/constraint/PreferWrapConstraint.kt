/*
 * Builds a DimensionDescription named preferWrap that holds "wrap" in one slot and size as a Dp in
 * another, then applies it through the scope's c and ConstrainScope.b.
 */
package app.constraint

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.DimensionDescription

class PreferWrapConstraint(val size: Float) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            val desc = DimensionDescription("preferWrap")
            // In each of the two slots one field is set and the other is nulled.
            desc.c.a = null
            desc.c.b = "wrap"
            desc.d.a = Dp(size)
            desc.d.b = null

            c(desc)
            ConstrainScope.b(this, c)
        }
    }
}
