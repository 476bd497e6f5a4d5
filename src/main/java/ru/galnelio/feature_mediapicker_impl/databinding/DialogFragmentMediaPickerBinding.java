/*
 * Holds the views of the media picker dialog layout: a CoordinatorLayout root, a RecyclerView
 * under android.R.id.list, the nested header binding and a shadow card. Both inflate overloads end
 * in bind, which looks up the children in a fixed order and throws on the first one that is
 * missing.
 */
package ru.galnelio.feature_mediapicker_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.artrobot.siliconrus.R;

public final class DialogFragmentMediaPickerBinding implements ViewBinding {
    public final CoordinatorLayout rootView;
    public final RecyclerView list;
    public final ListitemMediaPickerHeaderBinding mediaPickerHeader;
    public final MaterialCardView shadowCardView;

    /**
     * Inflates with no parent, so nothing is attached and no parent layout params are applied.
     */
    public static DialogFragmentMediaPickerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogFragmentMediaPickerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false and adds the view afterwards, so bind gets the
        // inflated root rather than the parent; attachToParent true with a null parent throws
        // NullPointerException.
        View view = inflater.inflate(R.layout.dialog_fragment_media_picker, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public DialogFragmentMediaPickerBinding(CoordinatorLayout rootView, RecyclerView list, ListitemMediaPickerHeaderBinding mediaPickerHeader, MaterialCardView shadowCardView) {
        this.rootView = rootView;
        this.list = list;
        this.mediaPickerHeader = mediaPickerHeader;
        this.shadowCardView = shadowCardView;
    }

    public static DialogFragmentMediaPickerBinding bind(View view) {
        // missingId follows the lookup in progress, so the exception names the first absent view;
        // a layout with a list and a header but no shadow card reports R.id.shadowCardView.
        int missingId = android.R.id.list;
        RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(view, android.R.id.list);
        if (listView != null) {
            missingId = R.id.mediaPickerHeader;
            View headerView = ViewBindings.findChildViewById(view, R.id.mediaPickerHeader);
            if (headerView != null) {
                // The header child goes through its own bind, which throws its own message if
                // closeCardView, folderCardView or title is missing.
                ListitemMediaPickerHeaderBinding binding = ListitemMediaPickerHeaderBinding.bind(headerView);
                MaterialCardView shadowView = (MaterialCardView) ViewBindings.findChildViewById(view, R.id.shadowCardView);
                if (shadowView != null) {
                    // The root cast requires a CoordinatorLayout root; any other root type throws
                    // ClassCastException.
                    return new DialogFragmentMediaPickerBinding((CoordinatorLayout) view, listView, binding, shadowView);
                }
                missingId = R.id.shadowCardView;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override // androidx.viewbinding.ViewBinding
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }
}
