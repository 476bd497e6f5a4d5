/*
 * Binds the subscribe list item, whose root is a FrameLayout, and exposes the email input, the ok
 * icon and the success layer as fields. bind looks up nine views by id, and all nine must exist in
 * the layout for binding to succeed. inflate creates the tree and hands it to bind. bind either
 * constructs the object or throws naming the first absent id.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;

public final class ListitemSubscribeBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatEditText emailEditText;

  /**
   * Holds the view found under R.id.ok, which bind and the constructor call okIcon.
   */
  @NonNull
  public final AppCompatImageView ok;

  @NonNull
  public final ConstraintLayout successLayer;

  private ListitemSubscribeBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView email, @NonNull MaterialCardView emailContainer,
      @NonNull AppCompatEditText emailEditText, @NonNull ConstraintLayout normalLayer,
      @NonNull AppCompatImageView okIcon, @NonNull AppCompatImageView successIcon,
      @NonNull ConstraintLayout successLayer, @NonNull MaterialTextView text,
      @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.emailEditText = emailEditText;
    this.ok = okIcon;
    this.successLayer = successLayer;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemSubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the item root is returned; when attachToParent is true, addView
    // attaches it and parent must then be non-null.
    View root = inflater.inflate(R.layout.listitem_subscribe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemSubscribeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A null result at any step breaks here with id naming the failed view, so views after it are
    // not searched.
    missingId: {
      id = R.id.email;
      AppCompatImageView email = (AppCompatImageView) rootView.findViewById(id);
      if (email == null) {
        break missingId;
      }

      id = R.id.emailContainer;
      MaterialCardView emailContainer = (MaterialCardView) rootView.findViewById(id);
      if (emailContainer == null) {
        break missingId;
      }

      id = R.id.emailEditText;
      AppCompatEditText emailEditText = (AppCompatEditText) rootView.findViewById(id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.normalLayer;
      ConstraintLayout normalLayer = (ConstraintLayout) rootView.findViewById(id);
      if (normalLayer == null) {
        break missingId;
      }

      // The local name okIcon differs from the id name ok; the constructor stores this view in the
      // public field ok.
      id = R.id.ok;
      AppCompatImageView okIcon = (AppCompatImageView) rootView.findViewById(id);
      if (okIcon == null) {
        break missingId;
      }

      id = R.id.successIcon;
      AppCompatImageView successIcon = (AppCompatImageView) rootView.findViewById(id);
      if (successIcon == null) {
        break missingId;
      }

      id = R.id.successLayer;
      ConstraintLayout successLayer = (ConstraintLayout) rootView.findViewById(id);
      if (successLayer == null) {
        break missingId;
      }

      id = R.id.text;
      MaterialTextView text = (MaterialTextView) rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = (MaterialTextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a root of another type throws ClassCastException
      // instead of the missing-view exception.
      return new ListitemSubscribeBinding((FrameLayout) rootView, email, emailContainer,
          emailEditText, normalLayer, okIcon, successIcon, successLayer, text, title);
    }
    // For example, if normalLayer is missing, email, emailContainer and emailEditText pass and id
    // holds R.id.normalLayer, whose resource name goes into the message; ok and the views after it
    // are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
