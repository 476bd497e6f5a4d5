/*
 * Wraps the widget_block_warning layout, whose root is itself the text view. bind casts the root
 * directly, and inflate creates the layout, optionally attaches it, and then calls bind.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.artrobot.siliconrus.R;
import ru.galnelio.osnova.view.widget.OsnovaTextView;

public final class WidgetBlockWarningBinding {
  /**
   * Same object as textView; getRoot returns it.
   */
  public final OsnovaTextView rootView;

  public final OsnovaTextView textView;

  private WidgetBlockWarningBinding(OsnovaTextView rootView,
      OsnovaTextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  public static WidgetBlockWarningBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached; attaching afterwards with attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_block_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WidgetBlockWarningBinding bind(View rootView) {
    // Casting null succeeds in Java, so without this check a null root would give a null
    // textView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    OsnovaTextView textView = (OsnovaTextView) rootView;

    return new WidgetBlockWarningBinding((OsnovaTextView) rootView, textView);
  }

  public OsnovaTextView getRoot() {
    return this.rootView;
  }
}
