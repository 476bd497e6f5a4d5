/*
 * Lays out branch lines horizontally, lets them draw outside its bounds, and sends every line's
 * click to one shared listener.
 */
package ru.galnelio.osnova.view.widget.branch

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.LinearLayoutCompat

class BranchLineContainerView : LinearLayoutCompat {
    /**
     * The two-argument constructor passes defStyle 0 to the full constructor, so views inflated
     * from XML get the same orientation and clipping.
     */
    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)
    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : super(
        context,
        attributeSet,
        defStyle
    ) {
        orientation = DEFAULT_ORIENTATION
        clipChildren = false
    }

    /**
     * While this is null, clickListeners still returns one entry per child, but calling one does
     * nothing.
     */
    private var branchClickListener: OnBranchClickListener? = null

    fun interface OnBranchClickListener {
        fun onBranchClick()
    }

    /** The click of each branch line by its index; each one reports a branch click. */
    val clickListeners: Map<Int, () -> Unit>
        get() = (0 until childCount).associateWith { { branchClickListener?.onBranchClick() ?: Unit } }

    fun getOnBranchClickListener(): OnBranchClickListener? = branchClickListener

    fun setOnBranchClickListener(listener: OnBranchClickListener?) {
        branchClickListener = listener
    }

    companion object {
        const val DEFAULT_ORIENTATION = HORIZONTAL
    }
}
