/*
 * Binds the views of the widget_block_link layout. inflate creates the layout and optionally
 * attaches it, then bind finds the children by ID and builds the binding. The root view doubles as
 * linkContainer, so no lookup is made for it. getRoot returns it as a plain View with no cast, so
 * any root type is accepted.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;

public final class WidgetBlockLinkBinding {
  private final View rootView;

  /**
   * May be null, because bind does not require this view; check it before use.
   */
  public final ConstraintLayout border;

  /**
   * Same object as the root view.
   */
  public final View linkContainer;

  public final ShapeableImageView linkCover;

  public final MaterialTextView linkDomain;

  public final MaterialTextView linkSubtitle;

  public final MaterialTextView linkTitle;

  public final ProgressBar progressBar;

  private WidgetBlockLinkBinding(View rootView, ConstraintLayout border,
      View linkContainer, ShapeableImageView linkCover,
      FrameLayout linkCoverContainer, MaterialTextView linkDomain,
      MaterialTextView linkSubtitle, MaterialTextView linkTitle,
      ProgressBar progressBar) {
    this.rootView = rootView;
    this.border = border;
    this.linkContainer = linkContainer;
    this.linkCover = linkCover;
    this.linkDomain = linkDomain;
    this.linkSubtitle = linkSubtitle;
    this.linkTitle = linkTitle;
    this.progressBar = progressBar;
  }

  public static WidgetBlockLinkBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached; when attachToParent is true the parent must be non-null for the later
    // addView.
    View root = inflater.inflate(R.layout.widget_block_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WidgetBlockLinkBinding bind(View rootView) {
    // The border is optional; every other view is required and the first missing one is reported.
    int id;
    missingId: {
      // No value is assigned to id here, so a missing border can never be the ID named in the
      // error message.
      ConstraintLayout border = rootView.findViewById(R.id.border);

      id = R.id.linkCover;
      ShapeableImageView linkCover = rootView.findViewById(id);
      if (linkCover == null) {
        break missingId;
      }

      // Required like the views after it; if it is absent, the error names linkCoverContainer.
      id = R.id.linkCoverContainer;
      FrameLayout linkCoverContainer = rootView.findViewById(id);
      if (linkCoverContainer == null) {
        break missingId;
      }

      id = R.id.linkDomain;
      MaterialTextView linkDomain = rootView.findViewById(id);
      if (linkDomain == null) {
        break missingId;
      }

      id = R.id.linkSubtitle;
      MaterialTextView linkSubtitle = rootView.findViewById(id);
      if (linkSubtitle == null) {
        break missingId;
      }

      id = R.id.linkTitle;
      MaterialTextView linkTitle = rootView.findViewById(id);
      if (linkTitle == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as linkContainer.
      return new WidgetBlockLinkBinding(rootView, border, rootView, linkCover, linkCoverContainer,
          linkDomain, linkSubtitle, linkTitle, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public View getRoot() {
    return this.rootView;
  }
}
