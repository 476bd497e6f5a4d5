/*
 * Binds the listitem_entity_check_text layout: a LinearLayoutCompat root with an image view used
 * as the check box and a title text. inflate produces the tree, and bind resolves both children by
 * id, throwing with the missing id's name if either is absent.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.artrobot.siliconrus.R;

public final class ListitemEntityCheckTextBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  /**
   * An AppCompatImageView, not a CompoundButton, looked up by R.id.checkBox; the constructor
   * stores its checkBoxView argument here.
   */
  @NonNull
  public final AppCompatImageView checkBox;

  /**
   * Looked up by R.id.title, not by an id matching the field name.
   */
  @NonNull
  public final AppCompatTextView titleTextView;

  public ListitemEntityCheckTextBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView checkBoxView, @NonNull AppCompatTextView titleTextView) {
    this.rootView = rootView;
    this.checkBox = checkBoxView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemEntityCheckTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating against parent gives the root layout params from it. parent.addView runs only when
   * attachToParent is true and needs a non-null parent.
   */
  @NonNull
  public static ListitemEntityCheckTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_entity_check_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemEntityCheckTextBinding bind(@NonNull View rootView) {
    // The order is checkBox, then title; if both are missing, the exception names checkBox.
    int id;
    missingId: {
      id = R.id.checkBox;
      AppCompatImageView checkBoxView = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxView == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new ListitemEntityCheckTextBinding((LinearLayoutCompat) rootView, checkBoxView,
          titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
