/*
 * Wraps the default-feed dialog layout in an object with typed references to its root FrameLayout,
 * the cancel and confirm cards and labels, the feed RadioGroup and four radio buttons. The inflate
 * overloads build the view tree and hand it to bind, which looks up eleven IDs in order and throws
 * on the first one missing, so only a complete tree yields a binding.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;

public final class DialogFragmentFeedByDefaultBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MaterialCardView cancelButton;

  @NonNull
  public final MaterialTextView cancelButtonText;

  @NonNull
  public final MaterialCardView confirmButton;

  @NonNull
  public final MaterialTextView confirmButtonText;

  /**
   * The four RadioButton fields below are looked up on their own as well as feedGroup, so each can
   * be checked or read directly without going through the group.
   */
  @NonNull
  public final RadioGroup feedGroup;

  @NonNull
  public final RadioButton feedMyByDateType;

  @NonNull
  public final RadioButton feedMyByRatingType;

  @NonNull
  public final RadioButton feedNewType;

  @NonNull
  public final RadioButton feedPopularType;

  /**
   * Parameter order matches the field order, and bind passes views in exactly this order, so
   * adding a view means changing the signature and the call in bind together.
   */
  public DialogFragmentFeedByDefaultBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCardView cancelButton, @NonNull MaterialTextView cancelButtonText,
      @NonNull MaterialCardView confirmButton, @NonNull MaterialTextView confirmButtonText,
      @NonNull RadioGroup feedGroup, @NonNull RadioButton feedMyByDateType,
      @NonNull RadioButton feedMyByRatingType, @NonNull RadioButton feedNewType,
      @NonNull RadioButton feedPopularType) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.cancelButtonText = cancelButtonText;
    this.confirmButton = confirmButton;
    this.confirmButtonText = confirmButtonText;
    this.feedGroup = feedGroup;
    this.feedMyByDateType = feedMyByDateType;
    this.feedMyByRatingType = feedMyByRatingType;
    this.feedNewType = feedNewType;
    this.feedPopularType = feedPopularType;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so layout params that need a parent are not applied to the root.
   */
  @NonNull
  public static DialogFragmentFeedByDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is passed false so the parent only supplies layout params; the root is added by
   * hand afterwards when attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static DialogFragmentFeedByDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_feed_by_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step sets id before the lookup so that, on a null result, the break leaves the failing ID
   * behind for the message; for example, a layout lacking feed_new_type passes the first eight
   * checks, fails on the ninth and the exception names feed_new_type.
   */
  @NonNull
  public static DialogFragmentFeedByDefaultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buttonsLayout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      MaterialCardView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.cancelButtonText;
      MaterialTextView cancelButtonText = ViewBindings.findChildViewById(rootView, id);
      if (cancelButtonText == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      MaterialCardView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.confirmButtonText;
      MaterialTextView confirmButtonText = ViewBindings.findChildViewById(rootView, id);
      if (confirmButtonText == null) {
        break missingId;
      }

      id = R.id.feed_group;
      RadioGroup feedGroup = ViewBindings.findChildViewById(rootView, id);
      if (feedGroup == null) {
        break missingId;
      }

      id = R.id.feed_my_by_date_type;
      RadioButton feedMyByDateType = ViewBindings.findChildViewById(rootView, id);
      if (feedMyByDateType == null) {
        break missingId;
      }

      id = R.id.feed_my_by_rating_type;
      RadioButton feedMyByRatingType = ViewBindings.findChildViewById(rootView, id);
      if (feedMyByRatingType == null) {
        break missingId;
      }

      id = R.id.feed_new_type;
      RadioButton feedNewType = ViewBindings.findChildViewById(rootView, id);
      if (feedNewType == null) {
        break missingId;
      }

      id = R.id.feed_popular_type;
      RadioButton feedPopularType = ViewBindings.findChildViewById(rootView, id);
      if (feedPopularType == null) {
        break missingId;
      }

      // titleTextView is required to exist, but the binding does not store it.
      id = R.id.titleTextView;
      MaterialTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Casting requires the inflated root to be a FrameLayout; any other root type fails here
      // with ClassCastException.
      return new DialogFragmentFeedByDefaultBinding((FrameLayout) rootView, cancelButton,
          cancelButtonText, confirmButton, confirmButtonText, feedGroup, feedMyByDateType,
          feedMyByRatingType, feedNewType, feedPopularType);
    }
    // getResourceName returns the full package:type/entry name, so the message tells which ID the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
