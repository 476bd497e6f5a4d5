/*
 * Lays out ToolbarItem views inside a ConstraintLayout in three groups: left, right and middle.
 * setItems replaces all items, inflates each view and builds the constraints group by group. The
 * left and right groups are chained outward from the toolbar edges through leftAnchorId and
 * rightAnchorId. The middle group is then stretched between the last left and the last right item,
 * so the calls must run in left, right, middle order. findItemById looks an item up by its data
 * id.
 */
package ru.galnelio.core_common.view.toolbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarItem
import ru.galnelio.core_utils.view.ktx.dpToPxInt

class SimpleToolbar @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attributeSet, defStyle) {
    
    /**
     * Id of the last left-group item placed so far; null means the next left item attaches to the
     * toolbar's own start edge. rightAnchorId works the same way for the end edge.
     */
    private var leftAnchorId: Int? = null
    private var rightAnchorId: Int? = null
    private val items: MutableList<ToolbarItem<*>> = mutableListOf()
    /**
     * Reused across setItems calls and re-cloned from the current children before each rebuild.
     */
    private val constraints = ConstraintSet()
    
    init {
        setPadding(dpToPxInt(4, context), 0, dpToPxInt(4, context), 0)
    }
    
    /**
     * Replaces all toolbar items, inflates their views and rebuilds the constraints
     * for the left, right and middle groups.
     * @param[items] Toolbar items [ToolbarItem]
     */
    fun setItems(vararg items: ToolbarItem<*>) {
        this.items.clear()
        this.items.addAll(items)
        removeAllViews()
        // Reset so the new chains never anchor to views that removeAllViews just detached.
        leftAnchorId = null
        rightAnchorId = null
        this.items.forEach {
            // Constraints below address views by getData().id, so each created view must carry
            // that id.
            addView(it.createView(LayoutInflater.from(context)))
        }
        constraints.clone(this)
        constrainSide(ToolbarItem.Position.LEFT)
        constrainSide(ToolbarItem.Position.RIGHT)
        // Runs last because it reads the final leftAnchorId and rightAnchorId set by the two calls
        // above.
        constrainSide(ToolbarItem.Position.MIDDLE)
        constraints.applyTo(this)
    }
    
    private fun constrainSide(position: ToolbarItem.Position) {
        // Used only by the LEFT and RIGHT branches; MIDDLE connects START and END explicitly.
        val toSide = if (position == ToolbarItem.Position.LEFT) {
            ConstraintSet.START
        } else {
            ConstraintSet.END
        }
        
        val positionItems = items.filter { it.getData().position == position }.toList()
        positionItems.forEach { toolbarItem ->
            when (position) {
                ToolbarItem.Position.LEFT -> {
                    // Example with left items A and B: for A the anchor is the toolbar's id, so
                    // A.START links to the toolbar START, and A becomes the anchor; B.START then
                    // links to A.END, so items line up left to right in list order.
                    val currentLeftAnchorId = leftAnchorId ?: id
                    val currentLeftToSide = if (currentLeftAnchorId != id) {
                        ConstraintSet.END
                    } else {
                        ConstraintSet.START
                    }
                    with(constraints) {
                        val managedItemId = toolbarItem.getData().id
                        connect(
                            managedItemId,
                            toSide,
                            currentLeftAnchorId,
                            currentLeftToSide
                        )
                        // Top and bottom both go to the toolbar, which centres every item
                        // vertically.
                        connect(managedItemId, ConstraintSet.TOP, id, ConstraintSet.TOP)
                        connect(managedItemId, ConstraintSet.BOTTOM, id, ConstraintSet.BOTTOM)
                    }
                    leftAnchorId = toolbarItem.getData().id
                }
                ToolbarItem.Position.RIGHT -> {
                    // Mirrors the left case: the first right item's END links to the toolbar END,
                    // and each later one links to the previous item's START, so list order runs
                    // right to left.
                    val currentRightAnchorId = rightAnchorId ?: id
                    val currentRightToSide = if (currentRightAnchorId != id) {
                        ConstraintSet.START
                    } else {
                        ConstraintSet.END
                    }
                    with(constraints) {
                        val managedItemId = toolbarItem.getData().id
                        connect(managedItemId, toSide, currentRightAnchorId, currentRightToSide)
                        connect(managedItemId, ConstraintSet.TOP, id, ConstraintSet.TOP)
                        connect(managedItemId, ConstraintSet.BOTTOM, id, ConstraintSet.BOTTOM)
                    }
                    rightAnchorId = toolbarItem.getData().id
                }
                ToolbarItem.Position.MIDDLE -> {
                    // Example with one left item L and no right items: START links to L.END and
                    // END links to the toolbar END. Anchors are not updated here, so several
                    // middle items all get the same span.
                    val currentLeftAnchorId = leftAnchorId ?: id
                    val currentRightAnchorId = rightAnchorId ?: id
                    val currentLeftToSide =
                        if (leftAnchorId == null) {
                            ConstraintSet.START
                        } else {
                            ConstraintSet.END
                        }
                    val currentRightToSide = if (rightAnchorId == null) {
                        ConstraintSet.END
                    } else {
                        ConstraintSet.START
                    }
                    with(constraints) {
                        val managedItemId = toolbarItem.getData().id
                        // A width of 0 means match constraints, so the item fills the gap between
                        // its two anchors.
                        constrainWidth(managedItemId, 0)
                        connect(
                            managedItemId,
                            ConstraintSet.START,
                            currentLeftAnchorId,
                            currentLeftToSide
                        )
                        connect(managedItemId, ConstraintSet.END, currentRightAnchorId, currentRightToSide)
                        connect(managedItemId, ConstraintSet.TOP, id, ConstraintSet.TOP)
                        connect(managedItemId, ConstraintSet.BOTTOM, id, ConstraintSet.BOTTOM)
                    }
                }
            }
        }
    }
    
    /**
     * T is not reified, so the cast only checks against ToolbarItem. A wrong T fails with
     * ClassCastException where the caller uses the result; null means no item has that data id.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : ToolbarItem<*>> findItemById(id: Int): T? =
        items.firstOrNull { it.getData().id == id }?.let { it as? T }
    
}
