/*
 * Binds the listitem_empty_post_feed_footer layout, whose root is a plain View with no children
 * looked up, so the binding carries only that root.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.artrobot.siliconrus.R;

public final class ListitemEmptyPostFeedFooterBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public ListitemEmptyPostFeedFooterBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemEmptyPostFeedFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used for layout params during inflation and must be non-null only when
   * attachToParent is true.
   */
  @NonNull
  public static ListitemEmptyPostFeedFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_empty_post_feed_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemEmptyPostFeedFooterBinding bind(@NonNull View rootView) {
    // Any non-null View is accepted and no cast is made, so the only failure is a null root,
    // reported with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ListitemEmptyPostFeedFooterBinding(rootView);
  }
}
