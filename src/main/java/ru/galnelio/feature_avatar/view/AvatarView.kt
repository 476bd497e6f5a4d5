/*
 * A card that loads an avatar image into a centre-cropped ImageView through Coil's singleton
 * loader. Styled attributes set the corner mode and stroke width, the stroke colour comes from a
 * colour resource, and elevation is set to zero. Corners are recomputed on every layout from the
 * current height, so a circle follows size changes.
 */
package ru.galnelio.feature_avatar.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.placeholder
import coil3.request.target
import com.google.android.material.card.MaterialCardView
import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.view.ktx.dpToPxFloatSystem
import ru.galnelio.core_utils.view.ktx.dpToPxInt
import ru.artrobot.siliconrus.R.styleable

open class AvatarView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : MaterialCardView(context, attributeSet, defStyle) {

    val imageView = AppCompatImageView(context).apply {
        this.layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        scaleType = ImageView.ScaleType.CENTER_CROP
    }

    private val cornerMode: Any

    init {
        addView(imageView)
        val t = context.theme.obtainStyledAttributes(attributeSet, styleable.AvatarView, 0, 0)
        cornerMode = t.getString(styleable.AvatarView_cornerMode) ?: CIRCLE

        // The 0.5 dp default is converted to pixels and toInt truncates it, so a value under 1 px
        // becomes 0.
        strokeWidth = t.getDimension(
            styleable.AvatarView_strokeWidth,
            dpToPxFloatSystem(0.5f)
        ).toInt()
        // Recycled only after the last attribute read, because the TypedArray must not be used
        // after recycling.
        t.recycle()
        strokeColor = ContextCompat.getColor(
            context,
            R.color.osnova_theme_skins_LineD03_Transparent
        )

        addView(
            AppCompatImageView(context).apply {
                this.layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
                scaleType = ImageView.ScaleType.CENTER_CROP
            }
        )

        cardElevation = 0f
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // With no cornerMode attribute the value is the Int CIRCLE, which gives radius height/2,
        // for example 40 for an 80 px view. A string read from the attribute never equals that
        // Int, so those views get 8 dp corners.
        radius = (if (cornerMode == CIRCLE) height / 2
        else dpToPxInt(8, context)).toFloat()
    }

    open fun setAvatar(avatar: Avatar) {
        // Loading is asynchronous: enqueue returns at once, and the placeholder shows until the
        // image arrives in imageView.
        val url = avatar.imageUrl
        val imageLoader = SingletonImageLoader.get(imageView.context)
        val request = ImageRequest.Builder(imageView.context)
            .data(url)
            .target(imageView)
            .placeholder(R.drawable.bg_avatar_placeholder)
            .build()

        imageLoader.enqueue(request)
    }

    /**
     * Passes the current drawable as the placeholder when one is shown. Otherwise it uses the
     * placeholder drawable, as setAvatar does.
     */
    fun setAvatarKeepCurrent(avatar: Avatar) {
        val url = avatar.imageUrl
        val imageLoader = SingletonImageLoader.get(imageView.context)
        val request = ImageRequest.Builder(imageView.context)
            .data(url)
            .target(imageView)
            .apply {
                // Passing the shown drawable keeps the old image visible while the new URL loads,
                // instead of switching to the placeholder.
                if (imageView.drawable != null) {
                    placeholder(imageView.drawable)
                } else {
                    placeholder(R.drawable.bg_avatar_placeholder)
                }
            }
            .build()

        imageLoader.enqueue(request)
    }

    companion object {
        const val CIRCLE = 1
    }
}
