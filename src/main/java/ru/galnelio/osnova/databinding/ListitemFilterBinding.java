/*
 * Binds the filter list item: a ConstraintLayout root with a check icon and a title text, both
 * required. bind resolves the icon first and the title second, and only then casts the root and
 * builds the binding; inflate produces the view for bind either detached or attached to the given
 * parent.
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

public final class ListitemFilterBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final AppCompatImageView checkIcon;

    public final MaterialTextView title;

    public ListitemFilterBinding(ConstraintLayout constraintLayout, AppCompatImageView appCompatImageView, MaterialTextView materialTextView) {
        this.rootView = constraintLayout;
        this.checkIcon = appCompatImageView;
        this.title = materialTextView;
    }

    public static ListitemFilterBinding bind(View view) {
        // Starting i at R.id.checkIcon covers a failure of the very first lookup; otherwise the
        // assignment inside the condition moves i to R.id.title before that search, so the message
        // always names the id that came back null.
        int i = R.id.checkIcon;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.checkIcon);
        MaterialTextView materialTextView;
        if (appCompatImageView == null || (materialTextView = (MaterialTextView) ViewBindings.findChildViewById(view, (i = R.id.title))) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        }
        return new ListitemFilterBinding((ConstraintLayout) view, appCompatImageView, materialTextView);
    }

    public static ListitemFilterBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.listitem_filter, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ListitemFilterBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
