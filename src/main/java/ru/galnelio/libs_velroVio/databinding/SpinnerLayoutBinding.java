/*
 * View binding whose only held view is a layout root that must be a FrameLayout. The payment
 * listeners set it to VISIBLE before they start a payment.
 */
package ru.galnelio.libs_velroVio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import ru.artrobot.siliconrus.R;

public final class SpinnerLayoutBinding implements ViewBinding {
    public static SpinnerLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)(null), false);
    }

    public static SpinnerLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached and then added by hand when asked. The one-argument inflate
        // passes a null parent with false, so it never reaches addView.
        View root = inflater.inflate(R.layout.spinner_layout, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public SpinnerLayoutBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    public static SpinnerLayoutBinding bind(View rootView) {
        if(rootView == null) throw new NullPointerException("rootView");
        // Throws ClassCastException if the root view is not a FrameLayout.
        return new SpinnerLayoutBinding((FrameLayout) rootView);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public final FrameLayout rootView;
}
