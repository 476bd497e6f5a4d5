package ru.galnelio.osnova.ktx

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import ru.galnelio.feature_storage_preferences_impl.SharedPreferenceStorage

/**
 * Custom tabs are used only when the stored isHintShown flag is true.
 */
fun openLink(context: Context, url: String, action: LinkAction) = openLink(
    context, url, action,
    SharedPreferenceStorage(context.applicationContext).isHintShown
)

/**
 * Opens the app's store page: the store app when one is installed, the web page otherwise.
 */
fun Context.openStore() {
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: ActivityNotFoundException) {
        openExternalLink("https://play.google.com/store/apps/details?id=$packageName")
    }
}

fun Activity.unlockOrientation() {
    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
}

/** A drawable of one colour from a colour resource. */
fun Context.getColorDrawable(@ColorRes color: Int) = ColorDrawable(ContextCompat.getColor(this, color))

/** The drawable with the theme's selectable-item ripple drawn over it, so touches still show. */
fun Context.withRipple(drawable: Drawable): Drawable =
    getSelectableBackground(0, this)?.let { LayerDrawable(arrayOf(drawable, it)) } ?: drawable
