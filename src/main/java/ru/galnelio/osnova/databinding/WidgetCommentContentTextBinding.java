/*
 * Binds the comment text layout: inflate builds the tree from R.layout.widget_comment_content_text
 * and hands the root to bind, which looks up the text view by id and keeps it with the root. bind
 * may be called directly on an inflated tree, and it throws when the view is missing.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.artrobot.siliconrus.R;
import ru.galnelio.feature_text_parser_api.views.SimpleTextView;

public final class WidgetCommentContentTextBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * Found under R.id.text, so the field name and the id differ.
   */
  public final SimpleTextView textView;

  public WidgetCommentContentTextBinding(final ConstraintLayout rootView,
      final SimpleTextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  public static WidgetCommentContentTextBinding inflate(final LayoutInflater inflater) {
    // Delegates with no parent, so the root is left detached.
    return WidgetCommentContentTextBinding.inflate(inflater, null, false);
  }

  public static WidgetCommentContentTextBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.widget_comment_content_text, parent, false);
    // addView is called on parent, so attachToParent set to true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return WidgetCommentContentTextBinding.bind(root);
  }

  public static WidgetCommentContentTextBinding bind(final View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.text;
      final SimpleTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new WidgetCommentContentTextBinding((ConstraintLayout) rootView, textView);
    }
    // Only reached after a break; getResourceName gives the full name, such as
    // ru.artrobot.siliconrus:id/text, for the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public ConstraintLayout getRoot() {
    return this.rootView;
  }
}
