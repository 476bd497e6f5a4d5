/*
 * Switches on the fixed caseIndex to run one of many unrelated two-argument callbacks. These
 * include intrinsic measurement queries, composer-driven bodies that check change flags,
 * window-inset listeners that change a view's margins, padding or height, readers of lazy list,
 * grid and staggered-grid state, color appliers and coroutine-context folds. Each case casts the
 * arguments it uses to the types it expects, so a null or mismatched argument makes the cast
 * throw. Cases that don't need an argument ignore it. Any index outside 0 to 28 falls to the
 * text-color branch.
 */
package app.ui.callbacks3

import androidx.compose.ui.layout.IntrinsicMeasurable

// Each caseIndex selects an independent two-argument callback.
class MultiCaseLambda(
    private val caseIndex: Int,
) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (caseIndex) {
            // Cases 0 to 3 cast p1 to an IntrinsicMeasurable and p2 to Int, and return the result
            // of one of its four one-letter queries, boxed into Any?.
            0 -> (p1 as IntrinsicMeasurable).K(p2 as Int)
            1 -> (p1 as IntrinsicMeasurable).M(p2 as Int)
            2 -> (p1 as IntrinsicMeasurable).D(p2 as Int)
            3 -> (p1 as IntrinsicMeasurable).h(p2 as Int)
            // p1 is ignored. The scroll state's field a is cast to the snapshot int state
            // implementation and its d() result is returned, so a ScrollState that holds another
            // state type throws.
            4 -> (((p2 as androidx.compose.foundation.ScrollState).a) as androidx.compose.runtime.SnapshotMutableIntStateImpl).d()
            5 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                val changed = p2 as Int
                // Both flags come from changed: bit 0 alone, and whether the low two bits equal 2.
                // For example, changed 2 gives 0 and false, and changed 3 gives 1 and true. When p
                // returns true the loading item is emitted with a null first argument and zero
                // flags; otherwise F is called instead.
                if (composer.p(changed and 1, (changed and 3) != 2)) {
                    ru.galnelio.core_common.compose.toolbar.model.ToolbarLoadingItemKt.ToolbarLoadingItem(null, composer, 0)
                } else {
                    composer.F()
                }
                Unit
            }
            // Cases 6 and 7 repeat case 5 exactly.
            6 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                val changed = p2 as Int
                if (composer.p(changed and 1, (changed and 3) != 2)) {
                    ru.galnelio.core_common.compose.toolbar.model.ToolbarLoadingItemKt.ToolbarLoadingItem(null, composer, 0)
                } else {
                    composer.F()
                }
                Unit
            }
            7 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                val changed = p2 as Int
                if (composer.p(changed and 1, (changed and 3) != 2)) {
                    ru.galnelio.core_common.compose.toolbar.model.ToolbarLoadingItemKt.ToolbarLoadingItem(null, composer, 0)
                } else {
                    composer.F()
                }
                Unit
            }
            8 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                val changed = p2 as Int
                // Unlike cases 5 to 7, nothing is emitted when p returns true; F is called only
                // when it returns false.
                if (!composer.p(changed and 1, (changed and 3) != 2)) {
                    composer.F()
                }
                Unit
            }
            9 -> {
                val color = p1 as ru.galnelio.dynamic_colors.ColorResources
                (p2 as ru.galnelio.core_common.view.toolbar.SimpleToolbar)
                // The cast above smart-casts p2, so setBackgroundColor runs on the toolbar, and
                // its Unit is the result.
                p2.setBackgroundColor(color.backgroundColor())
            }
            // p1 supplies the int and p2 the layout direction, while the first argument is fixed
            // at 0.
            10 -> androidx.compose.ui.Alignment.Companion.n.a(
                0,
                p1 as Int,
                p2 as androidx.compose.ui.unit.LayoutDirection,
            )
            11 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                // p2 is ignored. The insets are computed between N, called with a fixed key, and H
                // on the same composer, and they are returned after H.
                composer.N(750821790)
                // Combines the holder's field l with the side flags h and i, joined by bitwise or.
                val insets = androidx.compose.foundation.layout.WindowInsetsKt.c(
                    androidx.compose.foundation.layout.WindowInsetsHolder.Companion.b(composer).l,
                    androidx.compose.foundation.layout.WindowInsetsSides.h or
                        androidx.compose.foundation.layout.WindowInsetsSides.i,
                )
                composer.H()
                insets
            }
            12 -> {
                val view = p1 as android.view.View
                val insets = p2 as androidx.core.view.WindowInsetsCompat
                // Each view-inset case assumes the view's layout params are MarginLayoutParams,
                // and any other type makes the cast throw. After the change the params object is
                // set back on the view, and the original insets are returned unchanged.
                val params = view.getLayoutParams() as android.view.ViewGroup.MarginLayoutParams
                // Case 12 ignores the insets' values and only clears both vertical margins.
                params.topMargin = 0
                params.bottomMargin = 0
                view.setLayoutParams(params)
                insets
            }
            13 -> {
                val view = p1 as android.view.View
                val insets = p2 as androidx.core.view.WindowInsetsCompat
                val navBar = insets.e(527)
                val params = view.getLayoutParams() as android.view.ViewGroup.MarginLayoutParams
                // Left, top and right padding keep their current values, and only the bottom
                // becomes field d of the e(527) result; the params are set back untouched.
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), navBar.d)
                view.setLayoutParams(params)
                insets
            }
            14 -> {
                val view = p1 as android.view.View
                val insets = p2 as androidx.core.view.WindowInsetsCompat
                val navBar = insets.e(527)
                val params = view.getLayoutParams() as android.view.ViewGroup.MarginLayoutParams
                // Here field b of the same result sets the view's height instead of a margin.
                params.height = navBar.b
                view.setLayoutParams(params)
                insets
            }
            15 -> {
                val view = p1 as android.view.View
                val insets = p2 as androidx.core.view.WindowInsetsCompat
                val navBar = insets.e(527)
                val params = view.getLayoutParams() as android.view.ViewGroup.MarginLayoutParams
                // Cases 15, 25 and 27 share this body, setting the bottom margin from field d.
                params.bottomMargin = navBar.d
                view.setLayoutParams(params)
                insets
            }
            16 -> {
                // Cases 16, 19 and 22 ignore p1, pass an array of two values read from the state
                // to CollectionsKt.Q, and return its result.
                val list = p2 as androidx.compose.foundation.lazy.LazyListState
                kotlin.collections.CollectionsKt.Q(
                    arrayOf(list.h(), list.i()),
                )
            }
            // Returns p2 as it is and ignores p1.
            17 -> p2
            // Always a span of 1, whatever the arguments.
            18 -> androidx.compose.foundation.lazy.grid.GridItemSpan(1)
            19 -> {
                val grid = p2 as androidx.compose.foundation.lazy.grid.LazyGridState
                kotlin.collections.CollectionsKt.Q(
                    arrayOf(
                        (grid.d.a as androidx.compose.runtime.SnapshotMutableIntStateImpl).d(),
                        (grid.d.b as androidx.compose.runtime.SnapshotMutableIntStateImpl).d(),
                    ),
                )
            }
            20 -> {
                val color = p1 as ru.galnelio.dynamic_colors.ColorResources
                val textView = p2 as ru.galnelio.feature_text_parser_api.views.SimpleTextView
                // Cases 20, 21 and the else branch all apply the resources' text color to the text
                // view.
                textView.applyTextColor(color.textColor())
            }
            21 -> {
                val color = p1 as ru.galnelio.dynamic_colors.ColorResources
                val textView = p2 as ru.galnelio.feature_text_parser_api.views.SimpleTextView
                textView.applyTextColor(color.textColor())
            }
            22 -> {
                val staggered = p2 as androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
                // The two values are fields b and d of the state's field c.
                val position = staggered.c
                kotlin.collections.CollectionsKt.Q(
                    arrayOf(position.b, position.d),
                )
            }
            23 -> {
                val value = p1 as kotlin.String
                val element = p2 as kotlin.coroutines.CoroutineContext.Element
                // Folds context elements into text. An empty accumulator takes the element alone;
                // otherwise a comma and a space join them. For example, "" then A gives "A", and
                // then B gives "A, B".
                if (value.isEmpty()) {
                    element.toString()
                } else {
                    value + ", " + element
                }
            }
            24 -> {
                val left = p1 as kotlin.coroutines.CoroutineContext
                val element = p2 as kotlin.coroutines.CoroutineContext.Element
                // Removing element's key first means element replaces any entry in left that has
                // the same key.
                val removed = left.minusKey(element.key)
                // If nothing else remains, element alone is the result.
                if (removed === kotlin.coroutines.EmptyCoroutineContext) {
                    element
                } else {
                    // When a continuation interceptor remains, it is taken out and wrapped
                    // outermost, with element and the rest nested inside it.
                    val interceptor = removed.get(kotlin.coroutines.ContinuationInterceptor.Key)
                    if (interceptor == null) {
                        kotlin.coroutines.CombinedContext(element, removed)
                    } else {
                        val rest = removed.minusKey(kotlin.coroutines.ContinuationInterceptor.Key)
                        // If the interceptor was the only entry left, it is paired directly with
                        // element.
                        if (rest === kotlin.coroutines.EmptyCoroutineContext) {
                            kotlin.coroutines.CombinedContext(interceptor, element)
                        } else {
                            // For example, left holding a job J and an interceptor D, plus element
                            // N, gives removed as J and D and rest as J, so the result is
                            // CombinedContext(D, CombinedContext(N, J)).
                            kotlin.coroutines.CombinedContext(interceptor, kotlin.coroutines.CombinedContext(element, rest))
                        }
                    }
                }
            }
            25 -> {
                val view = p1 as android.view.View
                val insets = p2 as androidx.core.view.WindowInsetsCompat
                val navBar = insets.e(527)
                val params = view.getLayoutParams() as android.view.ViewGroup.MarginLayoutParams
                params.bottomMargin = navBar.d
                view.setLayoutParams(params)
                insets
            }
            26 -> {
                val view = p1 as android.view.View
                val insets = p2 as androidx.core.view.WindowInsetsCompat
                // Cases 26 and 28 read e(1) instead and set the top margin from its field b.
                val topBar = insets.e(1)
                val params = view.getLayoutParams() as android.view.ViewGroup.MarginLayoutParams
                params.topMargin = topBar.b
                view.setLayoutParams(params)
                insets
            }
            27 -> {
                val view = p1 as android.view.View
                val insets = p2 as androidx.core.view.WindowInsetsCompat
                val navBar = insets.e(527)
                val params = view.getLayoutParams() as android.view.ViewGroup.MarginLayoutParams
                params.bottomMargin = navBar.d
                view.setLayoutParams(params)
                insets
            }
            28 -> {
                val view = p1 as android.view.View
                val insets = p2 as androidx.core.view.WindowInsetsCompat
                val topBar = insets.e(1)
                val params = view.getLayoutParams() as android.view.ViewGroup.MarginLayoutParams
                params.topMargin = topBar.b
                view.setLayoutParams(params)
                insets
            }
            else -> {
                val color = p1 as ru.galnelio.dynamic_colors.ColorResources
                val textView = p2 as ru.galnelio.feature_text_parser_api.views.SimpleTextView
                textView.applyTextColor(color.textColor())
            }
        }
    }
}
