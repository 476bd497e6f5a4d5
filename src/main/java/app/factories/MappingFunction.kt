/*
 * Turns one input value into another, with the branch picked by the fixed kind: stepping out of
 * Context wrappers, finding a NavController on a View, building view models from CreationExtras,
 * choosing fade transitions, keying and sizing GIF grid items, and decorating Modifiers. Each call
 * casts its argument to the type its branch expects, so a mismatched argument throws
 * ClassCastException before any work is done. No state is shared between calls except kind, which
 * is set at construction and never changes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.factories

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.input.TextFieldBuffer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.ActivityNavigator
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavControllerViewModel
import androidx.navigation.a
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph
import androidx.navigation.Navigation
import androidx.navigation.compose.BackStackEntryIdViewModel
import androidx.navigation.compose.ComposeNavigator
import androidx.window.layout.WindowMetricsCalculator
import java.lang.ref.WeakReference
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.compose.modifier.crop
import ru.galnelio.core_utils.style.StringStyle
import ru.galnelio.osnova.mvvm.gif.model.GifItem

// One function object that stands for several small lambdas, selected by [kind].
class MappingFunction(val kind: Int) : Function1<Any?, Any?> {
    /**
     * The result comes back as Any?, so callers must cast it to the type the chosen branch
     * returns, for example a Modifier from kind 27 or an Activity or null from kind 9.
     */
    override fun invoke(t: Any?): Any? {
        return when (kind) {
            0 -> {
                t as WindowMetricsCalculator
                WindowMetricsCalculator.Companion
                t
            }
            1 -> {
                t as Int
                // Integer division truncates toward zero, so 7 gives 3 and -7 gives -3.
                t / 2
            }
            2 -> {
                t as Int
                t / 2
            }
            3 -> {
                t as TextView
                Unit
            }
            4 -> {
                t as IntRange
                StringStyle.Link(t, "", 0)
            }
            5 -> {
                t as Context
                // The safe cast yields null for a Context that is not a ContextWrapper, so
                // applying this step again and again moves inward through the wrapper chain and
                // ends with null after the innermost context.
                ActivityNavigator.e
                (t as? ContextWrapper)?.getBaseContext()
            }
            6 -> {
                t as Context
                NavController.i
                (t as? ContextWrapper)?.getBaseContext()
            }
            7 -> {
                t as CreationExtras
                a
                NavControllerViewModel()
            }
            8 -> {
                t as Context
                (t as? ContextWrapper)?.getBaseContext()
            }
            9 -> {
                t as Context
                // The same context comes back only when it is an Activity; any other context gives
                // null instead of throwing.
                t as? Activity
            }
            10 -> {
                t as NavDestination
                t.c_2
            }
            11 -> {
                t as NavDestination
                // Only NavGraph destinations produce a value; any other destination gives null.
                if (t is NavGraph) {
                    t.g.b(t.g.c)
                } else {
                    null
                }
            }
            12 -> {
                t as View
                Navigation
                (t.getParent() as? View)
            }
            13 -> {
                t as View
                Navigation
                val value = t.getTag(R.id.nav_controller_view_tag)
                // The tag may hold the controller directly or inside a WeakReference; a cleared
                // reference and any other tag value both give null.
                if (value is WeakReference<*>) {
                    value.get() as NavController?
                } else if (value is NavController) {
                    value
                } else {
                    null
                }
            }
            14 -> {
                t as ClassSerialDescriptorBuilder
                Unit
            }
            15 -> {
                t as GifItem
                // Both subtypes supply their localId as the key; any other GifItem subtype throws
                // NoWhenBranchMatchedException.
                if (t is GifItem.Title) {
                    t.localId
                } else if (t is GifItem.Gif) {
                    t.localId
                } else {
                    throw NoWhenBranchMatchedException()
                }
            }
            16 -> {
                t as GifItem
                if (t is GifItem.Title) {
                    // Titles stretch across every lane of the staggered grid, while each GIF takes
                    // one lane.
                    StaggeredGridItemSpan.FullLine
                } else if (t is GifItem.Gif) {
                    StaggeredGridItemSpan.SingleLane
                } else {
                    throw NoWhenBranchMatchedException()
                }
            }
            17 -> {
                t as Long
                Unit
            }
            18 -> {
                t as Long
                Unit
            }
            19 -> {
                t as TextFieldBuffer
                t.e(null)
                Unit
            }
            20 -> {
                t as List<*>
                Unit
            }
            21 -> {
                t as ImeAction
                Unit
            }
            22 -> {
                t as CreationExtras
                // createSavedStateHandle reads the saved-state registry owner and the view model
                // store owner from the extras and throws if either one is absent.
                BackStackEntryIdViewModel(t.createSavedStateHandle())
            }
            23 -> {
                t as AnimatedContentTransitionScope<*>
                // The fade-in lasts 700 ms, the same as the fade-out in kind 25, so enter and exit
                // run over equal spans.
                fadeIn(tween<Float>(700))
            }
            24 -> {
                t as AnimatedContentTransitionScope<NavBackStackEntry>
                // The cast to ComposeNavigator.Destination throws if the target destination
                // belongs to another navigator.
                val destination = t.d().b as ComposeNavigator.Destination
                // Walks the destination hierarchy without using its entries; the result is always null.
                for (parent in destination.hierarchy) {
                }
                null
            }
            25 -> {
                t as AnimatedContentTransitionScope<*>
                fadeOut(tween<Float>(700))
            }
            26 -> {
                t as NavBackStackEntry
                t.f
            }
            27 -> {
                t as Modifier
                // Blurs the content with a radius of 8 dp.
                t.blur(8.dp)
            }
            28 -> {
                t as WebView
                // After destroy the WebView must not be used again, so this is meant to run as it
                // is being discarded.
                t.destroy()
                Unit
            }
            else -> {
                // Every kind not listed above, negative values and values above 28 included, ends
                // up here and needs a Modifier; the same 8 dp is passed to crop and used as the
                // corner radius.
                t as Modifier
                val size = 8.dp
                t.crop(size).clip(RoundedCornerShape(size))
            }
        }
    }
}
