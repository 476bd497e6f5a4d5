/*
 * Binds the layout of a single sorting button: a LinearLayoutCompat root with one
 * AppCompatTextView for its label. Both inflate overloads create the tree and then call bind,
 * which finds the label by ID and casts the searched view to LinearLayoutCompat. If the label is
 * absent, bind throws a NullPointerException naming buttonText; if the root has another type, the
 * cast throws ClassCastException.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.artrobot.siliconrus.R;

public final class WidgetFeedSortingButtonBinding implements ViewBinding {
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView buttonText;

  public WidgetFeedSortingButtonBinding(LinearLayoutCompat rootView, @NonNull AppCompatTextView buttonText) {
    this.rootView = rootView;
    this.buttonText = buttonText;
  }

  @NonNull
  public static WidgetFeedSortingButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetFeedSortingButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the new root, because attachment is not done by the inflater; the addView
    // below attaches it only on request.
    View root = inflater.inflate(R.layout.widget_feed_sorting_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetFeedSortingButtonBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Only buttonText is looked up, so it is the only name the missing-view message can report.
    missingId: {
      id = R.id.buttonText;
      AppCompatTextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      // The root view must be a LinearLayoutCompat.
      LinearLayoutCompat root = (LinearLayoutCompat) rootView;
      // The returned binding shares the same root object that the preceding cast checked, so
      // getRoot returns the view that was searched.
      return new WidgetFeedSortingButtonBinding((LinearLayoutCompat) rootView, buttonText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return this.rootView;
  }
}
