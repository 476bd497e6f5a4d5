/*
 * A progress bar drawn entirely by an animated vector background, which runs only while the view
 * is VISIBLE.
 */
package ru.galnelio.osnova.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import ru.artrobot.siliconrus.R

class LinearProgressBar(
    context: Context,
    attrs: AttributeSet?,
) : View(context, attrs) {

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // The visibility is read back after super so the check uses the value actually applied.
        // Both INVISIBLE and GONE stop the animation.
        if (this.visibility == View.VISIBLE) {
            (background as Animatable2Compat).start()
        } else {
            (background as Animatable2Compat).stop()
        }
    }

    init {
        // The background must stay an Animatable2Compat, because setVisibility casts it.
        background = AnimatedVectorDrawableCompat.create(context, R.drawable.osnova_theme_avd_horizontal_progress)
    }
}
