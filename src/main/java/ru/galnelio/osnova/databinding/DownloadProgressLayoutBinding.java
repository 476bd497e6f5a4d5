/*
 * Wraps the download_progress_layout FrameLayout and exposes its UploadProgressBar child as a
 * typed field. Both inflate overloads funnel into bind, which is also the entry point for a view
 * already inflated elsewhere. bind fails with an exception naming the progressBar id when that
 * child is absent.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.galnelio.osnova.view.widget.fileitem.UploadProgressBar;
import ru.artrobot.siliconrus.R;

/**
 * Binds the progress bar that DownloadProgressView fills.
 */
public final class DownloadProgressLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final UploadProgressBar progressBar;

  private DownloadProgressLayoutBinding(@NonNull FrameLayout rootView, @NonNull UploadProgressBar progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadProgressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the new root, which bind needs. The root is added
    // to parent afterwards only on request, and then parent must not be null.
    View root = inflater.inflate(R.layout.download_progress_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadProgressLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block lets a failed lookup skip the return and fall through to the throw with id
    // still set.
    missingId: {
      id = R.id.progressBar;
      UploadProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new DownloadProgressLayoutBinding((FrameLayout) rootView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
