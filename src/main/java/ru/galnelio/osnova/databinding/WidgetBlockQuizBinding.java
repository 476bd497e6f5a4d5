/*
 * Binds the quiz block: a ConstraintLayout root holding a title, an anonymity label, vote and
 * result views, and a vote button card with its label. bind resolves seven children by id in a
 * fixed order, stops at the first absent one and throws with its resource name, and only then
 * casts the root. The layout must also contain contentLayout for bind to succeed. The root field
 * is private, so callers reach it only through getRoot.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.artrobot.siliconrus.R;
import ru.galnelio.osnova.view.widget.blocks.quiz.QuizResultView;
import ru.galnelio.osnova.view.widget.blocks.quiz.QuizVoteView;

public final class WidgetBlockQuizBinding implements ViewBinding {
  /**
   * Private, unlike the child fields, so getRoot is the only way for callers to reach the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView anonymousView;

  @NonNull
  public final QuizResultView resultView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView voteButtonText;

  @NonNull
  public final MaterialCardView voteButton;

  @NonNull
  public final QuizVoteView voteView;

  public WidgetBlockQuizBinding(@NonNull ConstraintLayout rootView, @NonNull TextView anonymousView,
      @NonNull QuizResultView resultView, @NonNull TextView titleTextView,
      @NonNull TextView voteButtonText, @NonNull MaterialCardView voteButton,
      @NonNull QuizVoteView voteView) {
    this.rootView = rootView;
    this.anonymousView = anonymousView;
    this.resultView = resultView;
    this.titleTextView = titleTextView;
    this.voteButtonText = voteButtonText;
    this.voteButton = voteButton;
    this.voteView = voteView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetBlockQuizBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetBlockQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attachToRoot false so the returned view is the quiz root itself, which
    // bind then casts.
    View root = inflater.inflate(R.layout.widget_block_quiz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetBlockQuizBinding bind(@NonNull View rootView) {
    // Any missing view jumps to the error below.
    int id;
    missingId: {
      id = R.id.anonymousView;
      TextView anonymousView = ViewBindings.findChildViewById(rootView, id);
      if (anonymousView == null) {
        break missingId;
      }

      // Checked like the others, so a layout lacking contentLayout fails bind even though no field
      // holds it.
      id = R.id.contentLayout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.resultView;
      QuizResultView resultView = ViewBindings.findChildViewById(rootView, id);
      if (resultView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The layout ids voteButtonTextView and voteButtonView fill the fields voteButtonText and
      // voteButton; the ids, not the field names, must match the layout.
      id = R.id.voteButtonTextView;
      TextView voteButtonText = ViewBindings.findChildViewById(rootView, id);
      if (voteButtonText == null) {
        break missingId;
      }

      id = R.id.voteButtonView;
      MaterialCardView voteButton = ViewBindings.findChildViewById(rootView, id);
      if (voteButton == null) {
        break missingId;
      }

      id = R.id.voteView;
      QuizVoteView voteView = ViewBindings.findChildViewById(rootView, id);
      if (voteView == null) {
        break missingId;
      }

      // Fails if the root is not the expected layout.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // Reached only after all seven checks pass. Since the cast runs just before, a wrong root
      // type surfaces only when every child was found.
      return new WidgetBlockQuizBinding(rootLayout, anonymousView, resultView,
          titleTextView, voteButtonText, voteButton, voteView);
    }
    // Example: with voteView missing, the six earlier lookups pass, id is R.id.voteView at the
    // break, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
