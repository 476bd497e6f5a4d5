/*
 * Binds the views of the widget_block_entry_write layout to fields. inflate creates the layout,
 * optionally attaches it, then calls bind, which finds six child views by ID and fails on the
 * first one that is absent. Unlike the author binding, rootView here is a public field as well as
 * being returned by getRoot. The root itself serves as the write container, so it is not looked up
 * by ID.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import ru.artrobot.siliconrus.R;

public final class WidgetBlockEntryWriteBinding {
  /**
   * Public final reference to the inflated root; getRoot returns this same object.
   */
  public final ConstraintLayout rootView;

  public final ShapeableImageView avatarImage;

  public final MaterialCardView writeAction;

  public final FrameLayout writeAttachImage;

  public final AppCompatImageView writeAttachImageIcon;

  public final FrameLayout writeAttachLink;

  public final AppCompatImageView writeAttachLinkIcon;

  /**
   * Private; reached only from bind once all six lookups have succeeded.
   */
  private WidgetBlockEntryWriteBinding(ConstraintLayout rootView,
      ShapeableImageView avatarImage, MaterialCardView writeAction,
      FrameLayout writeAttachImage, AppCompatImageView writeAttachImageIcon,
      FrameLayout writeAttachLink, AppCompatImageView writeAttachLinkIcon,
      ConstraintLayout writeContainer) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.writeAction = writeAction;
    this.writeAttachImage = writeAttachImage;
    this.writeAttachImageIcon = writeAttachImageIcon;
    this.writeAttachLink = writeAttachLink;
    this.writeAttachLinkIcon = writeAttachLinkIcon;
  }

  public static WidgetBlockEntryWriteBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent still supplies layout params; it is attached afterwards only
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_block_entry_write, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WidgetBlockEntryWriteBinding bind(View rootView) {
    // Looks up each required view in turn; the first missing one breaks out and is reported.
    int id;
    missingId: {
      id = R.id.avatarImage;
      ShapeableImageView avatarImage = rootView.findViewById(id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.writeAction;
      MaterialCardView writeAction = rootView.findViewById(id);
      if (writeAction == null) {
        break missingId;
      }

      id = R.id.writeAttachImage;
      FrameLayout writeAttachImage = rootView.findViewById(id);
      if (writeAttachImage == null) {
        break missingId;
      }

      id = R.id.writeAttachImageIcon;
      AppCompatImageView writeAttachImageIcon = rootView.findViewById(id);
      if (writeAttachImageIcon == null) {
        break missingId;
      }

      id = R.id.writeAttachLink;
      FrameLayout writeAttachLink = rootView.findViewById(id);
      if (writeAttachLink == null) {
        break missingId;
      }

      id = R.id.writeAttachLinkIcon;
      AppCompatImageView writeAttachLinkIcon = rootView.findViewById(id);
      if (writeAttachLinkIcon == null) {
        break missingId;
      }

      // The container is the root view itself; this cast throws ClassCastException if the layout
      // root is not a ConstraintLayout.
      ConstraintLayout writeContainer = (ConstraintLayout) rootView;

      return new WidgetBlockEntryWriteBinding((ConstraintLayout) rootView, avatarImage, writeAction,
          writeAttachImage, writeAttachImageIcon, writeAttachLink, writeAttachLinkIcon,
          writeContainer);
    }
    // id holds the last ID tried, so if writeAttachLink is missing, the message ends with the full
    // resource name for writeAttachLink.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public ConstraintLayout getRoot() {
    return this.rootView;
  }
}
