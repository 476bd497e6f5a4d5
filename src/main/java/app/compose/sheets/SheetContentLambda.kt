/*
 * Renders one of three modal bottom sheets inside a composable slot that receives the sheet state,
 * a visibility flag, a dismiss callback, the composer and a changed bitmask. The constructor's
 * kind picks the sheet, and firstArg and secondArg carry that sheet's model and callbacks, cast to
 * the types it expects. invoke first works out which of the three slot inputs changed and may skip
 * the whole group when none did. It then re-packs those change bits into the positions the chosen
 * sheet's parameter list uses.
 */
package app.compose.sheets

import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composer
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function5
import ru.galnelio.feature_post_menus.shareBottomSheet.ShareBottomSheet
import ru.galnelio.feature_post_menus.shareBottomSheet.model.ShareBottomSheetCallbacks
import ru.galnelio.feature_post_menus.shareBottomSheet.model.ShareBottomSheetState
import ru.galnelio.feature_post_menus.sourceBottomSheet.PostSourceTelegramBottomSheet
import ru.galnelio.feature_post_menus.sourceBottomSheet.PostSourceTelegramState
import ru.galnelio.osnova.mvvm.gif.GifBottomSheet
import ru.galnelio.osnova.mvvm.gif.GifViewModel
import ru.galnelio.osnova.mvvm.gif.model.GifBottomSheetCallbacks
import ru.galnelio.osnova.mvvm.gif.model.GifSettings

/**
 * kind 1 selects the share sheet, 0 the GIF sheet and any other value the post source sheet.
 * firstArg and secondArg must match that sheet's state and callback types, or the casts in invoke
 * throw ClassCastException.
 */
class SheetContentLambda(
    private val kind: Int,
    private val firstArg: Any?,
    private val secondArg: Any?,
) : Function5<Any?, Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(
        sheetState: Any?,
        isVisible: Any?,
        onDismiss: Any?,
        composer: Any?,
        changed: Any?,
    ): Any? {
        val bottomSheetState = sheetState as SheetState
        val isOpen = isVisible as Boolean
        val onClose = onDismiss as Function0<Unit>
        val currentComposer = composer as Composer
        val changedFlags = changed as Int
        var flags = changedFlags
        // Each input owns three bits of the mask: sheetState bits 1-3, isOpen bits 4-6 and onClose
        // bits 7-9. When the caller left a slot at zero, the composer is asked directly, and the
        // slot becomes 4 if the value differs from last time or 2 if it is the same.
        if ((changedFlags and 6) == 0) {
            flags = (if (currentComposer.changed(bottomSheetState)) 4 else 2) or changedFlags
        }
        if ((changedFlags and 0x30) == 0) {
            flags = flags or (if (currentComposer.changed(isOpen)) 32 else 16)
        }
        if ((changedFlags and 0x180) == 0) {
            // onClose is compared by instance, so a new lambda object counts as changed even when
            // it behaves the same.
            flags = flags or (if (currentComposer.changedInstance(onClose)) 256 else 128)
        }
        // Skips the sheet when none of its inputs changed.
        if (!currentComposer.shouldExecute((flags and 0x493) != 1170, flags and 1)) {
            // Worked number: with changed = 0x400 and all three inputs unchanged, flags is
            // 0x400|2|16|128 = 1170, which matches the masked comparison. The parameters therefore
            // count as unchanged, and the previously emitted sheet is kept without re-running it.
            currentComposer.skipToGroupEnd()
            return Unit
        }
        when (kind) {
            // The share sheet takes sheetState and isOpen at parameter indices 1 and 2 and onClose
            // at index 5. Shifting left by 3 moves bits 1-6 to bits 4-9, and shifting by 9 moves
            // bits 7-9 to bits 16-18. The state and callback slots stay zero, so the sheet checks
            // those itself.
            1 -> ShareBottomSheet(
                null,
                bottomSheetState,
                isOpen,
                firstArg as ShareBottomSheetState,
                secondArg as ShareBottomSheetCallbacks,
                onClose,
                currentComposer,
                ((flags shl 3) and 0x3f0) or ((flags shl 9) and 0x70000)
            )

            0 -> {
                val settings = firstArg as GifSettings
                val callbacks = secondArg as GifBottomSheetCallbacks
                // Composing the GIF sheet where no ViewModelStoreOwner is provided fails here with
                // IllegalStateException.
                val owner: ViewModelStoreOwner = LocalViewModelStoreOwner.getCurrent(currentComposer)
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                // Owners that have a default factory pass their creation extras to the view model;
                // any other owner gets empty extras.
                val extras = if (owner is HasDefaultViewModelProviderFactory) {
                    owner.defaultViewModelCreationExtras
                } else {
                    CreationExtras.Empty
                }
                // viewModel returns the instance already stored in the owner when there is one, so
                // recomposition keeps the same GifViewModel. Because the view model and settings
                // come first, sheetState, isOpen and onClose sit at indices 4 to 6. Shifting flags
                // left by 12 moves bits 1-9 to bits 13-21, which the 0x3fe000 mask keeps.
                GifBottomSheet(
                    null,
                    viewModel(GifViewModel::class, owner, null, extras, currentComposer),
                    settings,
                    callbacks,
                    bottomSheetState,
                    isOpen,
                    onClose,
                    currentComposer,
                    (flags shl 12) and 0x3fe000
                )
            }

            else -> {
                // This sheet has the same parameter layout as the share sheet, so the same bit
                // shuffle applies. secondArg is the single-argument callback the sheet receives.
                PostSourceTelegramBottomSheet(
                    null,
                    bottomSheetState,
                    isOpen,
                    firstArg as PostSourceTelegramState,
                    secondArg as Function1<Any?, Unit>,
                    onClose,
                    currentComposer,
                    ((flags shl 3) and 0x3f0) or ((flags shl 9) and 0x70000)
                )
            }
        }
        return Unit
    }
}
