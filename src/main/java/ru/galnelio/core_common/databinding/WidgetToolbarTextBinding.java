/*
 * Typed holder for the widget_toolbar_text layout, whose root is itself an AppCompatTextView.
 * rootView and textView hold the same view.
 */
package ru.galnelio.core_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import ru.artrobot.siliconrus.R;

public final class WidgetToolbarTextBinding implements ViewBinding {
    public final AppCompatTextView rootView;
    public final AppCompatTextView textView;

    public static WidgetToolbarTextBinding inflate(LayoutInflater inflater) {
        // Inflates with a null parent and no attachment.
        return inflate(inflater, null, false);
    }

    public static WidgetToolbarTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent, when given, is added to only after inflation. A true flag with a null parent
        // throws at addView.
        View root = inflater.inflate(R.layout.widget_toolbar_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WidgetToolbarTextBinding bind(View rootView) {
        // No children are looked up. A null root throws with the message rootView, and a root of
        // another type fails the cast.
        if (rootView != null) {
            return new WidgetToolbarTextBinding((AppCompatTextView) rootView);
        }
        throw new NullPointerException("rootView");
    }

    public WidgetToolbarTextBinding(AppCompatTextView rootView) {
        this.rootView = rootView;
        // Both fields reference one object.
        this.textView = rootView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public AppCompatTextView getRoot() {
        return this.rootView;
    }
}
