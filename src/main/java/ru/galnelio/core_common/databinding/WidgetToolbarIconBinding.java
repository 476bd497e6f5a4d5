/*
 * Typed holder for the widget_toolbar_icon layout. bind requires an AppCompatImageView with id
 * toolbarButtonIcon and a ProgressBar with id toolbarLoadingIcon under a MaterialCardView root.
 * The fields are named buttonIcon and loadingIndicator, which differ from the layout ids. If
 * either view is missing, bind throws with the first missing id.
 */
package ru.galnelio.core_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.artrobot.siliconrus.R;

public final class WidgetToolbarIconBinding implements ViewBinding {
    public final AppCompatImageView buttonIcon;
    public final ProgressBar loadingIndicator;
    public final MaterialCardView rootView;

    public static WidgetToolbarIconBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent and without attaching.
        return inflate(inflater, null, false);
    }

    public static WidgetToolbarIconBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is only added to the parent when asked. A true flag with a null parent throws
        // at addView.
        View root = inflater.inflate(R.layout.widget_toolbar_icon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WidgetToolbarIconBinding bind(View rootView) {
        // id follows the lookups, starting with the icon, so the error reports whichever view
        // failed first.
        int id = R.id.toolbarButtonIcon;
        AppCompatImageView buttonIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.toolbarButtonIcon);
        if (buttonIcon != null) {
            int id2 = R.id.toolbarLoadingIcon;
            ProgressBar loadingIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.toolbarLoadingIcon);
            if (loadingIndicator != null) {
                // The root must be a MaterialCardView, or the cast throws.
                return new WidgetToolbarIconBinding((MaterialCardView) rootView, buttonIcon, loadingIndicator);
            }
            // The icon was found but the progress bar was not, so the message names
            // toolbarLoadingIcon.
            id = id2;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public WidgetToolbarIconBinding(MaterialCardView rootView, AppCompatImageView buttonIcon, ProgressBar loadingIndicator) {
        this.rootView = rootView;
        this.buttonIcon = buttonIcon;
        this.loadingIndicator = loadingIndicator;
    }

    @Override // androidx.viewbinding.ViewBinding
    public MaterialCardView getRoot() {
        return this.rootView;
    }
}
