/*
 * Wraps the listitem_info_title layout and exposes its MaterialTextView titleLabel. Every path to
 * a binding goes through bind, which searches inside the root for titleLabel. It either returns a
 * binding over the FrameLayout root or throws a NullPointerException whose message carries the
 * id's resource name.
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
import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;

/**
 * Binds the title label of an info block.
 */
public final class ListitemInfoTitleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialTextView titleLabel;

  private ListitemInfoTitleBinding(@NonNull FrameLayout rootView, @NonNull MaterialTextView titleLabel) {
    this.rootView = rootView;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemInfoTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemInfoTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.listitem_info_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemInfoTitleBinding bind(@NonNull View rootView) {
    int id;
    // On break, id still holds R.id.titleLabel, which the code after the block turns into a name
    // for the message.
    missingId: {
      id = R.id.titleLabel;
      MaterialTextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      return new ListitemInfoTitleBinding((FrameLayout) rootView, titleLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
