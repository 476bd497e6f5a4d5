/*
 * Holds the three child views of the widget_cover layout and finds them by id. inflate adds the
 * inflated layout to the given parent and then binds against that parent, so the parent becomes
 * the binding's root. bind looks the ids up in a fixed order and stops at the first one that is
 * absent, throwing with that view's resource name.
 */
package ru.galnelio.feature_subsite.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.artrobot.siliconrus.R;

public final class WidgetCoverBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final View coverGradientView;

  @NonNull
  public final ImageView coverImageView;

  @NonNull
  public final SurfaceView coverSurfaceView;

  public WidgetCoverBinding(@NonNull View rootView, @NonNull View coverGradientView,
      @NonNull ImageView coverImageView, @NonNull SurfaceView coverSurfaceView) {
    this.rootView = rootView;
    this.coverGradientView = coverGradientView;
    this.coverImageView = coverImageView;
    this.coverSurfaceView = coverSurfaceView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCoverBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parameter is annotated @NonNull but is still checked here, because this inflate has no
    // detached form and needs a parent to inflate into.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent and its return value is ignored,
    // which is why bind is then run on parent itself.
    inflater.inflate(R.layout.widget_cover, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetCoverBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Any break leaves this block past the return and falls into the error path below, with id
    // still set to the view that was not found.
    missingId: {
      id = R.id.coverGradientView;
      View coverGradientView = ViewBindings.findChildViewById(rootView, id);
      if (coverGradientView == null) {
        break missingId;
      }

      id = R.id.coverImageView;
      ImageView coverImageView = ViewBindings.findChildViewById(rootView, id);
      if (coverImageView == null) {
        break missingId;
      }

      id = R.id.coverSurfaceView;
      SurfaceView coverSurfaceView = ViewBindings.findChildViewById(rootView, id);
      if (coverSurfaceView == null) {
        break missingId;
      }

      return new WidgetCoverBinding((View) rootView, coverGradientView, coverImageView,
          coverSurfaceView);
    }
    // Converts the failing int id into its readable resource name so the exception can name the
    // view, for example the gradient view when it is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
