/*
 * Binds the web view list item, a FrameLayout root holding a plain view under id fakeview and a
 * CustomWebView under id webview. inflate builds the tree and delegates to bind. bind looks both
 * up in that order and either builds the object or throws naming the first missing id.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.artrobot.siliconrus.R;
import ru.galnelio.osnova.view.widget.CustomWebView;

public final class ListitemWebviewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed only as View, so bind accepts any kind of view with this id.
   */
  @NonNull
  public final View fakeview;

  @NonNull
  public final CustomWebView webview;

  private ListitemWebviewBinding(@NonNull FrameLayout rootView, @NonNull View fakeView,
      @NonNull CustomWebView webView) {
    this.rootView = rootView;
    this.fakeview = fakeView;
    this.webview = webView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the item root is returned; addView attaches it when asked, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.listitem_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemWebviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.fakeview;
      // No cast is applied, so only presence is checked for this view.
      View fakeView = rootView.findViewById(id);
      if (fakeView == null) {
        break missingId;
      }

      id = R.id.webview;
      CustomWebView webView = (CustomWebView) rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ListitemWebviewBinding((FrameLayout) rootView, fakeView, webView);
    }
    // If webview is missing, fakeview passes and id is R.id.webview, whose resource name goes into
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
