/*
 * Gives typed access to the widget_static_mock_subsite_block layout: a header, three avatars,
 * three titles and six subtitles under a ConstraintLayout root. Both inflate overloads pass the
 * inflated tree to bind, which can also take a root inflated elsewhere. bind checks the thirteen
 * IDs one at a time and either returns a binding with every field filled or throws naming the
 * first ID it could not find, so it never returns a partly filled binding.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.artrobot.siliconrus.R;

public final class WidgetStaticMockSubsiteBlockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View avatar1;

  @NonNull
  public final View avatar2;

  @NonNull
  public final View avatar3;

  @NonNull
  public final View header;

  @NonNull
  public final View subtitle11;

  @NonNull
  public final View subtitle12;

  @NonNull
  public final View subtitle13;

  @NonNull
  public final View subtitle21;

  @NonNull
  public final View subtitle22;

  @NonNull
  public final View subtitle23;

  @NonNull
  public final View title1;

  @NonNull
  public final View title2;

  @NonNull
  public final View title3;

  /**
   * Stores the views as given without checking them; only the path through bind ensures each one
   * was actually found in the layout.
   */
  public WidgetStaticMockSubsiteBlockBinding(@NonNull ConstraintLayout rootView,
      @NonNull View avatar1, @NonNull View avatar2, @NonNull View avatar3, @NonNull View header,
      @NonNull View subtitle11, @NonNull View subtitle12, @NonNull View subtitle13,
      @NonNull View subtitle21, @NonNull View subtitle22, @NonNull View subtitle23,
      @NonNull View title1, @NonNull View title2, @NonNull View title3) {
    this.rootView = rootView;
    this.avatar1 = avatar1;
    this.avatar2 = avatar2;
    this.avatar3 = avatar3;
    this.header = header;
    this.subtitle11 = subtitle11;
    this.subtitle12 = subtitle12;
    this.subtitle13 = subtitle13;
    this.subtitle21 = subtitle21;
    this.subtitle22 = subtitle22;
    this.subtitle23 = subtitle23;
    this.title1 = title1;
    this.title2 = title2;
    this.title3 = title3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetStaticMockSubsiteBlockBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetStaticMockSubsiteBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is this layout's root rather than parent, which is
    // what bind needs; parent is still used for layout params.
    View root = inflater.inflate(R.layout.widget_static_mock_subsite_block, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetStaticMockSubsiteBlockBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in the same order as the constructor parameters: avatars, header, subtitles,
      // then titles. The first null ends the search, so IDs after it are not checked.
      id = R.id.avatar1;
      View avatar1 = ViewBindings.findChildViewById(rootView, id);
      if (avatar1 == null) {
        break missingId;
      }

      id = R.id.avatar2;
      View avatar2 = ViewBindings.findChildViewById(rootView, id);
      if (avatar2 == null) {
        break missingId;
      }

      id = R.id.avatar3;
      View avatar3 = ViewBindings.findChildViewById(rootView, id);
      if (avatar3 == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.subtitle11;
      View subtitle11 = ViewBindings.findChildViewById(rootView, id);
      if (subtitle11 == null) {
        break missingId;
      }

      id = R.id.subtitle12;
      View subtitle12 = ViewBindings.findChildViewById(rootView, id);
      if (subtitle12 == null) {
        break missingId;
      }

      id = R.id.subtitle13;
      View subtitle13 = ViewBindings.findChildViewById(rootView, id);
      if (subtitle13 == null) {
        break missingId;
      }

      id = R.id.subtitle21;
      View subtitle21 = ViewBindings.findChildViewById(rootView, id);
      if (subtitle21 == null) {
        break missingId;
      }

      id = R.id.subtitle22;
      View subtitle22 = ViewBindings.findChildViewById(rootView, id);
      if (subtitle22 == null) {
        break missingId;
      }

      id = R.id.subtitle23;
      View subtitle23 = ViewBindings.findChildViewById(rootView, id);
      if (subtitle23 == null) {
        break missingId;
      }

      id = R.id.title1;
      View title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title2;
      View title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.title3;
      View title3 = ViewBindings.findChildViewById(rootView, id);
      if (title3 == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned a view; the cast throws ClassCastException
      // if the layout root is not a ConstraintLayout.
      return new WidgetStaticMockSubsiteBlockBinding((ConstraintLayout) rootView, avatar1, avatar2,
          avatar3, header, subtitle11, subtitle12, subtitle13, subtitle21, subtitle22, subtitle23,
          title1, title2, title3);
    }
    // If every view but title3 is present, id is R.id.title3 when the block exits, and
    // getResourceName turns it into the full resource name for the message. An ID unknown to the
    // resources would make getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
