/*
 * Wraps the text list item, whose layout root is itself a MaterialTextView, so bind needs no child
 * lookups. inflate creates the view and passes it to bind. bind casts the root and stores it as
 * both rootView and textView.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;

public final class ListitemTextBinding {
  @NonNull
  private final MaterialTextView rootView;

  @NonNull
  public final MaterialTextView textView;

  private ListitemTextBinding(@NonNull MaterialTextView rootView,
      @NonNull MaterialTextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @NonNull
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the text view itself is returned; addView attaches it only when
    // asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.listitem_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemTextBinding bind(@NonNull View rootView) {
    // The explicit check reports a null root by name; a non-null root that is not a
    // MaterialTextView fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    MaterialTextView textView = (MaterialTextView) rootView;

    // rootView and textView are the same object, so getRoot and textView return one view.
    return new ListitemTextBinding((MaterialTextView) rootView, textView);
  }
}
