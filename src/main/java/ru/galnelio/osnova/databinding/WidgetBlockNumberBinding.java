/*
 * Binds the views of the widget_block_number layout. inflate creates it and optionally attaches
 * it, and bind finds the number and title text views under a LinearLayoutCompat root. The binding
 * is built only when both views exist. Otherwise bind throws with the name of the first missing
 * ID, checking numberText before titleText.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;
import ru.galnelio.osnova.view.widget.OsnovaTextView;

public final class WidgetBlockNumberBinding {
  public final LinearLayoutCompat rootView;

  public final MaterialTextView numberText;

  public final OsnovaTextView titleText;

  private WidgetBlockNumberBinding(LinearLayoutCompat rootView,
      MaterialTextView numberText, OsnovaTextView titleText) {
    this.rootView = rootView;
    this.numberText = numberText;
    this.titleText = titleText;
  }

  public static WidgetBlockNumberBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached; with attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.widget_block_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WidgetBlockNumberBinding bind(View rootView) {
    // Looks up each required view in turn; the first missing one breaks out and is reported.
    int id;
    missingId: {
      id = R.id.numberText;
      MaterialTextView numberText = rootView.findViewById(id);
      if (numberText == null) {
        break missingId;
      }

      id = R.id.titleText;
      OsnovaTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The cast runs after both lookups, so a root of another type throws ClassCastException
      // instead of the missing-view error.
      return new WidgetBlockNumberBinding((LinearLayoutCompat) rootView, numberText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public LinearLayoutCompat getRoot() {
    return this.rootView;
  }
}
