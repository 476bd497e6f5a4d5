/*
 * Wraps the feed sorting list item, whose layout root is a FeedSortingView, storing that single
 * view without child lookups; inflate creates the layout, attaches it to the parent only on
 * request, and binds it.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import ru.artrobot.siliconrus.R;
import ru.galnelio.osnova.view.widget.FeedSortingView;

public final class ListitemFeedSortingBinding implements ViewBinding {

    public final FeedSortingView rootView;

    public ListitemFeedSortingBinding(FeedSortingView feedSortingView) {
        this.rootView = feedSortingView;
    }

    public static ListitemFeedSortingBinding bind(View view) {
        if (view != null) {
            // The cast happens here, so a root of another type throws ClassCastException, while
            // null is caught first and reported as rootView.
            return new ListitemFeedSortingBinding((FeedSortingView) view);
        }
        throw new NullPointerException("rootView");
    }

    public static ListitemFeedSortingBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.listitem_feed_sorting, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ListitemFeedSortingBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public FeedSortingView getRoot() {
        return this.rootView;
    }
}
