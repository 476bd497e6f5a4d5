/*
 * Every call runs the branch of invoke picked by the index fixed at construction. Branches 0 to 2
 * cast the arguments to a Modifier, a Composer and an Int of change flags, and draw only when the
 * flags allow it. These branches wrap callback in a CallbackAction that is kept across calls until
 * callback is reported changed. The last branch skips the composer entirely and reads only the
 * second argument.
 */
package app.ui.callbacks

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.IconKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.res.PainterResources_androidKt
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.compose.modifier.ClickableNoRippleKt
import ru.galnelio.core_common.compose.toolbar.model.ToolbarIconItemKt
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_theme.colorScheme.DarkColorSchemeKt

/**
 * Shared compose callback; [index] selects the behaviour: 0 and 1 draw a clickable
 * close icon, 2 draws the toolbar back icon, any other value forwards the position
 * of a drag event to [callback].
 */
class ToolbarIconLambda(
    val index: Int,
    val callback: (Any?) -> Any?
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * The casts below throw when a caller passes arguments of other types than the chosen branch
     * expects.
     */
    override fun invoke(first: Any?, second: Any?, third: Any?): Any? {
        when (index) {
            0 -> {
                val modifier = first as Modifier
                val composer = second as Composer
                var changed = third as Int
                // If bits under mask 6 are clear, 4 or 2 is ORed in from composer.M(modifier); for
                // example, changed 0 becomes 4 when M returns true and 2 otherwise.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.M(modifier)) 4 else 2)
                }
                // Mask 0x13 is 19. Drawing goes ahead unless changed and 19 equals 18: changed 2
                // gives 2 and draws, while changed 18 gives 18 and falls through to composer.F().
                if (composer.p(changed and 1, (changed and 0x13) != 18)) {
                    val sizedModifier = SizeKt.k(modifier, 20f)
                    // Remembered click action, recreated when the callback changes
                    val callbackChanged = composer.M(callback)
                    var onClick = composer.x()
                    // A new onClick is built and handed to composer.q only when callbackChanged is
                    // true or the stored value is Composer.Empty; otherwise the earlier instance
                    // is reused.
                    if (callbackChanged || onClick === Composer.Empty) {
                        // This branch passes 1 to CallbackAction while branch 1 passes 0; apart
                        // from that the two branches are identical.
                        onClick = CallbackAction(1, callback)
                        composer.q(onClick)
                    }
                    val clickableModifier = ClickableNoRippleKt.noRippleClickable(
                        sizedModifier, false, onClick as () -> Unit, 7
                    )
                    val painter = PainterResources_androidKt.painterResource(
                        R.drawable.ic_cross_outline, composer, 0
                    )
                    val tint = AppTheme.colorScheme(composer).iconTint
                    IconKt.Icon(painter, null, clickableModifier, tint, composer, 8, 0)
                } else {
                    composer.F()
                }
            }
            1 -> {
                val modifier = first as Modifier
                val composer = second as Composer
                var changed = third as Int
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.M(modifier)) 4 else 2)
                }
                if (composer.p(changed and 1, (changed and 0x13) != 18)) {
                    val sizedModifier = SizeKt.k(modifier, 20f)
                    // Remembered click action, recreated when the callback changes
                    val callbackChanged = composer.M(callback)
                    var onClick = composer.x()
                    if (callbackChanged || onClick === Composer.Empty) {
                        onClick = CallbackAction(0, callback)
                        composer.q(onClick)
                    }
                    val clickableModifier = ClickableNoRippleKt.noRippleClickable(
                        sizedModifier, false, onClick as () -> Unit, 7
                    )
                    val painter = PainterResources_androidKt.painterResource(
                        R.drawable.ic_cross_outline, composer, 0
                    )
                    val tint = AppTheme.colorScheme(composer).iconTint
                    IconKt.Icon(painter, null, clickableModifier, tint, composer, 8, 0)
                } else {
                    composer.F()
                }
            }
            2 -> {
                val composer = second as Composer
                val changed = third as Int
                // First is never read here, and mask 0x11 (17) is checked against 16: changed 0 or
                // 1 draws, while changed 16 skips to composer.F().
                if (composer.p(changed and 1, (changed and 0x11) != 16)) {
                    // The tint comes from darkColorScheme, not from AppTheme.colorScheme(composer)
                    // as in branches 0 and 1.
                    val tint = DarkColorSchemeKt.darkColorScheme.toolbarIconTint
                    // Remembered click action, recreated when the callback changes
                    val callbackChanged = composer.M(callback)
                    var onClick = composer.x()
                    if (callbackChanged || onClick === Composer.Empty) {
                        onClick = CallbackAction(3, callback)
                        composer.q(onClick)
                    }
                    ToolbarIconItemKt.ToolbarIconItem(
                        null, R.drawable.osnova_theme_ic_back, tint,
                        onClick as () -> Unit, null, false, false, composer, 0, 113
                    )
                } else {
                    composer.F()
                }
            }
            else -> {
                // The first and third arguments are ignored here.
                val change = second as PointerInputChange

                callback.invoke(Offset(change.c))
            }
        }
        return Unit
    }
}
