/*
 * Wraps the listitem_message layout: a LinearLayoutCompat root holding title and summary
 * MaterialTextViews. Both inflate overloads pass the freshly inflated root to bind, which finds
 * titleText, then summaryText. It returns a binding only if both are present; otherwise it throws
 * with the name of the first missing id.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;

/**
 * Binds the title and the summary of a message item.
 */
public final class ListitemMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final MaterialTextView summaryText;

  private ListitemMessageBinding(@NonNull LinearLayoutCompat rootView, @NonNull MaterialTextView titleText, @NonNull MaterialTextView summaryText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.summaryText = summaryText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemMessageBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block stands in for nested ifs: a failed lookup breaks out with id naming that
    // view. If titleText is missing, summaryText is never looked up and the message names
    // titleText.
    missingId: {
      id = R.id.titleText;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.summaryText;
      MaterialTextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      // Throws ClassCastException here if the root is not a LinearLayoutCompat.
      return new ListitemMessageBinding((LinearLayoutCompat) rootView, titleText, summaryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
