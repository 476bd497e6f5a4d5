/*
 * Picasso callback in which only onSuccess must be implemented; onError defaults to
 * DefaultImpls.onError, which does nothing.
 */
package ru.galnelio.osnova.util.picasso;

import com.squareup.picasso.Callback;

/**
 * Helper interface for typed Picasso callback
 */
public interface PicassoCallback extends Callback {
  @Override
  void onSuccess();

  @Override
  default void onError(final Exception e) {
    DefaultImpls.onError(this, e);
  }

  /* Default implementations */
  final class DefaultImpls {
    public static void onError(final PicassoCallback callback, final Exception e) {

    }
  }
}
