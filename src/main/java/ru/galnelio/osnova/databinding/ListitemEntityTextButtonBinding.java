/*
 * Binds the listitem_entity_text_button layout, whose root is itself an AppCompatTextView, so no
 * children are looked up and the binding holds that root twice.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import ru.artrobot.siliconrus.R;

public final class ListitemEntityTextButtonBinding implements ViewBinding {
  @NonNull
  public final AppCompatTextView rootView;

  /**
   * Same instance as rootView; both are set from the single root view.
   */
  @NonNull
  public final AppCompatTextView rootTextView;

  public ListitemEntityTextButtonBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView rootTextView) {
    this.rootView = rootView;
    this.rootTextView = rootTextView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemEntityTextButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, a null parent throws at addView; otherwise the root is returned
   * without a parent.
   */
  @NonNull
  public static ListitemEntityTextButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_entity_text_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemEntityTextButtonBinding bind(@NonNull View rootView) {
    // A null root throws with the message rootView; a root of another type fails the cast below
    // with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    AppCompatTextView rootTextView = (AppCompatTextView) rootView;

    return new ListitemEntityTextButtonBinding((AppCompatTextView) rootView, rootTextView);
  }
}
