/*
 * Inflates or wraps the span_user layout, a FrameLayout root that must contain a name view, and
 * keeps only that root. Both inflate overloads pass through bind, so the check for name happens
 * however the binding is made.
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

import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;

public final class SpanUserBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    public SpanUserBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SpanUserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SpanUserBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent,
                                          boolean attachToParent) {
        // false keeps the inflater from attaching; parent supplies layout params and receives the
        // view only when attachToParent is set.
        View root = inflater.inflate(R.layout.span_user, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SpanUserBinding bind(@NonNull View view) {
        int id;
        missingId: {
            // If name is missing, the break leaves id at R.id.name, and the code below turns it
            // into its resource name for the exception message.
            id = R.id.name;
            MaterialTextView name = ViewBindings.findChildViewById(view, id);
            if (name == null) {
                break missingId;
            }

            FrameLayout root = (FrameLayout) view;
            return new SpanUserBinding(root);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
