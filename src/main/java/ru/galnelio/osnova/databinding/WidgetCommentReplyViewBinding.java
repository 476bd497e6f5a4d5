/*
 * Binds the reply-view layout, which is inflated straight into a parent the caller supplies rather
 * than under a root of its own. Because of that, the binding's root is that parent, and every
 * lookup searches the parent's children for the cancel button, the name text and the image. bind
 * returns a binding only when all three are found. Otherwise it throws a NullPointerException
 * naming the first missing ID.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.artrobot.siliconrus.R;

public final class WidgetCommentReplyViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final AppCompatTextView replyCancelButton;

  @NonNull
  public final AppCompatTextView replyCommentName;

  @NonNull
  public final AppCompatImageView replyImageView;

  public WidgetCommentReplyViewBinding(@NonNull View rootView,
      @NonNull AppCompatTextView replyCancelButton,
      @NonNull AppCompatTextView replyCommentName, @NonNull AppCompatImageView replyImageView) {
    this.rootView = rootView;
    this.replyCancelButton = replyCancelButton;
    this.replyCommentName = replyCommentName;
    this.replyImageView = replyImageView;
  }

  @NonNull
  public static WidgetCommentReplyViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so this check makes a null parent fail
    // with the message "parent" before anything is inflated.
    if (parent == null) {throw new NullPointerException("parent");}
    // The two-argument inflate attaches the inflated views to parent itself. So the next step
    // binds parent, not the value inflate returns.
    inflater.inflate(R.layout.widget_comment_reply_view, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetCommentReplyViewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Lookups stop at the first absent view; for example, if replyCommentName is missing, id still
    // holds R.id.replyCommentName when control reaches the throw.
    missingId: {
      id = R.id.replyCancelButton;
      AppCompatTextView replyCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (replyCancelButton == null) {
        break missingId;
      }

      id = R.id.replyCommentName;
      AppCompatTextView replyCommentName = ViewBindings.findChildViewById(rootView, id);
      if (replyCommentName == null) {
        break missingId;
      }

      id = R.id.replyImageView;
      AppCompatImageView replyImageView = ViewBindings.findChildViewById(rootView, id);
      if (replyImageView == null) {
        break missingId;
      }

      // rootView is whatever view was searched, which is the parent when called from inflate. So
      // getRoot returns that container, not a view this layout created.
      return new WidgetCommentReplyViewBinding(rootView, replyCancelButton, replyCommentName,
          replyImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public View getRoot() {
    return this.rootView;
  }
}
