/*
 * Wraps a views-count row: a LinearLayoutCompat root holding one ticker view. inflate builds it
 * from listitem_entry_views and delegates to bind, which finds hitsTicker by id and throws a
 * NullPointerException naming that id if it is absent.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import ru.artrobot.siliconrus.R;
import ru.galnelio.osnova.view.widget.ticker.TickerView;

public final class ListitemEntryViewsBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * The ticker widget found below the root, held with its own type so callers need no cast.
   */
  @NonNull
  public final TickerView hitsTicker;

  private ListitemEntryViewsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TickerView hitsTicker) {
    this.rootView = rootView;
    this.hitsTicker = hitsTicker;
  }

  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemEntryViewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_entry_views, parent, false);
    // Passing true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemEntryViewsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.hitsTicker;
      TickerView hitsTicker = rootView.findViewById(id);
      if (hitsTicker == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat; otherwise the cast throws ClassCastException, after
      // the ticker was already found.
      return new ListitemEntryViewsBinding((LinearLayoutCompat) rootView, hitsTicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
