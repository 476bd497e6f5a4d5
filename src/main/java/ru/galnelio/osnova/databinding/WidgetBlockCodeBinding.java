/*
 * Gives typed access to the widget_block_code layout: a ConstraintLayout root with a code text
 * view and a TwoWayNestedScrollView. inflate creates the tree and calls bind, which finds codeText
 * then scrollView, throws on the first missing, and otherwise builds the binding with both.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;
import ru.galnelio.core_common.view.scrollview.TwoWayNestedScrollView;

public final class WidgetBlockCodeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialTextView codeText;

    @NonNull
    public final TwoWayNestedScrollView scrollView;

    /**
     * Stores the views as passed; only bind checks that they exist before calling this.
     */
    public WidgetBlockCodeBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull MaterialTextView codeText,
                                  @NonNull TwoWayNestedScrollView scrollView) {
        this.rootView = rootView;
        this.codeText = codeText;
        this.scrollView = scrollView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetBlockCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetBlockCodeBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // parent here only informs layout params; the root is attached through addView when
        // attachToParent is true, which requires a non-null parent.
        View root = inflater.inflate(R.layout.widget_block_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetBlockCodeBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup so a break reports the right view: with codeText present
        // but scrollView missing, the message names scrollView.
        missingId: {
            id = R.id.codeText;
            MaterialTextView codeText = ViewBindings.findChildViewById(rootView, id);
            if (codeText == null) {
                break missingId;
            }

            id = R.id.scrollView;
            TwoWayNestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // The root cast comes last, after both children are found, so a root that is not a
            // ConstraintLayout throws ClassCastException here.
            return new WidgetBlockCodeBinding((ConstraintLayout) rootView, codeText, scrollView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
