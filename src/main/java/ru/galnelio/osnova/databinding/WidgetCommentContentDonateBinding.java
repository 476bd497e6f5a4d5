/*
 * Gives typed access to the donate badge card and its text in a comment content layout, with the
 * root kept as a ConstraintLayout for getRoot. inflate builds the layout and passes it to bind,
 * which checks both children in order and throws a NullPointerException naming the first one
 * absent before it casts the root.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;

public final class WidgetCommentContentDonateBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; bind sets it to the very view it was given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView donateBadge;

  @NonNull
  public final MaterialTextView donateBadgeText;

  /**
   * Public, with no lookup or null check; any three views passed in are stored as they are.
   */
  public WidgetCommentContentDonateBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView donateBadge, @NonNull MaterialTextView donateBadgeText) {
    this.rootView = rootView;
    this.donateBadge = donateBadge;
    this.donateBadgeText = donateBadgeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCommentContentDonateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root stays detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetCommentContentDonateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the inflater never attaches, and the addView below,
    // which needs a non-null parent, does the optional attach.
    View root = inflater.inflate(R.layout.widget_comment_content_donate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCommentContentDonateBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block.
    int id;
    // id is set before each lookup and declared outside the block, so after a break it still holds
    // the ID of the missing child.
    missingId: {
      id = R.id.donateBadge;
      MaterialCardView donateBadge = ViewBindings.findChildViewById(rootView, id);
      if (donateBadge == null) {
        break missingId;
      }

      id = R.id.donateBadgeText;
      MaterialTextView donateBadgeText = ViewBindings.findChildViewById(rootView, id);
      if (donateBadgeText == null) {
        break missingId;
      }

      // The cast runs only after both children are found; a root that is not a ConstraintLayout
      // then fails with ClassCastException.
      return new WidgetCommentContentDonateBinding((ConstraintLayout) rootView, donateBadge,
          donateBadgeText);
    }
    // If both children are absent, donateBadge is looked up first, so the message names
    // donateBadge and donateBadgeText is not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
