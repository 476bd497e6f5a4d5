/*
 * Binds the link attachment card: a MaterialCardView root holding a body ConstraintLayout, a cover
 * card with an image, domain and title texts and one more image view. The inflate overloads create
 * the view tree and pass it to bind, which resolves six children by id in a fixed order and builds
 * the binding only when each is found. All seven views are public final fields that callers read
 * directly.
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

public final class WidgetBlockLinkFileAttachBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView root;

  @NonNull
  public final ConstraintLayout body;

  @NonNull
  public final MaterialCardView linkCoverContainer;

  @NonNull
  public final AppCompatImageView linkCoverImage;

  @NonNull
  public final MaterialTextView linkDomain;

  @NonNull
  public final MaterialTextView linkTitle;

  @NonNull
  public final AppCompatImageView mock;

  public WidgetBlockLinkFileAttachBinding(@NonNull MaterialCardView root,
      @NonNull ConstraintLayout body, @NonNull MaterialCardView linkCoverContainer,
      @NonNull AppCompatImageView linkCoverImage, @NonNull MaterialTextView linkDomain,
      @NonNull MaterialTextView linkTitle, @NonNull AppCompatImageView mock) {
    this.root = root;
    this.body = body;
    this.linkCoverContainer = linkCoverContainer;
    this.linkCoverImage = linkCoverImage;
    this.linkDomain = linkDomain;
    this.linkTitle = linkTitle;
    this.mock = mock;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return root;
  }

  @NonNull
  public static WidgetBlockLinkFileAttachBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetBlockLinkFileAttachBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here; attaching happens below, so the view passed
    // to bind stays the card itself.
    View root = inflater.inflate(R.layout.widget_block_link_file_attach, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetBlockLinkFileAttachBinding bind(@NonNull View rootView) {
    // Any missing view jumps to the error below.
    int id;
    // Lookups run body, linkCoverContainer, linkCoverImage, linkDomain, linkTitle, mock, and the
    // first null breaks out. So a layout missing both linkDomain and mock reports linkDomain.
    missingId: {
      id = R.id.body;
      ConstraintLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      // This cast sits after the body lookup. A root of the wrong class with no body reports the
      // missing id, while one that has a body throws ClassCastException here before the remaining
      // children are checked.
      MaterialCardView root = (MaterialCardView) rootView;

      id = R.id.linkCoverContainer;
      MaterialCardView linkCoverContainer = ViewBindings.findChildViewById(rootView, id);
      if (linkCoverContainer == null) {
        break missingId;
      }

      id = R.id.linkCoverImage;
      AppCompatImageView linkCoverImage = ViewBindings.findChildViewById(rootView, id);
      if (linkCoverImage == null) {
        break missingId;
      }

      id = R.id.linkDomain;
      MaterialTextView linkDomain = ViewBindings.findChildViewById(rootView, id);
      if (linkDomain == null) {
        break missingId;
      }

      id = R.id.linkTitle;
      MaterialTextView linkTitle = ViewBindings.findChildViewById(rootView, id);
      if (linkTitle == null) {
        break missingId;
      }

      id = R.id.mock;
      AppCompatImageView mock = ViewBindings.findChildViewById(rootView, id);
      if (mock == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null, which the @NonNull fields rely on.
      return new WidgetBlockLinkFileAttachBinding(root, body,
          linkCoverContainer, linkCoverImage, linkDomain, linkTitle, mock);
    }
    // id holds the last id assigned before the break, which is the one that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
