/*
 * Binds the views of the fragment_gallery layout to typed fields: an image view, a player view, a
 * progress bar and an error block with its button. Here the root itself is a SwipeDismissContainer
 * and is stored as the container field. Both inflate overloads create the layout and call bind,
 * which also works on a root that is already inflated. bind checks each child ID in order. It
 * returns the binding only if all are found and the root cast succeeds; otherwise it throws.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.artrobot.siliconrus.R;
import ru.galnelio.osnova.view.widget.SwipeDismissContainer;
import ru.galnelio.osnova.view.widget.TouchImageView;

public final class FragmentGalleryBinding implements ViewBinding {
  @NonNull
  public final FrameLayout buttonError;

  @NonNull
  public final LinearLayoutCompat errorContainer;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SwipeDismissContainer container;

  @NonNull
  public final TouchImageView touchImageView;

  /**
   * The parameter order follows the field order, not the lookup order in bind, so callers of this
   * constructor must pass container in fifth place.
   */
  public FragmentGalleryBinding(@NonNull FrameLayout buttonError,
      @NonNull LinearLayoutCompat errorContainer, @NonNull PlayerView playerView,
      @NonNull ProgressBar progressBar, @NonNull SwipeDismissContainer container,
      @NonNull TouchImageView touchImageView) {
    this.buttonError = buttonError;
    this.errorContainer = errorContainer;
    this.playerView = playerView;
    this.progressBar = progressBar;
    this.container = container;
    this.touchImageView = touchImageView;
  }

  @Override
  @NonNull
  public SwipeDismissContainer getRoot() {
    // getRoot returns the stored container, which is the same object bind received as rootView.
    return container;
  }

  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. If attachToParent is true, parent must be non-null because
    // addView is called on it.
    View root = inflater.inflate(R.layout.fragment_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGalleryBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the ID being looked up, so after a break it names the first missing view.
    missingId: {
      id = R.id.buttonError;
      FrameLayout buttonError = ViewBindings.findChildViewById(rootView, id);
      if (buttonError == null) {
        break missingId;
      }

      id = R.id.errorContainer;
      LinearLayoutCompat errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      // The media parent must be present for bind to succeed, but no field keeps it.
      id = R.id.parentMediaView;
      FrameLayout parentMediaView = ViewBindings.findChildViewById(rootView, id);
      if (parentMediaView == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast here, before touchImageView is looked up. If the root has the wrong type
      // and touchImageView is also missing, the result is ClassCastException, not the missing-ID
      // error.
      SwipeDismissContainer container = (SwipeDismissContainer) rootView;

      id = R.id.touchImageView;
      TouchImageView touchImageView = ViewBindings.findChildViewById(rootView, id);
      if (touchImageView == null) {
        break missingId;
      }

      return new FragmentGalleryBinding(buttonError, errorContainer, playerView, progressBar,
          container, touchImageView);
    }
    // For a missing touchImageView, the message is the fixed text followed by the full resource
    // name ending in id/touchImageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
