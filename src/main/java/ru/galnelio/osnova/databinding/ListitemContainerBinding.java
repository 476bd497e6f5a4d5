/*
 * Binds the container list item: a LinearLayoutCompat root holding an author text, a frame for
 * block content and a title text. bind requires all three children before building the holder, and
 * reports the first absent one by resource name.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import ru.artrobot.siliconrus.R;
import ru.galnelio.osnova.view.widget.OsnovaTextView;

public final class ListitemContainerBinding {
  private final LinearLayoutCompat rootView;

  public final FrameLayout blockContainer;

  private ListitemContainerBinding(LinearLayoutCompat rootView,
      OsnovaTextView author, FrameLayout blockContainer,
      OsnovaTextView title) {
    this.rootView = rootView;
    this.blockContainer = blockContainer;
  }

  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static ListitemContainerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run in the order author, blockContainer, title. A layout lacking any one of them fails
   * here, with id left at that child.
   */
  public static ListitemContainerBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.author;
      OsnovaTextView author = (OsnovaTextView) rootView.findViewById(id);
      if (author == null) {
        break missingId;
      }

      id = R.id.blockContainer;
      FrameLayout blockContainer = (FrameLayout) rootView.findViewById(id);
      if (blockContainer == null) {
        break missingId;
      }

      // The title id is taken from a different package's R class, so the layout must use that
      // exact id.
      id = com.facebook.core.R.id.title;
      OsnovaTextView title = (OsnovaTextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ListitemContainerBinding((LinearLayoutCompat) rootView, author, blockContainer,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
