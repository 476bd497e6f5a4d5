/*
 * Binds a menu row whose layout is a single MaterialTextView, exposed both as the root and as
 * textView.
 */
package ru.galnelio.feature_mediapicker_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;

public final class ListitemMediaPickerMenuBinding implements ViewBinding {
    public final MaterialTextView rootView;
    public final MaterialTextView textView;

    public static ListitemMediaPickerMenuBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListitemMediaPickerMenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.listitem_media_picker_menu, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public ListitemMediaPickerMenuBinding(MaterialTextView rootView, MaterialTextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    public static ListitemMediaPickerMenuBinding bind(View view) {
        // No child lookup happens because the view itself is the text view, so only null is
        // rejected, with the message "rootView".
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        MaterialTextView textView = (MaterialTextView) view;
        // Both fields refer to one object, so a change through either field affects the same row
        // view; a root of another type throws ClassCastException at the cast.
        return new ListitemMediaPickerMenuBinding(textView, textView);
    }

    @Override // androidx.viewbinding.ViewBinding
    public MaterialTextView getRoot() {
        return this.rootView;
    }
}
