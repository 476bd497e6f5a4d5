/*
 * Wraps an inflated dialog_fragment_push_suggestion layout and exposes its child views as typed
 * final fields. Callers either use an inflate overload, which ends in bind, or call bind directly
 * on a root view they already have. bind looks up each required child by id and builds the binding
 * only when all are found, so a returned instance never holds a null view; otherwise it throws,
 * naming the first id it could not find.
 */
package ru.galnelio.feature_push_dialog_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.artrobot.siliconrus.R;

public final class DialogFragmentPushSuggestionBinding implements ViewBinding {

    /**
     * Root of the inflated layout; the cast in bind requires the root view to be a
     * ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialCardView closeButton;

    @NonNull
    public final View gradientBackground;

    @NonNull
    public final MaterialCardView submitButton;

    @NonNull
    public final AppCompatImageView suggestionImage;

    @NonNull
    public final AppCompatTextView summaryText;

    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogFragmentPushSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and false, so the root is inflated without parent layout params and
        // left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFragmentPushSuggestionBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        // Inflation always passes false for attaching; when attachToRoot is true the root is added
        // to viewGroup by hand on the next lines instead.
        View root = layoutInflater.inflate(R.layout.dialog_fragment_push_suggestion, viewGroup, false);
        if (attachToRoot) {
            // With attachToRoot true this needs a non-null viewGroup, because addView is called on
            // it directly.
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentPushSuggestionBinding bind(@NonNull View rootView2) {
        // The id of the view being looked up; reported if it is missing.
        int id = R.id.cardMain;
        // Lookups run in a fixed order: cardMain, cardSecondary1, cardSecondary2, then the views
        // kept as fields. Each step moves id forward before its lookup, so the code after the
        // nested ifs reports the first view not found. The three card views must be present but
        // are not stored in the binding.
        if ((MaterialCardView) ViewBindings.findChildViewById(rootView2, R.id.cardMain) != null) {
            id = R.id.cardSecondary1;
            if ((MaterialCardView) ViewBindings.findChildViewById(rootView2, R.id.cardSecondary1) != null) {
                id = R.id.cardSecondary2;
                if ((MaterialCardView) ViewBindings.findChildViewById(rootView2, R.id.cardSecondary2) != null) {
                    id = R.id.closeButton;
                    MaterialCardView closeButton2 = (MaterialCardView) ViewBindings.findChildViewById(rootView2, R.id.closeButton);
                    if (closeButton2 != null) {
                        id = R.id.gradientBackground;
                        View gradientBackground2 = ViewBindings.findChildViewById(rootView2, R.id.gradientBackground);
                        if (gradientBackground2 != null) {
                            id = R.id.submitButton;
                            MaterialCardView submitButton2 = (MaterialCardView) ViewBindings.findChildViewById(rootView2, R.id.submitButton);
                            if (submitButton2 != null) {
                                id = R.id.suggestionImage;
                                AppCompatImageView suggestionImage2 = (AppCompatImageView) ViewBindings.findChildViewById(rootView2, R.id.suggestionImage);
                                if (suggestionImage2 != null) {
                                    id = R.id.summaryText;
                                    AppCompatTextView summaryText2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView2, R.id.summaryText);
                                    if (summaryText2 != null) {
                                        // Reached only when every lookup returned non-null; the
                                        // root cast throws ClassCastException if rootView2 is not
                                        // a ConstraintLayout.
                                        return new DialogFragmentPushSuggestionBinding((ConstraintLayout) rootView2, closeButton2, gradientBackground2, submitButton2, suggestionImage2, summaryText2);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if cardMain is found but cardSecondary1 is not, id still holds
        // R.id.cardSecondary1 here, and that id's resource name goes into the message.
        String missingId = rootView2.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public DialogFragmentPushSuggestionBinding(@NonNull ConstraintLayout rootView2, @NonNull MaterialCardView closeButton2, @NonNull View gradientBackground2, @NonNull MaterialCardView submitButton2, @NonNull AppCompatImageView suggestionImage2, @NonNull AppCompatTextView summaryText2) {
        this.rootView = rootView2;
        this.closeButton = closeButton2;
        this.gradientBackground = gradientBackground2;
        this.submitButton = submitButton2;
        this.suggestionImage = suggestionImage2;
        this.summaryText = summaryText2;
    }
}
