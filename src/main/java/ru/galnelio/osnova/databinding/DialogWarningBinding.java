/*
 * Wraps the dialog_warning layout and exposes its title, message, negative and positive text
 * buttons and a width filler view on a FrameLayout root. bind looks the five children up in order
 * and throws a NullPointerException naming the first id missing. As a result, every field of an
 * instance returned by bind is set.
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

public final class DialogWarningBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final MaterialTextView messageTextView;

  @NonNull
  public final MaterialTextView negativeTextButton;

  @NonNull
  public final MaterialTextView positiveTextButton;

  @NonNull
  public final MaterialTextView titleTextView;

  @NonNull
  public final View widthFillerView;

  /**
   * Stores the arguments unchecked; only bind verifies them.
   */
  public DialogWarningBinding(@NonNull FrameLayout root,
      @NonNull MaterialTextView messageTextView, @NonNull MaterialTextView negativeTextButton,
      @NonNull MaterialTextView positiveTextButton, @NonNull MaterialTextView titleTextView,
      @NonNull View widthFillerView) {
    this.root = root;
    this.messageTextView = messageTextView;
    this.negativeTextButton = negativeTextButton;
    this.positiveTextButton = positiveTextButton;
    this.titleTextView = titleTextView;
    this.widthFillerView = widthFillerView;
  }

  @NonNull
  public static DialogWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params. The later addView attaches the
    // view, and a null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.dialog_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWarningBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.messageTextView;
      MaterialTextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      // The button ids are negative_text_button and positive_text_button in snake_case, unlike the
      // camelCase field names, so the layout must declare them in that form.
      id = R.id.negative_text_button;
      MaterialTextView negativeTextButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeTextButton == null) {
        break missingId;
      }

      id = R.id.positive_text_button;
      MaterialTextView positiveTextButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveTextButton == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      MaterialTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.widthFillerView;
      // Looked up as a plain View, so any view type carrying this id satisfies bind.
      View widthFillerView = ViewBindings.findChildViewById(rootView, id);
      if (widthFillerView == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a FrameLayout.
      return new DialogWarningBinding((FrameLayout) rootView, messageTextView, negativeTextButton,
          positiveTextButton, titleTextView, widthFillerView);
    }
    // Reached only through a break; id names the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public FrameLayout getRoot() {
    return this.root;
  }
}
