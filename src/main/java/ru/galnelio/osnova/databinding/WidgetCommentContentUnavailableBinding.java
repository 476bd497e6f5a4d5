/*
 * Binds the comment-unavailable layout: inflate builds the tree from
 * R.layout.widget_comment_content_unavailable and passes the root to bind. bind requires a child
 * with R.id.text, but the binding it returns keeps only the ConstraintLayout root.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.artrobot.siliconrus.R;

public final class WidgetCommentContentUnavailableBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public WidgetCommentContentUnavailableBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  public static WidgetCommentContentUnavailableBinding inflate(final LayoutInflater inflater) {
    return WidgetCommentContentUnavailableBinding.inflate(inflater, null, false);
  }

  public static WidgetCommentContentUnavailableBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attachment happens in the next
    // step, which needs a non-null parent.
    final View root = inflater.inflate(R.layout.widget_comment_content_unavailable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return WidgetCommentContentUnavailableBinding.bind(root);
  }

  public static WidgetCommentContentUnavailableBinding bind(final View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The text view is looked up only to confirm that the layout has it; a missing one throws
      // below.
      id = R.id.text;
      final TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      final ConstraintLayout rootView_ = (ConstraintLayout) rootView;
      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new WidgetCommentContentUnavailableBinding((ConstraintLayout) rootView);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public ConstraintLayout getRoot() {
    return this.rootView;
  }
}
