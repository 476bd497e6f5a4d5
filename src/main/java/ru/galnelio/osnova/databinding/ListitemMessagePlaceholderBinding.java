/*
 * Wraps the listitem_message_placeholder layout and its single MaterialTextView,
 * placeholderTextView. inflate produces a detached FrameLayout root, optionally adds it to parent,
 * and passes it to bind. bind resolves the text view inside the root and throws a
 * NullPointerException naming the id when it is absent.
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

/**
 * Binds the placeholder text.
 */
public final class ListitemMessagePlaceholderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialTextView placeholderTextView;

  private ListitemMessagePlaceholderBinding(@NonNull FrameLayout rootView, @NonNull MaterialTextView placeholderTextView) {
    this.rootView = rootView;
    this.placeholderTextView = placeholderTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemMessagePlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemMessagePlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value the root itself. parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.listitem_message_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemMessagePlaceholderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.placeholderTextView;
      MaterialTextView placeholderTextView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderTextView == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root.
      return new ListitemMessagePlaceholderBinding((FrameLayout) rootView, placeholderTextView);
    }
    // Only reached via break. getResourceName turns the numeric id into a readable
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
