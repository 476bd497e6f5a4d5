/*
 * Builds the rows for an avatar-editing bottom sheet: a title header, an upload action and, when
 * the device reports any camera, a take-photo action. Each row holds a lambda that calls the
 * matching method on the nullable Callback passed to provide, so the caller decides what happens
 * and a null callback makes every row do nothing.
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

class SubsiteAvatarBottomSheetItemsProvider @Inject constructor(
    private val context: Context
) {
    /**
     * The camera check runs on every call and is not cached. The order is fixed: header, upload,
     * then photo. A device without a camera gets two items and one with a camera gets three.
     */
    fun provide(callback: Callback?): List<ListItem> {
        val entityData = TextCloseIconEntityListItem.Data(
            Text.Resource(R.string.edit_subsite_avatar_title),
            { callback?.onAvatarBottomSheetDismiss() }
        )

        val uploadData = ActionTextListItem.Data(
            textRes = R.string.edit_subsite_attach_avatar,
            onClick = { callback?.onAvatarBottomSheetUploadClick() }
        )

        val photoData = ActionTextListItem.Data(
            textRes = R.string.attach_take_photo,
            onClick = { callback?.onAvatarBottomSheetTakePhotoClick() }
        )

        // The "take photo" item is shown only on devices with a camera
        return listOf(
            TextCloseIconEntityListItem(data = entityData),
            ActionTextListItem(data = uploadData),
            if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) ActionTextListItem(data = photoData) else null
        ).filterNotNull()
    }

    companion object

    /**
     * Each method matches one row. The header row's lambda calls onAvatarBottomSheetDismiss.
     */
    interface Callback {
        fun onAvatarBottomSheetTakePhotoClick()
        fun onAvatarBottomSheetUploadClick()
        fun onAvatarBottomSheetDismiss()
    }
}
