/*
 * Binds the media picker camera tile: a SquareFrameLayout root with one SquareMaterialCardView
 * child under R.id.cardView. Either inflate overload ends in bind.
 */
package ru.galnelio.feature_mediapicker_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.artrobot.siliconrus.R;
import ru.galnelio.feature_mediapicker_impl.view.SquareFrameLayout;
import ru.galnelio.feature_mediapicker_impl.view.SquareMaterialCardView;

public final class ListitemMediaPickerCameraBinding implements ViewBinding {
    public final SquareFrameLayout rootView;
    public final SquareMaterialCardView cardView;

    public static ListitemMediaPickerCameraBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListitemMediaPickerCameraBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attachment is done by addView after inflation, so bind always receives the tile root;
        // attachToParent true needs a non-null parent.
        View view = inflater.inflate(R.layout.listitem_media_picker_camera, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public ListitemMediaPickerCameraBinding(SquareFrameLayout rootView, SquareMaterialCardView cardView) {
        this.rootView = rootView;
        this.cardView = cardView;
    }

    public static ListitemMediaPickerCameraBinding bind(View view) {
        // With one required child no missingId is kept. A missing card throws with R.id.cardView's
        // resource name, and a card of another type throws ClassCastException at this cast.
        SquareMaterialCardView cardView = (SquareMaterialCardView) ViewBindings.findChildViewById(view, R.id.cardView);
        if (cardView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.cardView)));
        }
        // The root cast requires a SquareFrameLayout root.
        return new ListitemMediaPickerCameraBinding((SquareFrameLayout) view, cardView);
    }

    @Override // androidx.viewbinding.ViewBinding
    public SquareFrameLayout getRoot() {
        return this.rootView;
    }
}
