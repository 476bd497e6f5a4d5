/*
 * Holds typed references to the parts of a video block layout: a texture for drawing frames, an
 * image, play and sound icons, a circular progress indicator and two text views. inflate builds
 * the layout and hands it to bind, which casts the root to ConstraintLayout first, then checks
 * seven children in order and throws a NullPointerException naming the first one absent. When bind
 * builds the instance, rootView and rootLayout refer to the same root object, which getRoot
 * returns.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;

public final class WidgetBlockVideoBinding implements ViewBinding {
  /**
   * Public here, unlike a private root field; getRoot returns this field.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * When created by bind, this is the same object as rootView; only a direct constructor call can
   * make the two differ.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView debug;

  @NonNull
  public final MaterialTextView info;

  @NonNull
  public final AppCompatImageView media;

  @NonNull
  public final AppCompatImageView playImage;

  @NonNull
  public final CircularProgressIndicator progress;

  @NonNull
  public final AppCompatImageView sound;

  @NonNull
  public final TextureView texture;

  /**
   * Public, with no lookup or check; the caller decides whether rootView and rootLayout are the
   * same view.
   */
  public WidgetBlockVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView debug, @NonNull MaterialTextView info,
      @NonNull AppCompatImageView media, @NonNull AppCompatImageView playImage,
      @NonNull CircularProgressIndicator progress, @NonNull AppCompatImageView sound,
      @NonNull TextureView texture) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.debug = debug;
    this.info = info;
    this.media = media;
    this.playImage = playImage;
    this.progress = progress;
    this.sound = sound;
    this.texture = texture;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetBlockVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root is left detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetBlockVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; the parent, if given, only supplies layout params, and the
    // addView below does the optional attach.
    View root = inflater.inflate(R.layout.widget_block_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetBlockVideoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block.
    ConstraintLayout rootLayout = (ConstraintLayout) rootView;

    int id;
    // The root cast above this block runs before any lookup, so a root that is not a
    // ConstraintLayout fails with ClassCastException before any child is checked.
    missingId: {
      id = R.id.debug;
      TextView debug = ViewBindings.findChildViewById(rootView, id);
      if (debug == null) {
        break missingId;
      }

      id = R.id.info;
      MaterialTextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.media;
      AppCompatImageView media = ViewBindings.findChildViewById(rootView, id);
      if (media == null) {
        break missingId;
      }

      id = R.id.playImage;
      AppCompatImageView playImage = ViewBindings.findChildViewById(rootView, id);
      if (playImage == null) {
        break missingId;
      }

      id = R.id.progress;
      CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.sound;
      AppCompatImageView sound = ViewBindings.findChildViewById(rootView, id);
      if (sound == null) {
        break missingId;
      }

      // texture is the last lookup, so it is reported only when every earlier child was found.
      id = R.id.texture;
      TextureView texture = ViewBindings.findChildViewById(rootView, id);
      if (texture == null) {
        break missingId;
      }

      // The cast here applies to the same object already cast into rootLayout, so both constructor
      // arguments are one view.
      return new WidgetBlockVideoBinding((ConstraintLayout) rootView, rootLayout, debug, info,
          media, playImage, progress, sound, texture);
    }
    // For example, a layout lacking both progress and sound reports only progress, since progress
    // is looked up first and its break skips the rest.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
