/*
 * Binds the media content layout of a comment profile item, exposing its root and the linear
 * layout that holds media. inflate builds the view tree and passes its root to bind, which
 * requires the single mediaLayout ID and throws, naming it, when it is absent.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.artrobot.siliconrus.R;

public final class ListitemCommentProfileContentMediaBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final LinearLayoutCompat mediaLayout;

    public ListitemCommentProfileContentMediaBinding(ConstraintLayout rootView,
        LinearLayoutCompat mediaLayout) {
        this.rootView = rootView;
        this.mediaLayout = mediaLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ListitemCommentProfileContentMediaBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListitemCommentProfileContentMediaBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.listitem_comment_profile_content_media, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListitemCommentProfileContentMediaBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.mediaLayout;
            // A view with this ID whose class is not LinearLayoutCompat throws ClassCastException
            // at this assignment instead of reaching the missing-ID error.
            LinearLayoutCompat mediaLayout = ViewBindings.findChildViewById(rootView, id);
            if (mediaLayout == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout for this cast to succeed; getRoot later returns
            // it with that type.
            return new ListitemCommentProfileContentMediaBinding((ConstraintLayout) rootView,
                mediaLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
