/*
 * Wraps the widget_block_delimiter layout, whose root is a single MaterialTextView with no
 * children to check. bind rejects null and casts the view, and inflate goes through it after
 * building the view.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;

public final class WidgetBlockDelimiterBinding implements ViewBinding {
    @NonNull
    public final MaterialTextView rootView;

    public WidgetBlockDelimiterBinding(@NonNull MaterialTextView rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public MaterialTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetBlockDelimiterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetBlockDelimiterBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // The root is inflated unattached and added to parent only when asked; that path needs
        // parent to be non-null.
        View root = inflater.inflate(R.layout.widget_block_delimiter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetBlockDelimiterBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast is the only type check: a root of another class throws ClassCastException here.
        return new WidgetBlockDelimiterBinding((MaterialTextView) rootView);
    }
}
