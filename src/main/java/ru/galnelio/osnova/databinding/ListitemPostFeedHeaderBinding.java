/*
 * Both inflate overloads inflate without attaching, add the root to the parent by hand when asked,
 * and end in bind, which only checks the given view and casts it, with no child lookups.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import ru.galnelio.feature_post.view.PostHeaderView;
import ru.artrobot.siliconrus.R;

/**
 * The root, a PostHeaderView, is the only bound view.
 */
public final class ListitemPostFeedHeaderBinding implements ViewBinding {
  @NonNull
  private final PostHeaderView rootView;

  private ListitemPostFeedHeaderBinding(@NonNull PostHeaderView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public PostHeaderView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemPostFeedHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemPostFeedHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_post_feed_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemPostFeedHeaderBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");

    // A root of any other class fails this cast with ClassCastException, so bind accepts only a
    // PostHeaderView.
    return new ListitemPostFeedHeaderBinding((PostHeaderView) rootView);
  }
}
