/*
 * Inflates or wraps the span_embed_title_editorial layout and checks that it holds a title view,
 * while the binding keeps only the LinearLayoutCompat root. Both inflate overloads end in bind,
 * which does the checking, so a layout missing the title fails when the binding is created rather
 * than later.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;

public final class SpanEmbedTitleEditorialBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    public SpanEmbedTitleEditorialBinding(@NonNull LinearLayoutCompat rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static SpanEmbedTitleEditorialBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SpanEmbedTitleEditorialBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent,
                                                         boolean attachToParent) {
        // Passing parent lets the inflater build layout params for it, while false keeps the view
        // detached; attaching is done by addView below only when asked, and parent must then not
        // be null.
        View root = inflater.inflate(R.layout.span_embed_title_editorial, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SpanEmbedTitleEditorialBinding bind(@NonNull View view) {
        int id;
        // The labelled block lets a failed lookup jump to the single throw below, with id still
        // naming the view that was missing.
        missingId: {
            id = R.id.title;
            MaterialTextView title = ViewBindings.findChildViewById(view, id);
            if (title == null) {
                break missingId;
            }

            LinearLayoutCompat root = (LinearLayoutCompat) view;
            return new SpanEmbedTitleEditorialBinding(root);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
