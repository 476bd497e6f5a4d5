/*
 * Binds the media picker menu layout and exposes only its FrameLayout root. bind still requires a
 * RecyclerView with the platform id android.R.id.list among the root's descendants, and throws
 * when that view is absent. Callers that need the list must look it up themselves.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.artrobot.siliconrus.R;

public final class WidgetMediaPickerMenuBinding implements ViewBinding {
  public final FrameLayout rootView;

  /**
   * The constructor is private, so instances come only from inflate or bind, after the list check
   * has passed.
   */
  private WidgetMediaPickerMenuBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  public static WidgetMediaPickerMenuBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static WidgetMediaPickerMenuBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_media_picker_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WidgetMediaPickerMenuBinding bind(View rootView) {
    int id;
    missingId: {
      // This is the framework id android.R.id.list, not one from the app's R class.
      // getResourceName in the message below therefore reports it under the android package.
      id = android.R.id.list;
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }
      // The root must be a FrameLayout for this cast to succeed.
      FrameLayout frameLayout = (FrameLayout) rootView;
      return new WidgetMediaPickerMenuBinding(frameLayout);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override
  public FrameLayout getRoot() {
    return this.rootView;
  }
}
