/*
 * Binds the discovery recommendation card, whose root is itself a MaterialCardView. bind resolves
 * ten required children, from the action button with its icon and text to the cover views,
 * description, subscriber count and title, and keeps them as public fields with the root. inflate
 * builds the layout and hands it to bind. A missing child ends binding with a NullPointerException
 * that names the first absent id in lookup order.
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
import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;
import ru.galnelio.osnova.view.widget.OsnovaTextView;

public final class ListitemDiscoveryRecommendBinding {
  private final MaterialCardView rootView;

  public final MaterialCardView actionButton;

  public final ShapeableImageView avatarImage;

  public final AppCompatImageView buttonActionIcon;

  public final MaterialTextView buttonActionText;

  public final AppCompatImageView cover;

  public final FrameLayout coverContainer;

  public final OsnovaTextView description;

  public final MaterialTextView subscribers;

  public final MaterialTextView title;

  private ListitemDiscoveryRecommendBinding(MaterialCardView rootView,
      MaterialCardView actionButton, ShapeableImageView avatarImage,
      AppCompatImageView buttonActionIcon, MaterialTextView buttonActionText,
      AppCompatImageView cover, FrameLayout coverContainer,
      ConstraintLayout coverLayout, OsnovaTextView description,
      MaterialTextView subscribers, MaterialTextView title) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.avatarImage = avatarImage;
    this.buttonActionIcon = buttonActionIcon;
    this.buttonActionText = buttonActionText;
    this.cover = cover;
    this.coverContainer = coverContainer;
    this.description = description;
    this.subscribers = subscribers;
    this.title = title;
  }

  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * The root is added to parent only if attachToParent is true, which then requires a non-null
   * parent; otherwise parent only guides layout params.
   */
  public static ListitemDiscoveryRecommendBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_discovery_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListitemDiscoveryRecommendBinding bind(View rootView) {
    int id;
    // Every step sets id before findViewById, so the break path knows which view was missing. For
    // example, a layout without coverContainer passes the first five lookups, leaves id at
    // R.id.coverContainer, and never checks coverLayout or any later view.
    missingId: {
      id = R.id.actionButton;
      MaterialCardView actionButton = (MaterialCardView) rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.avatarImage;
      ShapeableImageView avatarImage = (ShapeableImageView) rootView.findViewById(id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.buttonActionIcon;
      AppCompatImageView buttonActionIcon = (AppCompatImageView) rootView.findViewById(id);
      if (buttonActionIcon == null) {
        break missingId;
      }

      id = R.id.buttonActionText;
      MaterialTextView buttonActionText = (MaterialTextView) rootView.findViewById(id);
      if (buttonActionText == null) {
        break missingId;
      }

      id = R.id.cover;
      AppCompatImageView cover = (AppCompatImageView) rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.coverContainer;
      FrameLayout coverContainer = (FrameLayout) rootView.findViewById(id);
      if (coverContainer == null) {
        break missingId;
      }

      // coverLayout must also be present, as a ConstraintLayout, for binding to succeed.
      id = R.id.coverLayout;
      ConstraintLayout coverLayout = (ConstraintLayout) rootView.findViewById(id);
      if (coverLayout == null) {
        break missingId;
      }

      id = R.id.description;
      // description uses the app's OsnovaTextView type, so the layout must declare that class or a
      // subclass at this id.
      OsnovaTextView description = (OsnovaTextView) rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.subscribers;
      MaterialTextView subscribers = (MaterialTextView) rootView.findViewById(id);
      if (subscribers == null) {
        break missingId;
      }

      // title's id comes from a different package's R class than the rest, so the layout must use
      // that id.
      id = com.facebook.core.R.id.title;
      MaterialTextView title = (MaterialTextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all ten children were found. The root must be a MaterialCardView, or
      // the cast throws ClassCastException.
      return new ListitemDiscoveryRecommendBinding((MaterialCardView) rootView, actionButton,
          avatarImage, buttonActionIcon, buttonActionText, cover, coverContainer, coverLayout,
          description, subscribers, title);
    }
    // Turns the leftover id into a resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
