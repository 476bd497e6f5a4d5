/*
 * Binds the text content layout of a comment profile item, exposing its root and one
 * SimpleTextView. inflate creates the tree and hands it to bind, which requires the textView ID
 * and otherwise throws a NullPointerException naming that ID.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.artrobot.siliconrus.R;
import ru.galnelio.feature_text_parser_api.views.SimpleTextView;

public final class ListitemCommentProfileContentTextBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final SimpleTextView textView;

    public ListitemCommentProfileContentTextBinding(ConstraintLayout rootView,
        SimpleTextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ListitemCommentProfileContentTextBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListitemCommentProfileContentTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // False is passed so that a non-null parent only supplies layout params; when asked, the
        // view is attached afterwards by addView, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.listitem_comment_profile_content_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListitemCommentProfileContentTextBinding bind(View rootView) {
        int id;
        missingId: {
            // With only one required view, id always holds textView's ID when the block is left,
            // so the error always names it.
            id = R.id.textView;
            SimpleTextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            return new ListitemCommentProfileContentTextBinding((ConstraintLayout) rootView,
                textView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
