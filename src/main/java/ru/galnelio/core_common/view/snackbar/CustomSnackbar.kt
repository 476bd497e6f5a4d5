/*
 * Builds a bottom bar whose content is a row of caller-supplied elements, and ties their lifecycle
 * to the bar. make climbs from the given view to a CoordinatorLayout or content FrameLayout to
 * host the bar. It creates one view per element inside a CustomSnackbarContentLayout and lays them
 * out with a ConstraintSet: left elements chain from the start edge, right ones from the end edge,
 * and middle ones stretch between them. The init block forwards shown and dismissed events to
 * every element, turns off swipe dismissal, and clears the bar's own background, padding and
 * margins so only the content layout's styling shows.
 */
package ru.galnelio.core_common.view.snackbar

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat

import com.google.android.material.snackbar.BaseTransientBottomBar

import ru.galnelio.core_common.view.snackbar.items.SnackbarElement

/**
 * The content layout is passed both as the bar's content and as its content view callback, so it
 * also drives the fade in and out.
 */
class CustomSnackbar(
    context: Context,
    parent: ViewGroup,
    content: CustomSnackbarContentLayout,
    private val elements: List<SnackbarElement<*>>
) : BaseTransientBottomBar<CustomSnackbar>(context, parent, content, content) {

    companion object {
        fun make(
            view: View,
            duration: CustomSnackbarDuration,
            elements: List<SnackbarElement<*>>
        ): CustomSnackbar {
            // The walk starts at the given view itself, so that view can be the host when it is a
            // CoordinatorLayout or a FrameLayout.
            var parent: View? = view
            var targetParent: ViewGroup? = null

            do {
                // Find a parent view to hold our Snackbar view
                if (parent is CoordinatorLayout) {
                    // Found an outermost CoordinatorLayout, use it
                    targetParent = parent
                    break
                } else if (parent is FrameLayout) {
                    if (parent.id == android.R.id.content) {
                        // Our last resort, use the content view
                        targetParent = parent
                        break
                    }
                    // Save the parent, in case we miss the CoordinatorLayout
                    targetParent = parent
                }
                // Stepping up ends the loop when the parent is not a View, as happens at the top
                // of the hierarchy.
                if (parent != null) {
                    val parentView = parent.parent
                    parent = if (parentView is View) parentView else null
                } else {
                    parent = null
                }
            } while (parent != null)

            // If we reach here then we didn't find a CoordinatorLayout or FrameLayout so we
            // throw an exception since we don't know how to make a Snackbar without the parent
            requireNotNull(targetParent) {
                "No suitable parent found from the given view. Please provide a valid view."
            }

            val context = view.context
            val customLayout = CustomSnackbarContentLayout(context)
            val snackbar = CustomSnackbar(view.context, targetParent, customLayout, elements)
            with (snackbar) {
                // A non-positive duration value keeps the bar up until it is dismissed in code;
                // for example, a value of 0 becomes LENGTH_INDEFINITE. Any positive value is used
                // as it is.
                setDuration(duration.value.takeIf { it > 0 } ?: LENGTH_INDEFINITE)
            }

            // Each element creates its own view with the snackbar at hand, and its position is
            // kept for the layout below.
            val views = elements
                .map { element ->
                    CustomSnackbarContentLayout.ContentView(
                        view = element.createView(
                            snackbar = snackbar,
                            context = customLayout.context
                        ),
                        position = element.data.position
                    )
                }
                .onEach {
                    // ConstraintSet addresses views by id, so an element view without an id gets a
                    // generated one; ids that are already set are kept.
                    if (it.view.id == View.NO_ID) {
                        it.view.id = View.generateViewId()
                    }
                }

            val leftViews = views.filter { it.position == SnackbarElement.Position.LEFT }
            val middleViews = views.filter { it.position == SnackbarElement.Position.MIDDLE }
            val rightViews = views.filter { it.position == SnackbarElement.Position.RIGHT }

            val container = customLayout.container
            // Children are added in element order, but their placement comes only from the
            // constraints. They must be in the container before the set is applied to it.
            container.removeAllViews()
            views.forEach { container.addView(it.view) }

            val constraintSet = ConstraintSet().apply {
                // Example: left views [A, B] put A's start at the parent start and B's start at
                // A's end. Right views [C, D] put C's end at the parent end and D's end at C's
                // start.
                CustomSnackbarContentLayout.constrainChain(this, leftViews, ConstraintSet.START, ConstraintSet.END)
                CustomSnackbarContentLayout.constrainChain(this, rightViews, ConstraintSet.END, ConstraintSet.START)

                // Middle views attach to the first left view, the one pinned to the parent start,
                // and to the last right view, the one furthest along the right chain. Each side
                // falls back to the parent edge when its group is empty.
                val leftMostView = leftViews.firstOrNull()
                val rightMostView = rightViews.lastOrNull()

                middleViews.forEach { content ->
                    val view = content.view

                    val (leftId, leftSide) = if (leftMostView != null) {
                        leftMostView.view.id to ConstraintSet.END
                    } else {
                        ConstraintSet.PARENT_ID to ConstraintSet.START
                    }

                    val (rightId, rightSide) = if (rightMostView != null) {
                        rightMostView.view.id to ConstraintSet.START
                    } else {
                        ConstraintSet.PARENT_ID to ConstraintSet.END
                    }
                    // A match-constraint width makes a middle view fill the space between its two
                    // anchors.
                    constrainWidth(view.id, ConstraintSet.MATCH_CONSTRAINT)
                    constrainHeight(view.id, ConstraintSet.WRAP_CONTENT)
                    connect(view.id, ConstraintSet.START, leftId, leftSide)
                    connect(view.id, ConstraintSet.END, rightId, rightSide)
                    // Pinning both top and bottom to the parent centres the view vertically in the
                    // container.
                    connect(view.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                    connect(view.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                }
            }
            constraintSet.applyTo(container)

            return snackbar
        }
    }

    init {
        // Elements start their countdowns once shown and stop them on dismissal.
        val callback = object : BaseTransientBottomBar.BaseCallback<CustomSnackbar>() {
            override fun onShown(transientBottomBar: CustomSnackbar) = elements.forEach { it.onShown(transientBottomBar) }

            // cancelCountDown runs for every element whatever the dismissal event code is.
            override fun onDismissed(transientBottomBar: CustomSnackbar, event: Int) =
                elements.forEach { it.cancelCountDown(transientBottomBar) }
        }

        // Swipe-to-dismiss is disabled
        setBehavior(object : BaseTransientBottomBar.Behavior() {
            override fun canSwipeDismissView(child: View): Boolean = false
        })

        // Here view is the bar's root view; clearing its background, elevation and padding leaves
        // the content layout's drawable and margins as the only visible styling.
        with(view) {
            setBackgroundColor(ContextCompat.getColor(this.context, android.R.color.transparent))
            elevation = 0F
            setPadding(0, 0, 0, 0)

            // The cast expects the host to give the bar margin layout params; any other type
            // throws ClassCastException. Reassigning layoutParams applies the zeroed margins.
            val params = layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(0, 0, 0, 0)
            layoutParams = params
        }

        addCallback(callback)
    }
}
