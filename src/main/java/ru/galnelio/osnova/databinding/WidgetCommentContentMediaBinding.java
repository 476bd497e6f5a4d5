/*
 * Binds the comment media layout: inflate builds the tree from
 * R.layout.widget_comment_content_media and passes its root to bind, which finds the media
 * container by id and wraps it together with the root. bind also works on a tree inflated
 * elsewhere, and throws if the container is absent.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.artrobot.siliconrus.R;

public final class WidgetCommentContentMediaBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final LinearLayoutCompat mediaLayout;

  public WidgetCommentContentMediaBinding(final ConstraintLayout rootView,
      final LinearLayoutCompat mediaLayout) {
    this.rootView = rootView;
    this.mediaLayout = mediaLayout;
  }

  public static WidgetCommentContentMediaBinding inflate(final LayoutInflater inflater) {
    // With no parent, the root gets no layout params from one and is never attached.
    return WidgetCommentContentMediaBinding.inflate(inflater, null, false);
  }

  public static WidgetCommentContentMediaBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // Inflation itself never attaches the view; the parent only lends layout params and addView
    // attaches it afterwards, so attachToParent set to true with a null parent fails at addView.
    final View root = inflater.inflate(R.layout.widget_comment_content_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return WidgetCommentContentMediaBinding.bind(root);
  }

  public static WidgetCommentContentMediaBinding bind(final View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.mediaLayout;
      final LinearLayoutCompat mediaLayout = ViewBindings.findChildViewById(rootView, id);
      if (mediaLayout == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new WidgetCommentContentMediaBinding((ConstraintLayout) rootView, mediaLayout);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public ConstraintLayout getRoot() {
    return this.rootView;
  }
}
