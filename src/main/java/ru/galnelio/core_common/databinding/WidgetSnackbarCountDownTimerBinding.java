/*
 * Typed holder for the widget_snackbar_count_down_timer layout. inflate builds the tree without
 * attaching, then bind resolves the progress indicator and the seconds TextView under the root
 * FrameLayout. If either is absent, bind throws an exception that names the missing id.
 */
package ru.galnelio.core_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import ru.artrobot.siliconrus.R;

public final class WidgetSnackbarCountDownTimerBinding implements ViewBinding {
    public final CircularProgressIndicator progressView;
    public final FrameLayout rootView;
    public final TextView secondsView;

    public static WidgetSnackbarCountDownTimerBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    public static WidgetSnackbarCountDownTimerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand below, so the inflater only uses the parent for layout params.
        // Passing true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.widget_snackbar_count_down_timer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WidgetSnackbarCountDownTimerBinding bind(View rootView) {
        // id starts at progressView and moves to secondsView once the first lookup succeeds. For
        // example, with progressView present and secondsView absent, the message names
        // secondsView.
        int id = R.id.progressView;
        CircularProgressIndicator progressView = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, R.id.progressView);
        if (progressView != null) {
            int id2 = R.id.secondsView;
            TextView secondsView = (TextView) ViewBindings.findChildViewById(rootView, R.id.secondsView);
            if (secondsView != null) {
                // The root is cast to FrameLayout, so a layout with a different root type throws
                // ClassCastException here.
                return new WidgetSnackbarCountDownTimerBinding((FrameLayout) rootView, progressView, secondsView);
            }
            id = id2;
        }
        // getResourceName turns the numeric id into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public WidgetSnackbarCountDownTimerBinding(FrameLayout rootView, CircularProgressIndicator progressView, TextView secondsView) {
        this.rootView = rootView;
        this.progressView = progressView;
        this.secondsView = secondsView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
