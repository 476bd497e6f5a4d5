/*
 * Provides the composable body of the ProMore screen in two stages chosen by type. Type 0 wraps
 * its content in AppMaterialTheme, and that content is a new type-1 instance with the same
 * fragment and view. Type 1 reads the fragment's viewModel, remembers a NavigateUpAction built
 * from the view, and shows ProMoreScreen with that action as its back callback.
 */
package subscriptions

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.platform.ComposeView
import app.ui.screens.NavigateUpAction
import ru.galnelio.core_theme.AppMaterialTheme
import ru.galnelio.feature_subscriptions_impl.mvvm.promore.ProMoreFragment
import ru.galnelio.feature_subscriptions_impl.mvvm.promore.ProMoreScreen

class ProMoreContent(
    val fragment: ProMoreFragment,
    val view: ComposeView,
    val type: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, i: Int) {
        when (type) {
            0 -> {
                if (composer.p(i and 1, (i and 3) != 2)) {
                    AppMaterialTheme(
                        null,
                        ComposableLambdaKt.b(-1041810855, ProMoreContent(fragment, view, 1), composer),
                        composer,
                        48,
                        1
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                if (composer.p(i and 1, (i and 3) != 2)) {
                    val viewModel = fragment.viewModel
                    val viewChanged = composer.changedInstance(view)
                    var onBack = composer.rememberedValue()
                    // Only the view instance keys this cache, so a new viewModel alone does not
                    // rebuild the back callback. Composer.Empty forces the callback to be built on
                    // the first composition.
                    if (viewChanged || onBack === Composer.Empty) {
                        onBack = NavigateUpAction(view, 1)
                        composer.updateRememberedValue(onBack)
                    }
                    ProMoreScreen(viewModel, onBack as Function0<*>, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
