/*
 * Typed holder for the widget_snackbar_text layout. bind finds the TextView with id textView under
 * the root FrameLayout and wraps both, throwing with the id's name if the child is missing.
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

public final class WidgetSnackbarTextBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final TextView textView;

    public static WidgetSnackbarTextBinding inflate(LayoutInflater inflater) {
        // Inflates with a null parent and no attachment.
        return inflate(inflater, null, false);
    }

    public static WidgetSnackbarTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent, when given, is added to only after inflation. A true flag with a null parent
        // throws at addView.
        View root = inflater.inflate(R.layout.widget_snackbar_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WidgetSnackbarTextBinding bind(View rootView) {
        // Only one child is required, so a single lookup decides success.
        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView);
        if (textView != null) {
            // The root must be a FrameLayout, or the cast throws.
            return new WidgetSnackbarTextBinding((FrameLayout) rootView, textView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.textView)));
    }

    public WidgetSnackbarTextBinding(FrameLayout rootView, TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
