/*
 * Holds typed references to the views of the listitem_comments_start layout: a ConstraintLayout
 * root with a sorting card, a thread icon inside a card container, and a title text. Both inflate
 * overloads end in bind, which looks up each required child by id and throws if any is absent, so
 * a returned instance always has every field set.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;

public final class ListitemCommentsStartBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Stored from the constructor's sortingIconView argument and looked up by R.id.sortingIcon.
   */
  @NonNull
  public final MaterialCardView sortingIcon;

  @NonNull
  public final AppCompatImageView threadIconView;

  @NonNull
  public final MaterialCardView threadIconContainerView;

  @NonNull
  public final MaterialTextView titleView;

  public ListitemCommentsStartBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView sortingIconView, @NonNull AppCompatImageView threadIconView,
      @NonNull MaterialCardView threadIconContainerView, @NonNull MaterialTextView titleView) {
    this.rootView = rootView;
    this.sortingIcon = sortingIconView;
    this.threadIconView = threadIconView;
    this.threadIconContainerView = threadIconContainerView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemCommentsStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null or addView throws. The layout is inflated
   * with parent only so the inflater can build matching layout params, and the view is then added
   * by hand.
   */
  @NonNull
  public static ListitemCommentsStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_comments_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemCommentsStartBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.sortingIcon;
      MaterialCardView sortingIconView = ViewBindings.findChildViewById(rootView, id);
      if (sortingIconView == null) {
        break missingId;
      }

      id = R.id.threadIcon;
      AppCompatImageView threadIconView = ViewBindings.findChildViewById(rootView, id);
      if (threadIconView == null) {
        break missingId;
      }

      id = R.id.threadIconContainer;
      MaterialCardView threadIconContainerView = ViewBindings.findChildViewById(rootView, id);
      if (threadIconContainerView == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ListitemCommentsStartBinding((ConstraintLayout) rootView, sortingIconView,
          threadIconView, threadIconContainerView, titleView);
    }
    // For example, if threadIcon is absent, the message ends in the full resource name of
    // id/threadIcon, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
