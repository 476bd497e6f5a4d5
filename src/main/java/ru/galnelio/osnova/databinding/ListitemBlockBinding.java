/*
 * Binds the listitem_block layout, a FrameLayout root holding a blockContainer FrameLayout and a
 * titleTextView. inflate builds the view tree and hands its root to bind, which looks up both
 * children and returns the binding, or throws naming the first id not found. The root is exposed
 * twice, as rootView and as rootLayout.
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

import ru.artrobot.siliconrus.R;
import ru.galnelio.feature_text_parser_api.views.SimpleTextView;

public final class ListitemBlockBinding implements ViewBinding {
  /**
   * The root view of the inflated layout, returned by {@link #getRoot()}.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout blockContainer;

  /**
   * Refers to the same FrameLayout as rootView; bind assigns both from the root.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final SimpleTextView titleTextView;

  public ListitemBlockBinding(@NonNull final FrameLayout rootView,
      @NonNull final FrameLayout blockContainer, @NonNull final FrameLayout rootLayout,
      @NonNull final SimpleTextView titleTextView) {
    this.rootView = rootView;
    this.blockContainer = blockContainer;
    this.rootLayout = rootLayout;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemBlockBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemBlockBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The root gets its layout params from parent without being attached; addView runs only when
    // attachToParent is true and needs parent to be non-null.
    final View root = inflater.inflate(R.layout.listitem_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemBlockBinding bind(@NonNull final View rootView) {
    // Breaks out to the error path at the first missing view.
    int id;
    // Two children are required, and id is updated before each lookup so that the error path names
    // whichever one was missing.
    missingId: {
      id = R.id.blockContainer;
      final FrameLayout blockContainer = ViewBindings.findChildViewById(rootView, id);
      if (blockContainer == null) {
        break missingId;
      }

      // rootLayout is the root itself and needs no lookup; the cast throws ClassCastException if
      // the root is not a FrameLayout, before titleTextView is searched.
      final FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.titleTextView;
      final SimpleTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new ListitemBlockBinding((FrameLayout) rootView, blockContainer, rootLayout,
          titleTextView);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
