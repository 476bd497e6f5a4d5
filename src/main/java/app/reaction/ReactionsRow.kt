/*
 * Renders a flow row of reaction items as a composable lambda, emitting one group per entry in
 * items, keyed by the entry's kind or reaction id together with idSeed. Each entry is read through
 * a snapshot state and dispatched on its ItemState subtype: a like icon, an add button that opens
 * ReactionsPopup, a plain or donated reaction chip, or a counter text for collapsed reactions. One
 * MutableState of Boolean, set by the add button and cleared by the popup's dismiss callback,
 * drives whether the popup is expanded. Clicks go to the constructor callbacks; only plain
 * reaction chips build a lambda that passes the item id.
 */
package app.reaction

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotStateKt
import androidx.compose.runtime.Updater
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.StringResources_androidKt
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.compose.list.ImmutableList
import ru.galnelio.core_common.compose.modifier.animatePlacement
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_utils.text.createPlain
import ru.galnelio.feature_reaction.component.ReactionStyle
import ru.galnelio.feature_reaction.component.ReactionsPopup
import ru.galnelio.feature_reaction.component.TextReaction
import ru.galnelio.feature_reaction.component.iconReaction
import ru.galnelio.feature_reaction.component.reaction
import ru.galnelio.feature_reaction.state.ItemState

class ReactionsRow(
    private val items: SnapshotStateList<ItemState>,
    private val onLikeClick: () -> Unit,
    private val onMenuSelect: (Any?) -> Unit,
    private val onDonatedClick: () -> Unit,
    private val onCounterClick: () -> Unit,
    private val onCollapsedClick: () -> Unit,
    private val idSeed: Long,
    private val reactions: ImmutableList<*>,
) : Function3<FlowRowScope, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: FlowRowScope, composer: Composer, flags: Int) {
        // The body runs only when this composer call returns true; flags 0x11 passes 1 and true,
        // while flags 0x10 passes 0 and false, and a false result leads to the else branch.
        if (composer.p(flags and 0x1, (flags and 0x11) != 0x10)) {
            var remembered = composer.x()
            // A fresh state holding false is created and handed to q only when the value read back
            // is the Composer.Companion.b sentinel.
            if (remembered === Composer.Companion.b) {
                remembered = SnapshotStateKt.f(false)
                composer.q(remembered)
            }
            val menuExpandedState = remembered as MutableState<Boolean>

            for (item in items) {
                val state = SnapshotStateKt.k(item, composer)
                // Plain reactions key by their id and every other kind by a fixed string, so with
                // idSeed 7 a reaction with id 42 gives "42-7" and an Add entry gives "add-7".
                val itemKey: Any? = when (item) {
                    is ItemState.Add -> "add"
                    is ItemState.Collapsed -> "collapsed"
                    is ItemState.Default -> "default"
                    is ItemState.Reaction.Default -> item.id
                    is ItemState.Reaction.Donated -> "donated"
                }
                // Each item gets its own movable group keyed by its kind and the row's seed
                composer.B(1700849430, "$itemKey-$idSeed")

                // The dispatch reads the value of the state obtained for the item rather than the
                // loop variable itself.
                when (val value = state.value as ItemState) {
                    is ItemState.Default -> {
                        composer.N(1700850793)
                        // The like icon routes its click straight to onLikeClick.
                        iconReaction(
                            R.drawable.osnova_theme_ic_like, 0, 0, composer,
                            Modifier.animatePlacement(), onLikeClick
                        )
                        composer.H()
                    }

                    ItemState.Add -> {
                        composer.N(1700860004)
                        val modifier = Modifier.animatePlacement()
                        // Box layout node wrapping the add button and the popup
                        val policy = BoxKt.d(Alignment.Companion.b, false)
                        val hashCode = composer.l().hashCode()
                        val map = composer.n()
                        val materialized = ComposedModifierKt.c(composer, modifier)
                        val factory = ComposeUiNode.Companion.b
                        if (composer.j() == null) {
                            ComposablesKt.a()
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

                        val empty = Composer.Companion.b
                        var onAddClick = composer.x()
                        if (onAddClick === empty) {
                            // Setting the state to true is what opens the popup, because the
                            // expanded flag below is read from the same state.
                            onAddClick = { menuExpandedState.value = true }
                            composer.q(onAddClick)
                        }
                        iconReaction(
                            R.drawable.osnova_theme_ic_attach_plus, 384, 1, composer,
                            null, onAddClick as () -> Unit
                        )

                        // Reading the state here ties ReactionsPopup's expanded flag to the value
                        // that the add and dismiss lambdas change.
                        val expanded = menuExpandedState.value
                        var onDismiss = composer.x()
                        if (onDismiss === empty) {
                            onDismiss = { menuExpandedState.value = false }
                            composer.q(onDismiss)
                        }
                        // A pick made in the popup goes straight to onMenuSelect with whatever
                        // value the popup passes.
                        ReactionsPopup(
                            expanded, reactions, null, onMenuSelect,
                            onDismiss as () -> Unit, composer, 24576, 4
                        )
                        composer.r()
                        composer.H()
                    }

                    is ItemState.Reaction.Default -> {
                        composer.N(1700884096)
                        val modifier = Modifier.animatePlacement()
                        val reactionState = value.state
                        val source = value.source
                        val count = value.count
                        val changed = composer.M(onMenuSelect)
                        // Kotlin's or on Booleans evaluates both operands, so both M calls run on
                        // every pass before the result is tested.
                        val changedAny = composer.M(value) or changed
                        var onClick = composer.x()
                        // The click lambda is rebuilt when onMenuSelect or the item value changed
                        // or when nothing is stored yet, so it never captures a stale id.
                        if (changedAny || onClick === Composer.Companion.b) {
                            onClick = { onMenuSelect(value.id) }
                            composer.q(onClick)
                        }
                        reaction(
                            modifier, reactionState, source, null, count,
                            onClick as () -> Unit, null, composer, 0, 72
                        )
                        composer.H()
                    }

                    is ItemState.Reaction.Donated -> {
                        composer.N(1188206828)
                        val modifier = Modifier.animatePlacement()
                        // Donated chips get a fixed style built from the current theme colors.
                        val style = ReactionStyle(
                            AppTheme.colors(composer).backgroundReviewFiveStar,
                            AppTheme.colors(composer).backgroundReviewUnrated,
                            Color.c,
                            AppTheme.colors(composer).contentPrimary
                        )
                        // Unlike plain chips, donated ones pass a second handler, so the chip
                        // click and the counter click reach onDonatedClick and onCounterClick
                        // separately.
                        reaction(
                            modifier, value.state, value.source, style, value.count,
                            onDonatedClick, onCounterClick, composer, 0, 0
                        )
                        composer.H()
                    }

                    is ItemState.Collapsed -> {
                        composer.N(1700912731)
                        // The label is the reactions_counter_more string, a space, and the
                        // remaining count, e.g. a count of 5 gives that text followed by " 5".
                        TextReaction(
                            Modifier.animatePlacement(),
                            (StringResources_androidKt.b(composer, R.string.reactions_counter_more) +
                                " " + value.restOfReactionStateCount).createPlain(),
                            onCollapsedClick,
                            composer,
                            0
                        )
                        composer.H()
                    }
                }
                // Runs once per item after whichever branch ran, matching the single B call made
                // at the start of the item.
                composer.K()
            }
        } else {
            composer.F()
        }
    }
}
