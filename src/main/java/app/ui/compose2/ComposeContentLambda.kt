/*
 * Renders one of three composable contents picked by variant: a gallery page for a pager index,
 * the confirm-number navigation destination, or one version-history row. The three captured values
 * and the argument are untyped and are cast to per-variant types, so the caller must pair each
 * variant with matching objects. Callbacks are cached with the composer's remembered values and
 * rebuilt only when their inputs change between recompositions.
 */
package app.ui.compose2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.createHiltViewModelFactory
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import dagger.hilt.android.lifecycle.withCreationCallback
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.compose.entities.IconTextCaption
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_theme.PrimaryTextStyle
import ru.galnelio.core_theme.SecondaryTextStyle
import ru.galnelio.core_utils.text.createPlain
import ru.galnelio.feature_donation.mvvm.donationRegistration.DonationRegistrationFragment
import ru.galnelio.feature_donation.mvvm.donationRegistration.confirmNumber.ConfirmNumberScreen
import ru.galnelio.feature_donation.mvvm.donationRegistration.confirmNumber.ConfirmNumberViewModel
import ru.galnelio.feature_editor_ui.mvvm.model.VersionHistoryCallbacks
import ru.galnelio.feature_editor_ui.mvvm.model.VersionHistoryState
import ru.galnelio.feature_gallery.mvvm.PlayableMedia
import ru.galnelio.feature_gallery.mvvm.StaticMedia
import ru.galnelio.feature_gallery.mvvm.model.GalleryState

/**
 * Composable content shared by several screens; [variant] selects the content:
 * 0 - gallery pager page, 1 - confirm number destination, otherwise - version history item.
 */
class ComposeContentLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val variant: Int
) : Function4<Any?, Any?, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, argument: Any?, composer: Composer, changedFlags: Int) {
        when (variant) {
            0 -> {
                val state = first as GalleryState
                val setVideoPlaying = second as (Boolean, Float) -> Unit
                val onTap = third as (Offset) -> Unit
                val page = argument as Int
                // An empty item list renders nothing, so indexing is skipped when there are no
                // pages.
                if (state.pager.items.isEmpty()) return
                when (val item = state.pager.items[page]) {
                    is GalleryState.Item.Playable -> {
                        // Each item kind gets its own replace group key, so a switch between
                        // playable and static content at the same page is composed as different
                        // content.
                        composer.startReplaceGroup(535966141)
                        PlayableMedia(
                            modifier = Modifier.fillMaxSize(),
                            item = item,
                            isInnerScrollEnabled = state.playback.canUserInteract,
                            setVideoPlaying = setVideoPlaying,
                            onTap = onTap
                        )
                        composer.endReplaceGroup()
                    }
                    is GalleryState.Item.Static -> {
                        composer.startReplaceGroup(535975794)
                        StaticMedia(modifier = Modifier, item = item)
                        composer.endReplaceGroup()
                    }
                }
            }
            1 -> {
                val fragment = first as DonationRegistrationFragment
                val rootView = second as ComposeView
                val navController = third as NavHostController
                val entry = argument as NavBackStackEntry
                // A missing arguments bundle or key falls back to an empty string, so the factory
                // always receives a non-null value.
                val confirmationNumber = entry.arguments?.getString("confirmationNumber") ?: ""

                // The creation callback is remembered and rebuilt when the number changes, so it
                // always captures the current number.
                val numberChanged = composer.changed(confirmationNumber)
                var creationCallback = composer.rememberedValue()
                if (numberChanged || creationCallback === Composer.Empty) {
                    creationCallback = { factory: ConfirmNumberViewModel.Factory ->
                        factory.create(confirmationNumber)
                    }
                    composer.updateRememberedValue(creationCallback)
                }
                val callback = creationCallback as (ConfirmNumberViewModel.Factory) -> ConfirmNumberViewModel

                // Throws IllegalStateException with this message when no store owner is provided
                // in composition.
                val owner = checkNotNull(LocalViewModelStoreOwner.current) {
                    "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
                }
                val factory = createHiltViewModelFactory(owner)
                // An owner with a default factory contributes its default creation extras, and the
                // callback is added on top; otherwise the extras start empty.
                val extras = if (owner is HasDefaultViewModelProviderFactory) {
                    owner.defaultViewModelCreationExtras.withCreationCallback(callback)
                } else {
                    CreationExtras.Empty.withCreationCallback(callback)
                }
                // The callback only runs when the store has no ConfirmNumberViewModel yet; an
                // existing instance is returned as is.
                val model = viewModel(ConfirmNumberViewModel::class, owner, factory = factory, extras = extras)

                // The non-short-circuit or makes both changedInstance calls run on every pass, so
                // the composer records the same slots each time.
                val hostChanged = composer.changedInstance(fragment) or composer.changedInstance(rootView)
                var onConfirmed = composer.rememberedValue()
                if (hostChanged || onConfirmed === Composer.Empty) {
                    onConfirmed = { fragment.onConfirmed(rootView) }
                    composer.updateRememberedValue(onConfirmed)
                }

                val controllerChanged = composer.changedInstance(navController)
                var onBack = composer.rememberedValue()
                if (controllerChanged || onBack === Composer.Empty) {
                    // Typed as () -> Unit so the Boolean from popBackStack is discarded.
                    val back: () -> Unit = { navController.popBackStack() }
                    onBack = back
                    composer.updateRememberedValue(onBack)
                }
                // The remembered values come back as Any?, so they are cast to their function
                // types here.
                ConfirmNumberScreen(model, onConfirmed as () -> Unit, onBack as () -> Unit)
            }
            else -> {
                val state = first as VersionHistoryState
                val callbacks = second as VersionHistoryCallbacks
                val mutableState = third as MutableState<*>
                val index = argument as Int
                var flags = changedFlags
                // When the caller left both bits of the 0x30 mask clear, the index is compared
                // with its last value: 32 marks it changed, 16 unchanged.
                if ((flags and 0x30) == 0) {
                    flags = flags or if (composer.changed(index)) 32 else 16
                }
                // Skips only when the masked bits equal exactly 144 (0x80 and 0x10 set, bit 0
                // clear); for example, changedFlags 0 with an unchanged index gives 16, and 16 and
                // 0x91 is 16, so the row still executes.
                if (composer.shouldExecute((flags and 0x91) != 144, flags and 1)) {
                    val version = state.versions.items[index]
                    // Rows with a label use 6dp top and bottom padding, rows without one use 10dp.
                    val verticalPadding = (if (!version.hasLabel) 10 else 6).dp
                    val isSelected =
                        index == (state.selectedVersion as VersionHistoryState.SelectedVersionState.Content).index
                    val label = if (version.hasLabel) createPlain(version.label) else null
                    val icon: Int? = if (isSelected) R.drawable.ic_tick else null
                    val title = createPlain(version.title)
                    val iconColor = AppTheme.colors.iconPrimary
                    val padding = PaddingValues(12.dp, verticalPadding, 12.dp, verticalPadding)

                    // The click handler is rebuilt when callbacks change or when the index was
                    // marked changed (the 0x70 bits equal 32).
                    val clickChanged = composer.changed(callbacks) or ((flags and 0x70) == 32)
                    var onClick = composer.rememberedValue()
                    if (clickChanged || onClick === Composer.Empty) {
                        // Built from callbacks, index, mutableState and 5, and stored as the
                        // remembered click handler for this row.
                        onClick = okhttp3.internal.http2.d(callbacks, index, mutableState, 5)
                        composer.updateRememberedValue(onClick)
                    }
                    IconTextCaption(
                        Modifier,
                        label,
                        icon,
                        title,
                        PrimaryTextStyle,
                        Color.Transparent,
                        SecondaryTextStyle,
                        Color.Transparent,
                        iconColor,
                        false,
                        padding,
                        null,
                        onClick as () -> Unit
                    )
                } else {
                    // Nothing this row reads has changed, so the previous output is kept.
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
