/*
 * Binds one quiz voting row: a ConstraintLayout root with a circular progress indicator, a radio
 * button and a title label. The inflate overloads create the row and pass it to bind. bind
 * resolves the three children in order, breaks to the error path at the first missing one, and
 * casts the root only after all succeed.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import ru.artrobot.siliconrus.R;

public final class WidgetBlockQuizVoteItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final AppCompatRadioButton radioButton;

  @NonNull
  public final TextView titleTextView;

  /**
   * titleText is stored as titleTextView, matching the layout id rather than the parameter name.
   */
  public WidgetBlockQuizVoteItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircularProgressIndicator progressIndicator,
      @NonNull AppCompatRadioButton radioButton, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.progressIndicator = progressIndicator;
    this.radioButton = radioButton;
    this.titleTextView = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetBlockQuizVoteItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetBlockQuizVoteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the row root. Adding it to the parent, when
    // asked, happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_block_quiz_vote_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetBlockQuizVoteItemBinding bind(@NonNull View rootView) {
    // Any missing view jumps to the error below.
    int id;
    missingId: {
      // The id circularProgressIndicator fills the field progressIndicator. Lookup order decides
      // which id a layout with several missing views reports, and here the indicator comes first.
      id = R.id.circularProgressIndicator;
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.radioButton;
      AppCompatRadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new WidgetBlockQuizVoteItemBinding((ConstraintLayout) rootView, progressIndicator,
          radioButton, titleText);
    }
    // Example: a layout with a radio button but no titleTextView breaks at the third check, so the
    // message names titleTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
