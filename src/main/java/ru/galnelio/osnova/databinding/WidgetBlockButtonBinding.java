/*
 * Wraps the widget_block_button layout, whose root is itself a MaterialButton with no child views
 * to look up. bind only rejects a null view and casts it, so any MaterialButton can be wrapped,
 * and inflate relies on bind after building the view.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import ru.artrobot.siliconrus.R;

public final class WidgetBlockButtonBinding implements ViewBinding {
    @NonNull
    public final MaterialButton rootView;

    public WidgetBlockButtonBinding(@NonNull MaterialButton rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public MaterialButton getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetBlockButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetBlockButtonBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // parent is used for layout params only; attaching is done by addView when asked, which
        // then needs a non-null parent.
        View root = inflater.inflate(R.layout.widget_block_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetBlockButtonBinding bind(@NonNull View rootView) {
        // Despite the @NonNull annotation, a null view is caught here and reported as a
        // NullPointerException with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        MaterialButton root = (MaterialButton) rootView;
        return new WidgetBlockButtonBinding(root);
    }
}
