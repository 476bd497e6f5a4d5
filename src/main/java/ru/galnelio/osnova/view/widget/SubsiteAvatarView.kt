/*
 * Builds a fixed-layout subsite avatar widget: a 72dp rounded, stroked image with an optional
 * small white "change photo" card in the bottom-end corner, plus a dark overlay and white spinner
 * for a loading state. The constructor adds the children in a fixed order, so each later child
 * draws above the earlier ones. Both load methods fill the image through Picasso. animateLoading
 * toggles the overlay and spinner together, and isLoading reports the result.
 * setChangeImageVisibility shows or hides the card.
 */
package ru.galnelio.osnova.view.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator

import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.squareup.picasso.Picasso

import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.ktx.dipToPx
import ru.galnelio.osnova.ktx.dipToPxInt
import ru.galnelio.osnova.ktx.setFilterColor
import ru.galnelio.osnova.util.getDrawableCompat
import ru.galnelio.osnova.util.helper.DrawableHelper
import ru.galnelio.osnova.util.picasso.PicassoCallback
import ru.galnelio.osnova.util.picasso.RoundedTransformation

/**
 * Виджет для отображения аватарки сабсайта
 */
class SubsiteAvatarView(context: Context, attrs: AttributeSet?): FrameLayout(context, attrs) {
    private val avatarImage: ShapeableImageView
    private val changePhotoCard: MaterialCardView
    /**
     * Has no content of its own; only its background color changes, animated by animateLoading,
     * and it stays GONE until an enabling animation starts.
     */
    private val overlay: View
    private val progressBar: ProgressBar

    /**
     * Visibility is switched inside animation listeners, not at call time, so this is true from
     * the start of an enabling animation until the end of a disabling one.
     */
    val isLoading
        get() = progressBar.isVisible

    init {
        // Добавляем фон
        background = DrawableHelper.gradientBuilder(context).apply {
            setColorRes(R.color.osnova_theme_skins_ItemsBackground)
            setCornerRadius(6)
        }.build()

        // Добавляем контейнер для аватарки
        avatarImage = ShapeableImageView(context).apply {
            // The 1dp stroke is converted to pixels because strokeWidth is in pixels.
            strokeWidth = dipToPx(1f, context)
            setStrokeColorResource(R.color.osnova_theme_skins_Stroke)
            shapeAppearanceModel = shapeAppearanceModel.toBuilder()
                .setAllCornerSizes(6f)
                .build()
            // Square and centered; its 72dp size matches the resize used by loadAvatar.
            layoutParams = LayoutParams(dipToPxInt(72, context), dipToPxInt(72, context), Gravity.CENTER)
        }
        addView(avatarImage)

        // Добавляем фон к кнопке изменить аватарку
        changePhotoCard = MaterialCardView(context).apply {
            // Sized 28x24dp and pinned to the widget's bottom-end corner with 9dp and 8dp margins,
            // over the corner of the centered avatar.
            layoutParams = LayoutParams(dipToPxInt(28, context), dipToPxInt(24, context)).apply {
                gravity = Gravity.END or Gravity.BOTTOM
                bottomMargin = dipToPxInt(9, context)
                marginEnd = dipToPxInt(8, context)
            }
            // Hidden until setChangeImageVisibility(true) is called.
            visibility = GONE
            useCompatPadding = false
            radius = dipToPx(4f, context)
            setCardBackgroundColor(ContextCompat.getColor(context, android.R.color.white))
            // Forwards taps to the widget itself, so a single click listener set on
            // SubsiteAvatarView handles taps on both the card and the avatar.
            setOnClickListener { this@SubsiteAvatarView.performClick() }
        }
        addView(changePhotoCard)

        // Добавляем саму кнопку
        changePhotoCard.addView(AppCompatImageView(context).apply {
            setImageResource(R.drawable.osnova_theme_ic_change_profile_photo)
            layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        })

        // Темная подложка и спиннер используются при загрузке аватарки
        overlay = View(context).apply {
            // Not clickable, so it does not consume taps while shown.
            isClickable = false
            isFocusable = false
            visibility = GONE
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
            // View has no addView, so this call resolves to the enclosing SubsiteAvatarView and
            // adds the overlay above the card.
            addView(this)
        }

        // Добавляем Spinner
        progressBar = ProgressBar(context).apply {
            // Tinted white so the spinner stands out on the dark overlay.
            indeterminateDrawable.setFilterColor(ContextCompat.getColor(context, android.R.color.white))
            visibility = GONE
            layoutParams = LayoutParams(dipToPxInt(24, context), dipToPxInt(24, context), Gravity.CENTER)
            // As with the overlay, this addView goes to the widget, placing the spinner topmost.
            addView(this)
        }
    }

    /**
     * Загружает аватарку в виджет
     */
    fun loadAvatar(avatarUrl: String) {
        // Picasso throws on an empty path, so an empty URL is swapped for a non-empty address. If
        // that request fails, the error drawable is shown.
        Picasso.get()
            .load(avatarUrl.ifEmpty { "http://null" })
            .resize(dipToPxInt(72, context), dipToPxInt(72, context))
            .centerCrop()
            .transform(RoundedTransformation(radius = dipToPx(6f, context)))
            .placeholder(R.drawable.osnova_common_rectangle_placeholder)
            .error(R.drawable.osnova_common_rectangle_placeholder)
            .into(avatarImage)
    }
    /**
     * Загружает аватарку в виджет с callback
     */
    fun loadAvatarWithCallback(avatarUrl: String, callback: PicassoCallback) {
        // Decodes at 76dp rather than 72dp. The placeholder and error drawables reuse the image
        // currently shown, so an existing avatar stays visible while the new one loads or if the
        // load fails. The resource placeholder is used only when the image is empty, and the !!
        // throws if that resource lookup returns null.
        Picasso.get()
            .load(avatarUrl.ifEmpty { "http://null" })
            .resize(dipToPxInt(76, context), dipToPxInt(76, context))
            .centerCrop()
            .transform(RoundedTransformation(radius = dipToPx(6f, context)))
            .placeholder(avatarImage.drawable ?: getDrawableCompat(context, R.drawable.osnova_common_rectangle_placeholder)!!)
            .error(avatarImage.drawable ?: getDrawableCompat(context, R.drawable.osnova_common_rectangle_placeholder)!!)
            .into(avatarImage, callback)
    }

    /**
     * Запускает анимацию включения индикатора загрузки
     * @param enable Нужно ли включить
     */
    fun animateLoading(enable: Boolean) {
        // Анимируем подложку
        val backAnimator = ObjectAnimator.ofObject(
            overlay,
            "backgroundColor",
            ArgbEvaluator(),
            ContextCompat.getColor(context, if (enable) android.R.color.transparent else R.color.osnova_theme_skins_PlayerOverlay),
            ContextCompat.getColor(context, if (enable) R.color.osnova_theme_skins_PlayerOverlay else android.R.color.transparent)
        )
        // enable=true fades from transparent to the PlayerOverlay color; enable=false runs the
        // same fade in reverse. It lasts 300ms.
        backAnimator.duration = 300

        // Анимируем спиннер
        val scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(
            progressBar,
            PropertyValuesHolder.ofFloat(View.SCALE_X, if (enable) 0f else 1f, if (enable) 1f else 0f),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, if (enable) 0f else 1f, if (enable) 1f else 0f)
        )
        // The spinner scales 0→1 when enabling and 1→0 when disabling, over 150ms.
        scaleAnimator.duration = 150

        AnimatorSet().apply {
            // Enabling darkens the overlay first and then grows the spinner; disabling shrinks the
            // spinner first and then fades the overlay. Either way the whole sequence takes 450ms.
            play(if (enable) backAnimator else scaleAnimator).before(if (enable) scaleAnimator else backAnimator)
            interpolator = LinearOutSlowInInterpolator()
            addListener(object: Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    if(enable) {
                        overlay.isVisible = true
                        // The spinner is shown at scale 0 because its scale animator only starts
                        // after the 300ms overlay phase; without this it would appear at full size
                        // during that phase.
                        progressBar.scaleX = 0f
                        progressBar.scaleY = 0f
                        progressBar.isVisible = true
                    }
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
            addListener(object: Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}

                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    // Both views are hidden only after the overlay has faded out, and the scale is
                    // reset to 1 so the next enabling run starts from a known state.
                    if(!enable) {
                        overlay.isVisible = false
                        progressBar.scaleX = 1f
                        progressBar.scaleY = 1f
                        progressBar.isVisible = false
                    }
                }
            })
            start()
        }
    }

    /**
     * Включает или выключает возможность изменения аватарки
     */
    fun setChangeImageVisibility(isVisible: Boolean) {
        // Passing false sets the card to GONE.
        changePhotoCard.isVisible = isVisible
    }

    companion object
}
