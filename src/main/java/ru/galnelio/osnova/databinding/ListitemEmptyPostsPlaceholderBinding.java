/*
 * Binds the listitem_empty_posts_placeholder layout, exposing only its LinearLayout root. bind
 * still requires a descendant with id infoTv and throws if it is absent.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.artrobot.siliconrus.R;

public final class ListitemEmptyPostsPlaceholderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ListitemEmptyPostsPlaceholderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemEmptyPostsPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent with a null parent throws at addView; otherwise the inflated root is
   * returned unattached.
   */
  @NonNull
  public static ListitemEmptyPostsPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_empty_posts_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemEmptyPostsPlaceholderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup of infoTv searches under rootView; a null result leaves the block with id set
      // for the message.
      id = R.id.infoTv;
      TextView infoTv = ViewBindings.findChildViewById(rootView, id);
      if (infoTv == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws ClassCastException.
      return new ListitemEmptyPostsPlaceholderBinding((LinearLayout) rootView);
    }
    // getResourceName gives the package:type/entry form of infoTv for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
