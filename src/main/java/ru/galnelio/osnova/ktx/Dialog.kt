/*
 * On API 27+ in a light theme, gives a dialog's window a layered background: an uncoloured
 * rectangle, then below the display height a 1dp primaryDark strip followed by white.
 */
package ru.galnelio.osnova.ktx

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.util.DisplayMetrics
import androidx.core.content.ContextCompat
import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.view.ktx.dpToPxInt

fun Dialog.applyLightWindowBackground() {
	if (context.resources.getBoolean(R.bool.osnova_theme_is_dark_theme)) {
		return
	}

	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
		return
	}

	val window = window ?: return

	val metrics = DisplayMetrics()
	window.windowManager.defaultDisplay.getMetrics(metrics)

	val layers = arrayOf<Drawable>(
		GradientDrawable().apply { shape = GradientDrawable.RECTANGLE },
		GradientDrawable().apply { setColor(ContextCompat.getColor(context, R.color.osnova_theme_colorPrimaryDark)) },
		GradientDrawable().apply {
			shape = GradientDrawable.RECTANGLE
			setColor(Color.WHITE)
		}
	)

	LayerDrawable(layers).apply {
		// E.g. heightPixels 2000 and 1dp = 3px: the dark layer starts at 2000 px and white covers
		// from 2003 px, leaving a 3 px line.
		setLayerInsetTop(1, metrics.heightPixels)
		setLayerInsetTop(2, metrics.heightPixels + 1.dpToPxInt(context))
	}.also {
		window.setBackgroundDrawable(it)
	}
}
