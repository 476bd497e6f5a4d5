/*
 * Binds a media picker grid item whose root is a SquareFrameLayout holding an outer card, a
 * duration card with its text, and an image icon. Every inflate path ends in bind, which checks
 * the four children in order and stops at the first one that is missing.
 */
package ru.galnelio.feature_mediapicker_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;
import ru.galnelio.feature_mediapicker_impl.view.SquareFrameLayout;

public final class ListitemMediaPickerBinding implements ViewBinding {
    public final SquareFrameLayout rootView;
    public final MaterialCardView cardView;
    public final MaterialCardView durationCardView;
    public final MaterialTextView durationTextView;
    public final ShapeableImageView icon;

    /**
     * Parentless form: the item is not attached and gets no parent layout params.
     */
    public static ListitemMediaPickerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListitemMediaPickerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attachment is done by addView after inflation, so the returned binding wraps the item
        // root; true with a null parent throws NullPointerException.
        View view = inflater.inflate(R.layout.listitem_media_picker, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public ListitemMediaPickerBinding(SquareFrameLayout rootView, MaterialCardView cardView, MaterialCardView durationCardView, MaterialTextView durationTextView, ShapeableImageView icon) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.durationCardView = durationCardView;
        this.durationTextView = durationTextView;
        this.icon = icon;
    }

    public static ListitemMediaPickerBinding bind(View view) {
        // Lookups run in the order cardView, durationCardView, durationTextView, icon. missingId
        // is moved forward before each lookup, so the message names the first absent ID; when only
        // the icon is missing, it names R.id.icon.
        int missingId = R.id.cardView;
        MaterialCardView cardView = (MaterialCardView) ViewBindings.findChildViewById(view, R.id.cardView);
        if (cardView != null) {
            missingId = R.id.durationCardView;
            MaterialCardView durationCardView = (MaterialCardView) ViewBindings.findChildViewById(view, R.id.durationCardView);
            if (durationCardView != null) {
                missingId = R.id.durationTextView;
                MaterialTextView durationTextView = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.durationTextView);
                if (durationTextView != null) {
                    missingId = R.id.icon;
                    ShapeableImageView icon = (ShapeableImageView) ViewBindings.findChildViewById(view, R.id.icon);
                    if (icon != null) {
                        // All four children were found; the root cast requires the layout root to
                        // be a SquareFrameLayout.
                        return new ListitemMediaPickerBinding((SquareFrameLayout) view, cardView, durationCardView, durationTextView, icon);
                    }
                }
            }
        }
        // Reached only after a null lookup; getResourceName turns the numeric ID into its resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override // androidx.viewbinding.ViewBinding
    public SquareFrameLayout getRoot() {
        return this.rootView;
    }
}
