/*
 * Builds and converts drawables: it tints resource drawables, turns app icons and drawable
 * resources into ARGB_8888 bitmaps, and hands out two fluent builders. Each bitmap path sets a
 * drawable's bounds to a canvas made at the drawable's intrinsic size and draws it there.
 * GradientDrawableBuilder keeps one GradientDrawable and mutates it before every change.
 * StateListDrawableBuilder only collects states until build() hands them to SelectorDrawable.
 */
package ru.galnelio.osnova.util.helper

import android.annotation.TargetApi
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.AdaptiveIconDrawable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.GradientDrawable.Orientation
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import ru.galnelio.osnova.drawable.SelectorDrawable
import ru.galnelio.osnova.drawable.SelectorDrawable.DrawableState
import ru.galnelio.osnova.ktx.dipToPxInt
import ru.galnelio.osnova.util.getFallbackDrawable

import timber.log.Timber

object DrawableHelper {

	/**
	 * Returns a bitmap only for BitmapDrawable and AdaptiveIconDrawable icons; any other drawable
	 * type, or an unknown package, yields null.
	 */
	private fun getAppIconBitmap(manager: PackageManager, packageName: String): Bitmap? {
		try {
			val drawable = manager.getApplicationIcon(packageName)
			if (drawable is BitmapDrawable) {
				return drawable.bitmap
			} else if (drawable is AdaptiveIconDrawable) {
				// Adaptive icons are flattened by drawing both layers onto one bitmap
				val backgroundDr = drawable.background
				val foregroundDr = drawable.foreground
				// Background goes first so the foreground is painted over it in the LayerDrawable.
				val drr = arrayOfNulls<Drawable>(2).apply {
					set(0, backgroundDr)
					set(1, foregroundDr)
				}

				val layerDrawable = LayerDrawable(drr)
				val width = layerDrawable.intrinsicWidth
				val height = layerDrawable.intrinsicHeight
				return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).let { bitmap ->
					val canvas = Canvas(bitmap)
					// Bounds cover the whole canvas so both layers are drawn across the full
					// bitmap.
					layerDrawable.setBounds(0, 0, canvas.width, canvas.height)
					layerDrawable.draw(canvas)
					bitmap
				}
			}
		} catch (e: PackageManager.NameNotFoundException) {
			Timber.d(e)
		}
		return null
	}

	/**
	 * Resolves the color resource to an ARGB int and applies it at full opacity.
	 */
	fun getTintedDrawable(context: Context, drawableResId: Int, colorResId: Int): Drawable? {
		return getTintedDrawableWithAlpha(context, drawableResId, ContextCompat.getColor(context, colorResId), 1.0f)
	}

	fun getTintedDrawableWithAlpha(context: Context, drawableResId: Int, color: Int, alpha: Float): Drawable? {
		val sDrawable = ContextCompat.getDrawable(context, drawableResId)
		if (sDrawable != null) {
			// Wrapping and mutating keeps the tint and alpha on this instance instead of the
			// constant state shared with other drawables loaded from the same resource.
			val wrappedDrawable = DrawableCompat.wrap(sDrawable)
			wrappedDrawable.mutate()
			// A color of 0 skips tinting and leaves the drawable's own colors.
			if (color != 0) {
				DrawableCompat.setTint(wrappedDrawable, color)
			}
			// Alpha from 0 to 1 is scaled to 0..255 and truncated; for example, 0.5 gives 127.
			wrappedDrawable.alpha = (alpha * 255).toInt()
			return wrappedDrawable
		}
		// When the resource yields no drawable, the result comes from getFallbackDrawable for the
		// same id.
		return context.getFallbackDrawable(drawableResId)
	}

	fun gradientBuilder(context: Context): GradientDrawableBuilder {
		return GradientDrawableBuilder(context)
	}

	/**
	 * The colors go straight to the GradientDrawable constructor with the given orientation.
	 */
	fun gradientBuilderWithColors(context: Context, orientation: Orientation, vararg colors: Int): GradientDrawableBuilder {
		return GradientDrawableBuilder(context, orientation, *colors)
	}

	fun stateListBuilder(): StateListDrawableBuilder {
		return StateListDrawableBuilder()
	}

	fun getAppIcon(mPackageManager: PackageManager, packageName: String): Bitmap? {
		// From O onward the icon may be adaptive, so the flattening path is used; older versions
		// cast the icon to BitmapDrawable.
		return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			getAppIconBitmap(mPackageManager, packageName)
		} else try {
			val drawable = mPackageManager.getApplicationIcon(packageName)
			(drawable as BitmapDrawable).bitmap
		} catch (e: Exception) {
			Timber.d(e)
			null
		}
	}

	fun drawableToBitmap(context: Context, @DrawableRes sDrawable: Int): Bitmap {
		// The drawable is wrapped and mutated before drawing; if the resource gives null, the
		// null-safe calls below skip the bounds and the drawing.
		val sDrawable = ContextCompat.getDrawable(context, sDrawable)?.let { DrawableCompat.wrap(it).mutate() }
		val bitmap = Bitmap.createBitmap(sDrawable?.intrinsicWidth ?: 0, sDrawable?.intrinsicHeight
				?: 0, Bitmap.Config.ARGB_8888)
		val canvas = Canvas(bitmap)
		sDrawable?.setBounds(0, 0, canvas.width, canvas.height)
		sDrawable?.draw(canvas)
		return bitmap
	}

	/**
	 * Collects per-state drawables; build() passes the pressed, selected and default states to
	 * SelectorDrawable in that order, and any unset state is passed as null.
	 */
	class StateListDrawableBuilder {
		private var defaultState: DrawableState? = null
		private var pressedState: DrawableState? = null
		private var selectedState: DrawableState? = null

		fun build(): StateListDrawable {
			return SelectorDrawable(pressedState, selectedState, defaultState)
		}

		fun setSelectedState(drawableState: DrawableState): StateListDrawableBuilder {
			selectedState = drawableState
			return this
		}

		fun setPressedState(drawableState: DrawableState): StateListDrawableBuilder {
			pressedState = drawableState
			return this
		}
	}

	/**
	 * Holds one GradientDrawable that each setter edits in place and build() returns; the size
	 * values given to setters go through dipToPxInt with this builder's context.
	 */
	class GradientDrawableBuilder {
		private var drawable: GradientDrawable?
		private val context: Context

		constructor(context: Context) {
			drawable = GradientDrawable()
			this.context = context
		}

		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		constructor(context: Context, orientation: Orientation, vararg colors: Int) {
			this.context = context
			drawable = GradientDrawable(orientation, colors)
		}

		fun build(): GradientDrawable {
			// Each call keeps the result of mutate() so changes stay off state shared with other
			// drawables; mutate() returns the same object, so repeated build() calls return one
			// instance.
			drawable = drawable!!.mutate() as GradientDrawable
			return drawable!!
		}

		fun setColorRes(colorRes: Int): GradientDrawableBuilder {
			drawable = drawable!!.mutate() as GradientDrawable
			// colorRes is a color resource id, resolved through the context.
			drawable!!.setColor(ContextCompat.getColor(context, colorRes))
			return this
		}

		fun setCornerRadius(radius: Int): GradientDrawableBuilder {
			drawable = drawable!!.mutate() as GradientDrawable
			// The radius goes through dipToPxInt, so it is always a whole number before it becomes
			// a float.
			drawable!!.cornerRadius = dipToPxInt(radius, context).toFloat()
			return this
		}

		fun setShape(shape: Int): GradientDrawableBuilder {
			drawable = drawable!!.mutate() as GradientDrawable
			drawable!!.shape = shape
			return this
		}

		fun setSize(width: Int, height: Int): GradientDrawableBuilder {
			drawable = drawable!!.mutate() as GradientDrawable
			// Width and height are converted separately through dipToPxInt.
			drawable!!.setSize(dipToPxInt(width, context), dipToPxInt(height, context))
			return this
		}

		fun setStroke(width: Int, colorRes: Int): GradientDrawableBuilder {
			drawable = drawable!!.mutate() as GradientDrawable
			// The stroke width goes through dipToPxInt, and the color comes from a resource id.
			drawable!!.setStroke(dipToPxInt(width, context), ContextCompat.getColor(context, colorRes))
			return this
		}
	}
}
