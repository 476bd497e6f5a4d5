/*
 * Packs five unrelated four-argument callbacks into one function object, and the constructor's
 * kind picks which body runs. Kinds 0, 2 and 4 are composable item bodies for reorderable, grid
 * and lazy list items. Kind 1 hosts a post-summary compose view inside a view-model store owner.
 * Kind 3 renders a statistics screen for its loading, empty or content state. Any other kind acts
 * as a SQLite cursor factory. Each body reads only the captured value and its own four arguments,
 * so instances share no state.
 */
package app.ui.lambdas

import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery
import android.view.ViewGroup
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.ScrollKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.framework.FrameworkSQLiteProgram
import app.ui.content.ComposeViewContentLambda
import ru.galnelio.core_common.compose.FillParentLoader
import ru.galnelio.core_common.compose.composeScopedViewModel.RememberViewModelStoreOwnerHilt
import ru.galnelio.core_utils.text.ktx.resolveText
import ru.galnelio.feature_achievements.component.AchievementPreviewLoader
import ru.galnelio.feature_post_menus.summaryBottomSheet.model.PostSummaryParam
import ru.galnelio.feature_statistics.mvvm.components.GraphContent
import ru.galnelio.feature_statistics.mvvm.components.MetricOverviewContent
import ru.galnelio.feature_statistics.mvvm.components.TopOpensContent
import ru.galnelio.feature_statistics.mvvm.model.StatisticsItem
import ru.galnelio.feature_statistics.mvvm.model.StatisticsState
import sh.calvin.reorderable.ReorderableCollectionItemScope

/**
 * Four-argument lambda bodies sharing one class; [kind] selects which one runs
 * and [captured] holds the value the chosen body closes over.
 */
class FourArgComposeSwitchLambda(
    @JvmField val captured: Any?,
    @JvmField val kind: Int
) : (Any?, Any?, Any?, Any?) -> Any? {

    /**
     * Each branch casts captured and the four arguments to the types its kind expects, so a
     * mismatched value throws ClassCastException at the cast; composable branches return Unit, and
     * only the cursor branch returns an object.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        // Only 0 through 4 have their own branches; every other value, negative ones included,
        // falls to the cursor branch at the end.
        when (kind) {
            0 -> {
                // Kind 0 captures a composable lambda, drawn first inside the box, and receives a
                // reorderable item scope, a Boolean left unread, the composer and the change
                // flags.
                val content = captured as ComposableLambdaImpl
                val scope = p1 as ReorderableCollectionItemScope
                p2 as Boolean
                val composer = p3 as Composer
                var changed = p4 as Int
                // When bits 1 and 2 are both clear, the scope's change state is folded in: 4 if
                // composer.changed(scope) is true, otherwise 2, so flags 0 become 2 for an
                // unchanged scope.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(scope)) 4 else 2
                }
                // The second argument is false only when the masked flags equal 130; for example,
                // 0x80 with an unchanged scope becomes 0x82 = 130 and gives false, while 0x84
                // gives true.
                if (composer.p(changed and 1, (changed and 0x83) != 130)) {
                    val density = composer.consume(CompositionLocalsKt.h) as Density
                    // The height state is remembered on first composition with Dp(0f) and then
                    // kept across recompositions; the size callback writes into it, and the handle
                    // box below reads it.
                    var heightState = composer.rememberedValue()
                    if (heightState === Composer.Empty) {
                        heightState = mutableStateOf(Dp(0f))
                        composer.updateRememberedValue(heightState)
                    }
                    val height = heightState as MutableState<*>
                    val minHeight = 80f
                    val densityChanged = composer.changed(density)
                    var sizeCallback = composer.rememberedValue()
                    // The size callback is rebuilt whenever the density differs from the previous
                    // composition, so the stored lambda always holds the current Density object
                    // rather than a stale one.
                    if (densityChanged || sizeCallback === Composer.Empty) {
                        sizeCallback = SizeChangedLambda(density, height, 0)
                        composer.updateRememberedValue(sizeCallback)
                    }
                    val modifier = Modifier.onSizeChanged(sizeCallback as (IntSize) -> Unit)
                    val measurePolicy = BoxKt.d(Alignment.Companion.b, false)
                    val keyHash = composer.l().hashCode()
                    val localMap = composer.n()
                    val materialized = ComposedModifierKt.c(composer, modifier)
                    val factory = ComposeUiNode.Constructor
                    // The node can only be emitted through a real Applier; any other applier value
                    // triggers invalidApplier before the node is started.
                    if (composer.applier !is Applier<*>) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    // A node is created only while the composer is inserting, which is the first
                    // composition of this spot; on recomposition useNode reuses the existing node,
                    // and the Updater calls then refresh it.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    // These five Updater calls run after the node has been created or reused and
                    // before endNode, which ties the measure policy, locals, key hash and modifier
                    // to this node.
                    Updater.c(composer, measurePolicy, ComposeUiNode.Companion.g)
                    Updater.c(composer, localMap, ComposeUiNode.Companion.f)
                    Updater.a(composer, keyHash, ComposeUiNode.Companion.j)
                    Updater.b(composer, ComposeUiNode.Companion.k)
                    Updater.c(composer, materialized, ComposeUiNode.Companion.d)
                    // The captured content is emitted as the first child of the box, so it sits
                    // beneath the sized box added next.
                    content.invoke(composer, 0)
                    // The second child's modifier starts from the scope's default modifier and is
                    // sized from the remembered height in dp together with minHeight, so it
                    // follows the measured height after each size change.
                    BoxKt.a(
                        BoxScopeInstance.run {
                            SizeKt.n(
                                SizeKt.e(
                                    ReorderableCollectionItemScope.DefaultImpls.a(scope, Modifier),
                                    (height.value as Dp).value
                                ),
                                minHeight
                            ).align(Alignment.Companion.g)
                        },
                        composer,
                        0
                    )
                    // This closes the node opened by startReusableNode, so the node count stays
                    // balanced on both the insert path and the reuse path.
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                // Kind 1 receives a parent ViewGroup, a ComposeView, a composer and flags, and
                // wraps a content lambda that closes over the parent, the view and the captured
                // post-summary parameter.
                val param = captured as PostSummaryParam
                val parent = p1 as ViewGroup
                val composeView = p2 as ComposeView
                val composer = p3 as Composer
                val changed = p4 as Int
                val content = ComposableLambdaKt.b(
                    -1960573162,
                    ComposeViewContentLambda(parent, composeView, param, 1),
                    composer
                )
                // Flags are shifted and masked, then ORed with 0x38; for example, 0x30 gives (6
                // and 0xe) or 0x38 = 0x3E.
                RememberViewModelStoreOwnerHilt(composeView, content, composer, ((changed shr 3) and 0xe) or 0x38)
                return Unit
            }
            2 -> {
                // Kind 2 uses the captured column scope, not the grid item scope it receives, to
                // weight the achievement preview loader.
                val columnScope = captured as ColumnScope
                p1 as LazyGridItemScope
                p2 as Int
                val composer = p3 as Composer
                val changed = p4 as Int
                // False only when the masked flags equal 128; for example, 0x80 gives false and
                // 0x81 gives true.
                if (composer.p(changed and 1, (changed and 0x81) != 128)) {
                    // A weight of 1 with fill true makes the loader take its share of the column's
                    // leftover height.
                    AchievementPreviewLoader(columnScope.run { Modifier.weight(1.0f, true) }, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            3 -> {
                // Kind 3 captures a one-argument click callback that is handed only to the
                // top-opens section.
                val onItemClick = captured as Function1<*, *>
                p1 as AnimatedContentScope
                val state = p2 as StatisticsState
                val composer = p3 as Composer
                p4 as Int
                // Each state branch opens its own N key and closes it with H before leaving,
                // including the branch that throws.
                if (state is StatisticsState.Loading) {
                    composer.N(-832953817)
                    FillParentLoader(0, 1, composer, null)
                    composer.H()
                } else if (state is StatisticsState.Empty) {
                    composer.N(-832951729)
                    // In the empty state, a single node is emitted whose only child is the state's
                    // message, resolved to text through the composer.
                    val modifier = SizeKt.c(Modifier, 1.0f)
                    val measurePolicy = BoxKt.d(Alignment.Companion.f, false)
                    val keyHash = composer.l().hashCode()
                    val localMap = composer.n()
                    val materialized = ComposedModifierKt.c(composer, modifier)
                    val factory = ComposeUiNode.Constructor
                    if (composer.applier !is Applier<*>) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater.c(composer, measurePolicy, ComposeUiNode.Companion.g)
                    Updater.c(composer, localMap, ComposeUiNode.Companion.f)
                    Updater.a(composer, keyHash, ComposeUiNode.Companion.j)
                    Updater.b(composer, ComposeUiNode.Companion.k)
                    Updater.c(composer, materialized, ComposeUiNode.Companion.d)
                    TextKt.c(
                        resolveText(state.message, composer), null, 0L, 0L, null,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142
                    )
                    composer.endNode()
                    composer.H()
                } else {
                    // A state that is not Loading, Empty or Content closes its group first and
                    // then throws NoWhenBranchMatchedException.
                    if (state !is StatisticsState.Content) {
                        composer.N(-832954293)
                        composer.H()
                        throw NoWhenBranchMatchedException()
                    }
                    composer.N(-832943546)
                    // The content column takes a scroll state created through ScrollKt.b with this
                    // composer, so the statistics list scrolls as a whole instead of being lazily
                    // laid out.
                    val modifier = ScrollKt.c(SizeKt.c(Modifier, 1.0f), ScrollKt.b(composer), true, true)
                    val measurePolicy = ColumnKt.a(Arrangement.d, Alignment.Companion.n, composer, 0)
                    val keyHash = composer.l().hashCode()
                    val localMap = composer.n()
                    val materialized = ComposedModifierKt.c(composer, modifier)
                    val factory = ComposeUiNode.Constructor
                    if (composer.applier !is Applier<*>) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater.c(composer, measurePolicy, ComposeUiNode.Companion.g)
                    Updater.c(composer, localMap, ComposeUiNode.Companion.f)
                    Updater.a(composer, keyHash, ComposeUiNode.Companion.j)
                    Updater.b(composer, ComposeUiNode.Companion.k)
                    Updater.c(composer, materialized, ComposeUiNode.Companion.d)
                    // The loop has its own group, and each item opens an inner group keyed by its
                    // type; an empty item list produces an empty column.
                    composer.N(-1754731239)
                    // Items are emitted in list order, so reordering state.data.items reorders the
                    // sections on screen.
                    for (item in state.data.items) {
                        if (item is StatisticsItem.Overview) {
                            composer.N(958359645)
                            MetricOverviewContent(PaddingKt.g(Modifier, 16f, 8f), item.overview, composer, 6)
                            composer.H()
                            continue
                        }
                        if (item is StatisticsItem.Graph) {
                            composer.N(958367380)
                            GraphContent(PaddingKt.g(Modifier, 16f, 8f), item.graph, composer, 6)
                            composer.H()
                            continue
                        }
                        // An item that is not Overview, Graph or TopOpens closes its inner group
                        // and throws, which stops the whole content render.
                        if (item !is StatisticsItem.TopOpens) {
                            composer.N(958358038)
                            composer.H()
                            throw NoWhenBranchMatchedException()
                        }
                        composer.N(958374942)
                        // Only the top-opens section receives the captured click callback; the
                        // other sections get just their data and padding.
                        TopOpensContent(
                            PaddingKt.j(Modifier, 0.0f, 16f, 0.0f, 0.0f, 13),
                            item.topOpens,
                            onItemClick,
                            composer,
                            6
                        )
                        composer.H()
                    }
                    // This first H closes the loop group from key -1754731239, endNode closes the
                    // column node, and the last H closes the content-state group.
                    composer.H()
                    composer.endNode()
                    composer.H()
                }
                return Unit
            }
            4 -> {
                // Kind 4 forwards to the captured three-argument content with the lazy item scope,
                // ignoring the index.
                val content = captured as Function3<Any?, Any?, Any?, Any?>
                val scope = p1 as LazyItemScope
                p2 as Int
                val composer = p3 as Composer
                var changed = p4 as Int
                // Bits 1 and 2 are filled exactly as in kind 0: 4 for a changed scope, 2 for an
                // unchanged one.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(scope)) 4 else 2
                }
                if (composer.p(changed and 1, (changed and 0x83) != 130)) {
                    // Only the low scope bits pass on; for example, flags 0x84 give 0x84 and 0xe =
                    // 4.
                    content.invoke(scope, composer, changed and 0xe)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                // Cursor factory: binds the query's arguments before the cursor is created
                val query = captured as SupportSQLiteQuery
                // A null SQLiteQuery makes the non-null assertion throw NullPointerException
                // before any binding, so this factory needs a query from the driver.
                p1 as SQLiteDatabase?
                val driver = p2 as SQLiteCursorDriver?
                val editTable = p3 as String?
                val sqliteQuery = p4 as SQLiteQuery?
                query.bindTo(FrameworkSQLiteProgram(sqliteQuery!!))
                // The cursor wraps the same SQLiteQuery that was just bound, so it reads with the
                // arguments from the captured query.
                return SQLiteCursor(driver, editTable, sqliteQuery)
            }
        }
    }
}
