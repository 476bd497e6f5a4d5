/*
 * Binds the post statistics layout to typed fields: a close button, plus count and summary text
 * for hits, reads and views. inflate builds R.layout.fragment_post_statistic and hands the root to
 * bind. bind checks eleven child IDs in a fixed order and throws on the first one that is absent.
 * Eight of those views become fields. The hits container, the views container and the title are
 * only checked, yet bind still fails if the layout lacks them.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.artrobot.siliconrus.R;

public final class FragmentPostStatisticBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Declared as MaterialCardView, so the view with this ID must be that class or a subclass.
   * Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MaterialCardView closeButton;

  @NonNull
  public final TextView statHitsCountView;

  @NonNull
  public final TextView statHitsSummaryTextView;

  /**
   * The only container kept as a field. The hits and views containers are looked up in bind but
   * not stored.
   */
  @NonNull
  public final LinearLayout statReadsContainer;

  @NonNull
  public final TextView statReadsCountView;

  @NonNull
  public final TextView statReadsSummaryTextView;

  @NonNull
  public final TextView statViewsCountView;

  @NonNull
  public final TextView statViewsSummaryTextView;

  /**
   * Assigns all nine references with no checks. Callers outside bind must supply views that really
   * belong to this layout.
   */
  public FragmentPostStatisticBinding(@NonNull ConstraintLayout root,
      @NonNull MaterialCardView closeButton, @NonNull TextView statHitsCountView,
      @NonNull TextView statHitsSummaryTextView, @NonNull LinearLayout statReadsContainer,
      @NonNull TextView statReadsCountView, @NonNull TextView statReadsSummaryTextView,
      @NonNull TextView statViewsCountView, @NonNull TextView statViewsSummaryTextView) {
    this.root = root;
    this.closeButton = closeButton;
    this.statHitsCountView = statHitsCountView;
    this.statHitsSummaryTextView = statHitsSummaryTextView;
    this.statReadsContainer = statReadsContainer;
    this.statReadsCountView = statReadsCountView;
    this.statReadsSummaryTextView = statReadsSummaryTextView;
    this.statViewsCountView = statViewsCountView;
    this.statViewsSummaryTextView = statViewsSummaryTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentPostStatisticBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching means the root's layout_ attributes are not turned into
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostStatisticBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the return value as the layout root. When attachToParent is true, the
    // root is added to parent afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_post_statistic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPostStatisticBinding bind(@NonNull View rootView) {
    int id;
    // Each assignment to id comes before its lookup, so a break leaves id naming the missing view.
    missingId: {
      id = R.id.closeButton;
      MaterialCardView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // Checked only for presence. A missing statHitsContainer makes bind throw, even though the
      // binding keeps no reference to it.
      id = R.id.statHitsContainer;
      LinearLayout statHitsContainer = ViewBindings.findChildViewById(rootView, id);
      if (statHitsContainer == null) {
        break missingId;
      }

      id = R.id.statHitsCountView;
      TextView statHitsCountView = ViewBindings.findChildViewById(rootView, id);
      if (statHitsCountView == null) {
        break missingId;
      }

      id = R.id.statHitsSummaryTextView;
      TextView statHitsSummaryTextView = ViewBindings.findChildViewById(rootView, id);
      if (statHitsSummaryTextView == null) {
        break missingId;
      }

      id = R.id.statReadsContainer;
      LinearLayout statReadsContainer = ViewBindings.findChildViewById(rootView, id);
      if (statReadsContainer == null) {
        break missingId;
      }

      id = R.id.statReadsCountView;
      TextView statReadsCountView = ViewBindings.findChildViewById(rootView, id);
      if (statReadsCountView == null) {
        break missingId;
      }

      id = R.id.statReadsSummaryTextView;
      TextView statReadsSummaryTextView = ViewBindings.findChildViewById(rootView, id);
      if (statReadsSummaryTextView == null) {
        break missingId;
      }

      // Same as the hits container: required by bind but not exposed as a field.
      id = R.id.statViewsContainer;
      LinearLayout statViewsContainer = ViewBindings.findChildViewById(rootView, id);
      if (statViewsContainer == null) {
        break missingId;
      }

      id = R.id.statViewsCountView;
      TextView statViewsCountView = ViewBindings.findChildViewById(rootView, id);
      if (statViewsCountView == null) {
        break missingId;
      }

      id = R.id.statViewsSummaryTextView;
      TextView statViewsSummaryTextView = ViewBindings.findChildViewById(rootView, id);
      if (statViewsSummaryTextView == null) {
        break missingId;
      }

      // The title is the last required view. Its absence still throws, although no field holds it.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast happens only after all eleven lookups pass. A root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new FragmentPostStatisticBinding((ConstraintLayout) rootView, closeButton,
          statHitsCountView, statHitsSummaryTextView, statReadsContainer, statReadsCountView,
          statReadsSummaryTextView, statViewsCountView, statViewsSummaryTextView);
    }
    // For example, if statReadsCountView is missing, id still holds R.id.statReadsCountView, and
    // the message ends with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
