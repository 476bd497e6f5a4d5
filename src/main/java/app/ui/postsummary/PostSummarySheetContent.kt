/*
 * Composable body of a post summary bottom sheet. It works out which arguments changed and obtains
 * a Hilt PostSummaryViewModel created with param through a creation callback. It then renders
 * PostSummaryBottomSheet with the sheet state, the enabled value and the dismiss callback.
 */
package app.ui.postsummary

import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composer
import androidx.hilt.lifecycle.viewmodel.compose.HiltViewModelKt
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.ViewModelKt
import creation.ViewModelCallbackLambda
import dagger.hilt.android.lifecycle.HiltViewModelExtensions
import ru.galnelio.feature_post_menus.summaryBottomSheet.PostSummaryBottomSheet
import ru.galnelio.feature_post_menus.summaryBottomSheet.PostSummaryViewModel
import ru.galnelio.feature_post_menus.summaryBottomSheet.model.PostSummaryParam

class PostSummarySheetContent(val param: PostSummaryParam) : Function5<SheetState, Boolean, () -> Unit, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(sheetState: SheetState, enabled: Boolean, onDismiss: () -> Unit, composer: Composer, changed: Int) {
        var flags = changed
        // For each argument whose two bits in changed are both zero, the composer call's result
        // sets the bits: 4 or 2 for sheetState, 32 or 16 for enabled, 256 or 128 for onDismiss.
        // For example, changed 0 with true, false, true results gives 4 | 16 | 256 = 276.
        if ((changed and 6) == 0) {
            flags = (if (composer.M(sheetState)) 4 else 2) or changed
        }
        if ((changed and 0x30) == 0) {
            flags = flags or (if (composer.b(enabled)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            flags = flags or (if (composer.z(onDismiss)) 256 else 128)
        }
        // For flags 276, flags and 0x493 is 16, which differs from 1170, so the second argument is
        // true.
        if (composer.p(flags and 1, (flags and 0x493) != 1170)) {
            val paramChanged = composer.z(param)
            // Creation callback passing the param to the Hilt view model factory
            var creationCallback = composer.x()
            if (paramChanged || creationCallback === Composer.Companion.b) {
                creationCallback = ViewModelCallbackLambda(param, 3)
                composer.q(creationCallback)
            }
            val onCreate = creationCallback as Function1<Any?, Any?>
            val owner = LocalViewModelStoreOwner.a(composer)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val factory = HiltViewModelKt.a(owner, composer)
            // Owners with a default factory supply their default creation extras, and others start
            // from CreationExtras.Empty. Either set is passed together with onCreate to
            // HiltViewModelExtensions.a.
            val extras = if (owner is HasDefaultViewModelProviderFactory) {
                HiltViewModelExtensions.a(owner.defaultViewModelCreationExtras, onCreate)
            } else {
                HiltViewModelExtensions.a(CreationExtras.Empty, onCreate)
            }
            PostSummaryBottomSheet(
                null,
                ViewModelKt.a(PostSummaryViewModel::class, owner, factory, extras, composer) as PostSummaryViewModel,
                sheetState,
                enabled,
                onDismiss,
                composer,
                (flags shl 6) and 0xff80
            )
        } else {
            composer.F()
        }
    }
}
