package ru.galnelio.osnova.view.widget.toolbar

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.drawable.DrawableHelper
import ru.galnelio.core_utils.view.ktx.dpToPxInt
import ru.galnelio.osnova.databinding.WidgetToolbarBinding
import ru.artrobot.siliconrus.R as ThemeR

/**
 * A view class that represents a custom toolbar layout in the application.
 *
 * @param context The context of the application or activity.
 * @param attrs The attribute set for the view, including custom attributes like navigation icon, icon tint, and title string resource.
 */
class OsnovaToolbar(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

	/**
	 * Sets the title of the toolbar using a string resource ID.
	 *
	 * @param titleRes The resource ID of the string to be set as the title.
	 */
	fun setTitleRes(@StringRes titleRes: Int) {
		// Only the first title gets the text, and the second title layout is hidden, so only
		// one title line shows.
		binding.title1.setText(titleRes)
		binding.titleLayout2.visibility = View.GONE
		updateTitleMargin()
	}

	/**
	 * Sets the title of the toolbar using a text string.
	 *
	 * @param title The text string to be set as the title.
	 */
	fun setTitleText(title: String?) {
		// Both titles get the same text so either one matches if shown, but the second layout
		// is still hidden here.
		binding.title1.text = title
		binding.title2.text = title
		binding.titleLayout2.visibility = View.GONE
		updateTitleMargin()
	}

	/**
	 * Inflated into this FrameLayout with attachToRoot true. It is declared before init because
	 * initializers run in order and init already reads binding.
	 */
	private val binding = WidgetToolbarBinding.inflate(LayoutInflater.from(context), this, true)

	val listener = Listener()

	/**
	 * Added to a list as its scroll listener: this toolbar's own divider shows once the list is
	 * scrolled away from its top.
	 */
	inner class Listener : RecyclerView.OnScrollListener(), ToolbarScrollListener {
		/** The list last scrolled, for attach. */
		private var list: RecyclerView? = null

		override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
			list = recyclerView
			onDividerVisibilityChanged(recyclerView.canScrollVertically(-1))
		}

		/** The list went back to its top: no divider. */
		fun reset() = onDividerVisibilityChanged(false)

		/** The screen shows again: the divider follows where its list stands. */
		fun attach() {
			list?.let { onDividerVisibilityChanged(it.canScrollVertically(-1)) }
		}

		/** The list has left its top: the divider shows. */
		fun isCollapsed() = binding.divider.visibility == View.VISIBLE

		override fun onDividerVisibilityChanged(visible: Boolean) {
			setDivider(visible)
		}

		// The older screens' names for the same divider state: expanded, or its search opened, while the list has left
		// its top; collapse and closeSearch take it back to the top, expand and onResume follow the list again.
		val isExpanded get() = isCollapsed()

		fun expand() = attach()

		fun collapse() = reset()

		fun isSearchOpened() = isCollapsed()

		fun closeSearch() = reset()

		fun onResume() = attach()
	}

	init {
		// Indices 0, 1 and 2 are positions in the OsnovaToolbar styleable array. Reordering its
		// attributes changes which value each read gets.
		val styleable = context.theme.obtainStyledAttributes(attrs, ThemeR.styleable.OsnovaToolbar, 0, 0)
		var navIcon = 0
		try {
			// A failed read leaves 0, which skips the icon instead of failing construction.
			navIcon = styleable.getResourceId(0, 0)
		} catch (ignored: Exception) {}

		var navIconTint = 0
		try {
			navIconTint = styleable.getResourceId(1, 0)
		} catch (ignored: Exception) {}

		val titleRes = styleable.getResourceId(2, 0)
		// Recycled after the last read. The TypedArray must not be used after this.
		styleable.recycle()

		// The icon is set only when both icon and tint are given. Otherwise the navigation layout
		// keeps its XML visibility.
		if (navIcon != 0 && navIconTint != 0)
			setNavigationIcon(DrawableHelper.getTintedDrawable(navIcon, context, navIconTint))

		// 0 means the attribute was not set, so the title keeps its XML value.
		if (titleRes != 0)
			setTitleRes(titleRes)
	}

	/** Adds an icon to the menu at the end of the toolbar; a tap on it calls [onClick]. */
	fun addMenuItem(id: Int, icon: Drawable?, onClick: (View) -> Unit) {
		val size = context.resources.getDimension(R.dimen.toolbar_nav_size).toInt()
		binding.menuLayout.addView(AppCompatImageView(context).apply {
			this.id = id
			setImageDrawable(icon)
			setOnClickListener(onClick)
		}, size, size)
		updateTitleMargin()
	}

	/** The menu icon that addMenuItem added under [id], or null. */
	fun getItemView(id: Int): View? = binding.menuLayout.findViewById(id)

	/**
	 * Shows [subtitle] in the smaller second line under the title; null or empty hides that line.
	 */
	fun setSubtitleText(subtitle: String?) {
		binding.title2.text = subtitle
		binding.titleLayout2.visibility = if (subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
	}

	/**
	 * Sets the visibility of the divider in the toolbar.
	 *
	 * @param visible True to make the divider visible, false to hide it.
	 */
	fun setDivider(visible: Boolean) {
		binding.divider.visibility = if (visible) View.VISIBLE else View.GONE
	}

	/**
	 * Sets the navigation icon of the toolbar using a Drawable.
	 *
	 * @param drawable The Drawable to be set as the navigation icon.
	 */
	fun setNavigationIcon(drawable: Drawable?) {
		// getDimension returns pixels as a float, and toInt truncates them.
		val navSize = context.resources.getDimension(R.dimen.toolbar_nav_size).toInt()
		val navMarginStart = context.resources.getDimension(R.dimen.toolbar_nav_margin_start).toInt()

		binding.navigationIcon.updateLayoutParams<FrameLayout.LayoutParams> {
			width = navSize
			height = navSize
		}
		binding.navigationIconLayout.updateLayoutParams<ConstraintLayout.LayoutParams> {
			marginStart = navMarginStart
		}

		binding.navigationIcon.setImageDrawable(drawable)
		binding.navigationIconLayout.visibility = View.VISIBLE
	}

	/**
	 * Sets a click listener for the navigation icon.
	 *
	 * @param onClick A function to be invoked when the navigation icon is clicked.
	 */
	fun setNavigationIconClickListener(onClick: (View) -> Unit) {
		// Set on the layout rather than the icon, so the whole layout area takes the click.
		binding.navigationIconLayout.setOnClickListener(onClick)
	}

	/** Removes the icons added by addMenuItem. */
	fun clearMenu() {
		binding.menuLayout.removeAllViews()
		updateTitleMargin()
	}

	/**
	 * Updates the end margin of the title layout.
	 * When both the menu layout and the custom view layout are empty, an extra end margin is added;
	 * otherwise only the default app margin is used.
	 */
	private fun updateTitleMargin() {
		// The extra margin is 24dp plus app_margin. With an empty menu the total is 2 × app_margin
		// + 24dp, e.g. 16 + 16 + 72 = 104px at density 3 with a 16px app_margin.
		val customEndMargin = dpToPxInt(24, context) + context.resources.getDimension(R.dimen.app_margin).toInt()
		// This is only evaluated when a title is set. Children added to either layout later do not
		// change the margin until the next title call.
		if (binding.menuLayout.childCount == 0 && binding.customViewLayout.childCount == 0)
			binding.titleLayout.updateLayoutParams<MarginLayoutParams> {
				marginEnd = context.resources.getDimension(R.dimen.app_margin).toInt() + customEndMargin
			}
		else binding.titleLayout.updateLayoutParams<MarginLayoutParams> {
			marginEnd = context.resources.getDimension(R.dimen.app_margin).toInt()
		}
	}
}
