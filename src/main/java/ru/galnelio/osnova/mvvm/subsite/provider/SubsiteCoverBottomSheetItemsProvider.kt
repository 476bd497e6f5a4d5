/*
 * Builds the rows for a cover-editing bottom sheet: a title header, upload-image and upload-video
 * actions, and a take-photo action only when the device reports any camera. Each row holds a
 * lambda that calls the matching method on the nullable Callback passed to provide, so a null
 * callback leaves every row doing nothing while the list is still built in full.
 */
package ru.galnelio.osnova.mvvm.subsite.provider

import android.content.Context
import android.content.pm.PackageManager
import javax.inject.Inject
import ru.artrobot.siliconrus.R
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_utils.text.Text
import ru.galnelio.osnova.view.listitem.ActionTextListItem
import ru.galnelio.osnova.view.listitem.entity.TextCloseIconEntityListItem

class SubsiteCoverBottomSheetItemsProvider @Inject constructor(
    private val context: Context
) {
    /**
     * The order is fixed: header, image, video, then photo. On a device without a camera the
     * conditional yields null and filterNotNull removes it, so the result has four items with a
     * camera and three without. The camera is checked again on each call.
     */
    fun provide(callback: Callback?): List<ListItem> {
        val entityData = TextCloseIconEntityListItem.Data(
            Text.Resource(R.string.edit_subsite_cover_title),
            { callback?.onCoverBottomSheetDismiss() }
        )

        val uploadImageData = ActionTextListItem.Data(
            textRes = R.string.edit_subsite_attach_cover_image,
            onClick = { callback?.onCoverBottomSheetUploadImageClick() }
        )

        val uploadVideoData = ActionTextListItem.Data(
            textRes = R.string.edit_subsite_attach_cover_video,
            onClick = { callback?.onCoverBottomSheetUploadVideoClick() }
        )

        val takePhotoData = ActionTextListItem.Data(
            textRes = R.string.attach_take_photo,
            onClick = { callback?.onCoverBottomSheetTakePhotoClick() }
        )

        // The "take photo" item is shown only on devices with a camera
        return listOf(
            TextCloseIconEntityListItem(data = entityData),
            ActionTextListItem(data = uploadImageData),
            ActionTextListItem(data = uploadVideoData),
            if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) ActionTextListItem(data = takePhotoData) else null
        ).filterNotNull()
    }

    companion object

    /**
     * Each method matches one row. The header row's lambda calls onCoverBottomSheetDismiss.
     */
    interface Callback {
        fun onCoverBottomSheetUploadImageClick()
        fun onCoverBottomSheetUploadVideoClick()
        fun onCoverBottomSheetTakePhotoClick()
        fun onCoverBottomSheetDismiss()
    }
}
