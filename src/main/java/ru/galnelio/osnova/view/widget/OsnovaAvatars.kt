/*
 * Shows up to three avatar images in a horizontal row, each 24dp square and cropped into a circle
 * with a 1dp stroke. setAvatars replaces the stored URL list, removes the previous image views and
 * adds a fresh view per shown URL, whose image Picasso loads asynchronously with a circular
 * placeholder for both loading and failure.
 */
package ru.galnelio.osnova.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.squareup.picasso.Picasso
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.ktx.dipToPxInt
import ru.galnelio.osnova.util.picasso.CircleTransformation

class OsnovaAvatars(context: Context,attrs: AttributeSet?)
    : LinearLayoutCompat(context, attrs) {

    private val avatarUrls = ArrayList<String>()

    /**
     * Each call discards earlier views, so repeated calls rebuild the row; the whole list is
     * stored even though only the first three entries are displayed.
     */
    fun setAvatars(it: List<String>) {
        avatarUrls.clear()
        avatarUrls.addAll(it)
        removeAllViews()
        if (avatarUrls.isNotEmpty()) {
            for (i in 0 until if (avatarUrls.size > 3) 3 else avatarUrls.size) {
                val imageView = AppCompatImageView(context).apply {
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    layoutParams = LayoutParams(
                        dipToPxInt(24, context),
                        dipToPxInt(24, context)
                    ).apply {
                        marginEnd = dipToPxInt(8, context)
                    }
                }
                addView(imageView)
                val path: String? = avatarUrls[i]
                // A null or empty path is swapped for a fixed URL so the request still runs and a
                // failed load falls back to the error placeholder; centerCrop is paired with
                // resize because Picasso requires a target size for it.
                Picasso.get().load(if (path.isNullOrEmpty()) "http://null" else path)
                    .resize(dipToPxInt(24, context),dipToPxInt(24, context))
                    .centerCrop()
                    .transform(
                        CircleTransformation(
                            ContextCompat.getColor(context, R.color.osnova_theme_skins_Stroke),
                            dipToPxInt(1, context)
                        )
                    )
                    .placeholder(R.drawable.osnova_common_circle_placeholder)
                    .error(R.drawable.osnova_common_circle_placeholder)
                    .into(imageView)
            }
        }
    }


    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )

    }

    companion object
}
