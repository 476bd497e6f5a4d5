/*
 * Re-declares Picasso's Target methods, so implementers must override all three; DefaultImpls
 * offers empty bodies for the failure and placeholder callbacks that implementations can delegate
 * to.
 */
package ru.galnelio.osnova.util.picasso;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Helper interface for typed Picasso target
 */
public interface PicassoTarget extends Target {
  @Override
  void onBitmapLoaded(final Bitmap bitmap, final Picasso.LoadedFrom from);

  @Override
  void onBitmapFailed(final Exception e, final Drawable errorDrawable);

  @Override
  void onPrepareLoad(final Drawable placeHolderDrawable);

  /* Default implementations */
  final class DefaultImpls {
    /**
     * Does nothing, so a target that delegates here ignores load failures and the error drawable.
     */
    public static void onBitmapFailed(
      final PicassoTarget target,
      final Exception e,
      final Drawable errorDrawable
    ) {
      // Empty
    }

    public static void onPrepareLoad(
      final PicassoTarget target,
      final Drawable placeHolderDrawable
    ) {
      // Empty
    }
  }
}
