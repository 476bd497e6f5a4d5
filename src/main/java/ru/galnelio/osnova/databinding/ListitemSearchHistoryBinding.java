/*
 * Binds the listitem_search_history layout: a ConstraintLayout root with a text view and a remove
 * button exposed as fields. inflate always finishes in bind, which requires three children in the
 * order clockIconView, removeButtonView, textView. The icon is checked for presence but not kept.
 * When an id is absent, bind stops at it and throws a NullPointerException naming it.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.artrobot.siliconrus.R;

public final class ListitemSearchHistoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView removeButtonView;

  @NonNull
  public final TextView textView;

  public ListitemSearchHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView removeButtonView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.removeButtonView = removeButtonView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching is done by hand below, so attachToParent set
    // to true needs a non-null parent.
    View root = inflater.inflate(R.layout.listitem_search_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemSearchHistoryBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      // Checked first, so a layout missing the clock icon fails here before removeButtonView or
      // textView is looked up.
      id = R.id.clockIconView;
      ImageView clockIconView = ViewBindings.findChildViewById(rootView, id);
      if (clockIconView == null) {
        break missingId;
      }

      id = R.id.removeButtonView;
      ImageView removeButtonView = ViewBindings.findChildViewById(rootView, id);
      if (removeButtonView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException
      // after the three children were found.
      return new ListitemSearchHistoryBinding((ConstraintLayout) rootView, removeButtonView,
          textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
