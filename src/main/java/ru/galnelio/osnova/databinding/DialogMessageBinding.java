/*
 * Wraps the dialog_message layout, either inflating it or taking an existing view, and exposes its
 * title, message, two text buttons and width filler view as final fields. Both inflate overloads
 * end in bind. bind finds each required child by id and throws a NullPointerException naming the
 * first one missing, so a binding returned by bind never holds a null field.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;

public final class DialogMessageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final MaterialTextView firstPositiveTextButton;

  @NonNull
  public final MaterialTextView messageTextView;

  @NonNull
  public final MaterialTextView secondPositiveTextButton;

  @NonNull
  public final MaterialTextView titleTextView;

  @NonNull
  public final View widthFillerView;

  /**
   * Stores the views without checking them; only bind enforces that none is null.
   */
  public DialogMessageBinding(@NonNull FrameLayout root,
      @NonNull MaterialTextView firstPositiveTextButton, @NonNull MaterialTextView messageTextView,
      @NonNull MaterialTextView secondPositiveTextButton, @NonNull MaterialTextView titleTextView,
      @NonNull View widthFillerView) {
    this.root = root;
    this.firstPositiveTextButton = firstPositiveTextButton;
    this.messageTextView = messageTextView;
    this.secondPositiveTextButton = secondPositiveTextButton;
    this.titleTextView = titleTextView;
    this.widthFillerView = widthFillerView;
  }

  @NonNull
  public static DialogMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so parent only supplies layout params. The
    // addView below does the attaching, and a null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.dialog_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMessageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups run in a fixed order, so the first missing view is the one reported. For example,
      // with both messageTextView and titleTextView absent, the break happens while id is still
      // R.id.messageTextView.
      id = R.id.firstPositiveTextButton;
      MaterialTextView firstPositiveTextButton = ViewBindings.findChildViewById(rootView, id);
      if (firstPositiveTextButton == null) {
        break missingId;
      }

      id = R.id.messageTextView;
      MaterialTextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.secondPositiveTextButton;
      MaterialTextView secondPositiveTextButton = ViewBindings.findChildViewById(rootView, id);
      if (secondPositiveTextButton == null) {
        break missingId;
      }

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

      // The cast throws ClassCastException if rootView is not a FrameLayout.
      return new DialogMessageBinding((FrameLayout) rootView, firstPositiveTextButton,
          messageTextView, secondPositiveTextButton, titleTextView, widthFillerView);
    }
    // Reached only by a break, with id holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public FrameLayout getRoot() {
    return this.root;
  }
}
