/*
 * Typed holder for the widget_snackbar_icon layout. bind finds the AppCompatImageView with id
 * imageView under the root FrameLayout and throws with that id's resource name if it is missing.
 */
package ru.galnelio.core_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.artrobot.siliconrus.R;

public final class WidgetSnackbarIconBinding implements ViewBinding {
    public final AppCompatImageView imageView;
    public final FrameLayout rootView;

    public static WidgetSnackbarIconBinding inflate(LayoutInflater inflater) {
        // Same as the three-argument form, with a null parent and no attachment.
        return inflate(inflater, null, false);
    }

    public static WidgetSnackbarIconBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches. If attachToParent is true, parent must be non-null or addView
        // throws.
        View root = inflater.inflate(R.layout.widget_snackbar_icon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WidgetSnackbarIconBinding bind(View rootView) {
        // The search covers the root's children only, so the root itself is not matched.
        AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.imageView);
        if (imageView != null) {
            // The root must be a FrameLayout, or the cast throws.
            return new WidgetSnackbarIconBinding((FrameLayout) rootView, imageView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.imageView)));
    }

    public WidgetSnackbarIconBinding(FrameLayout rootView, AppCompatImageView imageView) {
        this.rootView = rootView;
        this.imageView = imageView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
