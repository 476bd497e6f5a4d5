/*
 * A FrameLayout whose last child is dragged sideways by a ViewDragHelper to reveal its first
 * child, which onLayout places at the end edge. A drag release or a setOpened call slides the
 * content either to minus the actions' width or to 0, and computeScroll keeps the slide running
 * frame by frame. ViewBinderHelper remembers which rows are open by item key, so a recycled layout
 * shows the right state when bound, and setOpened reports each change back to it.
 */
package ru.galnelio.osnova.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A list row whose content (the last child) slides to the start to reveal the actions behind it
 * (the first child, laid out at the end edge).
 */
public class SwipeRevealLayout extends FrameLayout {
    /** A holder whose row swipes. */
    public interface SwipeRevealLayoutViewHolder {
        /**
         * The defaults use the swipe layout itself as both the reveal view and the content view.
         */
        SwipeRevealLayout getSwipeRevelLayout();

        default View getRevealLayout() {
            return getSwipeRevelLayout();
        }

        default View getContentView() {
            return getSwipeRevelLayout();
        }
    }

    /**
     * Keeps the open rows of a list by item key across recycling; with open-only-one, opening a
     * row closes the others.
     */
    public static class ViewBinderHelper {
        /**
         * Maps each item key to the layout last bound to it.
         */
        private final Map<String, View> layouts = new HashMap<>();
        /**
         * Keys of the rows that are open.
         */
        private final Set<String> openIds = new HashSet<>();
        private boolean openOnlyOne;

        public void setOpenOnlyOne(boolean openOnlyOne) {
            this.openOnlyOne = openOnlyOne;
        }

        public Map<String, View> getLayouts() {
            return layouts;
        }

        /**
         * Returns the same map as getLayouts.
         */
        public Map<String, View> getViewsById() {
            return layouts;
        }

        /** A recycled layout drops its old key and shows the open state of the item under [id]. */
        public void bind(SwipeRevealLayout layout, String id) {
            // Removes the entry the layout held under its old key, so each layout sits under only
            // one key.
            layouts.values().remove(layout);
            layouts.put(id, layout);
            layout.binder = this;
            layout.binderId = id;
            // Stops any slide still running from the previous item.
            layout.dragHelper.abort();
            layout.opened = openIds.contains(id);
            layout.requestLayout();
        }

        void onOpenChanged(String id, boolean open) {
            // Closing just forgets the key.
            if (!open) {
                openIds.remove(id);
                return;
            }
            // With openOnlyOne, the other open rows that still have a layout are slid closed, and
            // then the set keeps only this id.
            if (openOnlyOne) {
                for (String other : openIds) {
                    View view = layouts.get(other);
                    if (!other.equals(id) && view instanceof SwipeRevealLayout) ((SwipeRevealLayout) view).setOpened(false);
                }
                openIds.clear();
            }
            openIds.add(id);
        }
    }

    private final ViewDragHelper dragHelper;
    private boolean opened;
    private boolean lockDrag;
    private ViewBinderHelper binder;
    private String binderId;

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only the content child is dragged, and only when dragging is not locked and an
                // actions child exists.
                return !lockDrag && getChildCount() > 1 && child == mainView();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Keeps the content between minus the actions' width and 0; with actions 120px
                // wide, left stays within -120 to 0.
                return Math.max(-revealWidth(), Math.min(0, left));
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return revealWidth();
            }

            @Override
            public void onViewReleased(View child, float xvel, float yvel) {
                // A fling decides; a slow release opens past half the actions' width.
                setOpened(xvel < 0 || (xvel == 0 && child.getLeft() < -revealWidth() / 2));
            }

            @Override
            public void onViewDragStateChanged(int state) {
                // Keeps the parent list from taking the gesture once a drag starts.
                if (state == ViewDragHelper.STATE_DRAGGING) getParent().requestDisallowInterceptTouchEvent(true);
            }
        });
    }

    private View mainView() {
        return getChildAt(getChildCount() - 1);
    }

    /**
     * Returns 0 when there is no actions child.
     */
    private int revealWidth() {
        return getChildCount() > 1 ? getChildAt(0).getWidth() : 0;
    }

    public boolean isOpened() {
        return opened;
    }

    public void setLockDrag(boolean lockDrag) {
        this.lockDrag = lockDrag;
    }

    /** Slides the content open or closed. */
    public void setOpened(boolean open) {
        if (getChildCount() < 2) return;
        if (opened != open) {
            opened = open;
            // The helper hears only real changes.
            if (binder != null) binder.onOpenChanged(binderId, open);
        }
        View main = mainView();
        // A true result means a slide started, and posting an invalidate drives computeScroll.
        if (dragHelper.smoothSlideViewTo(main, open ? -revealWidth() : 0, main.getTop())) postInvalidateOnAnimation();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() < 2) return;
        View actions = getChildAt(0);
        int end = getWidth() - getPaddingRight();
        actions.layout(end - actions.getMeasuredWidth(), actions.getTop(), end, actions.getBottom());
        // Re-applies the open offset, since super's layout puts the content back at 0.
        if (opened) mainView().offsetLeftAndRight(-revealWidth());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returns true so the layout keeps receiving the gesture's later events.
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) postInvalidateOnAnimation();
    }
}
