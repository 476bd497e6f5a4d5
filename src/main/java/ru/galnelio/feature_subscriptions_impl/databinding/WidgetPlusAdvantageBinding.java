/*
 * Binds a LinearLayoutCompat root that holds an AnimatedAvatarView, an image view and two text
 * views. inflate loads widget_plus_advantage and passes the root to bind. bind looks up avatar,
 * icon, subtitle and title in that order and throws naming the first missing id. Only after all
 * four are found does it cast the root and store it on the new binding.
 */
package ru.galnelio.feature_subscriptions_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.artrobot.siliconrus.R;
import ru.galnelio.feature_avatar.view.AnimatedAvatarView;

public final class WidgetPlusAdvantageBinding implements ViewBinding {
    public final AnimatedAvatarView avatar;
    public final AppCompatImageView icon;
    public final AppCompatTextView subtitle;
    public final AppCompatTextView title;
    // Set by bind(); the constructor only takes the child views.
    private LinearLayoutCompat rootView;

    /**
     * Arguments are assigned by position. The two AppCompatTextView parameters go to subtitle and
     * then title, so swapping them would compile but bind the wrong views.
     */
    public WidgetPlusAdvantageBinding(AnimatedAvatarView animatedAvatarView, AppCompatImageView appCompatImageView, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2) {
        this.avatar = animatedAvatarView;
        this.icon = appCompatImageView;
        this.subtitle = appCompatTextView;
        this.title = appCompatTextView2;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayoutCompat getRoot() {
        // Null if the instance was built with the constructor alone, since only bind assigns
        // rootView.
        return this.rootView;
    }

    public static WidgetPlusAdvantageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true. Inflating with attachToRoot false keeps
     * the inflated root as the view handed to bind.
     */
    public static WidgetPlusAdvantageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.widget_plus_advantage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WidgetPlusAdvantageBinding bind(View rootView) {
        int i = R.id.avatar;
        AnimatedAvatarView animatedAvatarView = (AnimatedAvatarView) ViewBindings.findChildViewById(rootView, i);
        if (animatedAvatarView != null) {
            i = R.id.icon;
            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, i);
            if (appCompatImageView != null) {
                i = R.id.subtitle;
                AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, i);
                if (appCompatTextView != null) {
                    i = R.id.title;
                    AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, i);
                    if (appCompatTextView2 != null) {
                        // Unlike LayoutPlusAdvantagesBinding.bind, this method casts the root only
                        // after all four children are found. A missing child is therefore reported
                        // before a wrong root class would raise ClassCastException.
                        LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) rootView;
                        WidgetPlusAdvantageBinding binding = new WidgetPlusAdvantageBinding(animatedAvatarView, appCompatImageView, appCompatTextView, appCompatTextView2);
                        binding.rootView = linearLayoutCompat;
                        return binding;
                    }
                }
            }
        }
        // i holds the id of the lookup that returned null. For example, if icon is absent, the
        // message ends with the resource name of R.id.icon.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
