/*
 * Inflates the action bottom sheet layout and binds its one required child, a RecyclerView. Both
 * inflate overloads end in bind. bind finds the list, casts the root to CoordinatorLayout and
 * stores both. If the list is absent, it throws a NullPointerException naming the ID instead.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.artrobot.siliconrus.R;

public final class BottomSheetDialogActionBinding implements ViewBinding {
  public final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView list;

  private BottomSheetDialogActionBinding(CoordinatorLayout rootView, RecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @NonNull
  public static BottomSheetDialogActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDialogActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but not attaching gives correct layout params; addView then attaches
    // only on request and requires a non-null parent.
    View view = inflater.inflate(R.layout.bottom_sheet_dialog_action, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static BottomSheetDialogActionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = android.R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout.
      CoordinatorLayout root = (CoordinatorLayout) rootView;
      return new BottomSheetDialogActionBinding(root, list);
    }
    // For this platform ID, getResourceName reports "android" as the package part of the name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Returns the CoordinatorLayout cast in bind.
   */
  @Override
  public CoordinatorLayout getRoot() {
    return this.rootView;
  }
}
