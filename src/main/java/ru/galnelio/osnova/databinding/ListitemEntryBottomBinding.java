/*
 * Binds the entry bottom bar layout: bind requires the post menu, reactions and repost count views
 * under a LinearLayout root and throws as soon as one is absent. Callers reach the three widgets
 * through the public fields, while getRoot returns the LinearLayout for attaching to a parent.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.artrobot.siliconrus.R;
import ru.galnelio.feature_post.view.RepostCountView;
import ru.galnelio.feature_reaction.view.ReactionsView;
import ru.galnelio.osnova.view.widget.postMenu.PostMenuView;

public final class ListitemEntryBottomBinding implements ViewBinding {

    public final LinearLayout rootView;

    public final PostMenuView postMenuView;

    public final ReactionsView reactionsView;

    public final RepostCountView repostCountView;

    public ListitemEntryBottomBinding(LinearLayout linearLayout, PostMenuView postMenuView, ReactionsView reactionsView, RepostCountView repostCountView) {
        this.rootView = linearLayout;
        this.postMenuView = postMenuView;
        this.reactionsView = reactionsView;
        this.repostCountView = repostCountView;
    }

    public static ListitemEntryBottomBinding bind(View view) {
        // Lookups run in the order postMenuView, reactionsView, repostCountView and stop at the
        // first null; each assignment to i happens before its lookup, so if reactionsView is
        // absent the message carries the resource name of R.id.reactionsView and repostCountView
        // is never searched.
        int i = R.id.postMenuView;
        PostMenuView postMenuView = (PostMenuView) ViewBindings.findChildViewById(view, R.id.postMenuView);
        ReactionsView reactionsView;
        RepostCountView repostCountView;
        if (postMenuView == null || (reactionsView = (ReactionsView) ViewBindings.findChildViewById(view, (i = R.id.reactionsView))) == null || (repostCountView = (RepostCountView) ViewBindings.findChildViewById(view, (i = R.id.repostCountView))) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        }
        // The root cast runs only after every child was found, so a missing child is reported
        // before a wrong root type would raise ClassCastException.
        return new ListitemEntryBottomBinding((LinearLayout) view, postMenuView, reactionsView, repostCountView);
    }

    public static ListitemEntryBottomBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.listitem_entry_bottom, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ListitemEntryBottomBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
