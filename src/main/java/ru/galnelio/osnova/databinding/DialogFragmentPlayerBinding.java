/*
 * Wraps the player dialog layout in typed references to its ConstraintLayout root, cover image,
 * play, rewind and forward icons, seek bar, start and end counters, speed, title and summary
 * texts, and a top spacer view. The inflate overloads create the tree and pass it to bind, which
 * checks twelve IDs in order and throws on the first one missing, so every field of a returned
 * binding is set.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;
import ru.galnelio.osnova.view.widget.SquareImageView;

public final class DialogFragmentPlayerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView counterFromEnd;

  @NonNull
  public final MaterialTextView counterFromStart;

  @NonNull
  public final SquareImageView cover;

  @NonNull
  public final AppCompatImageView forwardIcon;

  @NonNull
  public final AppCompatImageView playIcon;

  @NonNull
  public final AppCompatImageView rewindIcon;

  /**
   * slider is an AppCompatSeekBar, so its progress is read and set through the SeekBar API.
   */
  @NonNull
  public final AppCompatSeekBar slider;

  @NonNull
  public final MaterialTextView speedText;

  @NonNull
  public final MaterialTextView summaryText;

  @NonNull
  public final MaterialTextView titleText;

  /**
   * topSpace is typed as a plain View, so the binding accepts whatever widget type the layout uses
   * for it.
   */
  @NonNull
  public final View topSpace;

  /**
   * Parameters follow the field order, and bind passes the eleven child views in this order after
   * the root.
   */
  public DialogFragmentPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView counterFromEnd, @NonNull MaterialTextView counterFromStart,
      @NonNull SquareImageView cover, @NonNull AppCompatImageView forwardIcon,
      @NonNull AppCompatImageView playIcon, @NonNull AppCompatImageView rewindIcon,
      @NonNull AppCompatSeekBar slider, @NonNull MaterialTextView speedText,
      @NonNull MaterialTextView summaryText, @NonNull MaterialTextView titleText,
      @NonNull View topSpace) {
    this.rootView = rootView;
    this.counterFromEnd = counterFromEnd;
    this.counterFromStart = counterFromStart;
    this.cover = cover;
    this.forwardIcon = forwardIcon;
    this.playIcon = playIcon;
    this.rewindIcon = rewindIcon;
    this.slider = slider;
    this.speedText = speedText;
    this.summaryText = summaryText;
    this.titleText = titleText;
    this.topSpace = topSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout params that need a parent are not applied to the root.
   */
  @NonNull
  public static DialogFragmentPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The tree is inflated unattached and added by hand only when attachToParent is true; a null
   * parent in that case makes addView throw NullPointerException.
   */
  @NonNull
  public static DialogFragmentPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Setting id before each lookup keeps the failing ID for the message when a result is null and
   * the block is left; for example, if speedText is found but staticLayout is not, the ninth check
   * breaks and the exception names staticLayout.
   */
  @NonNull
  public static DialogFragmentPlayerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.counterFromEnd;
      MaterialTextView counterFromEnd = ViewBindings.findChildViewById(rootView, id);
      if (counterFromEnd == null) {
        break missingId;
      }

      id = R.id.counterFromStart;
      MaterialTextView counterFromStart = ViewBindings.findChildViewById(rootView, id);
      if (counterFromStart == null) {
        break missingId;
      }

      id = R.id.cover;
      SquareImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.forwardIcon;
      AppCompatImageView forwardIcon = ViewBindings.findChildViewById(rootView, id);
      if (forwardIcon == null) {
        break missingId;
      }

      id = R.id.playIcon;
      AppCompatImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.rewindIcon;
      AppCompatImageView rewindIcon = ViewBindings.findChildViewById(rootView, id);
      if (rewindIcon == null) {
        break missingId;
      }

      id = R.id.slider;
      AppCompatSeekBar slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.speedText;
      MaterialTextView speedText = ViewBindings.findChildViewById(rootView, id);
      if (speedText == null) {
        break missingId;
      }

      // staticLayout is a required nested ConstraintLayout that is looked up only to confirm it
      // exists; no field keeps it.
      id = R.id.staticLayout;
      ConstraintLayout staticLayout = ViewBindings.findChildViewById(rootView, id);
      if (staticLayout == null) {
        break missingId;
      }

      id = R.id.summaryText;
      MaterialTextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = R.id.titleText;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.topSpace;
      View topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast; any other root type throws
      // ClassCastException.
      return new DialogFragmentPlayerBinding((ConstraintLayout) rootView, counterFromEnd,
          counterFromStart, cover, forwardIcon, playIcon, rewindIcon, slider, speedText,
          summaryText, titleText, topSpace);
    }
    // getResourceName turns the kept ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
