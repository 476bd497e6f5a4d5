/*
 * Wraps a flash entry row: a MaterialCardView root with one title text view. inflate creates it
 * from listitem_entry_flash and calls bind, which finds titleTextView by id and throws a
 * NullPointerException naming that id if it is absent.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;

public final class ListitemEntryFlashBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialTextView titleTextView;

  private ListitemEntryFlashBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialTextView titleTextView) {
    this.rootView = rootView;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemEntryFlashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding afterwards keeps the parent's layout params while letting
    // the caller choose whether to attach; true requires a non-null parent.
    View root = inflater.inflate(R.layout.listitem_entry_flash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemEntryFlashBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.titleTextView;
      MaterialTextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when titleTextView was found; the cast requires the root to be a
      // MaterialCardView.
      return new ListitemEntryFlashBinding((MaterialCardView) rootView, titleTextView);
    }
    // With a single lookup, id here can only be the id of titleTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
