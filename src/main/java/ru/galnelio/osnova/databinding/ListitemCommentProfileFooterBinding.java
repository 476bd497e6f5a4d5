/*
 * Binds the footer layout of a comment profile item, exposing its FrameLayout root and the
 * CommentFooterView inside it. inflate builds the tree and passes it to bind, which looks up the
 * footer ID and throws, naming it, if it is absent.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.artrobot.siliconrus.R;
import ru.galnelio.osnova.view.listitem.comment.view.CommentFooterView;

public final class ListitemCommentProfileFooterBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final CommentFooterView footerView;

    public ListitemCommentProfileFooterBinding(FrameLayout rootView,
        CommentFooterView footerView) {
        this.rootView = rootView;
        this.footerView = footerView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ListitemCommentProfileFooterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListitemCommentProfileFooterBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.listitem_comment_profile_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListitemCommentProfileFooterBinding bind(View rootView) {
        int id;
        missingId: {
            // The resource ID here is footer_view while the field is footerView; a layout must
            // declare the snake-case ID for bind to find it.
            id = R.id.footer_view;
            CommentFooterView footerView = ViewBindings.findChildViewById(rootView, id);
            if (footerView == null) {
                break missingId;
            }

            // The cast requires the layout root to be a FrameLayout, the type getRoot returns.
            return new ListitemCommentProfileFooterBinding((FrameLayout) rootView, footerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
