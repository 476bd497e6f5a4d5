/*
 * Binds the activity_player_web layout: a FrameLayout root holding a ProgressBar, a SimpleToolbar
 * and a VideoWebPlayer, each kept in a final field. bind() finds the three children in order and
 * builds the binding only when all of them exist. Otherwise it throws NullPointerException naming
 * the first missing ID.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.artrobot.siliconrus.R;
import ru.galnelio.core_common.view.toolbar.SimpleToolbar;
import ru.galnelio.osnova.view.widget.VideoWebPlayer;

public final class ActivityPlayerWebBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SimpleToolbar toolbar;

  @NonNull
  public final VideoWebPlayer webPlayer;

  /**
   * Stores the given views without checking them. bind() and inflate() are the paths that return a
   * binding whose views were all found.
   */
  public ActivityPlayerWebBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull SimpleToolbar toolbar, @NonNull VideoWebPlayer webPlayer) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.webPlayer = webPlayer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayerWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayerWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the inflated root, not the parent, reaches bind(). With attachToParent
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_player_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayerWebBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out with its ID for the error message.
    int id;
    missingId: {
      // The order decides the error. For example, with progressBar and webPlayer both absent, the
      // message names progressBar.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      SimpleToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.webPlayer;
      VideoWebPlayer webPlayer = ViewBindings.findChildViewById(rootView, id);
      if (webPlayer == null) {
        break missingId;
      }

      // The FrameLayout cast comes last, so a wrong root type is reported only once all three
      // children have been found.
      return new ActivityPlayerWebBinding((FrameLayout) rootView, progressBar, toolbar, webPlayer);
    }
    // Reached only by a break. The ID of the failed lookup becomes its full resource name in the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
