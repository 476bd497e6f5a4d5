/*
 * Groups stateless helpers used by the payment screens for formatting amounts, reading manifest
 * meta-data, launching external intents and applying an accent color to views. No function keeps
 * state between calls. Failures in the meta-data lookup and in link opening are swallowed and
 * reported as null or false rather than thrown.
 */
package ru.galnelio.libs_velrovio.helpers

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.safetynet.SafetyNet
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.material.textfield.TextInputLayout
import ru.artrobot.siliconrus.R
import ru.galnelio.libs_velrovio.ui.activities.tips.PaymentTipsActivity

object CommonHelper {
    /**
     * Picks the fewest decimals (0, 1 or 2) that represent the value within 0.000001, and a null
     * value prints as 0. Example: 12.0 gives "12", 12.5 gives "12.5" and 12.34 gives "12.34", each
     * followed by suffix.
     */
    fun formatAmount(value: Double?, suffix: String = ""): String {
        val v = value ?: 0.toDouble()
        val format = when {
            v - v.toInt() < 0.000001 -> {
                "%.0f"
            }
            v*10 - (v*10).toInt() < 0.000001 -> {
                "%.1f"
            }
            else -> {
                "%.2f"
            }
        }
        // String.format uses the default locale, so the decimal separator may be a comma.
        return String.format(format, v.toFloat()).plus(suffix)
    }

    internal fun getMetadataLinkId(activity: PaymentTipsActivity) : String? {
        return try {
            // Any failure ends in the catch and yields null, including a missing meta-data bundle
            // that makes the non-null Bundle assignment throw.
            val applicationInfo: ApplicationInfo =
                activity.packageManager.getApplicationInfo(activity.packageName, PackageManager.GET_META_DATA)
            val metaData: Bundle = applicationInfo.metaData
            // The meta-data key name comes from a string resource, so the lookup depends on that
            // resource matching the manifest entry.
            return metaData.getString(activity.getString(R.string.velrovio_metadata_link_id))
        } catch (e: Exception) {
            null
        }
    }

    fun openLink(context: Context, url: String?) : Boolean {
        try {
            // A null url produces an intent with no data; the function returns false whenever
            // startActivity throws, for example when no app handles the intent.
            val intent = Intent(Intent.ACTION_VIEW, url?.let { Uri.parse(it) })
            context.startActivity(intent)
            return true
        } catch (ignored: Exception) {
        }
        return false
    }

    fun verifyWithRecaptcha(activity: FragmentActivity, block: (String) -> Unit){
        // Listeners are bound to the activity, so they are dropped when it stops. block runs only
        // on success with a non-null token, and failures are ignored, so in that case the caller
        // gets no callback.
        SafetyNet.getClient(activity).verifyWithRecaptcha("YOUR_RECAPTCHA_SITE_KEY")
            .addOnSuccessListener(
                activity
            ) { response ->
                response.tokenResult?.let(block)
            }
            .addOnFailureListener(
                activity,
                OnFailureListener {
                    //ничего не делаем
                }
            )
    }

    fun tintBackground(view: View, color: Int?) {
        if (color == null) return
        // The unselected state maps to the inactive bottom-line color and the selected state to
        // the given color; the two states exclude each other, so their order does not matter.
        val states = arrayOf(
            intArrayOf(-android.R.attr.state_selected),
            intArrayOf(android.R.attr.state_selected)
        )
        val colors = intArrayOf(
            ContextCompat.getColor(view.context, R.color.colorBottomLineInactive),
            color
        )
        view.background.setTintList(
            ColorStateList(
                states,
                colors
            )
        )
    }

    fun applyTint(view: View, color: Int) {
        // Branch order matters: SwitchCompat, CheckBox and AppCompatButton are TextView
        // subclasses, so they must be matched before the TextView branch, and any other view gets
        // a background tint.
        when (view) {
            is TextInputLayout -> {
                view.setEndIconTintList(ColorStateList.valueOf(color))
            }
            is AppCompatButton -> {
                view.backgroundTintList = ColorStateList.valueOf(color)
            }
            is AppCompatImageButton -> {
                view.imageTintList = ColorStateList.valueOf(color)
            }
            is AppCompatImageView -> {
                view.imageTintList = ColorStateList.valueOf(color)
            }
            is SwitchCompat -> {
                val thumbColors = IntArray(2)
                val trackColors = IntArray(2)
                val states = arrayOf(
                    intArrayOf(-android.R.attr.state_checked),
                    intArrayOf(android.R.attr.state_checked)
                )
                // When checked, the track uses the same color at half alpha; for an opaque color,
                // 255 / 2 gives 127.
                val alpha = Color.alpha(color) / 2
                val red = Color.red(color)
                val green = Color.green(color)
                val blue = Color.blue(color)
                thumbColors[0] = ContextCompat.getColor(view.context, R.color.colorWhite)
                thumbColors[1] = color
                view.thumbDrawable.setTintList(
                    ColorStateList(
                        states,
                        thumbColors
                    )
                )
                trackColors[0] = ContextCompat.getColor(view.context, R.color.colorSwitchInactive)
                trackColors[1] = Color.argb(alpha, red, green, blue)
                view.trackDrawable.setTintList(
                    ColorStateList(
                        states,
                        trackColors
                    )
                )
            }
            is CheckBox -> {
                val buttonColors = IntArray(2)
                val states = arrayOf(
                    intArrayOf(-android.R.attr.state_checked),
                    intArrayOf(android.R.attr.state_checked)
                )
                buttonColors[0] = ContextCompat.getColor(view.context, R.color.colorSwitchInactive)
                buttonColors[1] = color
                // buttonDrawable can be null, in which case nothing is tinted.
                view.buttonDrawable?.setTintList(
                    ColorStateList(
                        states,
                        buttonColors
                    )
                )
            }
            is ProgressBar -> {
                view.progressTintList = ColorStateList.valueOf(color)
            }
            is TextView -> {
                view.setTextColor(color)
                // Start, top, end and bottom drawables are tinted too; empty slots are null and
                // skipped.
                view.compoundDrawablesRelative.forEach { d ->
                    d?.setTint(color)
                }
            }
            else -> {
                view.backgroundTintList = ColorStateList.valueOf(color)
            }
        }
    }

}
