/*
 * Binds the widget_auth_inputform layout, checking that a ConstraintLayout root holds email, fio
 * and password LoginEditText fields and a submit button, though the binding keeps only the root.
 * inflate builds the tree and relies on bind for the checks, which run in a fixed order and stop
 * at the first missing view.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.artrobot.siliconrus.R;
import ru.galnelio.osnova.view.widget.auth_widgets.LoginEditText;

public final class WidgetAuthInputformBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    public WidgetAuthInputformBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetAuthInputformBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetAuthInputformBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // The inflater gets parent for layout params but never attaches; the addView below does
        // that only when asked, and parent must then be non-null.
        View root = inflater.inflate(R.layout.widget_auth_inputform, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetAuthInputformBinding bind(@NonNull View view) {
        int id;
        // Each lookup sets id first: with email_input present and fio_input missing, the break
        // leaves id at R.id.fio_input and the exception names it.
        missingId: {
            id = R.id.email_input;
            LoginEditText emailInput = ViewBindings.findChildViewById(view, id);
            if (emailInput == null) {
                break missingId;
            }

            id = R.id.fio_input;
            LoginEditText fioInput = ViewBindings.findChildViewById(view, id);
            if (fioInput == null) {
                break missingId;
            }

            id = R.id.password_input;
            LoginEditText passwordInput = ViewBindings.findChildViewById(view, id);
            if (passwordInput == null) {
                break missingId;
            }

            id = R.id.submitButton;
            MaterialButton submitButton = ViewBindings.findChildViewById(view, id);
            if (submitButton == null) {
                break missingId;
            }

            // The cast comes after all four checks, so a wrong root type shows up as
            // ClassCastException only when every child was found.
            ConstraintLayout root = (ConstraintLayout) view;
            return new WidgetAuthInputformBinding(root);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
