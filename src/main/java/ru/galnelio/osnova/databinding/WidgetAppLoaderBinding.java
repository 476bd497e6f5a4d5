/*
 * Wraps the widget_app_loader layout, a FrameLayout root that must contain a progressBar
 * indicator, and keeps only the root. inflate creates the tree and calls bind, which does the
 * check.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import ru.artrobot.siliconrus.R;

public final class WidgetAppLoaderBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    public WidgetAppLoaderBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetAppLoaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetAppLoaderBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // parent serves only for layout params here; with attachToParent true, addView attaches
        // the root and needs parent to be non-null.
        View root = inflater.inflate(R.layout.widget_app_loader, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetAppLoaderBinding bind(@NonNull View view) {
        // Unlike in the other bindings, this cast runs first, so a root of another type throws
        // ClassCastException before progressBar is even searched for.
        FrameLayout root = (FrameLayout) view;
        int id;
        // A missing progressBar breaks out with id set to it, and the throw below reports that id
        // by its resource name.
        missingId: {
            id = R.id.progressBar;
            CircularProgressIndicator progressBar = ViewBindings.findChildViewById(view, id);
            if (progressBar == null) {
                break missingId;
            }

            return new WidgetAppLoaderBinding(root);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
