/*
 * Wraps the listitem_post_top layout so callers reach its root ConstraintLayout and five children
 * through final fields instead of repeated id lookups. Both inflate overloads end in bind, which
 * resolves each child under the root and either builds the binding or throws a
 * NullPointerException naming the first id it could not find. The binding holds nothing but the
 * view references it was given, so each instance belongs to one inflated view tree.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.artrobot.siliconrus.R;
import ru.galnelio.feature_post.view.EditorialNoteView;
import ru.galnelio.feature_post.view.OriginalPostView;
import ru.galnelio.feature_post.view.PostHeaderView;

public final class ListitemPostTopBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Space editorialNoteSpace;

  @NonNull
  public final EditorialNoteView editorialNoteView;

  @NonNull
  public final PostHeaderView header;

  @NonNull
  public final OriginalPostView originalPostView;

  @NonNull
  public final TextView titleText;

  public ListitemPostTopBinding(@NonNull ConstraintLayout rootView,
      @NonNull Space editorialNoteSpace, @NonNull EditorialNoteView editorialNoteView,
      @NonNull PostHeaderView header, @NonNull OriginalPostView originalPostView,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.editorialNoteSpace = editorialNoteSpace;
    this.editorialNoteView = editorialNoteView;
    this.header = header;
    this.originalPostView = originalPostView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemPostTopBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent-derived layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemPostTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from parent
    // without adding the view; attachment is done by hand below, so attachToParent set to true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.listitem_post_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemPostTopBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // id always holds the id being tried, so a break lands on code that reports exactly that id;
    // if header is absent, the search stops there and originalPostView and titleText are never
    // looked up.
    missingId: {
      id = R.id.editorialNoteSpace;
      Space editorialNoteSpace = ViewBindings.findChildViewById(rootView, id);
      if (editorialNoteSpace == null) {
        break missingId;
      }

      id = R.id.editorialNoteView;
      EditorialNoteView editorialNoteView = ViewBindings.findChildViewById(rootView, id);
      if (editorialNoteView == null) {
        break missingId;
      }

      id = R.id.header;
      PostHeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.originalPostView;
      OriginalPostView originalPostView = ViewBindings.findChildViewById(rootView, id);
      if (originalPostView == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The code gets here only when all five lookups succeeded; the cast requires a
      // ConstraintLayout root and otherwise throws ClassCastException rather than the missing-id
      // error.
      return new ListitemPostTopBinding((ConstraintLayout) rootView, editorialNoteSpace,
          editorialNoteView, header, originalPostView, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
