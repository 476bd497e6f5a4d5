/*
 * Gives typed access to the twenty-three views of the listitem_comment_old row besides its
 * LinearLayout root. Lookups run inside the constructor through the generic helper required, not
 * in a labeled block in bind, so bind only casts the root and constructs. The fields carry no
 * nullness annotations, but none is null once construction returns, because required throws first.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import ru.artrobot.siliconrus.R;
import ru.galnelio.osnova.view.widget.AvatarView;
import ru.galnelio.osnova.view.widget.OsnovaTextView;
import ru.galnelio.osnova.view.widget.ticker.TickerView;

/**
 * Binding for listitem_comment_old, the row of the older view/listitem/CommentListItem (the first
 * commit's ListitemCommentBinding binds the newer listitem_comment). Every view is required; the
 * first id not found is named in the exception.
 */
public final class ListitemCommentOldBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final View levelLine1;
    public final View levelLine2;
    public final View levelLine3;
    public final View topSpaceView;
    public final View donateTopDivider;
    public final AvatarView avatar;
    public final TextView name;
    public final TextView replyName;
    public final TextView time;
    public final ImageView pinIcon;
    public final ImageView editIcon;
    public final LinearLayout donateBadge;
    public final TextView donateBadgeText;
    public final OsnovaTextView text;
    public final LinearLayoutCompat mediaLayout;
    public final LinearLayout replyLayout;
    public final ImageView moveCommentButton;
    public final LinearLayout ratingLayout;
    public final ImageView ratingDown;
    public final TickerView rating;
    public final ImageView ratingUp;
    public final View donateBottomDivider;
    public final View bottomSpaceView;

    /**
     * Fields are assigned in declaration order. The first id that required cannot find aborts
     * construction, so the exception names that id and later ids are not checked.
     */
    private ListitemCommentOldBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.levelLine1 = required(rootView, R.id.levelLine1);
        this.levelLine2 = required(rootView, R.id.levelLine2);
        this.levelLine3 = required(rootView, R.id.levelLine3);
        this.topSpaceView = required(rootView, R.id.topSpaceView);
        this.donateTopDivider = required(rootView, R.id.donateTopDivider);
        this.avatar = required(rootView, R.id.avatar);
        this.name = required(rootView, R.id.name);
        this.replyName = required(rootView, R.id.replyName);
        this.time = required(rootView, R.id.time);
        this.pinIcon = required(rootView, R.id.pinIcon);
        this.editIcon = required(rootView, R.id.editIcon);
        this.donateBadge = required(rootView, R.id.donateBadge);
        this.donateBadgeText = required(rootView, R.id.donateBadgeText);
        this.text = required(rootView, R.id.text);
        this.mediaLayout = required(rootView, R.id.mediaLayout);
        this.replyLayout = required(rootView, R.id.replyLayout);
        this.moveCommentButton = required(rootView, R.id.moveCommentButton);
        this.ratingLayout = required(rootView, R.id.ratingLayout);
        this.ratingDown = required(rootView, R.id.ratingDown);
        this.rating = required(rootView, R.id.rating);
        this.ratingUp = required(rootView, R.id.ratingUp);
        this.donateBottomDivider = required(rootView, R.id.donateBottomDivider);
        this.bottomSpaceView = required(rootView, R.id.bottomSpaceView);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * V is inferred from the field being assigned, so a view of the wrong class surfaces as a
     * ClassCastException at that assignment and not inside this method. View.findViewById also
     * matches the root itself if the root carries the id.
     */
    private static <V extends View> V required(View rootView, int id) {
        V view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }

    /**
     * parent supplies layout params. It must be non-null if attachToParent is true, because
     * addView is called on it.
     */
    public static ListitemCommentOldBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.listitem_comment_old, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws ClassCastException before any lookup if rootView is not a LinearLayout.
     */
    public static ListitemCommentOldBinding bind(View rootView) {
        return new ListitemCommentOldBinding((LinearLayout) rootView);
    }
}
