package ru.galnelio.osnova.view.widget.toolbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.view.ktx.dpToPxFloat

class ToolbarDividerView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

	val listener = Listener()

	/**
	 * Added to a list as its scroll listener: the divider shows once the list is scrolled away from
	 * its top; refresh re-applies that for the list last scrolled.
	 */
	inner class Listener : RecyclerView.OnScrollListener(), ToolbarScrollListener {
		private var list: RecyclerView? = null

		override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
			list = recyclerView
			onDividerVisibilityChanged(recyclerView.canScrollVertically(-1))
		}

		fun refresh() {
			list?.let { onScrolled(it, 0, 0) }
		}

		/** Shown while its list is scrolled away from the top. */
		val isTrackingVisible get() = visibility == VISIBLE

		/** The screen shows again: the view follows where its list stands. */
		fun showTracking() = refresh()

		fun hideTracking() = onDividerVisibilityChanged(false)

		override fun onDividerVisibilityChanged(visible: Boolean) {
			// GONE also removes the view from layout, so content below moves up by the divider
			// height.
			visibility = if (visible) VISIBLE else GONE
		}
	}

	init {
		setBackgroundColor(ContextCompat.getColor(context, R.color.osnova_theme_skins_LineD02))
	}

	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec)
		// Width comes from super, and height is always 0.5dp whatever the spec. At density 2 that
		// is 1px; at density 1 it truncates to 0px.
		setMeasuredDimension(measuredWidth, dpToPxFloat(0.5f, context).toInt())
	}
}
