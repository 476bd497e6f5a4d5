/*
 * View binding for the change-badge popup layout. inflate builds the view tree, and bind looks up
 * the required children and returns the bubble image, the list and the root. A missing view fails
 * fast with a NullPointerException naming the absent id.
 */
package ru.galnelio.feature_badges.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.artrobot.siliconrus.R;

public final class PopupChangeBadgeBinding implements ViewBinding {
    public final ImageView bubble;
    public final RecyclerView list;
    public final ConstraintLayout root;

    public static PopupChangeBadgeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PopupChangeBadgeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed for layout parameters but attach is false, so the inflated root
        // itself is returned. addView then attaches it, which needs a non-null parent.
        View root = inflater.inflate(R.layout.popup_change_badge, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public PopupChangeBadgeBinding(ConstraintLayout rootView, ImageView bubble, RecyclerView list) {
        this.root = rootView;
        this.bubble = bubble;
        this.list = list;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.root;
    }

    public static PopupChangeBadgeBinding bind(View rootView) {
        // id always holds the view currently being looked up, so the exception names the first one
        // missing. For example, it names bubbleContainer if the bubble was found but the container
        // was not.
        int id = R.id.bubble;
        ImageView bubble = (ImageView) ViewBindings.findChildViewById(rootView, R.id.bubble);
        if (bubble != null) {
            id = R.id.bubbleContainer;
            // bubbleContainer must exist, but it is not kept in the binding.
            FrameLayout bubbleContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.bubbleContainer);
            if (bubbleContainer != null) {
                // The list uses the framework id android.R.id.list rather than an app id.
                id = android.R.id.list;
                RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, android.R.id.list);
                if (list != null) {
                    return new PopupChangeBadgeBinding((ConstraintLayout) rootView, bubble, list);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
