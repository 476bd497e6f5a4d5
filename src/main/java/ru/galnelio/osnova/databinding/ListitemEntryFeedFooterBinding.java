/*
 * Binds the feed entry footer, a LinearLayoutCompat carrying the post menu, popular comment,
 * reactions and repost count views. bind demands five children but keeps four: the repost count
 * divider is only checked for presence and gets no field. Field names follow the layout ids rather
 * than the types, so the PostMenuView sits in footer and the ReactionsView in reactionsLayout.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.divider.MaterialDivider;

import ru.artrobot.siliconrus.R;
import ru.galnelio.feature_post.view.RepostCountView;
import ru.galnelio.feature_reaction.view.ReactionsView;
import ru.galnelio.osnova.view.widget.poplularComment.PopularCommentView;
import ru.galnelio.osnova.view.widget.postMenu.PostMenuView;

public final class ListitemEntryFeedFooterBinding implements ViewBinding {

    public final LinearLayoutCompat rootView;

    /**
     * Holds the PostMenuView found under R.id.footer, not a separate footer container.
     */
    public final PostMenuView footer;

    public final PopularCommentView popularCommentView;

    public final ReactionsView reactionsLayout;

    public final RepostCountView repostCountView;

    public ListitemEntryFeedFooterBinding(LinearLayoutCompat linearLayoutCompat, PostMenuView postMenuView, PopularCommentView popularCommentView, ReactionsView reactionsView, RepostCountView repostCountView) {
        this.rootView = linearLayoutCompat;
        this.footer = postMenuView;
        this.popularCommentView = popularCommentView;
        this.reactionsLayout = reactionsView;
        this.repostCountView = repostCountView;
    }

    public static ListitemEntryFeedFooterBinding bind(View view) {
        // The divider check sits between reactions and repost count, so a layout missing both the
        // divider and repostCountView reports the divider's id; a divider that is found but is not
        // a MaterialDivider still throws ClassCastException at its cast.
        int i = R.id.footer;
        PostMenuView postMenuView = (PostMenuView) ViewBindings.findChildViewById(view, R.id.footer);
        PopularCommentView popularCommentView;
        ReactionsView reactionsView;
        RepostCountView repostCountView;
        if (postMenuView == null || (popularCommentView = (PopularCommentView) ViewBindings.findChildViewById(view, (i = R.id.popularCommentView))) == null || (reactionsView = (ReactionsView) ViewBindings.findChildViewById(view, (i = R.id.reactionsLayout))) == null || ((MaterialDivider) ViewBindings.findChildViewById(view, (i = R.id.repostCountDivider))) == null || (repostCountView = (RepostCountView) ViewBindings.findChildViewById(view, (i = R.id.repostCountView))) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        }
        // Only non-null views reach the constructor; the divider reference is dropped at this
        // point.
        return new ListitemEntryFeedFooterBinding((LinearLayoutCompat) view, postMenuView, popularCommentView, reactionsView, repostCountView);
    }

    public static ListitemEntryFeedFooterBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.listitem_entry_feed_footer, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ListitemEntryFeedFooterBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return this.rootView;
    }
}
