/*
 * Shows one optional Text inside a BoxScope in one of two ways, chosen by caseIndex. invoke casts
 * its arguments to BoxScope, Composer and the changed Int, and when composer.p returns true it
 * resolves text with resolveText and passes it to TextKt.c. The style comes from AppTheme and
 * ThemeColors. Case 0 handles a null text by emitting nothing. Every other index builds a padded
 * Box node and needs a non-null text.
 */
package app.compose.lambdas

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import kotlin.jvm.functions.Function3
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_theme.display20Medium
import ru.galnelio.core_theme.subtitle15
import ru.galnelio.core_utils.text.Text
import ru.galnelio.core_utils.text.ktx.resolveText
import theme.ThemeColors

/**
 * text and caseIndex are fixed when the object is built and read on every invoke, so one instance
 * always shows the same text the same way.
 */
class TextItemComposable(
    val text: Text?,
    val caseIndex: Int
): Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                val scope = p1 as BoxScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.p(changed and 1, (changed and 0x11) != 16)) {
                    // The two paths pass keys to composer.N that differ by one, -2076070285 and
                    // -2076070284, and each ends with composer.H(). Switching text between null
                    // and a value therefore changes the key that is used.
                    if (text == null) {
                        composer.N(-2076070285)
                        composer.H()
                    } else {
                        composer.N(-2076070284)
                        val resolved = text.resolveText(composer)
                        val style = TextStyle.a(display20Medium, ThemeColors.text1(AppTheme, composer), 0L, null, null,
                            0L, 0, 0L, null, null, 16777214)
                        // This branch uses display20Medium with text1 and passes TextOverflow.c
                        // and the literal 1, while the else branch uses subtitle15 and leaves
                        // those arguments at 0.
                        TextKt.c(resolved, null, 0L, 0L, null, null, 0L, null, null, 0L, TextOverflow.c, false, 1, 0,
                            style, composer, 0, 24960, 110590)
                        composer.H()
                    }
                } else {
                    composer.F()
                }
                Unit
            }
            else -> {
                val scope = p1 as BoxScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.p(changed and 1, (changed and 0x11) != 16)) {
                    val companion = Modifier.P
                    // PaddingKt.j puts 1f only in its second position, and BoxKt.d gets
                    // Alignment.Companion.b and false for the box's layout.
                    val modifier = PaddingKt.j(companion, 0f, 1f, 0f, 0f, 13)
                    val policy = BoxKt.d(Alignment.Companion.b, false)
                    val hashCode = composer.l().hashCode()
                    val map = composer.n()
                    val materialized = ComposedModifierKt.c(composer, modifier)
                    val factory = ComposeUiNode.Companion.b
                    // The order must hold: the null check, composer.C(), composer.D(factory) or
                    // composer.o() depending on composer.f(), then the five Updater calls, the
                    // text, and composer.r() last.
                    if (composer.j() == null) {
                        ComposablesKt.a()
                        throw NullPointerException()
                    }
                    composer.C()
                    if (composer.f()) {
                        composer.D(factory)
                    } else {
                        composer.o()
                    }
                    Updater.c(composer, policy, ComposeUiNode.Companion.g)
                    Updater.c(composer, map, ComposeUiNode.Companion.f)
                    Updater.a(composer, hashCode, ComposeUiNode.Companion.j)
                    Updater.b(composer, ComposeUiNode.Companion.k)
                    Updater.c(composer, materialized, ComposeUiNode.Companion.d)
                    // text!! throws NullPointerException when text is null, and by then
                    // composer.C() has already run, so callers must give this branch a non-null
                    // text.
                    TextKt.c(text!!.resolveText(composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0,
                        TextStyle.a(subtitle15, ThemeColors.text1(AppTheme, composer), 0L, null, null, 0L, 0, 0L,
                            null, null, 16777214), composer, 0, 0, 131070)
                    composer.r()
                } else {
                    composer.F()
                }
                Unit
            }
        }
    }
}
