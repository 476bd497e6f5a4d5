/*
 * Binds a list item whose whole layout is a single AuthorBlockView. bind has no children to look
 * up and only checks the root and casts it, while inflate creates the view, optionally adds it to
 * the parent and then binds it.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import ru.artrobot.siliconrus.R;
import ru.galnelio.osnova.view.widget.blocks.AuthorBlockView;

public final class ListitemAuthorAboutBinding {
  @NonNull
  private final AuthorBlockView rootView;

  private ListitemAuthorAboutBinding(@NonNull AuthorBlockView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public AuthorBlockView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemAuthorAboutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_author_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemAuthorAboutBinding bind(@NonNull View rootView) {
    // Rejects a null root at once with a NullPointerException whose message is rootView, before
    // the cast can run.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself must be an AuthorBlockView. Any other view type makes this cast throw
    // ClassCastException.
    return new ListitemAuthorAboutBinding((AuthorBlockView) rootView);
  }
}
