/*
 * Bundles seven three-argument lambdas chosen by caseIndex, each reading captured and enabled.
 * Cases 0, 1, 2 and 5 build the same toolbar tick icon and differ only in the integer keys passed
 * to the composer; the icon colour and its enabled value follow enabled. Case 3 wraps a Modifier
 * using a kept MutableInteractionSource, case 4 attaches a draw lambda built from the text
 * selection handle colour, and any other index measures a child and hands placement to
 * PlacementLambda. Arguments arrive untyped and are cast per case, so callers must pass the
 * matching types.
 */
package app.ui.callbacks

import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColorsKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.DrawModifierKt
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import handle.HandleDrawLambda
import placement.PlacementLambda
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.compose.toolbar.model.ToolbarIconItem
import ru.galnelio.core_theme.AppTheme

class ToolbarContentLambda(val caseIndex: Int, val captured: Any?, val enabled: Boolean) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Takes enabled first and the callback as captured, then delegates to the primary constructor
     * with the arguments reordered.
     */
    constructor(enabled: Boolean, callback: Function0<*>, caseIndex: Int) : this(caseIndex, callback, enabled)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                val callback = captured as () -> Unit
                val composer = p2 as Composer
                val flags = p3 as Int
                // The second argument is false only when bits 0x11 of flags equal exactly 16. So
                // flags 16 gives false, while 0 or 17 give true. When this call returns false, the
                // else branch runs and no icon is emitted.
                if (composer.p(flags and 1, (flags and 0x11) != 16)) {
                    val color: Long
                    // Enabled picks getIconActive and disabled picks getIconInactive from the
                    // theme colour scheme.
                    if (enabled) {
                        composer.N(-1438301253)
                        color = AppTheme.getColorScheme(composer).getIconActive()
                        composer.H()
                    } else {
                        composer.N(-1438299558)
                        color = AppTheme.getColorScheme(composer).getIconInactive()
                        composer.H()
                    }
                    // The callback and enabled are forwarded unchanged, together with the chosen
                    // colour and the tick drawable.
                    ToolbarIconItem(null, R.drawable.ic_tick_outline, color, callback, null, false, enabled, composer, 0, 49)
                } else {
                    composer.F()
                }
                Unit
            }
            1 -> {
                val callback = captured as () -> Unit
                val composer = p2 as Composer
                val flags = p3 as Int
                if (composer.p(flags and 1, (flags and 0x11) != 16)) {
                    val color: Long
                    if (enabled) {
                        composer.N(1532488735)
                        color = AppTheme.getColorScheme(composer).getIconActive()
                        composer.H()
                    } else {
                        composer.N(1532569056)
                        color = AppTheme.getColorScheme(composer).getIconInactive()
                        composer.H()
                    }
                    ToolbarIconItem(null, R.drawable.ic_tick_outline, color, callback, null, false, enabled, composer, 0, 49)
                } else {
                    composer.F()
                }
                Unit
            }
            2 -> {
                val callback = captured as () -> Unit
                val composer = p2 as Composer
                val flags = p3 as Int
                if (composer.p(flags and 1, (flags and 0x11) != 16)) {
                    val color: Long
                    if (enabled) {
                        composer.N(-2011163141)
                        color = AppTheme.getColorScheme(composer).getIconActive()
                        composer.H()
                    } else {
                        composer.N(-2011161574)
                        color = AppTheme.getColorScheme(composer).getIconInactive()
                        composer.H()
                    }
                    ToolbarIconItem(null, R.drawable.ic_tick_outline, color, callback, null, false, enabled, composer, 0, 49)
                } else {
                    composer.F()
                }
                Unit
            }
            3 -> {
                val callback = captured as () -> Unit
                val modifier = p1 as Modifier
                val composer = p2 as Composer
                composer.N(1599368036)
                // Interaction source is remembered once per composition
                var interactionSource = composer.x()
                // A new MutableInteractionSource is created only when the value read back equals
                // Composer.Companion.b; otherwise the earlier instance is used.
                if (interactionSource === Composer.Companion.b) {
                    interactionSource = MutableInteractionSource()
                    composer.q(interactionSource)
                }
                val clickable = ClickableKt.a(modifier, interactionSource as MutableInteractionSource, null, enabled, null, callback)
                composer.H()
                // Cases 3 and 4 return the new Modifier, the icon cases return Unit, and the last
                // case returns what MeasureScope.v1 gives.
                clickable
            }
            4 -> {
                val callback = captured as () -> Unit
                val modifier = p1 as Modifier
                val composer = p2 as Composer
                composer.N(-196777734)
                val handleColor = (composer.k(TextSelectionColorsKt.a) as TextSelectionColors).a
                // Kotlin's or on Booleans does not short-circuit, so all three composer checks run
                // on every call even after one reports a change. With ||, the later checks would
                // be skipped.
                val changed = composer.e(handleColor) or composer.M(callback) or composer.b(enabled)
                var onDraw = composer.x()
                // The draw lambda is rebuilt when the handle colour, callback or enabled changed,
                // or when the read value is Composer.Companion.b; otherwise the earlier
                // HandleDrawLambda is reused.
                if (changed || onDraw === Composer.Companion.b) {
                    onDraw = HandleDrawLambda(handleColor, callback, enabled)
                    composer.q(onDraw)
                }
                val drawn = DrawModifierKt.c(modifier, onDraw as Function1<DrawScope, Unit>)
                composer.H()
                drawn
            }
            5 -> {
                val callback = captured as () -> Unit
                val composer = p2 as Composer
                val flags = p3 as Int
                if (composer.p(flags and 1, (flags and 0x11) != 16)) {
                    val color: Long
                    if (enabled) {
                        // Only the keys differ from cases 0 to 2; the colour choice, drawable and
                        // forwarded arguments are identical.
                        composer.N(-1327626719)
                        color = AppTheme.getColorScheme(composer).getIconActive()
                        composer.H()
                    } else {
                        composer.N(-1327625280)
                        color = AppTheme.getColorScheme(composer).getIconInactive()
                        composer.H()
                    }
                    ToolbarIconItem(null, R.drawable.ic_tick_outline, color, callback, null, false, enabled, composer, 0, 49)
                } else {
                    composer.F()
                }
                Unit
            }
            else -> {
                // This branch expects a State as captured and a MeasureScope, Measurable and
                // Constraints as p1 to p3. It measures the child once and uses the placeable's a
                // and b values as the layout size.
                val state = captured as State<*>
                val scope = p1 as MeasureScope
                val measurable = p2 as Measurable
                val constraints = p3 as Constraints
                val placeable = measurable.P(constraints.a)
                MeasureScope.v1(scope, placeable.a, placeable.b, PlacementLambda(1, state, placeable, enabled))
            }
        }
    }
}
