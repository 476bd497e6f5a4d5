/*
 * Binds the app icon list item: a LinearLayoutCompat root containing an icon image, two card
 * containers, a lock icon and a title. bind checks five children in a fixed order and throws on
 * the first one absent, naming its id; both inflate overloads finish in bind, and getRoot returns
 * the root cast at the start of bind.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.artrobot.siliconrus.R;

public final class ListitemIconAppBinding implements ViewBinding {

    public final LinearLayoutCompat rootView;

    public final AppCompatImageView icon;

    /**
     * iconContainer and iconMainContainer share the MaterialCardView type and differ only by id;
     * the constructor takes them in that order, so swapping the arguments would still compile but
     * bind each field to the other card.
     */
    public final MaterialCardView iconContainer;

    public final MaterialCardView iconMainContainer;

    public final AppCompatImageView lockIcon;

    public final AppCompatTextView title;

    public ListitemIconAppBinding(LinearLayoutCompat linearLayoutCompat, AppCompatImageView appCompatImageView, MaterialCardView materialCardView, MaterialCardView materialCardView2, AppCompatImageView appCompatImageView2, AppCompatTextView appCompatTextView) {
        this.rootView = linearLayoutCompat;
        this.icon = appCompatImageView;
        this.iconContainer = materialCardView;
        this.iconMainContainer = materialCardView2;
        this.lockIcon = appCompatImageView2;
        this.title = appCompatTextView;
    }

    public static ListitemIconAppBinding bind(View view) {
        // Casting first means a root of the wrong type throws ClassCastException before any child
        // lookup runs, even when every child is present.
        LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) view;
        int i = R.id.icon;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.icon);
        MaterialCardView materialCardView;
        MaterialCardView materialCardView2;
        AppCompatImageView appCompatImageView2;
        AppCompatTextView appCompatTextView;
        // The order is icon, iconContainer, iconMainContainer, lockIcon, title; if lockIcon is
        // missing, i was set to R.id.lockIcon just before its lookup, the message names it, and
        // title is not searched.
        if (appCompatImageView == null || (materialCardView = (MaterialCardView) ViewBindings.findChildViewById(view, (i = R.id.iconContainer))) == null || (materialCardView2 = (MaterialCardView) ViewBindings.findChildViewById(view, (i = R.id.iconMainContainer))) == null || (appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(view, (i = R.id.lockIcon))) == null || (appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, (i = R.id.title))) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        }
        return new ListitemIconAppBinding(linearLayoutCompat, appCompatImageView, materialCardView, materialCardView2, appCompatImageView2, appCompatTextView);
    }

    public static ListitemIconAppBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.listitem_icon_app, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ListitemIconAppBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return this.rootView;
    }
}
