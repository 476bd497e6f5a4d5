/*
 * Binds the listitem_donation_attachment layout, exposing its ConstraintLayout root, the donate
 * badge text view and the remove button card. bind casts the root first, then checks three
 * children by id in order. The constructor takes the text view before the root, unlike the field
 * order.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.artrobot.siliconrus.R;

public final class ListitemDonationAttachmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView donateBadgeTextView;

  @NonNull
  public final MaterialCardView removeButton;

  /**
   * Argument order is donateBadgeTextView, rootView, removeButton; swapping the first two does not
   * compile because their types differ.
   */
  public ListitemDonationAttachmentBinding(@NonNull TextView donateBadgeTextView,
      @NonNull ConstraintLayout rootView, @NonNull MaterialCardView removeButton) {
    this.rootView = rootView;
    this.donateBadgeTextView = donateBadgeTextView;
    this.removeButton = removeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemDonationAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false, the returned root has no parent; with true, parent must be non-null
   * for addView.
   */
  @NonNull
  public static ListitemDonationAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_donation_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemDonationAttachmentBinding bind(@NonNull View rootView) {
    // The cast comes before any lookup, so a root of another type throws ClassCastException even
    // when all children exist.
    ConstraintLayout rootLayout = (ConstraintLayout) rootView;
    int id;
    missingId: {
      id = R.id.donateBadge;
      MaterialCardView donateBadge = ViewBindings.findChildViewById(rootView, id);
      if (donateBadge == null) {
        break missingId;
      }

      id = R.id.donateBadgeTextView;
      TextView donateBadgeTextView = ViewBindings.findChildViewById(rootView, id);
      if (donateBadgeTextView == null) {
        break missingId;
      }

      id = R.id.removeButton;
      MaterialCardView removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      return new ListitemDonationAttachmentBinding(donateBadgeTextView, rootLayout, removeButton);
    }
    // id holds whichever of donateBadge, donateBadgeTextView or removeButton was checked last, so
    // the message names the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
