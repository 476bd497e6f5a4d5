/*
 * Wraps the widget_block_incut layout, whose root is itself the text view. inflate creates it and
 * optionally attaches it, and bind casts the root without any child lookup.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.artrobot.siliconrus.R;
import ru.galnelio.osnova.view.widget.OsnovaTextView;

public final class WidgetBlockIncutBinding {
  /**
   * rootView and textView always refer to the same OsnovaTextView object.
   */
  public final OsnovaTextView rootView;

  public final OsnovaTextView textView;

  private WidgetBlockIncutBinding(OsnovaTextView rootView,
      OsnovaTextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  public static WidgetBlockIncutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached; attaching afterwards with attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_block_incut, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WidgetBlockIncutBinding bind(View rootView) {
    // Casting null succeeds in Java, so without this check a null root would produce a binding
    // with a null textView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is any other view type.
    OsnovaTextView textView = (OsnovaTextView) rootView;

    return new WidgetBlockIncutBinding((OsnovaTextView) rootView, textView);
  }

  public OsnovaTextView getRoot() {
    return this.rootView;
  }
}
