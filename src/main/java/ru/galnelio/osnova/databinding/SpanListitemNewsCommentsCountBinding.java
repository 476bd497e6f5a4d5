/*
 * Binds the span_listitem_news_comments_count layout, requiring comments, icon and newComments
 * views under a LinearLayoutCompat root but keeping only the root. inflate always funnels into
 * bind, which checks the three ids in order and throws on the first one absent.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;

public final class SpanListitemNewsCommentsCountBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    public SpanListitemNewsCommentsCountBinding(@NonNull LinearLayoutCompat rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static SpanListitemNewsCommentsCountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SpanListitemNewsCommentsCountBinding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup parent,
                                                               boolean attachToParent) {
        // The inflater receives parent only for layout params; attaching is left to the addView
        // call, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.span_listitem_news_comments_count, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SpanListitemNewsCommentsCountBinding bind(@NonNull View view) {
        int id;
        missingId: {
            // Each id is stored before its lookup so that, on a break, id holds the missing one:
            // with comments found but icon absent, the message ends in the resource name for icon.
            id = R.id.comments;
            MaterialTextView comments = ViewBindings.findChildViewById(view, id);
            if (comments == null) {
                break missingId;
            }

            // The cast runs after the comments check but before the other two, so a root that is
            // not a LinearLayoutCompat throws ClassCastException only once comments has been
            // found.
            LinearLayoutCompat root = (LinearLayoutCompat) view;
            id = R.id.icon;
            AppCompatImageView icon = ViewBindings.findChildViewById(view, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.newComments;
            MaterialTextView newComments = ViewBindings.findChildViewById(view, id);
            if (newComments == null) {
                break missingId;
            }

            return new SpanListitemNewsCommentsCountBinding(root);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
