/*
 * Shows a vector drawable resource in an ImageView with caching turned off, and finds named paths
 * inside that same displayed drawable instance.
 */
package ru.galnelio.osnova.vectorchildfinder;

import android.content.Context;
import android.widget.ImageView;

public class VectorChildFinder {
  private VectorDrawableCompat drawable;

  public VectorChildFinder(Context context, int vectorDrawable, ImageView imageView) {
    this.drawable = VectorDrawableCompat.create(context.getResources(), vectorDrawable, null);
    this.drawable.setAllowCaching(false);
    imageView.setImageDrawable(this.drawable);
  }

  public VectorDrawableCompat.VFullPath findVectorChild(String name) {
    // Throws ClassCastException when the named target exists but is not a VFullPath.
    return (VectorDrawableCompat.VFullPath)this.drawable.getTargetByName(name);
  }
}
