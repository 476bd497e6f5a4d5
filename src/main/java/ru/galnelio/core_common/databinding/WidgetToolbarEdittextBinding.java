/*
 * Typed holder for the widget_toolbar_edittext layout, whose root view is itself the EditText.
 * rootView and editText therefore refer to the same object.
 */
package ru.galnelio.core_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.viewbinding.ViewBinding;

import ru.artrobot.siliconrus.R;

public final class WidgetToolbarEdittextBinding implements ViewBinding {
    public final EditText rootView;
    public final EditText editText;

    public static WidgetToolbarEdittextBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    public static WidgetToolbarEdittextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching happens only through the explicit addView below, which throws if parent is
        // null.
        View root = inflater.inflate(R.layout.widget_toolbar_edittext, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WidgetToolbarEdittextBinding bind(View rootView) {
        // No child lookup is done. A null root throws with the message rootView, and a root that
        // is not an EditText fails the cast.
        if (rootView != null) {
            return new WidgetToolbarEdittextBinding((EditText) rootView);
        }
        throw new NullPointerException("rootView");
    }

    public WidgetToolbarEdittextBinding(EditText rootView) {
        this.rootView = rootView;
        // Both fields hold the same view.
        this.editText = rootView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public EditText getRoot() {
        return this.rootView;
    }
}
