/*
 * Binds the widget_static_mock_blog layout: a ConstraintLayout root whose twelve children are all
 * held as plain View fields. The inflate overloads build the tree and pass its root to bind. bind
 * looks up the twelve IDs in a fixed order, stops at the first one missing and throws with its
 * resource name. When every lookup succeeds, the root is cast and the views go to the constructor
 * in the order they were found. Each call builds a new set of final references and shares no state
 * with other bindings.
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

public final class WidgetStaticMockBlogBinding implements ViewBinding {
  /**
   * Same object that was passed to bind, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Like every child field here it is typed only as View, so a caller needing more than View
   * methods must cast it.
   */
  @NonNull
  public final View avatar;

  @NonNull
  public final View avatarWrapperBackground;

  @NonNull
  public final View blogCover;

  @NonNull
  public final View buttons;

  @NonNull
  public final View description1;

  @NonNull
  public final View description2;

  @NonNull
  public final View description3;

  @NonNull
  public final View followers;

  @NonNull
  public final View nameLong;

  @NonNull
  public final View nameShort;

  @NonNull
  public final View rules1;

  @NonNull
  public final View rules2;

  /**
   * Takes the views by position; because twelve arguments share the type View, two swapped
   * arguments still compile and bind the wrong views, so the argument order must match the field
   * list.
   */
  public WidgetStaticMockBlogBinding(@NonNull ConstraintLayout rootView, @NonNull View avatar,
      @NonNull View avatarWrapperBackground, @NonNull View blogCover, @NonNull View buttons,
      @NonNull View description1, @NonNull View description2, @NonNull View description3,
      @NonNull View followers, @NonNull View nameLong, @NonNull View nameShort,
      @NonNull View rules1, @NonNull View rules2) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarWrapperBackground = avatarWrapperBackground;
    this.blogCover = blogCover;
    this.buttons = buttons;
    this.description1 = description1;
    this.description2 = description2;
    this.description3 = description3;
    this.followers = followers;
    this.nameLong = nameLong;
    this.nameShort = nameShort;
    this.rules1 = rules1;
    this.rules2 = rules2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetStaticMockBlogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root gets no parent layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetStaticMockBlogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root itself, which bind needs;
    // attaching, when asked for, is done by addView below.
    View root = inflater.inflate(R.layout.widget_static_mock_blog, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetStaticMockBlogBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // If avatar through buttons are found but description1 is missing, the block is left with id
    // still equal to R.id.description1, the exception names description1, and the remaining seven
    // lookups are never tried.
    missingId: {
      id = R.id.avatar;
      View avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatarWrapperBackground;
      View avatarWrapperBackground = ViewBindings.findChildViewById(rootView, id);
      if (avatarWrapperBackground == null) {
        break missingId;
      }

      id = R.id.blogCover;
      View blogCover = ViewBindings.findChildViewById(rootView, id);
      if (blogCover == null) {
        break missingId;
      }

      id = R.id.buttons;
      View buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.description1;
      View description1 = ViewBindings.findChildViewById(rootView, id);
      if (description1 == null) {
        break missingId;
      }

      id = R.id.description2;
      View description2 = ViewBindings.findChildViewById(rootView, id);
      if (description2 == null) {
        break missingId;
      }

      id = R.id.description3;
      View description3 = ViewBindings.findChildViewById(rootView, id);
      if (description3 == null) {
        break missingId;
      }

      id = R.id.followers;
      View followers = ViewBindings.findChildViewById(rootView, id);
      if (followers == null) {
        break missingId;
      }

      id = R.id.nameLong;
      View nameLong = ViewBindings.findChildViewById(rootView, id);
      if (nameLong == null) {
        break missingId;
      }

      id = R.id.nameShort;
      View nameShort = ViewBindings.findChildViewById(rootView, id);
      if (nameShort == null) {
        break missingId;
      }

      id = R.id.rules1;
      View rules1 = ViewBindings.findChildViewById(rootView, id);
      if (rules1 == null) {
        break missingId;
      }

      id = R.id.rules2;
      View rules2 = ViewBindings.findChildViewById(rootView, id);
      if (rules2 == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; the cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new WidgetStaticMockBlogBinding((ConstraintLayout) rootView, avatar,
          avatarWrapperBackground, blogCover, buttons, description1, description2, description3,
          followers, nameLong, nameShort, rules1, rules2);
    }
    // Converts the failing ID back to its package:id/name resource name so the exception message
    // points at the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
