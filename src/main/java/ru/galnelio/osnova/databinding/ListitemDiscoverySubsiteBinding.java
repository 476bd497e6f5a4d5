/*
 * Binds the discovery subsite list item. bind finds an avatar image, a guideline, the app's
 * subscribe button and two text views under a ConstraintLayout root, then builds the holder from
 * them. inflate is the usual entry point and delegates to bind after optionally attaching the root
 * to its parent.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;
import ru.galnelio.osnova.view.widget.SubscribeButton;

public final class ListitemDiscoverySubsiteBinding {
  private final ConstraintLayout rootView;

  public final ShapeableImageView avatarImage;

  public final SubscribeButton subscribeButton;

  public final MaterialTextView subtitle;

  public final MaterialTextView title;

  private ListitemDiscoverySubsiteBinding(ConstraintLayout rootView,
      ShapeableImageView avatarImage, Guideline guideline,
      SubscribeButton subscribeButton, MaterialTextView subtitle,
      MaterialTextView title) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.subscribeButton = subscribeButton;
    this.subtitle = subtitle;
    this.title = title;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ListitemDiscoverySubsiteBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_discovery_subsite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order avatarImage, guideline, subscribeButton, subtitle, title. The first
   * one returning null breaks out with id still set, so the message names exactly that view.
   */
  public static ListitemDiscoverySubsiteBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.avatarImage;
      ShapeableImageView avatarImage = (ShapeableImageView) rootView.findViewById(id);
      if (avatarImage == null) {
        break missingId;
      }

      // The guideline is required too, and must be a ConstraintLayout Guideline for the cast to
      // pass.
      id = R.id.guideline;
      Guideline guideline = (Guideline) rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.subscribeButton;
      // The cast requires the app's SubscribeButton class or a subclass at this id; other widget
      // types throw ClassCastException.
      SubscribeButton subscribeButton = (SubscribeButton) rootView.findViewById(id);
      if (subscribeButton == null) {
        break missingId;
      }

      id = R.id.subtitle;
      MaterialTextView subtitle = (MaterialTextView) rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      // title's id comes from a different package's R class, so the layout must use that same id.
      id = com.facebook.core.R.id.title;
      MaterialTextView title = (MaterialTextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ListitemDiscoverySubsiteBinding((ConstraintLayout) rootView, avatarImage,
          guideline, subscribeButton, subtitle, title);
    }
    // Converts the id of the missing view to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
