/*
 * Wraps the error list item, a FrameLayout root that is also exposed as errorLayout, so both
 * fields point to one object and no child lookup takes place.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import ru.artrobot.siliconrus.R;

public final class ListitemErrorBinding implements ViewBinding {

    public final FrameLayout rootView;

    public final FrameLayout errorLayout;

    public ListitemErrorBinding(FrameLayout frameLayout, FrameLayout frameLayout2) {
        this.rootView = frameLayout;
        this.errorLayout = frameLayout2;
    }

    /**
     * A null view throws NullPointerException with the message rootView; a root that is not a
     * FrameLayout fails on the cast with ClassCastException.
     */
    public static ListitemErrorBinding bind(View view) {
        if (view != null) {
            FrameLayout frameLayout = (FrameLayout) view;
            return new ListitemErrorBinding(frameLayout, frameLayout);
        }
        throw new NullPointerException("rootView");
    }

    public static ListitemErrorBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // As in the other bindings here, the item is inflated detached and added to viewGroup only
        // when z is true.
        View inflate = layoutInflater.inflate(R.layout.listitem_error, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ListitemErrorBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
