/*
 * Inflates and checks the media picker menu popup layout. bind requires a RecyclerView child under
 * android.R.id.list but does not store it, so the list can only be reached through the root.
 */
package ru.galnelio.feature_mediapicker_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.artrobot.siliconrus.R;

/**
 * Binding for the menu popup layout. It keeps only its root.
 */
public final class WidgetMediaPickerMenuBinding implements ViewBinding {
    public final FrameLayout rootView;

    public WidgetMediaPickerMenuBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    public static WidgetMediaPickerMenuBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WidgetMediaPickerMenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Adds the view after inflation so bind gets the popup root; attachToParent true needs a
        // non-null parent.
        View view = inflater.inflate(R.layout.widget_media_picker_menu, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static WidgetMediaPickerMenuBinding bind(View view) {
        // The cast applies to the lookup result, so a child under android.R.id.list that is not a
        // RecyclerView throws ClassCastException, while a missing one throws NullPointerException
        // naming the ID.
        if (((RecyclerView) ViewBindings.findChildViewById(view, android.R.id.list)) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(android.R.id.list)));
        }
        // The root must be a FrameLayout, or this cast throws ClassCastException.
        FrameLayout layout = (FrameLayout) view;
        return new WidgetMediaPickerMenuBinding(layout);
    }

    @Override // androidx.viewbinding.ViewBinding
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
