/*
 * Binds a top-entry row: a ConstraintLayout root with an entry header view and a title view of the
 * app's own text type. inflate builds it from listitem_entry_top and calls bind, which finds
 * header and then titleText and throws a NullPointerException naming the first missing id.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.artrobot.siliconrus.R;
import ru.galnelio.osnova.view.widget.EntryTopView;
import ru.galnelio.osnova.view.widget.OsnovaTextView;

public final class ListitemEntryTopBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the custom header widget so callers can use its methods; if the view with this id has
   * another type, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final EntryTopView header;

  @NonNull
  public final OsnovaTextView titleText;

  private ListitemEntryTopBinding(@NonNull ConstraintLayout rootView,
      @NonNull EntryTopView header, @NonNull OsnovaTextView titleText) {
    this.rootView = rootView;
    this.header = header;
    this.titleText = titleText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemEntryTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_entry_top, parent, false);
    // Passing true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemEntryTopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header;
      EntryTopView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.titleText;
      OsnovaTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast only after both children were found, so a missing child is reported
      // before a root of the wrong type.
      return new ListitemEntryTopBinding((ConstraintLayout) rootView, header, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
