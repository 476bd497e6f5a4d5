/*
 * Gives typed access to the widget_static_mock_subsite layout: its ConstraintLayout root plus
 * avatar, nameLong and nameShort. Both inflate overloads end in bind, which can also take a root
 * inflated elsewhere. The fields are final, so a binding never changes after it is built.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.artrobot.siliconrus.R;

public final class WidgetStaticMockSubsiteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View avatar;

  @NonNull
  public final View nameLong;

  @NonNull
  public final View nameShort;

  public WidgetStaticMockSubsiteBinding(@NonNull ConstraintLayout rootView, @NonNull View avatar,
      @NonNull View nameLong, @NonNull View nameShort) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.nameLong = nameLong;
    this.nameShort = nameShort;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetStaticMockSubsiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetStaticMockSubsiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is set to false so that root is the layout's own top view. LayoutInflater would
    // return the parent instead if it attached, while parent still supplies the layout params
    // here.
    View root = inflater.inflate(R.layout.widget_static_mock_subsite, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetStaticMockSubsiteBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.avatar;
      View avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.nameLong;
      View nameLong = ViewBindings.findChildViewById(rootView, id);
      if (nameLong == null) {
        break missingId;
      }

      id = R.id.nameShort;
      View nameShort = ViewBindings.findChildViewById(rootView, id);
      if (nameShort == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new WidgetStaticMockSubsiteBinding((ConstraintLayout) rootView, avatar, nameLong,
          nameShort);
    }
    // If avatar is found but nameLong is not, id still holds R.id.nameLong, so the message ends in
    // id/nameLong.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
