/*
 * Holds the blacklist feed banner footer, whose layout root is a single text view, so binding is
 * just a null check and a cast with no child lookups.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.textview.MaterialTextView;

import java.util.Objects;

import ru.artrobot.siliconrus.R;

public final class ListitemBlacklistFeedBannerFooterBinding {
  private final MaterialTextView rootView;

  private ListitemBlacklistFeedBannerFooterBinding(MaterialTextView rootView) {
    this.rootView = rootView;
  }

  public MaterialTextView getRoot() {
    return rootView;
  }

  public static ListitemBlacklistFeedBannerFooterBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_blacklist_feed_banner_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListitemBlacklistFeedBannerFooterBinding bind(View rootView) {
    // A null root fails here with a NullPointerException naming rootView. A root that is not a
    // MaterialTextView fails at the cast with ClassCastException.
    Objects.requireNonNull(rootView, "rootView");

    return new ListitemBlacklistFeedBannerFooterBinding((MaterialTextView) rootView);
  }
}
