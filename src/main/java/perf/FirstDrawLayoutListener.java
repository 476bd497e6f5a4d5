/*
 * Holds a first-draw listener together with its view, so a layout callback can detach that
 * listener from the view's current ViewTreeObserver.
 */
package perf;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.firebase.perf.util.FirstDrawDoneListener;

/**
 * Removes the first-draw listener from the view's tree observer once a
 * global layout happens.
 */
public final class FirstDrawLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final FirstDrawDoneListener listener;
    public final View view;

    public FirstDrawLayoutListener(FirstDrawDoneListener firstDrawDoneListener, View view) {
        this.listener = firstDrawDoneListener;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        FirstDrawDoneListener firstDrawDoneListener = this.listener;
        // The observer is fetched from the view at call time rather than stored, because a view's
        // ViewTreeObserver can change over its life. The removal only has an effect if the
        // listener is the same instance that was registered.
        view.getViewTreeObserver().removeOnDrawListener(firstDrawDoneListener);
    }
}
