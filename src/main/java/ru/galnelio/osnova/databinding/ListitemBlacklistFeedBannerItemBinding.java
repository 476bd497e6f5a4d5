/*
 * Binds the blacklist feed banner item. bind resolves the action text, the result card and the
 * text inside that card, and stores them beside the ConstraintLayout root. Any missing child
 * aborts binding with a NullPointerException naming that child's id.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;

public final class ListitemBlacklistFeedBannerItemBinding {
  private final ConstraintLayout rootView;

  public final MaterialTextView actionText;

  public final MaterialCardView resultButton;

  public final MaterialTextView resultButtonText;

  private ListitemBlacklistFeedBannerItemBinding(ConstraintLayout rootView,
      MaterialTextView actionText, MaterialCardView resultButton,
      MaterialTextView resultButtonText) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.resultButton = resultButton;
    this.resultButtonText = resultButtonText;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The view is added to parent only when attachToParent is true. When it is false, parent still
   * supplies layout params and may be null.
   */
  public static ListitemBlacklistFeedBannerItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_blacklist_feed_banner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListitemBlacklistFeedBannerItemBinding bind(View rootView) {
    int id;
    // Lookups run in the order actionText, resultButton, resultButtonText. The first null breaks
    // out with id still set to that child, so only the earliest missing view is reported.
    missingId: {
      id = R.id.actionText;
      MaterialTextView actionText = (MaterialTextView) rootView.findViewById(id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.resultButton;
      MaterialCardView resultButton = (MaterialCardView) rootView.findViewById(id);
      if (resultButton == null) {
        break missingId;
      }

      id = R.id.resultButtonText;
      MaterialTextView resultButtonText = (MaterialTextView) rootView.findViewById(id);
      if (resultButtonText == null) {
        break missingId;
      }

      // Reached only when all three lookups found their views.
      return new ListitemBlacklistFeedBannerItemBinding((ConstraintLayout) rootView, actionText,
          resultButton, resultButtonText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
