/*
 * Binds one quiz result row: a ConstraintLayout root with a linear progress indicator, a
 * percentage label, a title label and an image view for the user's vote. inflate builds the row
 * detached, optionally adds it to the parent, and hands it to bind. bind requires the four
 * children in order, throws naming the first one absent, and casts the root only after all lookups
 * succeed.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import ru.artrobot.siliconrus.R;

public final class WidgetBlockQuizResultItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearProgressIndicator progressIndicator;

  @NonNull
  public final TextView percentText;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final AppCompatImageView userVoteView;

  /**
   * The parameter titleText is stored in the field titleTextView; callers see only the field name.
   */
  public WidgetBlockQuizResultItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearProgressIndicator progressIndicator, @NonNull TextView percentText,
      @NonNull TextView titleText, @NonNull AppCompatImageView userVoteView) {
    this.rootView = rootView;
    this.progressIndicator = progressIndicator;
    this.percentText = percentText;
    this.titleTextView = titleText;
    this.userVoteView = userVoteView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetBlockQuizResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetBlockQuizResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent with attachToParent false lets the row take layout params from that parent
    // without being added to it.
    View root = inflater.inflate(R.layout.widget_block_quiz_result_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetBlockQuizResultItemBinding bind(@NonNull View rootView) {
    // Any missing view jumps to the error below.
    int id;
    missingId: {
      // Layout ids differ from field names here: linearProgressIndicator fills progressIndicator,
      // and percentTextView fills percentText.
      id = R.id.linearProgressIndicator;
      LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.percentTextView;
      TextView percentText = ViewBindings.findChildViewById(rootView, id);
      if (percentText == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.userVoteView;
      // Each lookup result is cast to the declared type on assignment, so a view of another class
      // under this id throws ClassCastException rather than the missing-view error.
      AppCompatImageView userVoteView = ViewBindings.findChildViewById(rootView, id);
      if (userVoteView == null) {
        break missingId;
      }

      return new WidgetBlockQuizResultItemBinding((ConstraintLayout) rootView, progressIndicator,
          percentText, titleText, userVoteView);
    }
    // Reached only through a break; id names the first of the four views that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
