/*
 * Renders a list of subscription option states in one of two layouts chosen by type. Type 0 runs
 * inside a single-choice segmented button row and emits one segmented button per
 * ProMoreTypeOptionState. Each button's shape comes from its position, and its colors come from
 * fixed values merged with defaults cached on the MaterialTheme color scheme. Any other type runs
 * inside a column and emits a ProMorePeriodOption per ProMorePeriodOptionState, with a DividerKt
 * call between neighbours and a SpacerKt call before and after. Both layouts route selection
 * through the shared onSelect callback.
 */
package subscriptions

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.material3.DividerKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SegmentedButtonColors
import androidx.compose.material3.SegmentedButtonKt
import androidx.compose.material3.ShapeDefaults
import androidx.compose.material3.ShapesKt
import androidx.compose.material3.SingleChoiceSegmentedButtonRowScope
import androidx.compose.material3.fromToken
import androidx.compose.material3.tokens.OutlinedSegmentedButtonTokens
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.ColorResources_androidKt
import androidx.compose.ui.unit.dp
import lambdas.CallbackAction
import lambdas.StateContent
import ru.galnelio.core_common.compose.list.ImmutableList
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.feature_subscriptions_impl.mvvm.promore.`ComposableSingletons$ProMoreScreenKt`
import ru.galnelio.feature_subscriptions_impl.mvvm.promore.component.ProMorePeriodOption
import ru.galnelio.feature_subscriptions_impl.mvvm.promore.component.ProMorePeriodOptionState
import ru.galnelio.feature_subscriptions_impl.mvvm.promore.model.ProMoreTypeOptionState

class ProMoreOptions(
    val options: ImmutableList<*>,
    val onSelect: Function1<*, *>,
    val type: Int
) : Function3<Any, Composer, Int, Unit> {

    override fun invoke(receiver: Any, composer: Composer, i: Int) {
        when (type) {
            0 -> {
                val scope = receiver as SingleChoiceSegmentedButtonRowScope
                // The scope's change state is folded into flags only when the caller left the bits
                // under mask 6 empty. For example, i = 0 with an unchanged scope gives flags = 2,
                // and a changed scope gives 4; if those bits were already set, i is used as is.
                val flags = if ((i and 6) == 0) i or (if (composer.changed(scope)) 4 else 2) else i
                // When this check fails, no button is emitted and skipToGroupEnd keeps the
                // previous output.
                if (composer.p(flags and 1, (flags and 0x13) != 18)) {
                    // An empty list emits nothing. Every element must be a ProMoreTypeOptionState,
                    // or the cast throws ClassCastException.
                    options.list.forEachIndexed { i2, next ->
                        val item = next as ProMoreTypeOptionState
                        val size = options.list.size
                        // The cast assumes the theme shape for this token is corner based, because
                        // the copy calls below replace single corners.
                        val baseShape = ShapesKt.b(OutlinedSegmentedButtonTokens.k, composer) as CornerBasedShape
                        // Inner corners of the first and last items are replaced, middle items are rectangular
                        var shape: Shape = baseShape
                        // With one option, the base shape is kept whole. With two options, index 0
                        // gets its end corners replaced, index 1 gets its start corners replaced,
                        // and no item becomes rectangular.
                        if (size != 1) {
                            shape = if (i2 == 0) {
                                val corner = ShapeDefaults.j
                                baseShape.copy(topEnd = corner, bottomEnd = corner)
                            } else if (i2 == size - 1) {
                                val corner = ShapeDefaults.j
                                baseShape.copy(topStart = corner, bottomStart = corner)
                            } else {
                                RectangleShape
                            }
                        }

                        // activeContainer and activeBorder are vars because the fallback below may
                        // replace them with the default colors.
                        var activeContainer = Color.b(Color.e, 0.18f)
                        var activeBorder = ColorResources_androidKt.a(
                            composer,
                            ru.artrobot.siliconrus.R.color.pro_advantages_container_border
                        )
                        val inactiveContainer = ColorResources_androidKt.a(
                            composer,
                            ru.artrobot.siliconrus.R.color.pro_advantages_container
                        )
                        val inactiveBorder = Color.h
                        val contentColor = Color.i
                        val scheme = MaterialTheme.a(composer)
                        // The defaults are built once per color scheme object and stored in
                        // defaultSegmentedButtonColorsCached, so later items and later
                        // compositions with the same scheme skip this block.
                        var defaults = scheme.defaultSegmentedButtonColorsCached
                        if (defaults == null) {
                            val containerToken = OutlinedSegmentedButtonTokens.i
                            val defaultActiveContainer = scheme.fromToken(containerToken)
                            val defaultActiveContent = scheme.fromToken(OutlinedSegmentedButtonTokens.j)
                            val outlineToken = OutlinedSegmentedButtonTokens.g
                            val defaultActiveBorder = scheme.fromToken(outlineToken)
                            val defaultInactiveContainer = Color.h
                            val defaultInactiveContent = scheme.fromToken(OutlinedSegmentedButtonTokens.l)
                            val defaultInactiveBorder = scheme.fromToken(outlineToken)
                            val defaultDisabledActiveContainer = scheme.fromToken(containerToken)
                            val disabledToken = OutlinedSegmentedButtonTokens.c
                            val disabledContent = scheme.fromToken(disabledToken)
                            val disabledContentAlpha = OutlinedSegmentedButtonTokens.d
                            val defaultDisabledActiveContent = Color.b(disabledContent, disabledContentAlpha)
                            val disabledOutline = scheme.fromToken(outlineToken)
                            val disabledOutlineAlpha = OutlinedSegmentedButtonTokens.e
                            val defaultDisabledActiveBorder = Color.b(disabledOutline, disabledOutlineAlpha)
                            val defaultDisabledInactiveContent =
                                Color.b(scheme.fromToken(disabledToken), disabledContentAlpha)
                            val defaultDisabledInactiveBorder =
                                Color.b(scheme.fromToken(outlineToken), disabledOutlineAlpha)
                            // The arguments follow the SegmentedButtonColors order of twelve
                            // colors: active, inactive, disabled active and disabled inactive,
                            // each given as container, content and border.
                            defaults = SegmentedButtonColors(
                                defaultActiveContainer,
                                defaultActiveContent,
                                defaultActiveBorder,
                                defaultInactiveContainer,
                                defaultInactiveContent,
                                defaultInactiveBorder,
                                defaultDisabledActiveContainer,
                                defaultDisabledActiveContent,
                                defaultDisabledActiveBorder,
                                defaultInactiveContainer,
                                defaultDisabledInactiveContent,
                                defaultDisabledInactiveBorder
                            )
                            scheme.defaultSegmentedButtonColorsCached = defaults
                        }
                        // 16L is the packed value of an unspecified color: fall back to the defaults
                        if (activeContainer == 16L) {
                            activeContainer = defaults.activeContainerColor
                        }
                        // contentColor is the only explicit value for active content, inactive
                        // content and all six disabled slots. When it is specified, all eight of
                        // those colors equal it, disabled container and border included. Only when
                        // it is unspecified does each slot take its own default.
                        val activeContent = if (contentColor != 16L) contentColor else defaults.activeContentColor
                        if (activeBorder == 16L) {
                            activeBorder = defaults.activeBorderColor
                        }
                        val inactiveContainerColor =
                            if (inactiveContainer != 16L) inactiveContainer else defaults.inactiveContainerColor
                        val inactiveContent = if (contentColor != 16L) contentColor else defaults.inactiveContentColor
                        val inactiveBorderColor =
                            if (inactiveBorder != 16L) inactiveBorder else defaults.inactiveBorderColor
                        val disabledActiveContainer =
                            if (contentColor != 16L) contentColor else defaults.disabledActiveContainerColor
                        val disabledActiveContent =
                            if (contentColor != 16L) contentColor else defaults.disabledActiveContentColor
                        val disabledActiveBorder =
                            if (contentColor != 16L) contentColor else defaults.disabledActiveBorderColor
                        val disabledInactiveContainer =
                            if (contentColor != 16L) contentColor else defaults.disabledInactiveContainerColor
                        val disabledInactiveContent =
                            if (contentColor != 16L) contentColor else defaults.disabledInactiveContentColor
                        val disabledInactiveBorder =
                            if (contentColor != 16L) contentColor else defaults.disabledInactiveBorderColor
                        // A new SegmentedButtonColors is built for each item on every composition;
                        // only the defaults are cached.
                        val colors = SegmentedButtonColors(
                            activeContainer,
                            activeContent,
                            activeBorder,
                            inactiveContainerColor,
                            inactiveContent,
                            inactiveBorderColor,
                            disabledActiveContainer,
                            disabledActiveContent,
                            disabledActiveBorder,
                            disabledInactiveContainer,
                            disabledInactiveContent,
                            disabledInactiveBorder
                        )

                        val selected = item.isSelected
                        // Both changed calls always run because of or, which keeps the slot reads
                        // in step. The callback is rebuilt when either onSelect or this item
                        // changes, and Composer.Empty forces it to be built the first time.
                        val invalid = composer.changed(onSelect) or composer.changed(item)
                        var onClick = composer.rememberedValue()
                        if (invalid || onClick === Composer.Empty) {
                            // Each item reads its own remembered slot in loop order, so the Nth
                            // button always uses the Nth callback slot of this group.
                            onClick = CallbackAction(23, onSelect, item)
                            composer.updateRememberedValue(onClick)
                        }
                        // The button receives the item's selection, the remembered callback, the
                        // position-based shape and the merged colors. Only flags and 0xe is
                        // forwarded, which carries the scope bits settled above.
                        SegmentedButtonKt.a(
                            scope,
                            selected,
                            onClick as Function0<*>,
                            shape,
                            null,
                            false,
                            colors,
                            null,
                            null,
                            `ComposableSingletons$ProMoreScreenKt`.b,
                            ComposableLambdaKt.b(136678223, StateContent(item, 14), composer),
                            composer,
                            flags and 0xe
                        )
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // The cast only checks the receiver type and throws ClassCastException for
                // anything that is not a ColumnScope.
                receiver as ColumnScope
                if (composer.p(i and 1, (i and 0x11) != 16)) {
                    val spacing = 16.dp
                    // The same 16.dp value is passed before and after the list, so the list is
                    // framed the same way on both sides even when it is empty.
                    SpacerKt.a(composer, SizeKt.e(Modifier, spacing))
                    // The replace group wraps the loop, so a change in the number of options stays
                    // inside one group and does not shift what follows it.
                    composer.startReplaceGroup(-1917500600)
                    options.list.forEachIndexed { i2, next ->
                        val item = next as ProMorePeriodOptionState
                        // Unlike type 0, this passes onSelect straight to each option with no
                        // remembered wrapper.
                        ProMorePeriodOption(Modifier.padding(horizontal = 20.dp), item, onSelect, composer, 6)
                        // The DividerKt call follows every item but the last. With three options,
                        // indices 0 and 1 are followed by one and index 2 is not.
                        if (i2 < options.lastIndex) {
                            composer.startReplaceGroup(-65815980)
                            val modifier = PaddingKt.j(Modifier, 56.dp, 12.dp, 0.dp, 12.dp, 4)
                            DividerKt.b(
                                modifier,
                                1.dp,
                                Color.b(AppTheme.colors(composer).dividerColor(), 0.1f),
                                composer,
                                54,
                                0
                            )
                            composer.endReplaceGroup()
                        } else {
                            // The empty group with its own key keeps a group at this position in
                            // both branches. When an item stops or starts being last, the composer
                            // then replaces one group instead of misaligning the next item.
                            composer.startReplaceGroup(-65512459)
                            composer.endReplaceGroup()
                        }
                    }
                    // This closes the group opened before the loop, and start and end calls must
                    // stay paired or the composer's group structure breaks.
                    composer.endReplaceGroup()
                    SpacerKt.a(composer, SizeKt.e(Modifier, spacing))
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
