package ru.galnelio.feature_badges.view

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import coil3.Image
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.target.Target
import coil3.toBitmap
import ru.galnelio.core_utils.view.animation.BounceAnimation

/**
 * Кастомная вью для виджета с изображением значка.
 *
 * Содержит анимацию смены изображения.
 */
class BadgeView(
	context: Context,
	attrs: AttributeSet?
) : AppCompatImageView(context, attrs) {

	companion object {
		internal const val DEFAULT_STATE = 0
	}

	// MARK: Logic

	internal var badgePath: String? = null

	/**
	 * Функция для установки изображения к вью.
	 *
	 * Загрузка изображения происходит с помощью [Coil]. Если изображение меняется и [animation] включена,
	 * после получения ответа оно анимируется.
	 */
	fun setBadge(badgePath: String, animation: Boolean) {
		// Animates only when the path really changes, so setting the same path again never
		// bounces. This must run before badgePath is overwritten below.
		val animate = this.badgePath != badgePath && animation

		// The target keeps the animate flag from the time of this request.
		val target = AnimateChangingTarget(this, animate)

		this.badgePath = badgePath
		val request = ImageRequest.Builder(context)
			.data(badgePath)
			.target(target)
			.build()
		SingletonImageLoader.get(context).enqueue(request)
	}

	internal class AnimateChangingTarget(
		private val view: BadgeView,
		private val animate: Boolean,
	) : Target {
		override fun onSuccess(result: Image) {
			// Read before setImageBitmap replaces the drawable. With no bitmap yet, the first load
			// shows without the bounce.
			val drawable = view.drawable?.takeIf { it is BitmapDrawable } as? BitmapDrawable
			val isEmptyImage = drawable?.bitmap == null

			view.setImageBitmap(result.toBitmap())

			if (!isEmptyImage && this.animate) {
				BounceAnimation().start(view)
			}
		}
	}
}
