/*
 * Records where a touch began, in screen coordinates, by writing it into a caller-supplied Point
 * without consuming the event. On ACTION_DOWN it fills the int array with the view's on-screen
 * origin and adds the event's view-relative coordinates. Later moves and the release leave the
 * point unchanged.
 */
package ui;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

public final class SpotLocationTouchListener implements View.OnTouchListener {
    // Distinguishes the call sites; both variants behave the same.
    public final int kind;
    /**
     * Scratch buffer for getLocationOnScreen. It needs at least two elements: x goes at index 0
     * and y at index 1.
     */
    public final int[] locationOnScreen;
    public final Point point;

    public SpotLocationTouchListener(int[] locationOnScreen, Point point, int kind) {
        this.kind = kind;
        this.locationOnScreen = locationOnScreen;
        this.point = point;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.kind) {
            case 0:
                int[] locationOnScreen = this.locationOnScreen;
                Point point = this.point;
                // Only the initial touch updates the point.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    view.getLocationOnScreen(locationOnScreen);
                    int x = (int) motionEvent.getX();
                    // Example: a view at (100, 300) on screen touched at (12.7, 40.2) in the view
                    // gives the point (112, 340), because the float coordinates are truncated
                    // before they are added.
                    point.set(locationOnScreen[0] + x, ((int) motionEvent.getY()) + locationOnScreen[1]);
                }
                // Returning false leaves the event unconsumed, so the view's own click handling
                // still runs after the point is recorded.
                return false;
            default:
                int[] locationOnScreen2 = this.locationOnScreen;
                Point point2 = this.point;
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    view.getLocationOnScreen(locationOnScreen2);
                    int x2 = (int) motionEvent.getX();
                    point2.set(locationOnScreen2[0] + x2, ((int) motionEvent.getY()) + locationOnScreen2[1]);
                }
                return false;
        }
    }
}
