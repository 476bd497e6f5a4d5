/*
 * Wraps the widget list row layout, from an inflater or from an existing view, in a binding that
 * holds its root. Both inflate overloads end in bind. bind casts the root first and then looks for
 * the title child. If the title is absent, it throws a NullPointerException naming that ID.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.artrobot.siliconrus.R;

/**
 * Binding for the list row layout. bind keeps only the root and requires a title view
 * and a LinearLayout root.
 */
public final class AppwidgetEntriesNewsListitemEntryBinding implements ViewBinding {
  public final LinearLayout rootView;

  private AppwidgetEntriesNewsListitemEntryBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static AppwidgetEntriesNewsListitemEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppwidgetEntriesNewsListitemEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent without
    // attaching the view. Attachment is done by addView below, so parent must be non-null when
    // attachToParent is true.
    View view = inflater.inflate(R.layout.appwidget_entries_news_listitem_entry, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * The cast runs before the lookup, so a root that is not a LinearLayout throws
   * ClassCastException even when the title is also missing.
   */
  @NonNull
  public static AppwidgetEntriesNewsListitemEntryBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout.
    LinearLayout root = (LinearLayout) rootView;
    // id is set before the lookup and left as it is when the code breaks out of the labeled block,
    // so the message below names the view that was not found.
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new AppwidgetEntriesNewsListitemEntryBinding(root);
    }
    // getResourceName returns the "package:type/entry" form, for example ending in "id/title"
    // here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Returns the LinearLayout stored at construction, typed more narrowly than ViewBinding's View.
   */
  @Override
  public LinearLayout getRoot() {
    return this.rootView;
  }
}
