/*
 * Binds the discovery section header, a layout made of a single text view that acts as both the
 * root and the headerText field.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.textview.MaterialTextView;

import java.util.Objects;

import ru.artrobot.siliconrus.R;

public final class ListitemDiscoverySectionHeaderBinding {
  private final MaterialTextView rootView;

  public final MaterialTextView headerText;

  private ListitemDiscoverySectionHeaderBinding(MaterialTextView rootView,
      MaterialTextView headerText) {
    this.rootView = rootView;
    this.headerText = headerText;
  }

  public MaterialTextView getRoot() {
    return rootView;
  }

  public static ListitemDiscoverySectionHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_discovery_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListitemDiscoverySectionHeaderBinding bind(View rootView) {
    // A null root throws NullPointerException with the message rootView; a root that is not a text
    // view fails at the cast.
    Objects.requireNonNull(rootView, "rootView");

    MaterialTextView headerText = (MaterialTextView) rootView;

    // Both constructor arguments are the same view, so text set through headerText changes what
    // getRoot() shows.
    return new ListitemDiscoverySectionHeaderBinding(headerText, headerText);
  }
}
