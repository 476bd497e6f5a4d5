/*
 * Binds the comment icon layout by inflating it straight into a caller's parent: the inflated
 * views join that parent, and bind is then run on the parent itself, so the binding's root is the
 * parent, typed as a plain View. bind finds the count text, counters container, icon and new-count
 * text by id and throws on the first one missing.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.artrobot.siliconrus.R;

public final class WidgetCommentIconBinding implements ViewBinding {
  /**
   * When the binding is created through inflate, this is the caller's parent.
   */
  public final View rootView;

  public final AppCompatTextView countTextView;

  public final LinearLayoutCompat countersContainer;

  public final AppCompatImageView iconView;

  public final AppCompatTextView newCountTextView;

  public WidgetCommentIconBinding(final View rootView, final AppCompatTextView countTextView,
      final LinearLayoutCompat countersContainer, final AppCompatImageView iconView,
      final AppCompatTextView newCountTextView) {
    this.rootView = rootView;
    this.countTextView = countTextView;
    this.countersContainer = countersContainer;
    this.iconView = iconView;
    this.newCountTextView = newCountTextView;
  }

  public static WidgetCommentIconBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent) {
    // A parent is mandatory because the layout's views are attached to it and it becomes the bound
    // root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated views to
    // parent.
    inflater.inflate(R.layout.widget_comment_icon, parent);
    // Binds the parent, so the lookups search everything under it, including views it already
    // held.
    return WidgetCommentIconBinding.bind(parent);
  }

  public static WidgetCommentIconBinding bind(final View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.count_text_view;
      final AppCompatTextView countTextView = ViewBindings.findChildViewById(rootView, id);
      if (countTextView == null) {
        break missingId;
      }

      id = R.id.countersContainer;
      final LinearLayoutCompat countersContainer = ViewBindings.findChildViewById(rootView, id);
      if (countersContainer == null) {
        break missingId;
      }

      id = R.id.icon_view;
      final AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.new_count_text_view;
      final AppCompatTextView newCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (newCountTextView == null) {
        break missingId;
      }

      // No cast is made: the root is kept as given, whatever its type.
      return new WidgetCommentIconBinding(rootView, countTextView, countersContainer, iconView, newCountTextView);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public View getRoot() {
    return this.rootView;
  }
}
