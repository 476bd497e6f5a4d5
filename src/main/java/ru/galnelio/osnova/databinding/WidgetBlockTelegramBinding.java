package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;
import ru.galnelio.feature_text_parser_api.views.SimpleTextView;

/**
 * This class declares no view fields, so bind only checks the eight children of
 * widget_block_telegram and the card root.
 */
public final class WidgetBlockTelegramBinding implements ViewBinding {
  @Override
  @NonNull
  public View getRoot() {
    // This binding does not keep its root view.
    throw new UnsupportedOperationException();
  }

  @NonNull
  public static WidgetBlockTelegramBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetBlockTelegramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true. LayoutParams come from parent even when
    // the root is not attached.
    View root = inflater.inflate(R.layout.widget_block_telegram, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetBlockTelegramBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block.
    int id;
    missingId: {
      id = R.id.avatarImageView;
      ShapeableImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      MaterialTextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      // The guideline is a required child. A layout without it fails bind like any missing visible
      // view.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.mediaLayout;
      FrameLayout mediaLayout = ViewBindings.findChildViewById(rootView, id);
      if (mediaLayout == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      MaterialTextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.replyTextView;
      SimpleTextView replyTextView = ViewBindings.findChildViewById(rootView, id);
      if (replyTextView == null) {
        break missingId;
      }

      id = R.id.socialImageView;
      AppCompatImageView socialImageView = ViewBindings.findChildViewById(rootView, id);
      if (socialImageView == null) {
        break missingId;
      }

      id = R.id.textView;
      SimpleTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast fixes the root type to MaterialCardView. A different root throws
      // ClassCastException instead of the missing-view error.
      MaterialCardView root = (MaterialCardView) rootView;
      return new WidgetBlockTelegramBinding();
    }
    // Only the first absent ID is reported, because later children were never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
