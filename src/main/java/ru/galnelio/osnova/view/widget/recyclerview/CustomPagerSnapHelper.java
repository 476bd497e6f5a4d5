/*
 * Snaps a RecyclerView so that one item sits centred, sending a fling to the nearest item in its
 * direction. findSnapView picks the child whose centre is nearest the list centre,
 * calculateDistanceToFinalSnap turns a child into the offset that centres it, and
 * findTargetSnapPosition picks the adapter position for a fling. createScroller supplies a short
 * smooth scroller whose onTargetFound centres the target. Orientation helpers are cached per
 * layout manager.
 */
package ru.galnelio.osnova.view.widget.recyclerview;

import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

public class CustomPagerSnapHelper extends SnapHelper {
    private OrientationHelper horizontalHelper;
    private OrientationHelper verticalHelper;
    // The list this helper is attached to; SnapHelper keeps its own reference package-private.
    private RecyclerView recyclerView;

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) {
        // Saved before delegating; createScroller and its onTargetFound read this field, not the
        // superclass's.
        this.recyclerView = recyclerView;
        super.attachToRecyclerView(recyclerView);
    }

    /**
     * Signed offset from the container centre to the child centre along the helper's axis,
     * negative when the child sits before the centre. Example: start 100, size 300, padding 0,
     * space 1000 gives 100 + 150 - (0 + 500) = -250. Halves use integer division, so odd sizes
     * round down.
     */
    private int distanceToCenter(View targetView, OrientationHelper helper) {
        int childStart = helper.getDecoratedStart(targetView);
        int childHalfSize = helper.getDecoratedMeasurement(targetView) / 2;
        int containerStart = helper.getStartAfterPadding();
        int containerHalfSize = helper.getTotalSpace() / 2;
        return childStart + childHalfSize - (containerStart + containerHalfSize);
    }

    private View findCenterView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return null;
        }
        View view = null;
        int rvCenter = helper.getStartAfterPadding() + (helper.getTotalSpace() / 2);
        // Linear scan keeping the smallest absolute centre distance; the strict comparison keeps
        // the earlier child on a tie.
        int absClosest = Integer.MAX_VALUE;
        for (int i = 0; i < childCount; i++) {
            View child = layoutManager.getChildAt(i);
            int childCenter = helper.getDecoratedStart(child) + (helper.getDecoratedMeasurement(child) / 2);
            int absDistance = Math.abs(childCenter - rvCenter);
            if (absDistance < absClosest) {
                absClosest = absDistance;
                view = child;
            }
        }
        return view;
    }

    private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        OrientationHelper orientationHelper = this.horizontalHelper;
        // Rebuilt when absent or when the layout manager changed, so the cached helper never
        // measures a stale manager.
        if (orientationHelper == null || orientationHelper.getLayoutManager() != layoutManager) {
            this.horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return this.horizontalHelper;
    }

    private OrientationHelper getOrientationHelper(RecyclerView.LayoutManager layoutManager) {
        // Vertical wins when the manager scrolls both ways; null when it scrolls neither, which
        // findTargetSnapPosition answers with -1.
        if (layoutManager.canScrollVertically()) {
            return getVerticalHelper(layoutManager);
        }
        if (layoutManager.canScrollHorizontally()) {
            return getHorizontalHelper(layoutManager);
        }
        return null;
    }

    private OrientationHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        OrientationHelper orientationHelper = this.verticalHelper;
        if (orientationHelper == null || orientationHelper.getLayoutManager() != layoutManager) {
            this.verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return this.verticalHelper;
    }

    private boolean shouldSnapForward(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        // Direction comes from velocityX whenever horizontal scrolling is possible, otherwise from
        // velocityY; zero velocity counts as backward.
        if (layoutManager.canScrollHorizontally()) {
            return velocityX > 0;
        }
        return velocityY > 0;
    }

    private boolean isReverseLayout(RecyclerView.LayoutManager layoutManager) {
        RecyclerView.SmoothScroller.ScrollVectorProvider vectorProvider;
        PointF vector;
        int itemCount = layoutManager.getItemCount();
        // Reversed when the vector toward the last position has a negative x or y; no vector
        // counts as not reversed. itemCount must be at least 1, or this asks for position -1.
        return (layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider) && (vector = (vectorProvider = (RecyclerView.SmoothScroller.ScrollVectorProvider) layoutManager).computeScrollVectorForPosition(itemCount + (-1))) != null && (vector.x < 0.0f || vector.y < 0.0f);
    }

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        // Each axis gets the centring offset only if the manager scrolls that way, otherwise 0, so
        // out holds {dx, dy} as a scroll distance.
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceToCenter(targetView, getHorizontalHelper(layoutManager));
        } else {
            out[0] = 0;
        }
        if (layoutManager.canScrollVertically()) {
            out[1] = distanceToCenter(targetView, getVerticalHelper(layoutManager));
        } else {
            out[1] = 0;
        }
        return out;
    }

    @Override
    protected RecyclerView.SmoothScroller createScroller(RecyclerView.LayoutManager layoutManager) {
        // Null tells the caller no fling scroller is available, since this scroller needs the
        // manager to supply scroll vectors.
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return null;
        }
        return new LinearSmoothScroller(this.recyclerView.getContext()) {
            @Override // androidx.recyclerview.widget.LinearSmoothScroller
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel; at 480 dpi this is 100 / 480 ≈ 0.208 ms, so 1000 pixels
                // would take about 208 ms before the cap below.
                return 100.0f / displayMetrics.densityDpi;
            }

            @Override // androidx.recyclerview.widget.LinearSmoothScroller
            protected int calculateTimeForScrolling(int dx) {
                // Caps every scroll at 100 ms regardless of distance.
                return Math.min(100, super.calculateTimeForScrolling(dx));
            }

            @Override // androidx.recyclerview.widget.LinearSmoothScroller
            protected void onTargetFound(View targetView, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
                int[] snapDistances = CustomPagerSnapHelper.this.calculateDistanceToFinalSnap(CustomPagerSnapHelper.this.recyclerView.getLayoutManager(), targetView);
                int dx = snapDistances[0];
                int dy = snapDistances[1];
                // The longer axis sets the duration, which LinearSmoothScroller derives from
                // calculateTimeForScrolling, so the cap keeps it short. Zero distance gives zero
                // time and the action is left unchanged.
                int time = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
                if (time > 0) {
                    action.update(dx, dy, time, mDecelerateInterpolator);
                }
            }
        };
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager.canScrollVertically()) {
            return findCenterView(layoutManager, getVerticalHelper(layoutManager));
        }
        if (layoutManager.canScrollHorizontally()) {
            return findCenterView(layoutManager, getHorizontalHelper(layoutManager));
        }
        return null;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        View targetView;
        int currentPosition;
        int itemCount = layoutManager.getItemCount();
        if (itemCount == 0) {
            return -1;
        }
        OrientationHelper orientationHelper = getOrientationHelper(layoutManager);
        if (orientationHelper == null) {
            return -1;
        }
        // leftView ends as the child closest to the centre at or before it, rightView the closest
        // at or after; a child exactly centred (distance 0) fills both.
        int minDistanceLeft = Integer.MIN_VALUE;
        int minDistanceRight = Integer.MAX_VALUE;
        View leftView = null;
        View rightView = null;
        int childCount = layoutManager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = layoutManager.getChildAt(i);
            if (child != null) {
                int distance = distanceToCenter(child, orientationHelper);
                if (distance <= 0 && distance > minDistanceLeft) {
                    leftView = child;
                    minDistanceLeft = distance;
                }
                if (distance >= 0 && distance < minDistanceRight) {
                    rightView = child;
                    minDistanceRight = distance;
                }
            }
        }
        boolean shouldSnapForward = shouldSnapForward(layoutManager, velocityX, velocityY);
        // Normal case: a forward fling lands on rightView, a backward one on leftView.
        if (shouldSnapForward && rightView != null) {
            return layoutManager.getPosition(rightView);
        } else if (!shouldSnapForward && leftView != null) {
            return layoutManager.getPosition(leftView);
        } else if (!shouldSnapForward) {
            targetView = rightView;
        } else {
            targetView = leftView;
        }
        if (targetView == null) {
            return -1;
        }
        // No view on the fling side: step one item away from the closest view on the other side
        boolean reverseLayout = isReverseLayout(layoutManager);
        // Example: forward fling, normal layout, every child before centre with leftView at
        // position 7 gives 7 + 1 = 8; a backward fling from rightView at 3 gives 2. A reversed
        // layout swaps the step.
        if (shouldSnapForward == reverseLayout) {
            currentPosition = layoutManager.getPosition(targetView) - 1;
        } else {
            currentPosition = layoutManager.getPosition(targetView) + 1;
        }
        // Stepping past either end, such as 0 - 1, falls outside the range and returns -1, meaning
        // no target.
        if (currentPosition >= 0 && currentPosition < itemCount) {
            return currentPosition;
        }
        return -1;
    }
}
