/*
 * View binding for one badge list item. inflate creates the card layout, and bind checks for the
 * badgeView child, failing with a NullPointerException that names it if it is absent.
 */
package ru.galnelio.feature_badges_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.artrobot.siliconrus.R;
import ru.galnelio.feature_badges.view.BadgeView;

public final class ListitemBadgeBinding implements ViewBinding {
    public final BadgeView badgeView;
    public final MaterialCardView card;
    /**
     * root and card hold the same MaterialCardView object.
     */
    public final MaterialCardView root;

    public static ListitemBadgeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListitemBadgeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the card itself is returned; attaching is done by addView
        // and needs a parent.
        View root = inflater.inflate(R.layout.listitem_badge, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public ListitemBadgeBinding(MaterialCardView rootView, BadgeView badgeView, MaterialCardView card) {
        this.root = rootView;
        this.badgeView = badgeView;
        this.card = card;
    }

    @Override // androidx.viewbinding.ViewBinding
    public MaterialCardView getRoot() {
        return this.root;
    }

    public static ListitemBadgeBinding bind(View rootView) {
        BadgeView badgeView = (BadgeView) ViewBindings.findChildViewById(rootView, R.id.badgeView);
        if (badgeView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.badgeView)));
        }
        // The card is the root view itself, so no lookup is needed, and a root of any other type
        // raises a ClassCastException.
        MaterialCardView card = (MaterialCardView) rootView;
        return new ListitemBadgeBinding((MaterialCardView) rootView, badgeView, card);
    }
}
