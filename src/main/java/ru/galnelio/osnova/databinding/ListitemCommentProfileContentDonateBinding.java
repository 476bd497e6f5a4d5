/*
 * Binds the donate badge content layout of a comment profile item and exposes its root and the
 * badge's text view. inflate builds the tree and passes it to bind, which checks the two IDs in
 * order and throws, naming the first one it can't find.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;

public final class ListitemCommentProfileContentDonateBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final MaterialTextView donateBadgeTextView;

    public ListitemCommentProfileContentDonateBinding(ConstraintLayout rootView,
        MaterialTextView donateBadgeTextView) {
        this.rootView = rootView;
        this.donateBadgeTextView = donateBadgeTextView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ListitemCommentProfileContentDonateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListitemCommentProfileContentDonateBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // A given parent only shapes layout params during inflation; attaching happens separately
        // below and requires a non-null parent.
        View root = inflater.inflate(R.layout.listitem_comment_profile_content_donate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListitemCommentProfileContentDonateBinding bind(View rootView) {
        int id;
        missingId: {
            // The badge card must be present for bind to succeed, though only its text view is
            // kept; callers that need the card itself must look it up from the root.
            id = R.id.donateBadge;
            MaterialCardView donateBadge = ViewBindings.findChildViewById(rootView, id);
            if (donateBadge == null) {
                break missingId;
            }
            id = R.id.donateBadgeTextView;
            MaterialTextView donateBadgeTextView = ViewBindings.findChildViewById(rootView, id);
            if (donateBadgeTextView == null) {
                break missingId;
            }

            return new ListitemCommentProfileContentDonateBinding((ConstraintLayout) rootView,
                donateBadgeTextView);
        }
        // Resolves the failing ID back to its resource name, so the message names the view; for
        // example, a name ending in id/donateBadge when the card is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
