/*
 * Wraps the listitem_news_widget_footer layout and exposes its MaterialButton showMoreButton as a
 * typed field. inflate creates the FrameLayout root, attaches it to parent only when asked, and
 * delegates to bind. bind fails with a NullPointerException naming showMoreButton's resource if
 * the button is absent.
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
import com.google.android.material.button.MaterialButton;

import ru.artrobot.siliconrus.R;

/**
 * Binds the "show more" button under the news.
 */
public final class ListitemNewsWidgetFooterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton showMoreButton;

  private ListitemNewsWidgetFooterBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton showMoreButton) {
    this.rootView = rootView;
    this.showMoreButton = showMoreButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemNewsWidgetFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root is detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemNewsWidgetFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the result is the root rather than parent, and bind then expects
    // that root to be a FrameLayout.
    View root = inflater.inflate(R.layout.listitem_news_widget_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemNewsWidgetFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.showMoreButton;
      MaterialButton showMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (showMoreButton == null) {
        break missingId;
      }

      // Reached only when the button was found.
      return new ListitemNewsWidgetFooterBinding((FrameLayout) rootView, showMoreButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
