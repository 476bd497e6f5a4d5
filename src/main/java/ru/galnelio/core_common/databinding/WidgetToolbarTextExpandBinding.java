/*
 * Holder for the widget_toolbar_text_expand layout. bind checks that the root LinearLayoutCompat
 * contains an AppCompatImageView with id expandView and an AppCompatTextView with id textView,
 * then keeps only the root.
 */
package ru.galnelio.core_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.artrobot.siliconrus.R;

public final class WidgetToolbarTextExpandBinding implements ViewBinding {
    /**
     * The only stored view, reachable only through getRoot.
     */
    private final LinearLayoutCompat rootView;

    public static WidgetToolbarTextExpandBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    public static WidgetToolbarTextExpandBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attachment is done by hand, so addView throws when true is passed with a null parent.
        View root = inflater.inflate(R.layout.widget_toolbar_text_expand, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WidgetToolbarTextExpandBinding bind(View rootView) {
        // id moves from expandView to textView as lookups succeed, so the exception names the
        // first missing child.
        int id = R.id.expandView;
        AppCompatImageView expandView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.expandView);
        if (expandView != null) {
            int id2 = R.id.textView;
            AppCompatTextView textView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.textView);
            if (textView != null) {
                // The two children are only checked for presence and are not kept, so callers must
                // find them again from getRoot. The root must be a LinearLayoutCompat, or the cast
                // throws.
                return new WidgetToolbarTextExpandBinding((LinearLayoutCompat) rootView);
            }
            id = id2;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public WidgetToolbarTextExpandBinding(LinearLayoutCompat rootView) {
        this.rootView = rootView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayoutCompat getRoot() {
        return this.rootView;
    }
}
