/*
 * Typed holder for the widget_snackbar_button layout. inflate builds the view tree, and bind finds
 * buttonContainer and textView under the root and wraps them with the root FrameLayout, throwing
 * if either is missing.
 */
package ru.galnelio.core_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.artrobot.siliconrus.R;

public final class WidgetSnackbarButtonBinding implements ViewBinding {
    public final FrameLayout buttonContainer;
    public final FrameLayout rootView;
    public final TextView textView;

    public static WidgetSnackbarButtonBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent and without attaching.
        return inflate(inflater, null, false);
    }

    public static WidgetSnackbarButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches, so a parent only supplies layout params. With attachToParent
        // true and a null parent, addView throws.
        View root = inflater.inflate(R.layout.widget_snackbar_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WidgetSnackbarButtonBinding bind(View rootView) {
        // id tracks the view being looked up, so the exception names the first one that is
        // missing.
        int id = R.id.buttonContainer;
        FrameLayout buttonContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.buttonContainer);
        if (buttonContainer != null) {
            int id2 = R.id.textView;
            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView);
            if (textView != null) {
                // The root must be a FrameLayout, or the cast throws.
                return new WidgetSnackbarButtonBinding((FrameLayout) rootView, buttonContainer, textView);
            }
            // The container was found but the text view was not, so the error reports textView.
            id = id2;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public WidgetSnackbarButtonBinding(FrameLayout rootView, FrameLayout buttonContainer, TextView textView) {
        this.rootView = rootView;
        this.buttonContainer = buttonContainer;
        this.textView = textView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
