/*
 * Binds the close-icon list item layout to typed fields: bind looks up the close button and the
 * title text view under a ConstraintLayout root, and both inflate overloads end in bind after
 * inflating the layout. The fields are final and set once in the constructor, so a binding stays
 * tied to the one inflated view tree it was built from.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.artrobot.siliconrus.R;

public final class ListitemEntityTextCloseIconBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final MaterialCardView closeButton;

    public final TextView titleTextView;

    /**
     * Parameter order differs from field order: the text view comes first, then the root, then the
     * card, so a caller passing them in field order would still compile if the types lined up.
     */
    public ListitemEntityTextCloseIconBinding(TextView textView, ConstraintLayout constraintLayout, MaterialCardView materialCardView) {
        this.rootView = constraintLayout;
        this.closeButton = materialCardView;
        this.titleTextView = textView;
    }

    public static ListitemEntityTextCloseIconBinding bind(View view) {
        // i always holds the id of the lookup just tried, so the exception names the first missing
        // view; when closeButton is absent the short-circuit skips the title lookup and the
        // message names R.id.closeButton.
        int i = R.id.closeButton;
        MaterialCardView materialCardView = (MaterialCardView) ViewBindings.findChildViewById(view, R.id.closeButton);
        TextView textView;
        if (materialCardView == null || (textView = (TextView) ViewBindings.findChildViewById(view, (i = R.id.titleTextView))) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        }
        return new ListitemEntityTextCloseIconBinding(textView, (ConstraintLayout) view, materialCardView);
    }

    public static ListitemEntityTextCloseIconBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.listitem_entity_text_close_icon, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ListitemEntityTextCloseIconBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
