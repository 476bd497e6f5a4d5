/*
 * Binds the LCE widget layout: a ConstraintLayout root holding a header, a loading container,
 * centred empty and error views, and a top error strip with its title and summary texts. Both
 * inflate overloads create the view tree and pass its root to bind. bind looks up all eight
 * children by ID in a fixed order and builds the binding only when every one is present. Otherwise
 * it throws a NullPointerException naming the first missing view, and a root of another type fails
 * at the ConstraintLayout cast.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;
import ru.galnelio.osnova.view.LCECenterEmptyView;
import ru.galnelio.osnova.view.LCECenterErrorView;

public final class WidgetLceBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * emptyCenterLayout and errorCenterLayout are the app's own view types, so callers get their
   * methods on these fields without casting.
   */
  @NonNull
  public final LCECenterEmptyView emptyCenterLayout;

  @NonNull
  public final LCECenterErrorView errorCenterLayout;

  @NonNull
  public final ConstraintLayout errorLayout;

  @NonNull
  public final LinearLayoutCompat errorTopLayout;

  @NonNull
  public final MaterialTextView errorTopSummaryTextView;

  @NonNull
  public final MaterialTextView errorTopTitleTextView;

  @NonNull
  public final FrameLayout header;

  @NonNull
  public final FrameLayout loadingLayout;

  /**
   * The constructor only stores the references, with no checks. Only bind guarantees that every
   * view was found under the same root.
   */
  public WidgetLceBinding(
      ConstraintLayout rootView, @NonNull LCECenterEmptyView emptyCenterLayout,
      @NonNull LCECenterErrorView errorCenterLayout, @NonNull ConstraintLayout errorLayout,
      @NonNull LinearLayoutCompat errorTopLayout,
      @NonNull MaterialTextView errorTopSummaryTextView,
      @NonNull MaterialTextView errorTopTitleTextView, @NonNull FrameLayout header,
      @NonNull FrameLayout loadingLayout) {
    this.rootView = rootView;
    this.emptyCenterLayout = emptyCenterLayout;
    this.errorCenterLayout = errorCenterLayout;
    this.errorLayout = errorLayout;
    this.errorTopLayout = errorTopLayout;
    this.errorTopSummaryTextView = errorTopSummaryTextView;
    this.errorTopTitleTextView = errorTopTitleTextView;
    this.header = header;
    this.loadingLayout = loadingLayout;
  }

  @NonNull
  public static WidgetLceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetLceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root matching layout parameters and
    // returns the root itself. The addView below then attaches it only when requested.
    View root = inflater.inflate(R.layout.widget_lce, parent, false);
    // parent is dereferenced only on this path, so attaching needs a non-null parent; the root is
    // added after the parent's existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetLceBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Lookups run in the order listed. If errorLayout and header are both absent, id holds
    // R.id.errorLayout at the break, so only errorLayout is reported.
    missingId: {
      id = R.id.emptyCenterLayout;
      // Because findChildViewById is generic, a view of the wrong type under this ID throws
      // ClassCastException at this assignment, not the missing-view exception.
      LCECenterEmptyView emptyCenterLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyCenterLayout == null) {
        break missingId;
      }

      id = R.id.errorCenterLayout;
      LCECenterErrorView errorCenterLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorCenterLayout == null) {
        break missingId;
      }

      id = R.id.errorLayout;
      ConstraintLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.errorTopLayout;
      LinearLayoutCompat errorTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorTopLayout == null) {
        break missingId;
      }

      id = R.id.errorTopSummaryTextView;
      MaterialTextView errorTopSummaryTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorTopSummaryTextView == null) {
        break missingId;
      }

      // errorTopSummaryTextView and errorTopTitleTextView are both MaterialTextView. Only their
      // IDs tell them apart, so each ID constant must stay with its own local.
      id = R.id.errorTopTitleTextView;
      MaterialTextView errorTopTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorTopTitleTextView == null) {
        break missingId;
      }

      id = R.id.header;
      FrameLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      // header and loadingLayout are both FrameLayout, so pairing each ID with the right local
      // matters here too.
      FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      // The root view must be a ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;
      // Arguments follow the constructor's parameter order, which matches the lookup order.
      // Swapping header and loadingLayout, or the two top-error texts, would compile but expose
      // the wrong views.
      return new WidgetLceBinding((ConstraintLayout) rootView, emptyCenterLayout, errorCenterLayout,
          errorLayout, errorTopLayout, errorTopSummaryTextView, errorTopTitleTextView, header,
          loadingLayout);
    }
    // The full resource name of the first missing ID becomes the exception text, for example one
    // ending in id/loadingLayout when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * getRoot narrows the ViewBinding return type to ConstraintLayout, matching the cast made in
   * bind.
   */
  @Override
  public ConstraintLayout getRoot() {
    return this.rootView;
  }
}
