/*
 * Inflates the cache auto-clear dialog. It binds a positive text button, four radio buttons
 * (never, one day, three days, one week) and a width filler view. bind requires eight children in
 * total, adding the radio group and the title text, which it checks but does not keep. The first
 * absent child yields a NullPointerException with its resource name. When all are present, bind
 * casts the root to FrameLayout and passes it, with six of the children, to the public
 * constructor.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;

public final class DialogAutoClearCacheBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Bound from the ID positive_text_button; the field name is a camelCase form of that ID.
   */
  @NonNull
  public final MaterialTextView positiveTextButton;

  /**
   * Each choice is held as its own field. The RadioGroup is only checked in bind and not stored,
   * so this binding offers no group-level access.
   */
  @NonNull
  public final RadioButton radioButtonNever;

  @NonNull
  public final RadioButton radioButtonOneDay;

  @NonNull
  public final RadioButton radioButtonOneWeek;

  @NonNull
  public final RadioButton radioButtonThreeDays;

  /**
   * Typed as plain View, so any view class with this ID passes the lookup.
   */
  @NonNull
  public final View widthFillerView;

  public DialogAutoClearCacheBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialTextView positiveTextButton, @NonNull RadioButton radioButtonNever,
      @NonNull RadioButton radioButtonOneDay, @NonNull RadioButton radioButtonOneWeek,
      @NonNull RadioButton radioButtonThreeDays, @NonNull View widthFillerView) {
    this.rootView = rootView;
    this.positiveTextButton = positiveTextButton;
    this.radioButtonNever = radioButtonNever;
    this.radioButtonOneDay = radioButtonOneDay;
    this.radioButtonOneWeek = radioButtonOneWeek;
    this.radioButtonThreeDays = radioButtonThreeDays;
    this.widthFillerView = widthFillerView;
  }

  /**
   * Returns the FrameLayout passed in at construction.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAutoClearCacheBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAutoClearCacheBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent only for layout params; addView does the attach when asked and then
    // needs parent to be non-null.
    View view = inflater.inflate(R.layout.dialog_auto_clear_cache, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static DialogAutoClearCacheBinding bind(@NonNull View rootView) {
    // id holds each ID in turn. If radioButtonOneWeek is absent, three lookups have passed, id
    // names it, and the four later ones are never made.
    int id;
    missingId: {
      // The only ID in this binding written in snake_case; the layout must declare exactly this
      // name.
      id = R.id.positive_text_button;
      MaterialTextView positiveTextButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveTextButton == null) {
        break missingId;
      }

      id = R.id.radioButtonNever;
      RadioButton radioButtonNever = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonNever == null) {
        break missingId;
      }

      id = R.id.radioButtonOneDay;
      RadioButton radioButtonOneDay = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonOneDay == null) {
        break missingId;
      }

      id = R.id.radioButtonOneWeek;
      RadioButton radioButtonOneWeek = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonOneWeek == null) {
        break missingId;
      }

      id = R.id.radioButtonThreeDays;
      RadioButton radioButtonThreeDays = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonThreeDays == null) {
        break missingId;
      }

      // Required for binding to succeed, yet this view is dropped after the check; a layout
      // without it still fails with the missing-view error.
      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      // Also checked and then discarded: the title must exist but is not reachable through this
      // binding.
      id = R.id.titleTextView;
      MaterialTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.widthFillerView;
      View widthFillerView = ViewBindings.findChildViewById(rootView, id);
      if (widthFillerView == null) {
        break missingId;
      }

      // Reached only after all eight children are found. A root that is not a FrameLayout fails
      // here with ClassCastException.
      return new DialogAutoClearCacheBinding((FrameLayout) rootView, positiveTextButton,
          radioButtonNever, radioButtonOneDay, radioButtonOneWeek, radioButtonThreeDays,
          widthFillerView);
    }
    // Gives the "package:type/entry" name of the failing ID for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
