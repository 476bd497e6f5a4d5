/*
 * Runs one of several small bodies, picked by the index fixed at construction, against the three
 * untyped arguments passed to invoke. Index values 0 through 28 each have an explicit branch, and
 * any other index falls to the last one. Most bodies read a Composer from the second argument and
 * an Int from the third, test that Int's bits through composer.p, and then either call a content
 * helper (toolbar title, text, loader, placeholder, icon, progress box) or call composer.F. Bodies
 * 3 and 9 return a Modifier instead, 14 and 15 measure a Measurable and return the result of
 * MeasureScope.v1, and 22 returns FormatKt.a applied to a Double. Body 9 keeps its coroutine
 * scope, two MutableState values and two callbacks in composer slots, so the placement callback
 * and the offset function share one offset state.
 */
package app.ui.lambdas

import android.content.Context
import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.contextmenu.ContextMenuColors
import androidx.compose.foundation.contextmenu.ContextMenuSpec
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.layout.WindowInsetsHolder
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.ProgressIndicatorKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.internal.AccessibilityUtilKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotStateKt
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShapeKt
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.OnPlacedModifierKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.res.PainterResources_androidKt
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.ConstraintsKt
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import callbacks.IndexedStateCallback
import ir.jalneren.compose_charts.extensions.FormatKt
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import placement.IndexedPlacement
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.compose.FillParentLoaderKt
import ru.galnelio.core_common.compose.FillParentTextPlaceholderKt
import ru.galnelio.core_common.compose.bottomSheet.SimpleBottomSheetHandleItemKt
import ru.galnelio.core_common.compose.modifier.PlacementOffsetFunction
import ru.galnelio.core_common.compose.toolbar.model.ToolbarTextItemKt
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_theme.TextStyleKt
import ru.galnelio.core_theme.colorScheme.DarkColorSchemeKt
import ru.galnelio.core_utils.text.Text
import theme.ThemeColors

/**
 * The constructor's index is the only state, and every invoke is routed by it alone. A caller must
 * pair the index with arguments of the types that branch casts to, or the cast throws
 * ClassCastException.
 */
class IndexedComposeLambda(val index: Int) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * The arguments are cast per branch rather than declared. first is a Modifier, LazyItemScope,
     * ContextMenuColors, Painter, MeasureScope or Int depending on the branch, and is ignored
     * where unused. The return value is Unit for content bodies, a Modifier for 3 and 9, the
     * measure result for 14 and 15, and the formatted value for 22.
     */
    override fun invoke(first: Any?, second: Any?, third: Any?): Any? {
        // The when has no shared prelude, so each branch does its own casting. Indexes 16, 17 and
        // 18 share one branch.
        return when (index) {
            0 -> {
                val composer = second as Composer
                // The cast result is discarded, but the cast still throws if the third argument is
                // not an Int. The same holds in bodies 3, 8, 9, 14, 15, 19 and 25, which never
                // read the value.
                third as Int
                // This body has no composer.p test, so IconKt.a runs on every invocation. The
                // literal 8f and 16f are the only layout inputs passed through PaddingKt.j and
                // SizeKt.k.
                val modifier = SizeKt.k(PaddingKt.j(Modifier.P, 0.0f, 0.0f, 8f, 0.0f, 11), 16f)
                val painter = PainterResources_androidKt.a(R.drawable.ic_drag_outline, composer, 0)
                IconKt.a(painter, null, modifier, 0L, composer, 392, 8)
                Unit
            }
            1 -> {
                val composer = second as Composer
                val changed = third as Int
                // composer.p receives the low bit of changed and whether changed masked with 0x11
                // differs from 16. For example, changed = 0 gives (0, true), changed = 16 gives
                // (0, false) and changed = 17 gives (1, true). When p returns false, composer.F
                // runs instead of the content.
                if (composer.p(changed and 1, (changed and 0x11) != 16)) {
                    SimpleBottomSheetHandleItemKt.a(null, 0L, composer, 0)
                } else {
                    composer.F()
                }
                Unit
            }
            2 -> {
                val composer = second as Composer
                val changed = third as Int
                // Same test as body 1, but nothing is called when p returns true. Only the false
                // path does anything, by calling composer.F. Bodies 16 to 18 repeat this shape.
                if (!composer.p(changed and 1, (changed and 0x11) != 16)) {
                    composer.F()
                }
                Unit
            }
            3 -> {
                // Pads by the top system inset and by the part of the bottom inset exceeding the bottom bar
                val modifier = first as Modifier
                // The incoming Modifier is the base the padding is added to, and the padded
                // Modifier is the value this branch returns.
                val composer = second as Composer
                third as Int
                // composer.N with this constant key and composer.H further down bracket every
                // composer read in this body. Keep new reads between them.
                composer.N(329461125)
                val insets = WindowInsetsHolder.Companion.b(composer).g
                val densityLocal = CompositionLocalsKt.h
                // The top value comes from field b of insets.e(), and the bottom value below comes
                // from field d of a second lookup of the same insets. Both are passed through
                // Density.o1 before use.
                val topInset = (composer.k(densityLocal) as Density).o1(insets.e().b)
                val context = composer.k(AndroidCompositionLocals_androidKt.b) as Context
                val density = composer.k(densityLocal) as Density
                val bottomInsets = WindowInsetsHolder.Companion.b(composer).g
                val bottomInset = (composer.k(densityLocal) as Density).o1(bottomInsets.e().d)
                // Resources.getDimension returns the dimension in pixels as a Float. That value
                // goes through density.p1 so it can be subtracted from bottomInset in the same
                // units.
                val bottomBarHeight = density.p1(
                    context.resources.getDimension(R.dimen.osnova_theme_bottombar_height)
                )
                val zero = Dp(0f)
                // Only the part of the bottom inset beyond the bottom bar height is kept. With
                // bottomInset 80 and bottomBarHeight 56, overlap is 24.
                val overlap = Dp(bottomInset - bottomBarHeight)
                // The Dp compareTo picks overlap only when it is above zero, so bottom padding is
                // never negative. Bottom inset 40 with bar height 56 gives overlap -16, so zero is
                // used.
                val padded = PaddingKt.j(
                    modifier,
                    0.0f,
                    topInset,
                    0.0f,
                    (if (zero.compareTo(overlap) < 0) overlap else zero).a,
                    5
                )
                // composer.H runs before the Modifier is returned, so the N/H pair is closed on
                // this path.
                composer.H()
                padded
            }
            4 -> {
                val composer = second as Composer
                val changed = third as Int
                // Bodies 4, 5 and 6 differ only in the string resource handed to
                // ToolbarTextItemKt.a. They pass null for the style and 125 as the last argument.
                if (composer.p(changed and 1, (changed and 0x11) != 16)) {
                    ToolbarTextItemKt.a(
                        null,
                        Text.Resource(R.string.editor_button_toolbar_title),
                        null,
                        false,
                        null,
                        composer,
                        0,
                        125
                    )
                } else {
                    composer.F()
                }
                Unit
            }
            5 -> {
                val composer = second as Composer
                val changed = third as Int
                if (composer.p(changed and 1, (changed and 0x11) != 16)) {
                    ToolbarTextItemKt.a(
                        null,
                        Text.Resource(R.string.editor_person_toolbar_title),
                        null,
                        false,
                        null,
                        composer,
                        0,
                        125
                    )
                } else {
                    composer.F()
                }
                Unit
            }
            6 -> {
                val composer = second as Composer
                val changed = third as Int
                if (composer.p(changed and 1, (changed and 0x11) != 16)) {
                    ToolbarTextItemKt.a(
                        null,
                        Text.Resource(R.string.editor_quiz_toolbar_title),
                        null,
                        false,
                        null,
                        composer,
                        0,
                        125
                    )
                } else {
                    composer.F()
                }
                Unit
            }
            7 -> {
                val composer = second as Composer
                val changed = third as Int
                // Builds a node by hand. The Box measure policy, the local map, the key hash and
                // the materialized modifier are each paired with a ComposeUiNode.Companion member
                // through Updater, and the progress indicator and close image are added before
                // composer.r.
                if (composer.p(changed and 1, (changed and 0x11) != 16)) {
                    val companion = Modifier.P
                    val modifier = SizeKt.c(companion, 1.0f)
                    val policy = BoxKt.d(Alignment.Companion.b, false)
                    val keyHash = composer.l().hashCode()
                    val localMap = composer.n()
                    val materialized = ComposedModifierKt.c(composer, modifier)
                    val factory = ComposeUiNode.Companion.b
                    // If composer.j() returns null, ComposablesKt.a is called and a
                    // NullPointerException is thrown, so no node calls follow.
                    if (composer.j() == null) {
                        ComposablesKt.a()
                        throw NullPointerException()
                    }
                    composer.C()
                    // composer.f() chooses between composer.D with the node factory and
                    // composer.o. Both paths then run the same Updater sequence.
                    if (composer.f()) {
                        composer.D(factory)
                    } else {
                        composer.o()
                    }
                    // The order of these five Updater calls is fixed, and the same order appears
                    // in body 19.
                    Updater.c(composer, policy, ComposeUiNode.Companion.g)
                    Updater.c(composer, localMap, ComposeUiNode.Companion.f)
                    Updater.a(composer, keyHash, ComposeUiNode.Companion.j)
                    Updater.b(composer, ComposeUiNode.Companion.k)
                    Updater.c(composer, materialized, ComposeUiNode.Companion.d)
                    val boxScope = BoxScopeInstance.a
                    val color = Color.e
                    // 7f, 2f and the shared color are the only non-default values here. The 438
                    // and 56 that follow are passed unchanged.
                    ProgressIndicatorKt.a(
                        PaddingKt.f(SizeKt.c(companion, 1.0f), 7f),
                        color,
                        2f,
                        0L,
                        0,
                        0.0f,
                        composer,
                        438,
                        56
                    )
                    val closeModifier = boxScope.b(SizeKt.k(companion, 24f), Alignment.Companion.f)
                    // The same Color.e feeds both the progress indicator and this ColorFilter, so
                    // changing color changes both the spinner and the close icon tint.
                    val filter = ColorFilter.Companion.a(ColorFilter.b, color)
                    val painter = PainterResources_androidKt.a(R.drawable.osnova_theme_ic_close, composer, 0)
                    ImageKt.a(painter, closeModifier, null, null, 0.0f, filter, composer, 1572872, 56)
                    // composer.r comes after both children and pairs with the composer.C call
                    // above. Adding children after it would place them outside this sequence.
                    composer.r()
                } else {
                    composer.F()
                }
                Unit
            }
            8 -> {
                val composer = second as Composer
                third as Int
                // Unlike body 12, which makes the same FillParentLoaderKt call, this one has no
                // composer.p test and never calls composer.F.
                FillParentLoaderKt.a(0, 1, composer, null)
                Unit
            }
            9 -> {
                val modifier = first as Modifier
                val composer = second as Composer
                third as Int
                // Each of the five values below is fetched with composer.x in a fixed sequence.
                // When the result is identical to Composer.Companion.b, a new value is built and
                // stored with composer.q, so later calls reuse what the first call stored.
                composer.N(166851977)
                var scopeSlot = composer.x()
                val empty = Composer.Companion.b
                // The test is by reference (===), so only the Composer.Companion.b object itself
                // triggers creation, and a stored null does not.
                if (scopeSlot === empty) {
                    scopeSlot = EffectsKt.i(EmptyCoroutineContext, composer)
                    composer.q(scopeSlot)
                }
                val scope = scopeSlot as CoroutineScope
                var offsetSlot = composer.x()
                if (offsetSlot === empty) {
                    // The offset state starts at IntOffset(0L) and is the one object handed to
                    // both IndexedStateCallback and PlacementOffsetFunction.
                    offsetSlot = SnapshotStateKt.f(IntOffset(0L))
                    composer.q(offsetSlot)
                }
                val offsetState = offsetSlot as MutableState<*>
                var boundsSlot = composer.x()
                if (boundsSlot === empty) {
                    // The bounds state starts at null and is passed only to
                    // PlacementOffsetFunction.
                    boundsSlot = SnapshotStateKt.f(null)
                    composer.q(boundsSlot)
                }
                val boundsState = boundsSlot as MutableState<*>
                var placedSlot = composer.x()
                if (placedSlot === empty) {
                    // The placement callback is built once with offsetState and the constant 4,
                    // and is not rebuilt when scope changes.
                    placedSlot = IndexedStateCallback(offsetState, 4)
                    composer.q(placedSlot)
                }
                // The caller's modifier is wrapped first by OnPlacedModifierKt.a with the stored
                // callback, and then by OffsetKt.a, so the offset wraps the placement hook.
                val placedModifier = OnPlacedModifierKt.a(modifier, placedSlot as Function1<*, *>)
                // composer.z(scope) is evaluated before the slot read. A true result, or an empty
                // slot, rebuilds PlacementOffsetFunction with the current scope and both states.
                val scopeChanged = composer.z(scope)
                var offsetFunction = composer.x()
                if (scopeChanged || offsetFunction === empty) {
                    offsetFunction = PlacementOffsetFunction(scope, boundsState, offsetState)
                    composer.q(offsetFunction)
                }
                val offsetModifier = OffsetKt.a(placedModifier, offsetFunction as Function1<*, *>)
                composer.H()
                // The Modifier is returned only after composer.H closes the group opened with key
                // 166851977.
                offsetModifier
            }
            10 -> {
                val scope = first as LazyItemScope
                val composer = second as Composer
                var changed = third as Int
                // When neither bit of mask 6 is set, changed gets 4 if composer.M(scope) is true
                // and 2 otherwise. With changed = 0 and M true, changed becomes 4.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.M(scope)) 4 else 2)
                }
                // Here the mask is 0x13 against 18. changed = 16 with M false becomes 18, so the
                // second argument is false. changed = 0 with M true becomes 4, giving (0, true).
                if (composer.p(changed and 1, (changed and 0x13) != 18)) {
                    // The placeholder gets scope.c applied to Modifier.P and a Text.Resource. The
                    // last argument is Text.Resource.b shifted left by 3.
                    FillParentTextPlaceholderKt.a(
                        scope.c(Modifier.P),
                        Text.Resource(R.string.editor_topic_chooser_nothing_found_placeholder),
                        composer,
                        Text.Resource.b shl 3
                    )
                } else {
                    composer.F()
                }
                Unit
            }
            11 -> {
                val scope = first as LazyItemScope
                val composer = second as Composer
                var changed = third as Int
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.M(scope)) 4 else 2)
                }
                if (composer.p(changed and 1, (changed and 0x13) != 18)) {
                    // Same flow as body 10, with only the string resource changed.
                    FillParentTextPlaceholderKt.a(
                        scope.c(Modifier.P),
                        Text.Resource(R.string.common_search_error_while_searching),
                        composer,
                        Text.Resource.b shl 3
                    )
                } else {
                    composer.F()
                }
                Unit
            }
            12 -> {
                val composer = second as Composer
                val changed = third as Int
                if (composer.p(changed and 1, (changed and 0x11) != 16)) {
                    // The same FillParentLoaderKt.a call as body 8, but this one runs only when
                    // composer.p returns true.
                    FillParentLoaderKt.a(0, 1, composer, null)
                } else {
                    composer.F()
                }
                Unit
            }
            13 -> {
                val composer = second as Composer
                val changed = third as Int
                if (composer.p(changed and 1, (changed and 0x11) != 16)) {
                    // The RoundedCornerShapeKt.a shape goes to ClipKt.a, which wraps the
                    // PaddingKt.j and SizeKt.k chain (4f and 8f). The BackgroundKt.b call then
                    // wraps the clipped modifier with a RectangleShapeKt.a shape.
                    val modifier = ClipKt.a(
                        SizeKt.k(PaddingKt.j(Modifier.P, 0.0f, 4f, 0.0f, 0.0f, 13), 8f),
                        RoundedCornerShapeKt.a
                    )
                    BoxKt.a(BackgroundKt.b(modifier, AppTheme.a(composer).P(), RectangleShapeKt.a), composer, 0)
                } else {
                    composer.F()
                }
                Unit
            }
            14 -> {
                // Measures with horizontal insets on both sides and places the content shifted by them
                val scope = first as MeasureScope
                val measurable = second as Measurable
                val constraints = third as Constraints
                // inset is an Int from scope.F0, and total covers both sides. With inset 8, total
                // is 16.
                val inset = scope.F0(AccessibilityUtilKt.a)
                val total = inset * 2
                // total is the first argument to ConstraintsKt.i, alongside constraints.a and 0.
                val placeable = measurable.P(ConstraintsKt.i(total, constraints.a, 0))
                val height = placeable.b
                // The reported width subtracts total from the measured width. A 120×40 placeable
                // with inset 8 reports 104×40, and IndexedPlacement receives the inset, 1 and the
                // placeable.
                MeasureScope.v1(scope, placeable.a - total, height, IndexedPlacement(inset, 1, placeable))
            }
            15 -> {
                // Measures with vertical insets on both sides and places the content shifted by them
                val scope = first as MeasureScope
                val measurable = second as Measurable
                val constraints = third as Constraints
                val inset = scope.F0(AccessibilityUtilKt.b)
                val total = inset * 2
                // total is now the last argument to ConstraintsKt.i, the reverse of body 14.
                val placeable = measurable.P(ConstraintsKt.i(0, constraints.a, total))
                val height = placeable.b - total
                // The reported height subtracts total instead of the width. A 120×40 placeable
                // with inset 4 reports 120×32, and the IndexedPlacement flag is 0 rather than 1.
                MeasureScope.v1(scope, placeable.a, height, IndexedPlacement(inset, 0, placeable))
            }
            16, 17, 18 -> {
                val composer = second as Composer
                val changed = third as Int
                // Indexes 16, 17 and 18 behave identically. They call composer.F when p returns
                // false and do nothing otherwise.
                if (!composer.p(changed and 1, (changed and 0x11) != 16)) {
                    composer.F()
                }
                Unit
            }
            19 -> {
                val composer = second as Composer
                third as Int
                val companion = Modifier.P
                // The modifier is a 48f SizeKt.k chain with the rounded shape passed to ClipKt.a,
                // then BackgroundKt.b with Color.b applied to DarkColorSchemeKt.a.a and 0.6f.
                val modifier = BackgroundKt.b(
                    ClipKt.a(SizeKt.k(companion, 48f), RoundedCornerShapeKt.a),
                    Color.b(DarkColorSchemeKt.a.a, 0.6f),
                    RectangleShapeKt.a
                )
                val policy = BoxKt.d(Alignment.Companion.b, false)
                val keyHash = composer.l().hashCode()
                val localMap = composer.n()
                val materialized = ComposedModifierKt.c(composer, modifier)
                val factory = ComposeUiNode.Companion.b
                // The node setup from composer.j through the Updater calls matches body 7. Unlike
                // body 7, this body has no composer.p test and builds the box on every call.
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
                Updater.c(composer, localMap, ComposeUiNode.Companion.f)
                Updater.a(composer, keyHash, ComposeUiNode.Companion.j)
                Updater.b(composer, ComposeUiNode.Companion.k)
                Updater.c(composer, materialized, ComposeUiNode.Companion.d)
                val progressModifier = BoxScopeInstance.a.b(SizeKt.k(companion, 33f), Alignment.Companion.f)
                // The indicator gets a 33f SizeKt.k modifier placed through BoxScopeInstance.a.b
                // with Alignment.Companion.f, plus the AppTheme L color. It is the only child
                // before composer.r.
                ProgressIndicatorKt.a(progressModifier, AppTheme.a(composer).L(), 0.0f, 0L, 0, 0.0f, composer, 0, 60)
                composer.r()
                Unit
            }
            20 -> {
                val colors = first as ContextMenuColors
                val composer = second as Composer
                var changed = third as Int
                // Same changed update as body 10, keyed on the ContextMenuColors argument, which
                // supplies colors.c to BackgroundKt.b.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.M(colors)) 4 else 2)
                }
                if (composer.p(changed and 1, (changed and 0x13) != 18)) {
                    // ContextMenuSpec.m goes to PaddingKt.h and ContextMenuSpec.l goes to
                    // SizeKt.e, around SizeKt.d with 1.0f.
                    BoxKt.a(
                        BackgroundKt.b(
                            SizeKt.e(
                                SizeKt.d(PaddingKt.h(Modifier.P, 0.0f, ContextMenuSpec.m, 1), 1.0f),
                                ContextMenuSpec.l
                            ),
                            colors.c,
                            RectangleShapeKt.a
                        ),
                        composer,
                        0
                    )
                } else {
                    composer.F()
                }
                Unit
            }
            21 -> {
                val painter = first as Painter
                val composer = second as Composer
                var changed = third as Int
                if ((changed and 6) == 0) {
                    // Bit 8 of changed picks the check. When the bit is clear, composer.M(painter)
                    // is used, and when it is set, composer.z(painter) is used. Either result then
                    // sets 4 or 2 as in body 10.
                    val painterChanged = if ((changed and 8) == 0) composer.M(painter) else composer.z(painter)
                    changed = changed or (if (painterChanged) 4 else 2)
                }
                if (composer.p(changed and 1, (changed and 0x13) != 18)) {
                    val modifier = SizeKt.k(PaddingKt.j(Modifier.P, 0.0f, 1f, 0.0f, 0.0f, 13), 20f)
                    val tint = Color.i
                    // Bits 1 to 3 of changed (mask 0xe) are ORed into 0xd88 and forwarded, so the
                    // painter's bits reach IconKt.a.
                    IconKt.a(painter, null, modifier, tint, composer, 0xd88 or (changed and 0xe), 0)
                } else {
                    composer.F()
                }
                Unit
            }
            22 -> {
                // Both Int casts are discarded but still throw for other types. Only the Double in
                // the third argument is used.
                first as Int
                second as Int
                // The result of FormatKt.a is this branch's return value, not Unit.
                FormatKt.a(third as Double)
            }
            23 -> {
                val composer = second as Composer
                val changed = third as Int
                if (composer.p(changed and 1, (changed and 0x11) != 16)) {
                    // Unlike bodies 4 to 6, a TextStyle built from TextStyleKt.p and the
                    // ThemeColors text color is passed, and the last argument becomes 121.
                    ToolbarTextItemKt.a(
                        null,
                        Text.Resource(R.string.donation_amount_title),
                        TextStyle.a(
                            TextStyleKt.p,
                            ThemeColors.textColor(AppTheme.a, composer),
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            0L,
                            null,
                            null,
                            16777214
                        ),
                        false,
                        null,
                        composer,
                        0,
                        121
                    )
                } else {
                    composer.F()
                }
                Unit
            }
            24 -> {
                val composer = second as Composer
                val changed = third as Int
                if (composer.p(changed and 1, (changed and 0x11) != 16)) {
                    // Same call as body 23, with only the string resource changed.
                    ToolbarTextItemKt.a(
                        null,
                        Text.Resource(R.string.nickname_title),
                        TextStyle.a(
                            TextStyleKt.p,
                            ThemeColors.textColor(AppTheme.a, composer),
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            0L,
                            null,
                            null,
                            16777214
                        ),
                        false,
                        null,
                        composer,
                        0,
                        121
                    )
                } else {
                    composer.F()
                }
                Unit
            }
            25 -> {
                val composer = second as Composer
                third as Int
                // This body has no composer.p test. The image uses a 1.0f SizeKt.c modifier and no
                // ColorFilter, unlike the close image in body 7.
                val modifier = SizeKt.c(Modifier.P, 1.0f)
                val painter = PainterResources_androidKt.a(R.drawable.ic_radio_checked, composer, 0)
                ImageKt.a(painter, modifier, null, null, 0.0f, null, composer, 392, 120)
                Unit
            }
            26 -> {
                val composer = second as Composer
                val changed = third as Int
                if (composer.p(changed and 1, (changed and 0x11) != 16)) {
                    // Bodies 26 and 27 are identical apart from the string resource. Each passes
                    // the text, a 24f PaddingKt.h modifier and a TextStyle from TextStyleKt.f with
                    // the theme text color.
                    val modifier = PaddingKt.h(Modifier.P, 24f, 0.0f, 2)
                    TextKt.c(
                        StringResources_androidKt.b(composer, R.string.discovery_search_filter_date),
                        modifier,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        TextStyle.a(
                            TextStyleKt.f,
                            ThemeColors.textColor(AppTheme.a, composer),
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            0L,
                            null,
                            null,
                            16777214
                        ),
                        composer,
                        48,
                        0,
                        131068
                    )
                } else {
                    composer.F()
                }
                Unit
            }
            27 -> {
                val composer = second as Composer
                val changed = third as Int
                if (composer.p(changed and 1, (changed and 0x11) != 16)) {
                    val modifier = PaddingKt.h(Modifier.P, 24f, 0.0f, 2)
                    TextKt.c(
                        StringResources_androidKt.b(composer, R.string.discovery_search_filter_sort),
                        modifier,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        TextStyle.a(
                            TextStyleKt.f,
                            ThemeColors.textColor(AppTheme.a, composer),
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            0L,
                            null,
                            null,
                            16777214
                        ),
                        composer,
                        48,
                        0,
                        131068
                    )
                } else {
                    composer.F()
                }
                Unit
            }
            28 -> {
                val composer = second as Composer
                val changed = third as Int
                if (composer.p(changed and 1, (changed and 0x11) != 16)) {
                    // Same shape as body 23, with the filter title resource.
                    ToolbarTextItemKt.a(
                        null,
                        Text.Resource(R.string.discovery_search_filter_title),
                        TextStyle.a(
                            TextStyleKt.p,
                            ThemeColors.textColor(AppTheme.a, composer),
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            0L,
                            null,
                            null,
                            16777214
                        ),
                        false,
                        null,
                        composer,
                        0,
                        121
                    )
                } else {
                    composer.F()
                }
                Unit
            }
            else -> {
                // Every index outside 0 to 28, negative values included, ends here.
                val composer = second as Composer
                val changed = third as Int
                if (composer.p(changed and 1, (changed and 0x11) != 16)) {
                    // When composer.p returns true, SpacerKt.a is called with a 12f SizeKt.n
                    // modifier.
                    SpacerKt.a(composer, SizeKt.n(Modifier.P, 12f))
                } else {
                    composer.F()
                }
                Unit
            }
        }
    }
}
