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

/**
 * View binding for widget_toolbar_icon: a MaterialCardView root holding an icon and a loading
 * indicator.
 */
public final class WidgetToolbarIconBinding implements ViewBinding {
    public final AppCompatImageView buttonIcon;
    public final ProgressBar loadingIndicator;
    public final MaterialCardView rootView;

    public static WidgetToolbarIconBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated unattached and added by addView only when attachToParent is true, which
     * then needs a non-null parent.
     */
    public static WidgetToolbarIconBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.widget_toolbar_icon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The ids differ from the field names: toolbarButtonIcon backs buttonIcon and
     * toolbarLoadingIcon backs loadingIndicator. id tracks the failed lookup, so the exception
     * names the first missing one. The root must be a MaterialCardView.
     */
    public static WidgetToolbarIconBinding bind(View rootView) {
        int id = R.id.toolbarButtonIcon;
        AppCompatImageView buttonIcon2 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.toolbarButtonIcon);
        if (buttonIcon2 != null) {
            int id2 = R.id.toolbarLoadingIcon;
            ProgressBar loadingIndicator2 = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.toolbarLoadingIcon);
            if (loadingIndicator2 != null) {
                return new WidgetToolbarIconBinding((MaterialCardView) rootView, buttonIcon2, loadingIndicator2);
            }
            id = id2;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public WidgetToolbarIconBinding(MaterialCardView rootView2, AppCompatImageView buttonIcon2, ProgressBar loadingIndicator2) {
        this.rootView = rootView2;
        this.buttonIcon = buttonIcon2;
        this.loadingIndicator = loadingIndicator2;
    }

    @Override // androidx.viewbinding.ViewBinding
    public MaterialCardView getRoot() {
        return this.rootView;
    }
}
