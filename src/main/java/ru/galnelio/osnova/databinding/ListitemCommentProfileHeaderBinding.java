/*
 * Binds the header layout of a comment profile item, exposing the avatar and the name, time and
 * title text views. inflate creates the tree and passes its root to bind. bind checks five IDs in
 * a fixed order and builds the binding only when all of them are found; otherwise it throws,
 * naming the first missing one.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;

public final class ListitemCommentProfileHeaderBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ShapeableImageView avatarImageView;
    public final MaterialTextView nameTextView;
    public final MaterialTextView timeTextView;
    public final MaterialTextView titleTextView;

    public ListitemCommentProfileHeaderBinding(ConstraintLayout rootView,
        ShapeableImageView avatarImageView,
        MaterialTextView nameTextView,
        MaterialTextView timeTextView,
        MaterialTextView titleTextView) {
        this.rootView = rootView;
        this.avatarImageView = avatarImageView;
        this.nameTextView = nameTextView;
        this.timeTextView = timeTextView;
        this.titleTextView = titleTextView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ListitemCommentProfileHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing attachToParent as true with a null parent fails at the addView call below.
     */
    public static ListitemCommentProfileHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.listitem_comment_profile_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListitemCommentProfileHeaderBinding bind(View rootView) {
        int id;
        missingId: {
            // Order matters for diagnostics: if both the avatar and the title are missing, the
            // error names the avatar, because it is checked first.
            id = R.id.avatarImageView;
            ShapeableImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
            if (avatarImageView == null) {
                break missingId;
            }
            // inRecordTextView is required for bind to succeed but gets no field, so callers can
            // change it only through their own lookup on the root.
            id = R.id.inRecordTextView;
            MaterialTextView inRecordTextView = ViewBindings.findChildViewById(rootView, id);
            if (inRecordTextView == null) {
                break missingId;
            }
            id = R.id.nameTextView;
            MaterialTextView nameTextView = ViewBindings.findChildViewById(rootView, id);
            if (nameTextView == null) {
                break missingId;
            }
            id = R.id.timeTextView;
            MaterialTextView timeTextView = ViewBindings.findChildViewById(rootView, id);
            if (timeTextView == null) {
                break missingId;
            }
            id = R.id.titleTextView;
            MaterialTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            // Three of these parameters are MaterialTextView, so swapping name, time and title
            // here would still compile and bind the wrong views; the order matches the
            // constructor.
            return new ListitemCommentProfileHeaderBinding((ConstraintLayout) rootView,
                avatarImageView, nameTextView, timeTextView, titleTextView);
        }
        // id still holds the ID of the lookup that failed, since the break happens before it is
        // reassigned.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
