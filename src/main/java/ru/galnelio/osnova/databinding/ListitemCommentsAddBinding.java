/*
 * Binds the add comment list item layout, keeping only its ConstraintLayout root. inflate builds
 * the tree and passes it to bind, which still requires the title view to be present and otherwise
 * throws, naming its ID.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;

public final class ListitemCommentsAddBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public ListitemCommentsAddBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ListitemCommentsAddBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListitemCommentsAddBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.listitem_comments_add, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListitemCommentsAddBinding bind(View rootView) {
        int id;
        missingId: {
            // The title is checked but not stored, so the binding offers no typed access to it;
            // callers reach it through the root.
            id = R.id.title;
            MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Root is cast to ConstraintLayout, so a layout with another root type throws
            // ClassCastException here.
            return new ListitemCommentsAddBinding((ConstraintLayout) rootView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
