/*
 * Wraps the inflated header block in a binding that exposes its FrameLayout root and one
 * SimpleTextView. Both inflate overloads end in bind, and an existing view can also be handed to
 * bind directly; bind looks up the text view by id and throws if it is absent.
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

/**
 * Binds the header block layout; only its root and text view are held, and no other child is looked up.
 */
public final class WidgetBlockHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SimpleTextView textView;

  /**
   * Stores the views exactly as given and checks nothing, unlike bind, which confirms the text
   * view exists before calling here.
   */
  public WidgetBlockHeaderBinding(@NonNull FrameLayout rootView, @NonNull SimpleTextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetBlockHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout root's own layout attributes are not applied and the view is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetBlockHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so bind receives the inflated view itself as the root; passing
    // true to the inflater would return the parent instead. When attachToParent is true the parent
    // must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.widget_block_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetBlockHeaderBinding bind(@NonNull View rootView) {
    // Any missing view jumps to the error below.
    int id;
    missingId: {
      id = R.id.textView;
      // A child carrying this id but of another class fails with ClassCastException on this
      // assignment, not with the missing-view error.
      SimpleTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Fails if the root is not the expected layout.
      FrameLayout rootLayout = (FrameLayout) rootView;
      return new WidgetBlockHeaderBinding(rootLayout, textView);
    }
    // Reached only through break, so id still holds the id that failed to resolve, and the message
    // carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
