/*
 * Helpers for sizing media by aspect ratio, reading window insets and keyboard state, disabling
 * view trees, building ripple backgrounds and wiring click and keyboard actions. The functions are
 * independent of one another and keep no state between calls.
 */
package ru.galnelio.osnova.ktx

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.children
import androidx.core.view.drawToBitmap
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import ru.artrobot.siliconrus.R

/**
 * Height of a width x height image scaled to displayWidth, capped at limit, or 0 when a size is
 * null; e.g. 1000x500 at 1080 gives ratio 2.0 and 540, cut to 400 when limit is 400. A height of 0
 * makes the ratio infinite and the result 0.
 */
fun scaledHeight(width: Int?, height: Int?, displayWidth: Int, limit: Int): Int {
    if (width != null && height != null) {
        val aspectRatio = width.toDouble() / height.toDouble()
        val estimatedHeight = (displayWidth / aspectRatio).toInt()
        return if (estimatedHeight <= limit) estimatedHeight
        else limit
    }
    return 0
}

/**
 * The width that keeps width:height at the given height; 0 when either size is missing.
 */
fun calculateWidth(width: Int?, height: Int?, scaledHeight: Int): Int =
    if (width != null && height != null && height != 0) (scaledHeight.toDouble() * width / height).toInt() else 0

/**
 * Replaces any insets listener already on the view; resetWindowInsets removes it by passing null.
 */
fun View.setWindowInsetsListener(
    listener: (View, WindowInsetsCompat) -> WindowInsetsCompat
) = ViewCompat.setOnApplyWindowInsetsListener(this, listener)

fun View.resetWindowInsets() = ViewCompat.setOnApplyWindowInsetsListener(this, null)

/** Whether the keyboard is open over the window: its inset reaches above the system bars' [systemBarsBottom]. */
fun View.isImeVisible(systemBarsBottom: Int): Boolean {
    // Root insets are null while the view is detached, which reads as no keyboard.
    val insets = ViewCompat.getRootWindowInsets(this) ?: return false
    return insets.isVisible(WindowInsetsCompat.Type.ime()) && insets.getInsets(WindowInsetsCompat.Type.ime()).bottom > systemBarsBottom
}

/**
 * Draws the view, measured at its own size, into a bitmap.
 */
fun View.toBitmapDrawable(): BitmapDrawable {
    // drawToBitmap needs a laid-out view, so it is measured with no size limits and laid out at
    // its measured size first.
    measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
    layout(0, 0, measuredWidth, measuredHeight)
    return BitmapDrawable(resources, drawToBitmap())
}

/**
 * True only in RESUMED, the highest lifecycle state; null when no lifecycle owner is found up the
 * view tree.
 */
fun RecyclerView.isViewResumed(): Boolean? {
    findViewTreeLifecycleOwner()?.let {
        return it.lifecycle.currentState >= Lifecycle.State.RESUMED
    }
    return null
}

/**
 * Turns off enabled, click and long-click on this view, then recurses; a child whose exact class
 * is listed is left alone with its whole subtree, while subclasses of a listed class still get
 * disabled.
 */
fun View.disableViewTree(
    disableExceptions: List<Class<out Any>>
) {
    this.isEnabled = false
    this.isClickable = false
    this.isLongClickable = false

    if (this is ViewGroup && this.childCount > 0) {
        this.children.forEach { child ->
            if (child.javaClass !in disableExceptions) {
                child.disableViewTree(disableExceptions)
            }
        }
    }
}

/**
 * Like disableViewTree, but the group itself stays enabled.
 */
fun ViewGroup.disableChildViews(
    disableExceptions: List<Class<out Any>>
) {
    if (this.childCount > 0) {
        this.children.forEach { child ->
            if (child.javaClass !in disableExceptions) {
                child.disableViewTree(disableExceptions)
            }
        }
    }
}

fun getSelectableBackground(
    color: Int,
    context: Context
): Drawable? {
    val attributes = context.obtainStyledAttributes(intArrayOf(R.attr.selectableItemBackground))
    val selectableBackground = attributes.getDrawable(0)
    // The drawable is read before recycle, since the TypedArray can't be used after it.
    attributes.recycle()
    // A color of 0 means no color layer; otherwise the color sits beneath the ripple.
    return if (color != 0) {
        LayerDrawable(arrayOf(ColorDrawable(color), selectableBackground))
    } else selectableBackground
}

/** The filter button's background once filters have loaded: the plain ripple. */
fun Context.createFilterBackground(): Drawable? = getSelectableBackground(0, this)

fun View.setDebouncedClickListener(listener: (View) -> Unit) {
    setOnClickListener(DebounceViewClickListener(listener))
}

@SuppressLint("ClickableViewAccessibility")
fun View.setTouchPointClickListener(
    listener: (Point) -> Unit
) {
    val point = Point()
    val location = IntArray(2)
    // The touch position on screen is remembered and passed on to the click listener
    setOnTouchListener { v, event ->
        v.getLocationOnScreen(location)
        point.set(location[0] + event.x.toInt(), location[1] + event.y.toInt())
        // Returning false leaves the event unconsumed so the click still fires; the same Point
        // instance is refilled on each touch and passed to every click.
        false
    }
    setOnClickListener { listener(point) }
}

fun View.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * The view's vertical centre on screen; null for no view.
 */
val View?.centerY: Int?
    get() = this?.let { IntArray(2).also(it::getLocationOnScreen)[1] + it.height / 2 }

fun View.showKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Focus comes first, since showSoftInput acts on the focused view.
    requestFocus()
    imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}
