/*
 * Binds the system message list item layout, keeping its root, avatar and text view. inflate
 * builds the view tree and passes its root to bind, which looks up the required IDs in turn and
 * throws, naming the first one not found. The binding only carries final references and does no
 * work after construction.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import ru.artrobot.siliconrus.R;
import ru.galnelio.feature_text_parser_api.views.SimpleTextView;

public final class ListitemChatSystemMessageBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final ShapeableImageView avatar;
    public final SimpleTextView text;

    public ListitemChatSystemMessageBinding(FrameLayout rootView, ShapeableImageView avatar,
            SimpleTextView text) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.text = text;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ListitemChatSystemMessageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListitemChatSystemMessageBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach set to false lets a non-null parent supply layout params;
        // attaching is then done by addView, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.listitem_chat_system_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListitemChatSystemMessageBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.avatar;
            ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }
            // The container must exist for bind to succeed but is not kept in the binding, so
            // callers can reach it only by their own lookup.
            id = R.id.container;
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            id = R.id.text;
            SimpleTextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // The cast succeeds only when the layout root is a FrameLayout, the type getRoot
            // returns.
            return new ListitemChatSystemMessageBinding((FrameLayout) rootView, avatar,
                text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
