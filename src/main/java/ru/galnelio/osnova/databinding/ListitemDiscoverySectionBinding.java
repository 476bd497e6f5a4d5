/*
 * Binds the discovery section list item, whose whole layout is one RecyclerView. That view serves
 * as both the root and the recyclerView field, so no child lookup is needed.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import ru.artrobot.siliconrus.R;

public final class ListitemDiscoverySectionBinding {
  private final RecyclerView rootView;

  public final RecyclerView recyclerView;

  private ListitemDiscoverySectionBinding(RecyclerView rootView,
      RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  public RecyclerView getRoot() {
    return rootView;
  }

  public static ListitemDiscoverySectionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_discovery_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListitemDiscoverySectionBinding bind(View rootView) {
    // Only null is checked here; a root of another type fails at the next cast with
    // ClassCastException.
    Objects.requireNonNull(rootView, "rootView");

    RecyclerView recyclerView = (RecyclerView) rootView;

    // The same RecyclerView instance fills both slots, so getRoot() and recyclerView refer to one
    // object.
    return new ListitemDiscoverySectionBinding(recyclerView, recyclerView);
  }
}
