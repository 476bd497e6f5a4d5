/*
 * Gives typed access to the widget_toolbar layout: a navigation icon and its container, two title
 * texts and their containers, two dot indicators, a divider, a menu container and a custom view
 * slot, all under a ConstraintLayout root. Both inflate overloads feed bind, which looks up twelve
 * IDs in the order shown and stops at the first one not found. Eleven of those views become
 * fields; the view under titleLayout1 is only checked for presence. The field titleLayout2 is
 * filled from the ID titleLLayout2, so the field name and the resource name differ.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;

public final class WidgetToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout customViewLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final View dotIndicator1;

  @NonNull
  public final View dotIndicator2;

  @NonNull
  public final LinearLayoutCompat menuLayout;

  @NonNull
  public final AppCompatImageView navigationIcon;

  @NonNull
  public final FrameLayout navigationIconLayout;

  @NonNull
  public final MaterialTextView title1;

  @NonNull
  public final MaterialTextView title2;

  /**
   * Holds the view found under R.id.titleLLayout2, not under an ID spelled titleLayout2.
   */
  @NonNull
  public final ConstraintLayout titleLayout2;

  /**
   * Holds the view under R.id.titleLayout; the separate titleLayout1 lookup in bind is not stored
   * anywhere.
   */
  @NonNull
  public final ConstraintLayout titleLayout;

  /**
   * Callers must pass arguments in this exact order. Several parameters share a type (title1 and
   * title2, titleLayout2 and titleLayout, divider and both dot indicators), so swapping two of
   * them still compiles but binds the wrong views.
   */
  public WidgetToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout customViewLayout, @NonNull View divider, @NonNull View dotIndicator1,
      @NonNull View dotIndicator2, @NonNull LinearLayoutCompat menuLayout,
      @NonNull AppCompatImageView navigationIcon, @NonNull FrameLayout navigationIconLayout,
      @NonNull MaterialTextView title1, @NonNull MaterialTextView title2,
      @NonNull ConstraintLayout titleLayout2, @NonNull ConstraintLayout titleLayout) {
    this.rootView = rootView;
    this.customViewLayout = customViewLayout;
    this.divider = divider;
    this.dotIndicator1 = dotIndicator1;
    this.dotIndicator2 = dotIndicator2;
    this.menuLayout = menuLayout;
    this.navigationIcon = navigationIcon;
    this.navigationIconLayout = navigationIconLayout;
    this.title1 = title1;
    this.title2 = title2;
    this.titleLayout2 = titleLayout2;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so nothing is attached and the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the toolbar's own root rather than parent, which
    // bind requires.
    View root = inflater.inflate(R.layout.widget_toolbar, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetToolbarBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.customViewLayout;
      // The typed local relies on the generic return of findChildViewById, so a view of another
      // class under this ID throws ClassCastException at this assignment.
      FrameLayout customViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (customViewLayout == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.dotIndicator1;
      View dotIndicator1 = ViewBindings.findChildViewById(rootView, id);
      if (dotIndicator1 == null) {
        break missingId;
      }

      id = R.id.dotIndicator2;
      View dotIndicator2 = ViewBindings.findChildViewById(rootView, id);
      if (dotIndicator2 == null) {
        break missingId;
      }

      id = R.id.menuLayout;
      LinearLayoutCompat menuLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuLayout == null) {
        break missingId;
      }

      id = R.id.navigationIcon;
      AppCompatImageView navigationIcon = ViewBindings.findChildViewById(rootView, id);
      if (navigationIcon == null) {
        break missingId;
      }

      id = R.id.navigationIconLayout;
      FrameLayout navigationIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (navigationIconLayout == null) {
        break missingId;
      }

      id = R.id.title1;
      MaterialTextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title2;
      MaterialTextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      // The ID is spelled titleLLayout2; the view found here becomes the titleLayout2 field.
      id = R.id.titleLLayout2;
      ConstraintLayout titleLLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (titleLLayout2 == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // Only a presence check: titleLayout1 is never passed to the constructor, yet its absence
      // still makes bind throw.
      id = R.id.titleLayout1;
      ConstraintLayout titleLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout1 == null) {
        break missingId;
      }

      // Argument order must match the constructor: titleLLayout2 fills titleLayout2 and
      // titleLayout fills titleLayout. The root cast throws ClassCastException if the root is not
      // a ConstraintLayout.
      return new WidgetToolbarBinding((ConstraintLayout) rootView, customViewLayout, divider,
          dotIndicator1, dotIndicator2, menuLayout, navigationIcon, navigationIconLayout, title1,
          title2, titleLLayout2, titleLayout);
    }
    // If every view except titleLayout1 exists, id is R.id.titleLayout1 here and the message ends
    // in id/titleLayout1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
