/*
 * Builds the night widget binding from an inflater or from an existing view tree. Inflation goes
 * through bind, which looks up five children in a fixed order: error layout, icon, list, loading
 * placeholder, then the update image. It stops at the first one that is absent and throws a
 * NullPointerException with that view's resource name. Only when all five are found is the root
 * cast and wrapped.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.artrobot.siliconrus.R;

/**
 * Binding for the night widget layout. bind requires five views and a LinearLayout root, but keeps
 * only the root.
 */
public final class AppwidgetEntriesNewsNightBinding implements ViewBinding {
  public final LinearLayout rootView;

  private AppwidgetEntriesNewsNightBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static AppwidgetEntriesNewsNightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppwidgetEntriesNewsNightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching waits for addView, which needs a
    // non-null parent when attachToParent is true.
    View view = inflater.inflate(R.layout.appwidget_entries_news_night, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Children are checked before the root cast, so a missing view is reported ahead of a wrong root
   * type. A wrong root type surfaces as ClassCastException.
   */
  @NonNull
  public static AppwidgetEntriesNewsNightBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup, so after a break it names the missing view. For
    // example, with the icon absent, id holds R.id.icon and the list is never searched.
    int id;
    missingId: {
      id = R.id.errorLayout;
      LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.loadingPlaceholder;
      LinearLayout loadingPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (loadingPlaceholder == null) {
        break missingId;
      }

      id = R.id.update;
      ImageView update = ViewBindings.findChildViewById(rootView, id);
      if (update == null) {
        break missingId;
      }

      // The root must be a LinearLayout.
      LinearLayout root = (LinearLayout) rootView;
      return new AppwidgetEntriesNewsNightBinding(root);
    }
    // The resource name comes back as "package:type/entry", so the message identifies the failing
    // view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Gives back the LinearLayout that bind cast and stored.
   */
  @Override
  public LinearLayout getRoot() {
    return this.rootView;
  }
}
