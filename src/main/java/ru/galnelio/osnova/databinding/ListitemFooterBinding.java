/*
 * Binds the footer list item, a ConstraintLayout holding a ProgressBar and a MaterialTextView that
 * callers reach through the public fields. bind checks the progress bar before the text view and
 * throws on the first one missing, naming its id; the two inflate overloads create the layout and
 * route it through bind.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;

public final class ListitemFooterBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final ProgressBar progressBar;

    public final MaterialTextView textView;

    public ListitemFooterBinding(ConstraintLayout constraintLayout, ProgressBar progressBar, MaterialTextView materialTextView) {
        this.rootView = constraintLayout;
        this.progressBar = progressBar;
        this.textView = materialTextView;
    }

    public static ListitemFooterBinding bind(View view) {
        int i = R.id.progressBar;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progressBar);
        MaterialTextView materialTextView;
        // If progressBar is null the text view is never searched and the message names
        // R.id.progressBar; if only textView is missing, i was reassigned just before that lookup
        // and the message names R.id.textView.
        if (progressBar == null || (materialTextView = (MaterialTextView) ViewBindings.findChildViewById(view, (i = R.id.textView))) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        }
        return new ListitemFooterBinding((ConstraintLayout) view, progressBar, materialTextView);
    }

    public static ListitemFooterBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.listitem_footer, viewGroup, false);
        // Adding here rather than passing attachToRoot true keeps the inflated value the item view
        // itself, which bind needs as its root; with attachToRoot true inflate would return the
        // parent instead.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ListitemFooterBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
