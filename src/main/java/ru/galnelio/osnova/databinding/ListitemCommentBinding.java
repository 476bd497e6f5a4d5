/*
 * Binds the comment list item layout, exposing its ConstraintLayout root, the branch line
 * container and the parent container. inflate creates the view tree and hands the root to bind.
 * bind looks up both IDs in order and either builds the binding or throws a NullPointerException
 * naming the first ID it did not find.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.artrobot.siliconrus.R;
import ru.galnelio.osnova.view.widget.branch.BranchLineContainerView;

public final class ListitemCommentBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final BranchLineContainerView branchLineContainer;
    public final LinearLayout parentContainer;

    public ListitemCommentBinding(ConstraintLayout rootView,
        BranchLineContainerView branchLineContainer,
        LinearLayout parentContainer) {
        this.rootView = rootView;
        this.branchLineContainer = branchLineContainer;
        this.parentContainer = parentContainer;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ListitemCommentBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root is created without container layout params and stays
        // detached.
        return inflate(inflater, null, false);
    }

    public static ListitemCommentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.listitem_comment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListitemCommentBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.branchLineContainer;
            // branchLineContainer is looked up first, so if both views are absent the error names
            // this one, because the block is left before id is updated.
            BranchLineContainerView branchLineContainer = ViewBindings.findChildViewById(rootView, id);
            if (branchLineContainer == null) {
                break missingId;
            }
            id = R.id.parentContainer;
            LinearLayout parentContainer = ViewBindings.findChildViewById(rootView, id);
            if (parentContainer == null) {
                break missingId;
            }

            // Root is cast to ConstraintLayout, so a layout whose root has another type throws
            // ClassCastException here, after both lookups have succeeded.
            return new ListitemCommentBinding((ConstraintLayout) rootView,
                branchLineContainer, parentContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
