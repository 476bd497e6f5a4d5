package ru.galnelio.osnova.util.contracter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract

/**
 * Lets the user pick one file of the given media type; null types allows images and videos. The
 * result is the picked file's uri, or null when nothing was picked.
 */
class MediaResultContract : ActivityResultContract<MediaResultContract.MediaTypes?, Uri?>() {

    enum class MediaTypes(vararg val mimeTypes: String) {
        IMAGE("image/*"), VIDEO("video/*"), AUDIO("audio/*")
    }

    override fun createIntent(context: Context, input: MediaTypes?): Intent =
        Intent(Intent.ACTION_GET_CONTENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType("*/*")
            .putExtra(Intent.EXTRA_MIME_TYPES, input?.mimeTypes ?: arrayOf("image/*", "video/*"))

    override fun parseResult(resultCode: Int, intent: Intent?): Uri? =
        intent?.takeIf { resultCode == Activity.RESULT_OK }?.data
}
