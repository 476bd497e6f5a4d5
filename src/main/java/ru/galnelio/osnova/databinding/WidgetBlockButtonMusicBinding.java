/*
 * Wraps the widget_block_button_music layout, whose single view is a MaterialButton root, so no
 * child ids are checked. inflate builds the view and passes it to bind, which only guards against
 * null and casts.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import ru.artrobot.siliconrus.R;

public final class WidgetBlockButtonMusicBinding implements ViewBinding {
    @NonNull
    public final MaterialButton rootView;

    public WidgetBlockButtonMusicBinding(@NonNull MaterialButton rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public MaterialButton getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetBlockButtonMusicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetBlockButtonMusicBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
        // Inflating with false and adding by hand attaches the root only when attachToParent is
        // set; a null parent with that flag fails at addView.
        View root = inflater.inflate(R.layout.widget_block_button_music, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetBlockButtonMusicBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A view that is not a MaterialButton fails here with ClassCastException; there is no
        // missing-view message in this binding.
        MaterialButton root = (MaterialButton) rootView;
        return new WidgetBlockButtonMusicBinding(root);
    }
}
