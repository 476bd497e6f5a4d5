/*
 * Renders an icon for a CustomSnackbar from one of three data shapes. createView first inflates
 * the layout and sizes the image view to data.size in both dimensions. It then branches on the
 * sealed Data: DrawableIcon clears the image, ResourceIcon sets a tinted drawable resource, and
 * UrlIcon hands an asynchronous Coil request to the shared image loader. The loader fills the view
 * after createView has returned.
 */
package ru.galnelio.core_common.view.snackbar.items

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.target
import coil3.request.transformations
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.databinding.WidgetSnackbarIconBinding
import ru.galnelio.core_common.view.snackbar.CustomSnackbar
import ru.galnelio.core_utils.coil3.BorderCircleTransformation
import ru.galnelio.core_utils.coil3.ktx.CenterCropTransformation

class SnackbarIconElement(data: Data) : SnackbarElement<SnackbarIconElement.Data>(data) {
    /**
     * size becomes both the width and the height of the image view, and for UrlIcon it is also the
     * requested image size.
     */
    sealed class Data(position: Position, open val size: Int) : SnackbarElement.Data(position) {
        class DrawableIcon private constructor() : Data(Position.LEFT, 0)

        data class ResourceIcon(
            @DrawableRes val icon: Int,
            @ColorInt val color: Int,
            override val position: Position,
            override val size: Int,
        ) : Data(position, size)

        data class UrlIcon(
            val icon: String,
            val isCircle: Boolean,
            val borderWidth: Float,
            override val position: Position,
            override val size: Int,
        ) : Data(position, size) {
            /**
             * This constructor fixes the address, a circular shape, zero border width and the left
             * position, so only size varies.
             */
            constructor(size: Int) : this(
                "https://cdn.example/image/",
                true,
                0.0f,
                Position.LEFT,
                size,
            )
        }
    }

    override fun createView(snackbar: CustomSnackbar, context: Context): FrameLayout {
        val binding = WidgetSnackbarIconBinding.inflate(LayoutInflater.from(context))
        binding.imageView.apply {
            // The cast requires the inflated image view to carry FrameLayout parameters. Assigning
            // the adjusted parameters back makes the view take up the new width and height.
            val params = (layoutParams as FrameLayout.LayoutParams).also {
                it.width = data.size
                it.height = data.size
            }

            layoutParams = params
        }

        when(data) {
            is Data.DrawableIcon -> {
                binding.imageView.setImageDrawable(null)
            }
            is Data.ResourceIcon -> {
                // If the resource resolves to null, nothing is set and the view keeps its inflated
                // state.
                when (val drawable: Drawable? = ContextCompat.getDrawable(binding.imageView.context, data.icon)) {
                    null -> {}
                    else -> {
                        drawable.setTint(data.color)
                        binding.imageView.setImageDrawable(drawable)
                    }
                }
            }
            is Data.UrlIcon -> {
                val imageView = binding.imageView
                val loader = SingletonImageLoader.get(imageView.context)
                val borderColor = ContextCompat.getColor(imageView.context, R.color.osnova_theme_skins_Stroke)
                // The float width is truncated, so 2.7 becomes a border of 2. The border colour
                // comes from the theme stroke colour resource.
                val borderWidth = data.borderWidth.toInt()
                val request = ImageRequest.Builder(imageView.context)
                    .data(data.icon)
                    .target(imageView)
                    .size(data.size)
                    .transformations(
                        CenterCropTransformation(),
                        BorderCircleTransformation {
                            addBorder(borderColor, borderWidth)
                        },
                    )
                    .build()
                // enqueue returns at once. The image is centre-cropped, then bordered, and set on
                // the view later.
                loader.enqueue(request)
            }
        }

        return binding.root
    }
}
