/*
 * Binds the feed entry content layout, a FrameLayout holding seven required child views that are
 * exposed as public fields. bind resolves all of them in one chained condition and builds the
 * binding only when every lookup succeeds. Both inflate overloads end in bind, so a layout lacking
 * any of these ids never yields a binding, and the root cast comes last.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;
import ru.galnelio.feature_post.view.EditorialNoteView;
import ru.galnelio.feature_post.view.OriginalPostView;
import ru.galnelio.osnova.view.widget.AdultEntryView;

public final class ListitemEntryFeedContentBinding implements ViewBinding {

    public final FrameLayout rootView;

    public final AdultEntryView adultView;

    /**
     * Kept alongside editorialNoteView; a Space draws nothing, so only its size and visibility
     * affect the layout.
     */
    public final Space editorialNoteSpace;

    public final EditorialNoteView editorialNoteView;

    public final LinearLayoutCompat mediaLayout;

    public final OriginalPostView originalPostView;

    public final TextView readMoreButton;

    public final MaterialTextView title;

    public ListitemEntryFeedContentBinding(FrameLayout frameLayout, AdultEntryView adultEntryView, Space space, EditorialNoteView editorialNoteView, LinearLayoutCompat linearLayoutCompat, OriginalPostView originalPostView, TextView textView, MaterialTextView materialTextView) {
        this.rootView = frameLayout;
        this.adultView = adultEntryView;
        this.editorialNoteSpace = space;
        this.editorialNoteView = editorialNoteView;
        this.mediaLayout = linearLayoutCompat;
        this.originalPostView = originalPostView;
        this.readMoreButton = textView;
        this.title = materialTextView;
    }

    public static ListitemEntryFeedContentBinding bind(View view) {
        // The seven lookups run in field order and the chain stops at the first null, with i
        // holding that id. Example: if adultView and editorialNoteSpace exist but
        // editorialNoteView does not, i equals R.id.editorialNoteView, getResourceName turns it
        // into the full package:type/name string for the message, and the four later views are not
        // looked up.
        int i = R.id.adultView;
        AdultEntryView adultEntryView = (AdultEntryView) ViewBindings.findChildViewById(view, R.id.adultView);
        Space space;
        EditorialNoteView editorialNoteView;
        LinearLayoutCompat linearLayoutCompat;
        OriginalPostView originalPostView;
        TextView textView;
        MaterialTextView materialTextView;
        if (adultEntryView == null || (space = (Space) ViewBindings.findChildViewById(view, (i = R.id.editorialNoteSpace))) == null || (editorialNoteView = (EditorialNoteView) ViewBindings.findChildViewById(view, (i = R.id.editorialNoteView))) == null || (linearLayoutCompat = (LinearLayoutCompat) ViewBindings.findChildViewById(view, (i = R.id.mediaLayout))) == null || (originalPostView = (OriginalPostView) ViewBindings.findChildViewById(view, (i = R.id.originalPostView))) == null || (textView = (TextView) ViewBindings.findChildViewById(view, (i = R.id.readMoreButton))) == null || (materialTextView = (MaterialTextView) ViewBindings.findChildViewById(view, (i = R.id.title))) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        }
        // Every local passed here is non-null, because reaching this line means none of the seven
        // checks failed.
        return new ListitemEntryFeedContentBinding((FrameLayout) view, adultEntryView, space, editorialNoteView, linearLayoutCompat, originalPostView, textView, materialTextView);
    }

    public static ListitemEntryFeedContentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.listitem_entry_feed_content, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ListitemEntryFeedContentBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
