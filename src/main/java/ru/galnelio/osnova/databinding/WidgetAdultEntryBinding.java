/*
 * Gives typed access to the views of the widget_adult_entry layout: a CardView root holding a
 * warning summary, three buttons and a layout for showing adult content. inflate creates the view
 * tree and hands it to bind, which finds the five children in a fixed order, stops at the first
 * one missing, and otherwise passes them all to the constructor. The fields are public and final,
 * so callers read the views straight from the binding once it exists.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;

public final class WidgetAdultEntryBinding implements ViewBinding {
    @NonNull
    public final CardView rootView;

    @NonNull
    public final MaterialTextView adultWarningSummary;

    @NonNull
    public final MaterialButton ageConfirmButton;

    @NonNull
    public final MaterialButton alwaysShowAdultEntry;

    @NonNull
    public final LinearLayout showAdultContentLayout;

    @NonNull
    public final MaterialButton showAdultEntry;

    /**
     * Stores the views as given; bind checks each for null before calling this, but a direct call
     * skips that check.
     */
    public WidgetAdultEntryBinding(@NonNull CardView rootView,
                                   @NonNull MaterialTextView adultWarningSummary,
                                   @NonNull MaterialButton ageConfirmButton,
                                   @NonNull MaterialButton alwaysShowAdultEntry,
                                   @NonNull LinearLayout showAdultContentLayout,
                                   @NonNull MaterialButton showAdultEntry) {
        this.rootView = rootView;
        this.adultWarningSummary = adultWarningSummary;
        this.ageConfirmButton = ageConfirmButton;
        this.alwaysShowAdultEntry = alwaysShowAdultEntry;
        this.showAdultContentLayout = showAdultContentLayout;
        this.showAdultEntry = showAdultEntry;
    }

    @NonNull
    @Override
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetAdultEntryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetAdultEntryBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // The inflater sees parent only to build layout params; attaching, if asked, is done by
        // addView, which requires a non-null parent.
        View root = inflater.inflate(R.layout.widget_adult_entry, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetAdultEntryBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup writes its id first, so a break carries the missing id out of the block: if
        // alwaysShowAdultEntry is absent, the exception names it and the two views found before it
        // are dropped.
        missingId: {
            id = R.id.adultWarningSummary;
            MaterialTextView adultWarningSummary = ViewBindings.findChildViewById(rootView, id);
            if (adultWarningSummary == null) {
                break missingId;
            }

            id = R.id.ageConfirmButton;
            MaterialButton ageConfirmButton = ViewBindings.findChildViewById(rootView, id);
            if (ageConfirmButton == null) {
                break missingId;
            }

            id = R.id.alwaysShowAdultEntry;
            MaterialButton alwaysShowAdultEntry = ViewBindings.findChildViewById(rootView, id);
            if (alwaysShowAdultEntry == null) {
                break missingId;
            }

            id = R.id.showAdultContentLayout;
            LinearLayout showAdultContentLayout = ViewBindings.findChildViewById(rootView, id);
            if (showAdultContentLayout == null) {
                break missingId;
            }

            id = R.id.showAdultEntry;
            MaterialButton showAdultEntry = ViewBindings.findChildViewById(rootView, id);
            if (showAdultEntry == null) {
                break missingId;
            }

            // The root cast happens only after all five children are found, so a wrong root type
            // surfaces as ClassCastException, not as a missing-view error.
            return new WidgetAdultEntryBinding((CardView) rootView, adultWarningSummary,
                    ageConfirmButton, alwaysShowAdultEntry, showAdultContentLayout, showAdultEntry);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
