/*
 * Binds one media tile: a ConstraintLayout holding an image, a video preview image and two text
 * labels, one for GIF and one for a count of further items. inflate creates the tile and bind
 * checks all four children, in order gifTextView, mediaCountMore, mediaImageView,
 * mediaVideoPreview. The object exists only once all four are found. Callers such as a grid
 * adapter would typically inflate with a parent and attachToParent false, then bind data through
 * the fields.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;

public final class WidgetMediaItemBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final MaterialTextView gifTextView;

  /**
   * Text view for the count of remaining items, as its id suggests; the binding itself sets no
   * text.
   */
  public final MaterialTextView mediaCountMore;

  public final AppCompatImageView mediaImageView;

  public final AppCompatImageView mediaVideoPreview;

  /**
   * The arguments are positional, and two pairs share a type: two MaterialTextViews and two
   * AppCompatImageViews. Swapping a pair therefore compiles but mixes up the views.
   */
  public WidgetMediaItemBinding(ConstraintLayout rootView, MaterialTextView gifTextView, MaterialTextView mediaCountMore,
      AppCompatImageView mediaImageView, AppCompatImageView mediaVideoPreview) {
    this.rootView = rootView;
    this.gifTextView = gifTextView;
    this.mediaCountMore = mediaCountMore;
    this.mediaImageView = mediaImageView;
    this.mediaVideoPreview = mediaVideoPreview;
  }

  public static WidgetMediaItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static WidgetMediaItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToParent true with a null parent throws from addView. The one-argument overload avoids
    // that by passing null and false.
    View root = inflater.inflate(R.layout.widget_media_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WidgetMediaItemBinding bind(View rootView) {
    int id;
    // The first null result breaks out with id still set to that view. If mediaImageView is
    // missing, for instance, the later mediaVideoPreview lookup never runs.
    missingId: {
      id = R.id.gifTextView;
      MaterialTextView gifTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (gifTextView == null) {
        break missingId;
      }
      id = R.id.mediaCountMore;
      MaterialTextView mediaCountMore = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (mediaCountMore == null) {
        break missingId;
      }
      id = R.id.mediaImageView;
      AppCompatImageView mediaImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (mediaImageView == null) {
        break missingId;
      }
      id = R.id.mediaVideoPreview;
      AppCompatImageView mediaVideoPreview = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (mediaVideoPreview == null) {
        break missingId;
      }
      // The root cast happens only after all four children are found. A wrong root class therefore
      // surfaces as a ClassCastException only when every child is present.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
      return new WidgetMediaItemBinding((ConstraintLayout) rootView, gifTextView,
          mediaCountMore, mediaImageView, mediaVideoPreview
     );
    }
    // The message joins a fixed prefix with the resource name, for example the prefix followed by
    // the full name of mediaCountMore.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override
  public ConstraintLayout getRoot() {
    return this.rootView;
  }
}
