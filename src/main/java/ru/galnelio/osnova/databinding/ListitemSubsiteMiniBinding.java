/*
 * Binds the listitem_subsite_mini layout: a FrameLayout root with an AnimatedAvatarView, two text
 * views and a reaction image, each kept as a final field. Both inflate overloads end in bind,
 * which resolves the four children in a fixed order. bind stops at the first missing id and
 * reports it by resource name, so a broken layout fails where the view is created rather than
 * later at use.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.artrobot.siliconrus.R;
import ru.galnelio.feature_avatar.view.AnimatedAvatarView;

public final class ListitemSubsiteMiniBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AnimatedAvatarView avatar;

  @NonNull
  public final TextView donationAmountTextView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView reactionImageView;

  public ListitemSubsiteMiniBinding(@NonNull FrameLayout rootView,
      @NonNull AnimatedAvatarView avatar, @NonNull TextView donationAmountTextView,
      @NonNull TextView nameText, @NonNull ImageView reactionImageView) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.donationAmountTextView = donationAmountTextView;
    this.nameText = nameText;
    this.reactionImageView = reactionImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemSubsiteMiniBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemSubsiteMiniBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; attachment happens below, so attachToParent set
    // to true requires a non-null parent.
    View root = inflater.inflate(R.layout.listitem_subsite_mini, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemSubsiteMiniBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      // id records each id before its lookup; if donationAmountTextView is absent, avatar has
      // already been found, nameText and reactionImageView are skipped, and the message names
      // donationAmountTextView.
      id = R.id.avatar;
      AnimatedAvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.donationAmountTextView;
      TextView donationAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (donationAmountTextView == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.reactionImageView;
      ImageView reactionImageView = ViewBindings.findChildViewById(rootView, id);
      if (reactionImageView == null) {
        break missingId;
      }

      // Reached only when all four children exist; the cast requires a FrameLayout root and
      // otherwise throws ClassCastException.
      return new ListitemSubsiteMiniBinding((FrameLayout) rootView, avatar, donationAmountTextView,
          nameText, reactionImageView);
    }
    // getResourceName converts the numeric id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
