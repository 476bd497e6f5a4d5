/*
 * Gives typed access to the widget_block_embed layout: a MaterialCardView root holding an
 * adult-content view, an editorial note with spacers above and below, embed and media layouts, an
 * error text, a post header and a title. inflate creates the tree and passes it to bind, which
 * checks ten child ids in a fixed order and throws on the first one absent. Nine of the found
 * views go to the constructor and become public fields; entryLayout must exist but is not kept.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;
import ru.galnelio.feature_post.view.EditorialNoteView;
import ru.galnelio.feature_post.view.PostHeaderView;
import ru.galnelio.osnova.view.widget.AdultEntryView;

public final class WidgetBlockEmbedBinding implements ViewBinding {
    /**
     * The same object getRoot returns, typed as MaterialCardView because bind casts the root to
     * it.
     */
    @NonNull
    public final MaterialCardView rootView;

    @NonNull
    public final AdultEntryView adultView;

    /**
     * Both Space views around the editorial note are required by bind even though they hold no
     * content themselves.
     */
    @NonNull
    public final Space editorialNoteBottomSpace;

    @NonNull
    public final Space editorialNoteTopSpace;

    @NonNull
    public final EditorialNoteView editorialNoteView;

    @NonNull
    public final LinearLayoutCompat embedLayout;

    @NonNull
    public final MaterialTextView errorView;

    @NonNull
    public final LinearLayoutCompat mediaLayout;

    @NonNull
    public final PostHeaderView postHeaderView;

    @NonNull
    public final MaterialTextView title;

    /**
     * Takes the nine views in bind's order; bind is what ensures none of them is null, and a
     * direct call checks nothing.
     */
    public WidgetBlockEmbedBinding(@NonNull MaterialCardView rootView,
                                   @NonNull AdultEntryView adultView,
                                   @NonNull Space editorialNoteBottomSpace,
                                   @NonNull Space editorialNoteTopSpace,
                                   @NonNull EditorialNoteView editorialNoteView,
                                   @NonNull LinearLayoutCompat embedLayout,
                                   @NonNull MaterialTextView errorView,
                                   @NonNull LinearLayoutCompat mediaLayout,
                                   @NonNull PostHeaderView postHeaderView,
                                   @NonNull MaterialTextView title) {
        this.rootView = rootView;
        this.adultView = adultView;
        this.editorialNoteBottomSpace = editorialNoteBottomSpace;
        this.editorialNoteTopSpace = editorialNoteTopSpace;
        this.editorialNoteView = editorialNoteView;
        this.embedLayout = embedLayout;
        this.errorView = errorView;
        this.mediaLayout = mediaLayout;
        this.postHeaderView = postHeaderView;
        this.title = title;
    }

    @NonNull
    @Override
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetBlockEmbedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetBlockEmbedBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // The inflater gets parent only to compute layout params; attaching happens through
        // addView when attachToParent is true, and parent must then be non-null.
        View root = inflater.inflate(R.layout.widget_block_embed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetBlockEmbedBinding bind(@NonNull View rootView) {
        int id;
        // Each of the ten lookups sets id first; a break leaves id on the absent view, and the
        // views found before it are discarded.
        missingId: {
            id = R.id.adultView;
            AdultEntryView adultView = ViewBindings.findChildViewById(rootView, id);
            if (adultView == null) {
                break missingId;
            }

            id = R.id.editorialNoteBottomSpace;
            Space editorialNoteBottomSpace = ViewBindings.findChildViewById(rootView, id);
            if (editorialNoteBottomSpace == null) {
                break missingId;
            }

            id = R.id.editorialNoteTopSpace;
            Space editorialNoteTopSpace = ViewBindings.findChildViewById(rootView, id);
            if (editorialNoteTopSpace == null) {
                break missingId;
            }

            id = R.id.editorialNoteView;
            EditorialNoteView editorialNoteView = ViewBindings.findChildViewById(rootView, id);
            if (editorialNoteView == null) {
                break missingId;
            }

            id = R.id.embedLayout;
            LinearLayoutCompat embedLayout = ViewBindings.findChildViewById(rootView, id);
            if (embedLayout == null) {
                break missingId;
            }

            // entryLayout is looked up only as a presence check: if it is missing the binding
            // fails with its name, yet no field or constructor argument receives it.
            id = R.id.entryLayout;
            ConstraintLayout entryLayout = ViewBindings.findChildViewById(rootView, id);
            if (entryLayout == null) {
                break missingId;
            }

            id = R.id.errorView;
            MaterialTextView errorView = ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }

            id = R.id.mediaLayout;
            LinearLayoutCompat mediaLayout = ViewBindings.findChildViewById(rootView, id);
            if (mediaLayout == null) {
                break missingId;
            }

            id = R.id.postHeaderView;
            PostHeaderView postHeaderView = ViewBindings.findChildViewById(rootView, id);
            if (postHeaderView == null) {
                break missingId;
            }

            // title is checked last, so its absence is reported only after the nine earlier ids
            // were all found.
            id = R.id.title;
            MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root is cast only here, after every child passes, so a root of another type
            // yields ClassCastException instead of the missing-view error.
            return new WidgetBlockEmbedBinding((MaterialCardView) rootView, adultView,
                    editorialNoteBottomSpace, editorialNoteTopSpace, editorialNoteView, embedLayout,
                    errorView, mediaLayout, postHeaderView, title);
        }
        // The missing id is converted to its resource name, such as package:id/errorView, and
        // appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
