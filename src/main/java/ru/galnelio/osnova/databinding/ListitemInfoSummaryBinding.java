/*
 * Checks that the info summary layout has its four required child views and then keeps only the
 * ConstraintLayout root, offering no typed field for those children. inflate and its one-argument
 * overload inflate the layout and always end in bind, so every binding they return has passed the
 * same check.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;

/**
 * Only the root is kept. bind verifies that the layout contains the icon, subtitle,
 * sub-subtitle and title views.
 */
public final class ListitemInfoSummaryBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    /**
     * The constructor is private, unlike the other bindings in this package, so bind is the only
     * way to create an instance and the child check cannot be bypassed.
     */
    private ListitemInfoSummaryBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    public static ListitemInfoSummaryBinding bind(View view) {
        // i starts at R.id.icon and is reassigned before each later lookup, in the order icon,
        // subSubtitle, subtitle, title; with subtitle missing, the message names R.id.subtitle and
        // title is not searched.
        int i = R.id.icon;
        // The child views are only checked for presence; none of them is kept.
        if (((AppCompatImageView) ViewBindings.findChildViewById(view, R.id.icon)) == null || ((MaterialTextView) ViewBindings.findChildViewById(view, (i = R.id.subSubtitle))) == null || ((MaterialTextView) ViewBindings.findChildViewById(view, (i = R.id.subtitle))) == null || ((MaterialTextView) ViewBindings.findChildViewById(view, (i = R.id.title))) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        }
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        return new ListitemInfoSummaryBinding(constraintLayout);
    }

    public static ListitemInfoSummaryBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.listitem_info_summary, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ListitemInfoSummaryBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
