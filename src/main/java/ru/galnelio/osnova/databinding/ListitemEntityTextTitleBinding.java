/*
 * Wraps the title list item layout, whose root is an AppCompatTextView that also serves as the
 * title, so rootView and titleTextView refer to the same object and no child lookup takes place.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import ru.artrobot.siliconrus.R;

public final class ListitemEntityTextTitleBinding implements ViewBinding {

    public final AppCompatTextView rootView;

    public final AppCompatTextView titleTextView;

    public ListitemEntityTextTitleBinding(AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2) {
        this.rootView = appCompatTextView;
        this.titleTextView = appCompatTextView2;
    }

    public static ListitemEntityTextTitleBinding bind(View view) {
        if (view != null) {
            AppCompatTextView appCompatTextView = (AppCompatTextView) view;
            return new ListitemEntityTextTitleBinding(appCompatTextView, appCompatTextView);
        }
        throw new NullPointerException("rootView");
    }

    public static ListitemEntityTextTitleBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflating with attachToRoot false lets the parent supply layout parameters without
        // attaching; the view is then added only when z is true, which needs a non-null viewGroup.
        // The single-argument overload passes null and false, so bind always receives the inflated
        // item view itself.
        View inflate = layoutInflater.inflate(R.layout.listitem_entity_text_title, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ListitemEntityTextTitleBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public AppCompatTextView getRoot() {
        return this.rootView;
    }
}
