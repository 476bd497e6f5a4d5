/*
 * Wraps the root of the listitem_action_text_summary layout once bind has confirmed that its
 * guideline, subtitle and title children exist. inflate builds the view tree and delegates to
 * bind, which returns the binding or throws naming the first missing id; only the root
 * ConstraintLayout is exposed.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;

public final class ListitemActionTextSummaryBinding implements ViewBinding {
  /**
   * The root view of the inflated layout, returned by {@link #getRoot()}.
   */
  @NonNull
  private final ConstraintLayout rootView;

  public ListitemActionTextSummaryBinding(@NonNull final ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemActionTextSummaryBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemActionTextSummaryBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Parent supplies the root's layout params without attaching it; addView runs only when
    // attachToParent is true and then requires a non-null parent.
    final View root = inflater.inflate(R.layout.listitem_action_text_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemActionTextSummaryBinding bind(@NonNull final View rootView) {
    // Breaks out to the error path at the first missing view.
    int id;
    // Lookups run guideline, subtitle, title, and the first one missing decides the message, so a
    // layout lacking both subtitle and title reports subtitle.
    missingId: {
      id = R.id.guideline;
      final Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.subtitle;
      final MaterialTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      final MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ListitemActionTextSummaryBinding((ConstraintLayout) rootView);
    }
    // getResourceName returns the full name in package:type/entry form, and it throws
    // Resources.NotFoundException if id is unknown to rootView's resources.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
