/*
 * Dispatches a view click to one of eighteen actions selected by mode, each working on two
 * captured objects that the branch casts primary and secondary to. Most branches either forward to
 * a listener that may be absent or hand both objects and the view to a static handler on an
 * adapter, holder or fragment. The video branch builds a GalleryActivity intent and adds on-screen
 * geometry when the image is already loaded. A wrong object type for the mode only fails when the
 * click arrives.
 */
package app.clicks

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import ru.artrobot.siliconrus.R
import ru.cloudpayments.sdk.ui.dialogs.PaymentMirPayFragment
import ru.galnelio.core_common.view.snackbar.CustomSnackbar
import ru.galnelio.core_common.view.snackbar.items.SnackbarButtonElement
import ru.galnelio.feature_mediapicker.MediaFolder
import ru.galnelio.feature_mediapicker_impl.MediaPickerFolderMenu
import ru.galnelio.libs_velrovio.helpers.SbpHelper
import ru.galnelio.libs_velrovio.ui.activities.tips.adapters.ComponentsAdapter
import ru.galnelio.libs_velrovio.ui.activities.tips.adapters.PresetsAdapter
import ru.galnelio.libs_velrovio.ui.activities.tips.adapters.SbpBankListAdapter
import ru.galnelio.libs_velrovio.ui.activities.tips.fragments.PaymentSbpFragment
import ru.galnelio.libs_edit_card.CardActionButton
import ru.galnelio.libs_edit_card.CardNumberEditText
import ru.galnelio.osnova.databinding.DialogAuthEditTextRequestBinding
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.db.entities.DBSubsite
import ru.galnelio.osnova.db.pojo.EmbedEntryPojo
import ru.galnelio.osnova.db.pojo.EntryPojoMini
import ru.galnelio.osnova.mvvm.auth.dialogs.authRequest.AuthRequestDialog
import ru.galnelio.osnova.mvvm.auth.dialogs.authRequest.AuthRequestDialogViewModel
import ru.galnelio.osnova.mvvm.fragment.ProfileMoreFragment
import ru.galnelio.osnova.view.activity.GalleryActivity
import ru.galnelio.osnova.view.listitem.entry.feed.EntryFeedFooterListItem
import ru.galnelio.osnova.view.widget.blocks.ButtonBlockView
import ru.galnelio.osnova.view.widget.blocks.EmbedBlockView
import ru.galnelio.osnova.view.widget.blocks.MusicButtonBlockView
import ru.galnelio.osnova.view.widget.blocks.NestedEmbedBlockView
import ru.galnelio.osnova.view.widget.blocks.base.BlockData
import ru.galnelio.osnova.view.widget.media.VideoView
import ru.galnelio.osnova.view.widget.messages.FeedSortingMenu
import ru.galnelio.osnova.view.widget.preference.PreferenceItemSwitch
import timber.log.Timber

/** Click listener that dispatches according to [mode] to the two captured objects. */
class ClickDispatcher(
    val mode: Int,
    val primary: Any?,
    val secondary: Any?
) : View.OnClickListener {

    /**
     * Branches 2, 4 and 5 dereference view with !!, so they need a non-null view, while the
     * delegating branches pass it through unchanged.
     */
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                val binding = primary as DialogAuthEditTextRequestBinding
                val dialog = secondary as AuthRequestDialog
                // The progress bar is shown and the divider hidden before the event is sent, so
                // the pending confirm is visible at once.
                binding.linearProgressBar.isVisible = true
                binding.divider.isVisible = false
                dialog.viewModel.onEvent(AuthRequestDialogViewModel.Event.OnConfirmClick)
            }
            1 -> (primary as PaymentSbpFragment).onBankSelected(secondary as SbpHelper.SbpBank)
            2 -> {
                val target = primary as VideoView
                val activity = secondary as Context
                val callback = target.mediaClickListener
                // A media click listener set on the VideoView takes the click completely, and no
                // gallery is opened.
                if (callback != null) {
                    callback.onClick(view!!)
                    return
                }
                // The single media item is passed both as the current "image" and as a one-element
                // "images" list.
                val galleryItem = GalleryActivity.GalleryItem.fromMediaItem(target.media)
                val list = listOf(galleryItem)
                val intent = Intent(activity, GalleryActivity::class.java).putExtras(
                    bundleOf("image" to galleryItem, "images" to list)
                )
                try {
                    val mediaItem = target.mediaItem
                    val imageView = target.imageView
                    // Comparing with true means a missing tag or any other value skips the
                    // geometry extras.
                    if (imageView.getTag(R.id.TAG_COIL_IMAGE_IS_LOADED) == true) {
                        val location = IntArray(2)
                        // The array is filled as [x, y], so a view at window position 40,300 sends
                        // X 40 and Y 300.
                        imageView.getLocationInWindow(location)
                        // Thumb sizes fall back to 0 when mediaItem or its thumb is null.
                        intent.putExtras(
                            bundleOf(
                                "ARG_IMAGE_COVER_URL" to mediaItem?.coverUrl,
                                "ARG_IMAGE_VIEW_SCREEN_LOCATION_X" to location[0],
                                "ARG_IMAGE_VIEW_SCREEN_LOCATION_Y" to location[1],
                                "ARG_IMAGE_VIEW_WIDTH" to target.width,
                                "ARG_IMAGE_VIEW_HEIGHT" to target.height,
                                "ARG_IMAGE_VIEW_SCALE_TYPE" to ImageView.ScaleType.FIT_CENTER,
                                "ARG_IMAGE_WIDTH" to (mediaItem?.thumb?.width ?: 0),
                                "ARG_IMAGE_HEIGHT" to (mediaItem?.thumb?.height ?: 0)
                            )
                        )
                    }
                }
                catch (exc: Exception) {
                    // An exception while gathering geometry is caught here, so the gallery still
                    // opens, only without those extras.
                    Timber.Forest.b(exc)
                }
                activity.startActivity(intent)
            }
            3 -> {
                val menu = primary as FeedSortingMenu
                val item = secondary as FeedSortingMenu.MenuItem
                val listener = menu.clickListener
                val position = item.position
                // The listener captures the sorting view and its own listener
                listener.`val$a`.setCurrentPosition(position)
                listener.`val$b`?.onPositionChanged(position)
                // The popup is dismissed after the listeners are updated, and the safe call skips
                // this when no popup exists.
                menu.popupWindow?.dismiss()
            }
            4 -> {
                val buttonElement = primary as SnackbarButtonElement
                val snackbar = secondary as CustomSnackbar
                val data = buttonElement.data as SnackbarButtonElement.Data
                // Dismissal depends only on onClickDismiss, so it happens even when no onClick is
                // set.
                data.onClick?.invoke(view!!)
                if (data.onClickDismiss) snackbar.a(3)
            }
            5 -> {
                val compat = primary as SwitchCompat
                val preference = secondary as PreferenceItemSwitch
                // The switch flips before the preference handles the click, so that handler runs
                // after the checked state has already changed.
                compat.toggle()
                preference.onClick(view!!)
            }
            6 -> PaymentMirPayFragment.D0(primary as PaymentMirPayFragment.IPaymentMirPayFragment, secondary as PaymentMirPayFragment, view)
            7 -> MediaPickerFolderMenu.MenuAdapter.ViewHolder.onFolderClick(primary as MediaPickerFolderMenu, secondary as MediaFolder, view)
            8 -> ComponentsAdapter.ViewHolder.onComponentClick(primary as ComponentsAdapter.ViewHolder, secondary as ComponentsAdapter, view)
            9 -> PresetsAdapter.ViewHolder.onPresetClick(primary as PresetsAdapter.ViewHolder, secondary as PresetsAdapter, view)
            // Unlike modes 8 and 9, this mode passes the adapter first and the view holder second.
            10 -> SbpBankListAdapter.ViewHolder.onBankClick(primary as SbpBankListAdapter, secondary as SbpBankListAdapter.ViewHolder, view)
            11 -> {
                val button = primary as CardActionButton
                val editText = secondary as CardNumberEditText
                // Only state 2 reacts: the button is reset to 0, its icon is cleared, and any
                // other state ignores the click.
                if (button.state == 2) {
                    button.state = 0
                    button.setImageDrawable(null)
                    // Without restoreOnClear the field is emptied and its state reset, and with it
                    // the field is refilled from savedValue.
                    if (!editText.restoreOnClear) {
                        editText.clearInput()
                        editText.resetState()
                        editText.refreshState()
                    }
                    else editText.setValue(editText.savedValue)
                }
            }
            12 -> {
                (primary as EntryFeedFooterListItem.Listener).onFooterClick((secondary as EntryPojoMini).entryId)
            }
            13 -> {
                val subsite = primary as DBSubsite
                val fragment = secondary as ProfileMoreFragment
                // A subsite with no badge id ends the click without notifying the view model.
                val badgeId = subsite.badgeId ?: return
                fragment.viewModel.onBadgeClick(badgeId)
            }
            14 -> {
                val data = secondary as BlockData<*>
                (primary as ButtonBlockView).listener?.onUrlClick(((data.block) as Embeds.DBBlockButton).url)
            }
            15 -> {
                val data = secondary as EmbedEntryPojo
                (primary as EmbedBlockView).listener?.onEmbedClick(data.originalId)
            }
            16 -> {
                // Same flow as mode 14, but the block must be a DBBlockUniversal.
                val data = secondary as BlockData<*>
                (primary as MusicButtonBlockView).listener?.onUrlClick(((data.block) as Embeds.DBBlockUniversal).url)
            }
            else -> {
                // Modes above 16 and negative modes all fall through to this nested embed branch.
                val data = secondary as EmbedEntryPojo
                (primary as NestedEmbedBlockView).listener?.onEmbedClick(data.originalId)
            }
        }
    }
}
