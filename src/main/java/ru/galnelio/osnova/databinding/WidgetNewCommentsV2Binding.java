/*
 * Binds the new-comments card layout and exposes its close card and text switcher. inflate builds
 * the tree from the layout and hands it to bind. bind requires close, text and a center guideline,
 * in that order, and throws a NullPointerException that names the first one absent.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.artrobot.siliconrus.R;

public final class WidgetNewCommentsV2Binding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Found by ID close inside the root card, so this is a separate MaterialCardView nested under
   * the root.
   */
  @NonNull
  public final MaterialCardView close;

  /**
   * A TextSwitcher, so callers change its text through the switcher and not through a plain
   * TextView.
   */
  @NonNull
  public final TextSwitcher text;

  public WidgetNewCommentsV2Binding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView close, @NonNull TextSwitcher text) {
    this.rootView = rootView;
    this.close = close;
    this.text = text;
  }

  @NonNull
  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetNewCommentsV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetNewCommentsV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false the parent only shapes the layout params; a true attachToParent
    // then adds the root, and that needs a non-null parent.
    View root = inflater.inflate(ru.artrobot.siliconrus.R.layout.widget_new_comments_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetNewCommentsV2Binding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being looked up, so the code after the block can report which child
    // caused the break.
    missingId: {
      id = R.id.close;
      MaterialCardView close = ViewBindings.findChildViewById(rootView, R.id.close);
      if (close == null) {
        break missingId;
      }

      id = R.id.text;
      TextSwitcher text = ViewBindings.findChildViewById(rootView, R.id.text);
      if (text == null) {
        break missingId;
      }

      // The guideline must exist for bind to succeed, but it is not stored in the binding.
      id = R.id.textCenterGuideline;
      Guideline textCenterGuideline = ViewBindings.findChildViewById(rootView, R.id.textCenterGuideline);
      if (textCenterGuideline == null) {
        break missingId;
      }

      // Casting to MaterialCardView throws ClassCastException if the layout root is some other
      // type.
      return new WidgetNewCommentsV2Binding((MaterialCardView) rootView, close, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
