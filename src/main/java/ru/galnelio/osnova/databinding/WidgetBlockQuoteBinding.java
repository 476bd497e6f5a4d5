/*
 * Binds the quote block: a ConstraintLayout root with a LinearLayout paragraph container, a plain
 * side View and a SimpleTextView summary. bind requires these three children by id, throws naming
 * the first absent one, and casts the root last. inflate creates the tree detached and attaches it
 * only on request before binding.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.artrobot.siliconrus.R;
import ru.galnelio.feature_text_parser_api.views.SimpleTextView;

public final class WidgetBlockQuoteBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout paragraphContainer;

  @NonNull
  public final View quoteSideView;

  @NonNull
  public final SimpleTextView quoteSummaryText;

  public WidgetBlockQuoteBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout paragraphContainer, @NonNull View quoteSideView,
      @NonNull SimpleTextView quoteSummaryText) {
    this.rootView = rootView;
    this.paragraphContainer = paragraphContainer;
    this.quoteSideView = quoteSideView;
    this.quoteSummaryText = quoteSummaryText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetBlockQuoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetBlockQuoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the quote root that bind casts to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.widget_block_quote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetBlockQuoteBinding bind(@NonNull View rootView) {
    // Any missing view jumps to the error below.
    int id;
    missingId: {
      id = R.id.paragraphContainer;
      LinearLayout paragraphContainer = ViewBindings.findChildViewById(rootView, id);
      if (paragraphContainer == null) {
        break missingId;
      }

      id = R.id.quoteSideView;
      // This lookup targets plain View, so any view class under quoteSideView is accepted and only
      // absence of the id can make it fail.
      View quoteSideView = ViewBindings.findChildViewById(rootView, id);
      if (quoteSideView == null) {
        break missingId;
      }

      id = R.id.quoteSummaryText;
      SimpleTextView quoteSummaryText = ViewBindings.findChildViewById(rootView, id);
      if (quoteSummaryText == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, but only after all
      // three children were found.
      return new WidgetBlockQuoteBinding((ConstraintLayout) rootView, paragraphContainer,
          quoteSideView, quoteSummaryText);
    }
    // id holds the last id tried, for example R.id.quoteSummaryText when the container and side
    // view exist but the summary does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
