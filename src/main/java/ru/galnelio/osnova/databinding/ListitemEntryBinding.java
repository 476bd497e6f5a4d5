/*
 * Wraps a feed entry row whose root is a LinearLayoutCompat holding a header view, a title, repost
 * text, a media container, a complete block, an adult-content view and a footer. inflate builds it
 * from listitem_entry and delegates to bind. bind looks up the seven children in a fixed order and
 * stops at the first absent one with a NullPointerException carrying that id's resource name. The
 * header, footer, block and adult views are held as their own widget types, so callers can use
 * those views' methods without casting.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;
import ru.galnelio.osnova.view.widget.AdultEntryView;
import ru.galnelio.osnova.view.widget.EntryBottomView;
import ru.galnelio.osnova.view.widget.EntryTopView;
import ru.galnelio.osnova.view.widget.blocks.EntryCompleteBlockView;

public final class ListitemEntryBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AdultEntryView adultView;

  @NonNull
  public final EntryCompleteBlockView completeBlock;

  @NonNull
  public final EntryBottomView footer;

  @NonNull
  public final EntryTopView header;

  /**
   * Found by id among the root's descendants; it is a separate LinearLayoutCompat inside the root,
   * not the root itself.
   */
  @NonNull
  public final LinearLayoutCompat mediaLayout;

  @NonNull
  public final MaterialTextView repostText;

  @NonNull
  public final MaterialTextView title;

  private ListitemEntryBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AdultEntryView adultView, @NonNull EntryCompleteBlockView completeBlock,
      @NonNull EntryBottomView footer, @NonNull EntryTopView header,
      @NonNull LinearLayoutCompat mediaLayout, @NonNull MaterialTextView repostText,
      @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.adultView = adultView;
    this.completeBlock = completeBlock;
    this.footer = footer;
    this.header = header;
    this.mediaLayout = mediaLayout;
    this.repostText = repostText;
    this.title = title;
  }

  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_entry, parent, false);
    // Passing true requires a non-null parent, because addView is called on it directly; with
    // false, the caller adds the returned root later.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemEntryBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the error path after it can still read the id that
    // failed.
    int id;
    missingId: {
      // Lookups run in the fixed order below; when several views are absent, only the first one in
      // this order is reported.
      id = R.id.adultView;
      AdultEntryView adultView = rootView.findViewById(id);
      if (adultView == null) {
        break missingId;
      }

      id = R.id.completeBlock;
      EntryCompleteBlockView completeBlock = rootView.findViewById(id);
      if (completeBlock == null) {
        break missingId;
      }

      id = R.id.footer;
      EntryBottomView footer = rootView.findViewById(id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.header;
      EntryTopView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.mediaLayout;
      LinearLayoutCompat mediaLayout = rootView.findViewById(id);
      if (mediaLayout == null) {
        break missingId;
      }

      id = R.id.repostText;
      MaterialTextView repostText = rootView.findViewById(id);
      if (repostText == null) {
        break missingId;
      }

      // This title id constant comes from com.facebook.core.R instead of the app's R class, so the
      // layout's title view must carry that id.
      id = com.facebook.core.R.id.title;
      MaterialTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root is not found by id but taken directly and cast; a root that is not a
      // LinearLayoutCompat throws ClassCastException after all children were found.
      return new ListitemEntryBinding((LinearLayoutCompat) rootView, adultView, completeBlock,
          footer, header, mediaLayout, repostText, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
