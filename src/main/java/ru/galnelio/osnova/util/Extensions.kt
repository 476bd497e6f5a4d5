/*
 * Shows a Material dialog saying permissions were refused, with a message chosen by permission
 * kind and a button that opens this app's system settings page. The dialog appears only when the
 * system would not show a rationale for at least one of the permissions.
 */
@file:android.annotation.SuppressLint("AnimatorKeep")

package ru.galnelio.osnova.util

import android.content.Intent
import android.net.Uri
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS

import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import dialogs.DialogActionListener
import dialogs.DismissDialogListener

import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.util.contracter.Permissions

/**
 * Показать диалог с отклонением разрешений
 * */
@Deprecated(
    message = "Разрешения обрабатываются через Contracter",
    replaceWith = ReplaceWith("FragmentPermissionContracter.contractPermissions()")
)
fun showPermissionDeniedDialog(activity: FragmentActivity, permissions: Array<String>) {
    // Wrapped in lazy, so the intent is built only when its value is first read.
    val pSettings = lazy {
        Intent(ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", activity.packageName, null)
        }
    }

    // True only when a rationale may be shown for every permission; an empty array gives true, so
    // no dialog appears.
    val allGranted = permissions.all {
        ActivityCompat.shouldShowRequestPermissionRationale(
            activity,
            it
        )
    }
    // Storage permissions take precedence over camera: an array holding both picks the storage
    // message.
    val message = when {
        permissions.any {
            it in Permissions.mediaPermissions || it in Permissions.WRITE_EXTERNAL_STORAGE
        } -> R.string.message_need_permission_storage

        permissions.any {
            it in Permissions.cameraPermissions
        } -> R.string.message_need_permission_camera

        else -> R.string.message_permission_denied
    }

    if (!allGranted) {
        MaterialAlertDialogBuilder(activity, R.style.osnova_theme_MaterialDialog)
            .setTitle(R.string.message_permission_denied)
            .setMessage(message)
            .setNegativeButton(R.string.action_cancel, DismissDialogListener(0))
            .setPositiveButton(R.string.action_to_settings, DialogActionListener(activity, pSettings, 0))
            .show()
    }
}
