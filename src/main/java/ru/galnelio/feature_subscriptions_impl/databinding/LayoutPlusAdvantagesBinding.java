/*
 * Binds a LinearLayoutCompat root that holds one required PlusAdvantageView. inflate loads
 * layout_plus_advantages and passes the root to bind. The two fragment bindings above also call
 * bind directly on their included child, so the included view must meet the same rules.
 */
package ru.galnelio.feature_subscriptions_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.artrobot.siliconrus.R;
import ru.galnelio.feature_subscriptions_impl.view.PlusAdvantageView;

public final class LayoutPlusAdvantagesBinding implements ViewBinding {
    public final PlusAdvantageView avatarAdvantage;
    // Set by bind(); the constructor only takes the child view.
    private LinearLayoutCompat rootView;

    public LayoutPlusAdvantagesBinding(PlusAdvantageView plusAdvantageView) {
        this.avatarAdvantage = plusAdvantageView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayoutCompat getRoot() {
        // Returns null for an instance built only through the public constructor.
        return this.rootView;
    }

    public static LayoutPlusAdvantagesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, because addView is called on it.
     */
    public static LayoutPlusAdvantagesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_plus_advantages, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutPlusAdvantagesBinding bind(View rootView) {
        // The root is cast before any lookup, so a root of another class fails with
        // ClassCastException even when avatarAdvantage exists.
        LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) rootView;
        int i = R.id.avatarAdvantage;
        PlusAdvantageView plusAdvantageView = (PlusAdvantageView) ViewBindings.findChildViewById(rootView, i);
        if (plusAdvantageView != null) {
            LayoutPlusAdvantagesBinding binding = new LayoutPlusAdvantagesBinding(plusAdvantageView);
            binding.rootView = linearLayoutCompat;
            return binding;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
