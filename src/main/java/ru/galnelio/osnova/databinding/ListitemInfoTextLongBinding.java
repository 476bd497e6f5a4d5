/*
 * Wraps the listitem_info_text_long layout, whose FrameLayout root holds a single SimpleTextView
 * with id text. Inflation and binding are split so a caller can either inflate fresh or bind a
 * root it already has. Both paths check that the child exists and fail with its resource name
 * otherwise.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.galnelio.feature_text_parser_api.views.SimpleTextView;
import ru.artrobot.siliconrus.R;

/**
 * Binds the long info text, parsed for links and media.
 */
public final class ListitemInfoTextLongBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SimpleTextView text;

  private ListitemInfoTextLongBinding(@NonNull FrameLayout rootView, @NonNull SimpleTextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemInfoTextLongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemInfoTextLongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added to parent only when asked, which keeps the return
    // value the root rather than the parent. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.listitem_info_text_long, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemInfoTextLongBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.text;
      SimpleTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The FrameLayout cast assumes the layout's root type. Any other root type throws
      // ClassCastException.
      return new ListitemInfoTextLongBinding((FrameLayout) rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
