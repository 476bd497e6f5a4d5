/*
 * Binds a post list item whose root is a MaterialCardView. bind requires a cellIcon image and a
 * postText text view inside the card. The holder exposes the root and a card field, and both refer
 * to the same MaterialCardView instance.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;

public final class ListitemPostBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView card;

  private ListitemPostBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatImageView cellIcon, @NonNull MaterialCardView card,
      @NonNull MaterialTextView postText) {
    this.rootView = rootView;
    this.card = card;
  }

  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the optional attach step follows, so bind receives
    // the card root.
    View root = inflater.inflate(R.layout.listitem_post, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemPostBinding bind(@NonNull View rootView) {
    int id;
    // cellIcon is checked first, then postText. id names whichever of the two was not found first.
    missingId: {
      id = R.id.cellIcon;
      AppCompatImageView cellIcon = rootView.findViewById(id);
      if (cellIcon == null) {
        break missingId;
      }

      // card is the root itself, cast rather than searched for, so getRoot() and card return the
      // same object. A root that is not a MaterialCardView throws ClassCastException here.
      MaterialCardView card = (MaterialCardView) rootView;

      id = R.id.postText;
      MaterialTextView postText = rootView.findViewById(id);
      if (postText == null) {
        break missingId;
      }

      return new ListitemPostBinding((MaterialCardView) rootView, cellIcon, card, postText);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
