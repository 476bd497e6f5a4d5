/*
 * Binds the layout R.layout.widget_entry_complete, whose only required child is penIcon, to typed
 * fields. inflate creates the root without attaching it, adds it to parent only when asked, and
 * calls bind. bind throws a NullPointerException naming penIcon's resource when that view is
 * absent, and otherwise casts the root to ConstraintLayout.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.artrobot.siliconrus.R;

public final class WidgetEntryCompleteBinding {
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView penIcon;

  private WidgetEntryCompleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView penIcon) {
    this.rootView = rootView;
    this.penIcon = penIcon;
  }

  @NonNull
  public static WidgetEntryCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_entry_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetEntryCompleteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.penIcon;
      AppCompatImageView penIcon = rootView.findViewById(id);
      if (penIcon == null) {
        break missingId;
      }

      // Reached only after penIcon was found; a root of any class other than ConstraintLayout
      // fails this cast with ClassCastException.
      return new WidgetEntryCompleteBinding((ConstraintLayout) rootView, penIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public ConstraintLayout getRoot() {
    return this.rootView;
  }
}
