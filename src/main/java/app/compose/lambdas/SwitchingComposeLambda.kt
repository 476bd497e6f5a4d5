/*
 * Holds ten composable bodies behind one Function3, and caseIndex picks which one runs. invoke
 * casts its three untyped arguments to the scope or value, the Composer and the changed Int that
 * the chosen case expects. It returns Unit, except case 9, which returns a Modifier. Cases 0, 1,
 * 2, 4, 6 and 7 pass values themed through AppTheme and ThemeColors into SpacerKt,
 * ToolbarTextItem, TextKt or IconKt calls. Cases 3 and 8 build the same two-box row from a
 * SliderState, and case 5 and any index outside 0 to 9 emit nothing. Arguments must match the
 * case, or the casts throw.
 */
package app.compose.lambdas

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.layout.WindowInsetsHolder
import androidx.compose.foundation.layout.WindowInsetsKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColorsKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.SliderState
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.draw.DrawModifierKt
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.graphics.RectangleShapeKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.PainterResources_androidKt
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.text.TextStyle
import drawing.ColorCaptureLambda
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function3
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.compose.toolbar.model.ToolbarTextItem
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_theme.display20Medium
import ru.galnelio.core_theme.title17Medium
import ru.galnelio.core_utils.text.Text
import theme.ThemeColors

/**
 * caseIndex is read on every invoke and never changes, so one instance always runs the same
 * branch; each body needs its own instance.
 */
class SwitchingComposeLambda(val caseIndex: Int): Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                val scope = p1 as ColumnScope
                val composer = p2 as Composer
                val changed = p3 as Int
                // The second argument to composer.p is false only when bit 0 is clear and bit 4 is
                // set. For example, changed = 16 gives 16 & 0x11 = 16, so false, while 0 or 17
                // give true. The same test recurs in cases 1, 2, 4, 5, 6, 7 and the else branch,
                // and composer.F() runs whenever composer.p returns false. scope is cast but not
                // read here.
                if (composer.p(changed and 1, (changed and 0x11) != 16)) {
                    val companion = Modifier.P
                    // The first SizeKt.e call takes the literal 19f, while the second takes a
                    // value read from the WindowInsetsHolder entry through WindowInsetsKt.b, so
                    // only the second depends on the composer's current insets.
                    SpacerKt.a(composer, SizeKt.e(companion, 19f))
                    SpacerKt.a(composer,
                        SizeKt.e(companion,
                            WindowInsetsKt.b(WindowInsetsHolder.Companion.b(composer).e, composer).a()))
                } else {
                    composer.F()
                }
                Unit
            }
            1 -> {
                val scope = p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.p(changed and 1, (changed and 0x11) != 16)) {
                    // The title is a string resource wrapped in Text.Resource, styled by copying
                    // display20Medium with the text1 colour; scope is cast but unused.
                    ToolbarTextItem(null,
                        Text.Resource(R.string.donation_registration_title),
                        TextStyle.a(display20Medium, ThemeColors.text1(AppTheme, composer), 0L, null, null, 0L, 0, 0L,
                            null, null, 16777214), false, null, composer, 0, 121)
                } else {
                    composer.F()
                }
                Unit
            }
            2 -> {
                val scope = p1 as BoxScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.p(changed and 1, (changed and 0x11) != 16)) {
                    // Unlike case 7, which copies title17Medium with text1 into one TextStyle,
                    // this case passes text1 as a separate colour argument and title17Medium
                    // unchanged.
                    val title = StringResources_androidKt.b(composer, R.string.edit_subsite_comment_setting_title)
                    TextKt.c(title, null, ThemeColors.text1(AppTheme, composer), 0L, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, title17Medium, composer, 0, 0, 131066)
                } else {
                    composer.F()
                }
                Unit
            }
            3 -> {
                // Cases 3 and 8 are identical line for line, so a change to one must be repeated
                // in the other.
                val state = p1 as SliderState
                val composer = p2 as Composer
                var changed = p3 as Int
                // When bits 1 and 2 are both clear, a flag is added: bit 3 chooses between
                // composer.M(state) and composer.z(state), and a true result ORs in 4, a false one
                // 2. For example, changed = 0 calls composer.M and becomes 4 or 2.
                if ((changed and 6) == 0) {
                    changed = changed or if (if ((changed and 8) == 0) composer.M(state) else composer.z(state)) 4 else 2
                }
                // Here the mask is 0x13 and the tested value 18, so the second argument is false
                // only for bits 1 and 4 set with bit 0 clear. For example, changed = 4 gives 4 &
                // 0x13 = 0, which is true, while 18 gives 18, which is false.
                if (composer.p(changed and 1, (changed and 0x13) != 18)) {
                    val companion = Modifier.P
                    val size = 4f
                    // The same 4f value feeds both RoundedCornerShapeKt.a and SizeKt.e, so the
                    // corner and size arguments change together.
                    val modifier = SizeKt.e(ClipKt.a(companion, RoundedCornerShapeKt.a(size)), size)
                    val arrangement = Arrangement.b
                    val policy = RowKt.a(arrangement, Alignment.Companion.k, composer, 0)
                    val hashCode = composer.l().hashCode()
                    val map = composer.n()
                    val materialized = ComposedModifierKt.c(composer, modifier)
                    val factory = ComposeUiNode.Companion.b
                    // The order must hold: the composer.j() null check, which calls
                    // ComposablesKt.a() and throws NullPointerException, then composer.C(), then
                    // composer.D(factory) when composer.f() is true or composer.o() otherwise,
                    // then the Updater calls, the two boxes, and composer.r() last.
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
                    val rowScope = RowScopeInstance.a
                    // Played part of the track, then the remaining part
                    val playedWeight = rowScope.a(companion, Math.max(0.01f, state.c()), true)
                    val fill = SizeKt.b
                    val playedModifier = playedWeight.T0(fill)
                    val playedColor = AppTheme.colorScheme(composer).error
                    val rectangle = RectangleShapeKt.a
                    BoxKt.a(BackgroundKt.b(playedModifier, playedColor, rectangle), composer, 0)
                    // The 1.01 mirrors the 0.01 floor above, so both values add up to 1.01
                    // whenever state.c() is at least 0.01; the first box uses colorScheme.error
                    // and this one colorScheme.primary.
                    BoxKt.a(BackgroundKt.b(rowScope.a(companion, 1.01f - state.c(), true).T0(fill),
                        AppTheme.colorScheme(composer).primary, rectangle), composer, 0)
                    composer.r()
                } else {
                    composer.F()
                }
                Unit
            }
            4 -> {
                // text is cast but never read, so the same padded tick icon appears whatever
                // string is passed.
                val text = p1 as String
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.p(changed and 1, (changed and 0x11) != 16)) {
                    val companion = Modifier.P
                    val modifier = PaddingKt.j(companion, 4f, 0f, 0f, 0f, 14)
                    val painter = PainterResources_androidKt.a(R.drawable.osnova_theme_ic_tick_redaction, composer, 0)
                    val tint = AppTheme.colorScheme(composer).icons.icon2
                    IconKt.a(painter, null, modifier, tint, composer, 392, 0)
                } else {
                    composer.F()
                }
                Unit
            }
            5 -> {
                val scope = p1 as BoxScope
                val composer = p2 as Composer
                val changed = p3 as Int
                // Nothing is emitted on either outcome; the only call made is composer.F() when
                // composer.p returns false.
                if (!composer.p(changed and 1, (changed and 0x11) != 16)) {
                    composer.F()
                }
                Unit
            }
            6 -> {
                val text = p1 as String
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.p(changed and 1, (changed and 0x11) != 16)) {
                    val painter = PainterResources_androidKt.a(R.drawable.ic_repost_outline, composer, 0)
                    val tint = AppTheme.colorScheme(composer).primary0
                    // Unlike case 4, no modifier is passed here, so the icon gets no PaddingKt.j
                    // offset and uses the primary0 tint instead of icon2.
                    IconKt.a(painter, null, null, tint, composer, 8, 4)
                } else {
                    composer.F()
                }
                Unit
            }
            7 -> {
                val scope = p1 as BoxScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.p(changed and 1, (changed and 0x11) != 16)) {
                    // The colour argument stays 0L, and the text1 colour is instead copied into
                    // the title17Medium style through TextStyle.a.
                    TextKt.c(StringResources_androidKt.b(composer, R.string.editor_insert_link_dialog_title), null, 0L,
                        0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        TextStyle.a(title17Medium, ThemeColors.text1(AppTheme, composer), 0L, null, null, 0L, 0, 0L,
                            null, null, 16777214), composer, 0, 0, 131070)
                } else {
                    composer.F()
                }
                Unit
            }
            8 -> {
                val state = p1 as SliderState
                val composer = p2 as Composer
                var changed = p3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or if (if ((changed and 8) == 0) composer.M(state) else composer.z(state)) 4 else 2
                }
                if (composer.p(changed and 1, (changed and 0x13) != 18)) {
                    val companion = Modifier.P
                    val size = 4f
                    val modifier = SizeKt.e(ClipKt.a(companion, RoundedCornerShapeKt.a(size)), size)
                    val arrangement = Arrangement.b
                    val policy = RowKt.a(arrangement, Alignment.Companion.k, composer, 0)
                    val hashCode = composer.l().hashCode()
                    val map = composer.n()
                    val materialized = ComposedModifierKt.c(composer, modifier)
                    val factory = ComposeUiNode.Companion.b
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
                    val rowScope = RowScopeInstance.a
                    // Played part of the track, then the remaining part
                    val playedWeight = rowScope.a(companion, Math.max(0.01f, state.c()), true)
                    val fill = SizeKt.b
                    val playedModifier = playedWeight.T0(fill)
                    val playedColor = AppTheme.colorScheme(composer).error
                    val rectangle = RectangleShapeKt.a
                    BoxKt.a(BackgroundKt.b(playedModifier, playedColor, rectangle), composer, 0)
                    BoxKt.a(BackgroundKt.b(rowScope.a(companion, 1.01f - state.c(), true).T0(fill),
                        AppTheme.colorScheme(composer).primary, rectangle), composer, 0)
                    composer.r()
                } else {
                    composer.F()
                }
                Unit
            }
            9 -> {
                // Case 9 ignores p3 and tests no changed flags. It always returns the incoming
                // modifier combined with the draw modifier, between composer.N(-2126899193) and
                // composer.H().
                val modifier = p1 as Modifier
                val composer = p2 as Composer
                composer.N(-2126899193)
                // The colour is field a of the TextSelectionColors value that composer.k returns
                // for TextSelectionColorsKt.a; the cast throws ClassCastException if that value
                // has another type.
                val handleColor = (composer.k(TextSelectionColorsKt.a) as TextSelectionColors).a
                val companion = Modifier.P
                // The draw block is remembered and rebuilt only when the handle colour changes
                val colorChanged = composer.e(handleColor)
                var drawBlock = composer.x()
                // A new lambda is also built when the value from composer.x() is still
                // Composer.Companion.b, and composer.q stores it so later passes reuse the same
                // instance.
                if (colorChanged || drawBlock === Composer.Companion.b) {
                    drawBlock = ColorCaptureLambda(14, handleColor)
                    composer.q(drawBlock)
                }
                @Suppress("UNCHECKED_CAST")
                val result = modifier.T0(DrawModifierKt.c(companion, drawBlock as Function1<CacheDrawScope, DrawResult>))
                composer.H()
                result
            }
            else -> {
                // Every caseIndex outside 0 to 9, negatives included, lands here and emits
                // nothing, just like case 5.
                val scope = p1 as ColumnScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (!composer.p(changed and 1, (changed and 0x11) != 16)) {
                    composer.F()
                }
                Unit
            }
        }
    }
}
