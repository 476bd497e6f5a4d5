/*
 * Wraps the summary list item layout, whose root is itself the summary TextView, so bind only
 * casts the given view and stores it in both fields. inflate builds the view detached, attaches it
 * afterwards when asked, and then binds it.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import ru.artrobot.siliconrus.R;

public final class ListitemEntityTextSummaryBinding implements ViewBinding {

    public final TextView rootView;

    public final TextView summaryTextView;

    public ListitemEntityTextSummaryBinding(TextView textView, TextView textView2) {
        this.rootView = textView;
        this.summaryTextView = textView2;
    }

    public static ListitemEntityTextSummaryBinding bind(View view) {
        // A null view fails here with the message rootView; a non-null view that is not a TextView
        // fails in the cast instead, with ClassCastException.
        if (view != null) {
            TextView textView = (TextView) view;
            return new ListitemEntityTextSummaryBinding(textView, textView);
        }
        throw new NullPointerException("rootView");
    }

    public static ListitemEntityTextSummaryBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.listitem_entity_text_summary, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ListitemEntityTextSummaryBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public TextView getRoot() {
        return this.rootView;
    }
}
