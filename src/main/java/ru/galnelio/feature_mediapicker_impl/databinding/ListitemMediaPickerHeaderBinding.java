/*
 * Binds the media picker header: a FrameLayout root with close and folder cards and a title text.
 * It can be inflated on its own, or bound to an already inflated child view, as the dialog binding
 * does through bind.
 */
package ru.galnelio.feature_mediapicker_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;

public final class ListitemMediaPickerHeaderBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final MaterialCardView closeCardView;
    public final MaterialCardView folderCardView;
    public final MaterialTextView title;

    public static ListitemMediaPickerHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListitemMediaPickerHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Adds the view after inflation so bind gets the header root; attachToParent true needs a
        // non-null parent.
        View view = inflater.inflate(R.layout.listitem_media_picker_header, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public ListitemMediaPickerHeaderBinding(FrameLayout rootView, MaterialCardView closeCardView, MaterialCardView folderCardView, MaterialTextView title) {
        this.rootView = rootView;
        this.closeCardView = closeCardView;
        this.folderCardView = folderCardView;
        this.title = title;
    }

    public static ListitemMediaPickerHeaderBinding bind(View view) {
        // Children are checked in the order closeCardView, folderCardView, title. missingId moves
        // forward just before each lookup, so a header that lacks only the title reports
        // R.id.title.
        int missingId = R.id.closeCardView;
        MaterialCardView closeView = (MaterialCardView) ViewBindings.findChildViewById(view, R.id.closeCardView);
        if (closeView != null) {
            missingId = R.id.folderCardView;
            MaterialCardView folderView = (MaterialCardView) ViewBindings.findChildViewById(view, R.id.folderCardView);
            if (folderView != null) {
                missingId = R.id.title;
                MaterialTextView titleView = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.title);
                if (titleView != null) {
                    // The root must be a FrameLayout, or this cast throws ClassCastException.
                    FrameLayout layout = (FrameLayout) view;
                    return new ListitemMediaPickerHeaderBinding(layout, closeView, folderView, titleView);
                }
            }
        }
        // Reached only when a lookup returned null; the ID is resolved to its resource name for
        // the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override // androidx.viewbinding.ViewBinding
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
